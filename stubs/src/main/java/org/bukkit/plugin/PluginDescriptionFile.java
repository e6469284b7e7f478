// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls, and what the stand-in server needs.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    /** The host reads plugin.yml. */
    public PluginDescriptionFile(InputStream pluginYml) { yaml = new Yaml().load(pluginYml); }

    /**
     * A missing name gives "null" here; Bukkit rejects such a plugin.yml.
     */
    public String getName() { return String.valueOf(yaml.get("name")); }

    public String getVersion() { return String.valueOf(yaml.get("version")); }

    public String getMain() { return String.valueOf(yaml.get("main")); }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommands() {
        Map<String, Object> commands = (Map<String, Object>) yaml.get("commands");
        return commands == null ? Collections.<String, Object>emptyMap() : commands;
    }
}
