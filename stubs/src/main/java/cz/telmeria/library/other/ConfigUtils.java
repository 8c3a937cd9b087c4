// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// reads of a configuration.
package cz.telmeria.library.other;

import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigUtils {

    public static List<String> getList(YamlConfiguration config, String path) {
        return config.getStringList(path);
    }

    public static String getString(YamlConfiguration config, String path) {
        return config.getString(path);
    }

    /** The keys under path; none when it is missing. */
    public static Set<String> getConfigSection(YamlConfiguration config, String path) {
        YamlConfiguration section = config.getConfigurationSection(path);
        return section == null ? Set.of() : section.getKeys(false);
    }
}
