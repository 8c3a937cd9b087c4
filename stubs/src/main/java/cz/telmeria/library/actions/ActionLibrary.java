// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// runs one action line of config.yml.
package cz.telmeria.library.actions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ActionLibrary {

    /** "[broadcast] <text>" broadcasts the coloured text. */
    public static void convert(String action, Player player) {
        if (action.startsWith("[broadcast] "))
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', action.substring("[broadcast] ".length())));
    }
}
