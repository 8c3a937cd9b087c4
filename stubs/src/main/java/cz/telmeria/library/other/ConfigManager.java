// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// a YAML file in the data folder, copied from the bundled resource when it is missing.
package cz.telmeria.library.other;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

    private final File file;
    private YamlConfiguration config;

    public ConfigManager(JavaPlugin plugin, String filePath, String resourceName) {
        this.file = new File(filePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream resource = plugin.getResource(resourceName)) {
                Files.copy(resource, file.toPath());
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        reload();
    }

    public YamlConfiguration get() {
        return config;
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }
}
