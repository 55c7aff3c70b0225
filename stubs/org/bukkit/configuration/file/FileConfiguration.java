// Stand-in for Bukkit's configuration.
package org.bukkit.configuration.file;

import java.util.Map;

public record FileConfiguration(Map<String, Object> values) {
    /**
     * A non-integer value throws here, where Bukkit returns the default.
     */
    public int getInt(String path, int def) { return (int) values.getOrDefault(path, def); }
    public boolean getBoolean(String path, boolean def) { return (boolean) values.getOrDefault(path, def); }
}
