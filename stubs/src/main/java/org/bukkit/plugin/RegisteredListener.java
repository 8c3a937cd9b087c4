// Stand-in of the Bukkit API: one @EventHandler method of a listener, registered for a plug-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public record RegisteredListener(Listener listener, JavaPlugin plugin, Method method) {

    public Listener getListener() {
        return listener;
    }
}
