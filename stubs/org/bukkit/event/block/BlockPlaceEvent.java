// Stand-in for Bukkit's block place event.
package org.bukkit.event.block;

import java.util.concurrent.atomic.AtomicBoolean;
import org.bukkit.block.Block;

public record BlockPlaceEvent(Block getBlockPlaced, Player getPlayer, AtomicBoolean cancelled) {
    /**
     * This player answers only permission checks.
     */
    public interface Player { boolean hasPermission(String name); }

    public BlockPlaceEvent(Block placed, Player player) { this(placed, player, new AtomicBoolean()); }
    public boolean isCancelled() { return cancelled.get(); }
    public void setCancelled(boolean cancel) { cancelled.set(cancel); }
}
