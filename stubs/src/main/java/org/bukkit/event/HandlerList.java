// Stand-in of the Bukkit API: reads and removes the handlers that the stand-in PluginManager keeps.
package org.bukkit.event;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {

    public static ArrayList<RegisteredListener> getRegisteredListeners(JavaPlugin plugin) {
        return new ArrayList<>(Bukkit.getPluginManager().getRegisteredListeners().stream().filter(handler -> handler.plugin() == plugin).toList());
    }

    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().getRegisteredListeners().removeIf(handler -> handler.listener() == listener);
    }
}
