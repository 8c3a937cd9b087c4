// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// statistics are sent nowhere, as no statistics service can be reached here.
package cz.telmeria.library.other;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    public Metrics(JavaPlugin plugin, int serviceId) {
    }
}
