// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls, and what the stand-in server needs.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    boolean copyDefaults;

    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
