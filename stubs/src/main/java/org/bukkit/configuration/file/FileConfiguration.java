// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public String getString(String key) {
        // Keys are flat, so a dotted path doesn't reach nested sections as in Bukkit.
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public void set(String key, Object value) { values.put(key, value); }

    public void load(File file) {
        // A missing file is skipped silently; Bukkit's load throws FileNotFoundException.
        if (!file.exists()) return;
        try (InputStream in = new FileInputStream(file)) {
            load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void load(InputStream in) {
        Map<String, Object> read = new Yaml().load(in);
        if (read != null) values.putAll(read);
    }

    public void save(File file) {
        try {
            Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes("UTF-8"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
