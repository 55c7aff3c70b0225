/*
 * Runs the plugin on the stub server: End chunks loaded before enabling are cleared of gateways by
 * the timed sweep, one chunk per tick under the written cap, leaving other blocks and the
 * overworld alone; End chunks loaded later lose gateways at once; End placements are cancelled
 * unless bypassed.
 */
package com.lorsaria.noendgateway;

import static org.bukkit.Material.*;
import static org.bukkit.World.Environment.*;

import java.nio.file.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.*;

public class NoEndGatewayPluginTest {
    /**
     * Set at class load, before enable registers any listener, so these chunks keep their gateways
     * until a sweep tick reaches them.
     */
    static World end = new World(THE_END), overworld = new World(NORMAL);
    static Chunk first = end.load(END_GATEWAY, CHEST), second = end.load(END_GATEWAY), outside = overworld.load(END_GATEWAY);

    @BeforeClass
    public static void enable() throws Exception {
        Files.writeString(Files.createDirectories(Path.of("plugins/NoEndGateway")).resolve("config.yml"), "maxChunksPerTick: 1");
        Bukkit.enable();
    }

    @Test
    public void sweepTakesEndChunksInTurn() {
        Bukkit.tick();
        Assert.assertEquals("[AIR, CHEST] [END_GATEWAY]", first + " " + second);
        Bukkit.tick();
        Assert.assertEquals("[AIR] [END_GATEWAY]", second + " " + outside);
    }

    @Test
    public void chunkLoadedInTheEndLosesItsGateway() {
        Assert.assertEquals("[AIR]", new World(THE_END).load(END_GATEWAY).toString());
    }

    static String place(World world, String permission) {
        // The player holds only the permission named.
        BlockPlaceEvent event = new BlockPlaceEvent(new Block(world, END_GATEWAY), permission::equals);
        Bukkit.callEvent(event);
        return " " + event.isCancelled() + " " + event.getBlockPlaced();
    }

    @Test
    public void gatewayPlacedInTheEndIsRefusedUnlessBypassed() {
        Assert.assertEquals(" true AIR false END_GATEWAY false END_GATEWAY", place(end, "") + place(end, "noendgateway.bypass") + place(overworld, ""));
    }
}
