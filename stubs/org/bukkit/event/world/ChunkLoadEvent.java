// Stand-in for Bukkit's chunk load event.
package org.bukkit.event.world;

import org.bukkit.*;

public record ChunkLoadEvent(World getWorld, Chunk getChunk) {}
