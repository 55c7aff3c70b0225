/*
 * Keeps END_GATEWAY blocks out of loaded worlds in three ways: a repeating scheduler task sweeps
 * loaded chunks, a chunk-load listener clears each chunk as it arrives, and a block-place listener
 * undoes placements by players without the bypass permission. When onlyInTheEnd is set, all three
 * paths skip worlds whose environment is not THE_END. Config is read in onEnable before the timer
 * is scheduled, so the timer period uses the loaded tickInterval. Only the sweep's removal count
 * feeds the throttled log message.
 */
package com.lorsaria.noendgateway;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class NoEndGatewayPlugin extends JavaPlugin implements Listener {

    private int tickInterval;
    private boolean onlyInTheEnd;
    private int maxChunksPerTick;
    private boolean logRemovals;
    private int logEveryTicks;

    /**
     * Per-world cursor for the round-robin sweep, used only when maxChunksPerTick is positive; it
     * is taken modulo the loaded-chunk count each run, so it stays in range even if that count
     * changes.
     */
    private final Map<UUID, Integer> worldChunkIndex = new HashMap<>();
    private final AtomicLong lastLogTick = new AtomicLong(0L);
    /**
     * Counts timer runs rather than server ticks, so it advances once per tickInterval ticks.
     */
    private final AtomicLong serverTickCounter = new AtomicLong(0L);

    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadLocalConfig();
        Bukkit.getPluginManager().registerEvents(this, this);

        Bukkit.getScheduler().runTaskTimer(this, () -> {
            long tick = serverTickCounter.incrementAndGet();
            long removed = removeGatewaysTick();
            if (logRemovals && removed > 0) {
                // With logEveryTicks 200 and a message logged at run 5, the next message can come
                // no earlier than run 205; removals in the runs between are not logged.
                if (tick - lastLogTick.get() >= logEveryTicks) {
                    lastLogTick.set(tick);
                    getLogger().info("Removed " + removed + " END_GATEWAY block(s) from loaded chunks.");
                }
            }
        }, 1L, Math.max(1L, tickInterval));
        getLogger().info("NoEndGateway enabled (tickInterval=" + tickInterval + ", maxChunksPerTick=" + maxChunksPerTick + ").");
    }

    private void loadLocalConfig() {
        FileConfiguration config = getConfig();
        // tickInterval and logEveryTicks are clamped to at least 1, and a negative
        // maxChunksPerTick becomes 0, which means every loaded chunk is scanned.
        this.tickInterval = Math.max(1, config.getInt("tickInterval", 1));
        this.onlyInTheEnd = config.getBoolean("onlyInTheEnd", true);
        this.maxChunksPerTick = Math.max(0, config.getInt("maxChunksPerTick", 0));
        this.logRemovals = config.getBoolean("logRemovals", true);
        this.logEveryTicks = Math.max(1, config.getInt("logEveryTicks", 200));
    }

    /**
     * Runs the per-tick removal scan.
     *
     * @return Number of gateways removed this tick.
     */
    private long removeGatewaysTick() {
        long removed = 0;
        for (World world : Bukkit.getWorlds()) {
            if (onlyInTheEnd && world.getEnvironment() != World.Environment.THE_END) {
                continue;
            }
            Chunk[] loaded = world.getLoadedChunks();
            if (loaded.length == 0) {
                continue;
            }
            if (maxChunksPerTick <= 0) {
                /* Scan all chunks each tick (brute force) */
                for (Chunk chunk : loaded) {
                    removed += removeGatewaysInChunk(chunk);
                }
                continue;
            }
            UUID wid = world.getUID();
            int idx = worldChunkIndex.getOrDefault(wid, 0);
            // With maxChunksPerTick 4, 10 loaded chunks and a stored cursor of 8, this run scans
            // indexes 8, 9, 0 and 1 and stores 2 for the next run.
            int scans = Math.min(maxChunksPerTick, loaded.length);
            for (int i = 0; i < scans; i++) {
                Chunk chunk = loaded[(idx + i) % loaded.length];
                removed += removeGatewaysInChunk(chunk);
            }
            worldChunkIndex.put(wid, (idx + scans) % loaded.length);
        }
        return removed;
    }

    private long removeGatewaysInChunk(Chunk chunk) {
        long removed = 0;
        /* Using tile entity states for gateways */
        for (BlockState state : chunk.getTileEntities(false)) {
            if (state != null && state.getType() == Material.END_GATEWAY) {
                // The block is replaced with air without applying physics to its neighbours.
                state.getBlock().setType(Material.AIR, false);
                removed++;
            }
        }
        return removed;
    }

    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        World world = event.getWorld();
        if (onlyInTheEnd && world.getEnvironment() != World.Environment.THE_END) {
            return;
        }
        // This removal count is discarded, so removals on chunk load are never logged.
        removeGatewaysInChunk(event.getChunk());
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        if (event.getBlockPlaced().getType() != Material.END_GATEWAY) {
            return;
        }
        // The permission is checked before the world test, so a player with the bypass permission
        // can place gateways in any world.
        if (event.getPlayer().hasPermission("noendgateway.bypass")) {
            return; /* bypass allowed */
        }
        World world = event.getBlockPlaced().getWorld();
        if (onlyInTheEnd && world.getEnvironment() != World.Environment.THE_END) {
            return;
        }
        event.getBlockPlaced().setType(Material.AIR, false);
        event.setCancelled(true);
    }
}
