// Stand-in for the Paper server and its start.
package org.bukkit;

import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    private static final List<World> worlds = new ArrayList<>();
    private static final List<Listener> listeners = new ArrayList<>();
    private static final List<Runnable> tasks = new ArrayList<>();
    private static long ticks;

    public static List<World> getWorlds() { return worlds; }
    public static Bukkit getPluginManager() { return new Bukkit(); }
    public static Bukkit getScheduler() { return new Bukkit(); }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    /**
     * Bukkit first runs a timer task after delay ticks, but this fires whenever ticks minus delay
     * is a multiple of period, so delay 40 with period 20 already fires at tick 20.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) { tasks.add(() -> { if ((ticks - delay) % period == 0) task.run(); }); }
    public static void tick() { ticks++; tasks.forEach(Runnable::run); }

    public static void callEvent(Object event) {
        for (Listener listener : listeners)
            for (var method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    try { method.invoke(listener, event); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public static void enable() throws Exception {
        Map<String, String> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        ((JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance()).onEnable();
    }

    public static void main(String[] args) throws Exception {
        for (var environment : World.Environment.values()) new World(environment).load(Arrays.stream(args).map(Material::valueOf).toArray(Material[]::new));
        enable();
        for (int i = 0; i < 20; i++) tick();
        worlds.forEach(System.out::println);
    }
}
