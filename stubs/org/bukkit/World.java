// Stand-in for a Paper world.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.event.world.ChunkLoadEvent;

public record World(Environment getEnvironment, UUID getUID, List<Chunk> chunks) {
    public enum Environment { NORMAL, THE_END }

    public World(Environment environment) {
        this(environment, UUID.randomUUID(), new ArrayList<>());
        Bukkit.getWorlds().add(this);
    }

    public Chunk[] getLoadedChunks() { return chunks.toArray(Chunk[]::new); }

    public Chunk load(Material... types) {
        Chunk chunk = new Chunk();
        for (Material type : types) chunk.add(new Block(this, type));
        chunks.add(chunk);
        Bukkit.callEvent(new ChunkLoadEvent(this, chunk));
        return chunk;
    }
}
