// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// the messages of one language file, with & colour codes translated.
package cz.telmeria.library.other.language;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LanguageLibrary {

    private YamlConfiguration language = new YamlConfiguration();

    /** The plug-in's data folder is given to loadLanguage, so nothing of the plug-in is kept. */
    public LanguageLibrary(JavaPlugin plugin) {
    }

    /** Reads &lt;name&gt;.yml of folder. */
    public void loadLanguage(File folder, String name) {
        language = YamlConfiguration.loadConfiguration(new File(folder, name + ".yml"));
    }

    /** null when the language has no such message. */
    public String getString(String path) {
        String text = language.getString(path);
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }

    public List<String> getStringList(String path) {
        return language.getStringList(path).stream().map(line -> ChatColor.translateAlternateColorCodes('&', line)).toList();
    }

    public void messageList(String path, Player player) {
        getStringList(path).forEach(player::sendMessage);
    }
}
