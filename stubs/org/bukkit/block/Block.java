// Stand-in for a Paper block and its live state.
package org.bukkit.block;

import org.bukkit.*;

public class Block implements BlockState {
    private final World world;
    private Material type;

    public Block(World world, Material type) { this.world = world; this.type = type; }
    public Material getType() { return type; }
    /**
     * The applyPhysics flag is ignored here, unlike Bukkit.
     */
    public void setType(Material type, boolean applyPhysics) { this.type = type; }
    public World getWorld() { return world; }
    public Block getBlock() { return this; }
    public String toString() { return type.name(); }
}
