// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls, and what the stand-in server needs.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public void addDefault(String path, Object value) { defaults.put(path, value); }

    public FileConfigurationOptions options() { return options; }

    /**
     * Only flat keys work in this stub; Bukkit resolves dotted paths into nested sections.
     */
    private Object get(String path) { return values.containsKey(path) ? values.get(path) : defaults.get(path); }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    /** The host reads the file's keys into this configuration. */
    public void load(File file) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // A document that is not a map fails here with ClassCastException; Bukkit raises
            // InvalidConfigurationException.
            Map<String, Object> read = new Yaml().load(in);
            if (read != null) values.putAll(read);
        }
    }

    /** The host writes the set keys, and the defaults too when copyDefaults is on. */
    public void save(File file) throws IOException {
        Map<String, Object> all = new LinkedHashMap<>(values);
        if (options.copyDefaults) defaults.forEach(all::putIfAbsent);
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(style).dump(all, out);
        }
    }
}
