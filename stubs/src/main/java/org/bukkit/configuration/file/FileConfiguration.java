package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;

/**
 * Stand-in of the server API's configuration: a YAML tree read by dotted paths.
 */
public class FileConfiguration {
    private final Map<String, Object> root;

    public FileConfiguration(Map<String, Object> root) {
        this.root = root;
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public void set(String path, Object value) {
        // A dotted path stays one root key here; Bukkit nests it in sections.
        root.put(path, value);
    }
}
