// Stand-in of the Bukkit API: a YAML file's values under dotted paths, read and written by SnakeYAML.
// Missing values read as false, null, an empty list or 0, as in Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private final Map<Object, Object> root;

    public YamlConfiguration() {
        this(new LinkedHashMap<>());
    }

    private YamlConfiguration(Map<Object, Object> root) {
        this.root = root;
    }

    /** An empty configuration when the file is missing or unreadable. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            // A YAML syntax error or a top level that is not a map throws here, where Bukkit logs
            // the error and returns an empty configuration.
            Map<Object, Object> map = new Yaml().load(reader);
            return map == null ? new YamlConfiguration() : new YamlConfiguration(map);
        } catch (IOException exception) {
            return new YamlConfiguration();
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit, which creates missing parent folders before it writes, this stub fails
        // when the folder does not exist.
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, writer);
        }
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> map)) return null;
            value = map.entrySet().stream().filter(entry -> String.valueOf(entry.getKey()).equals(key))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<Object, Object> map = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = get(String.join(".", List.of(keys).subList(0, i + 1)));
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<>();
                map.put(keys[i], child);
            }
            map = (Map<Object, Object>) child;
        }
        // A null value is stored and saved as null, where Bukkit removes the key.
        map.put(keys[keys.length - 1], value);
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        if (value instanceof Number number) return number.intValue();
        try {
            // Unlike Bukkit, which gives 0 for any value that is not a number, a string such as
            // "5" gives 5 here.
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every element is kept, maps and nulls included, where Bukkit keeps only strings and
        // primitive wrappers.
        if (get(path) instanceof List<?> values) values.forEach(value -> list.add(String.valueOf(value)));
        return list;
    }

    /** The section at path, or null when there is none. */
    @SuppressWarnings("unchecked")
    public YamlConfiguration getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new YamlConfiguration((Map<Object, Object>) map) : null;
    }

    /**
     * The deep flag is ignored, so only top-level keys come back, where Bukkit with true also
     * lists nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        root.keySet().forEach(key -> keys.add(String.valueOf(key)));
        return keys;
    }
}
