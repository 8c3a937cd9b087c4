// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// the server's recent ticks a second.
package cz.telmeria.library.other;

import org.bukkit.Bukkit;

public class TPSUtil {

    public static double[] getRecentTps() {
        return Bukkit.getTPS();
    }
}
