// Stand-in for Bukkit's plugin base.
package org.bukkit.plugin.java;

import java.nio.file.*;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final String name = new Yaml().<Map<String, String>>load(getClass().getResourceAsStream("/plugin.yml")).get("name");
    private final Path config = Path.of("plugins", name, "config.yml");

    public void onEnable() {}
    public Logger getLogger() { return Logger.getLogger(name); }

    public void saveDefaultConfig() {
        try {
            if (Files.notExists(config)) Files.copy(getClass().getResourceAsStream("/config.yml"), Files.createDirectories(config.getParent()).resolve("config.yml"));
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Reads the file anew on each call, where Bukkit caches it and fills in defaults from the
     * jar's config.
     */
    public FileConfiguration getConfig() {
        try { return new FileConfiguration(new Yaml().load(Files.readString(config))); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
