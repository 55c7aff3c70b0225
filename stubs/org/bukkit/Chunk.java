// Stand-in for a Paper chunk.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;

public class Chunk extends ArrayList<Block> {
    /**
     * Returns every non-air block, not only tile entities.
     */
    public List<Block> getTileEntities(boolean useSnapshot) { return stream().filter(b -> b.getType() != Material.AIR).toList(); }
}
