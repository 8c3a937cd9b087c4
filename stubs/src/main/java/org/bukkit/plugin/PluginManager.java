// Stand-in of the Bukkit API: registers listeners' @EventHandler methods and calls them in priority order.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<RegisteredListener> handlers = new ArrayList<>();
    private final Set<String> enabled = new HashSet<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            // Any one-parameter @EventHandler is kept, while Bukkit also requires that parameter
            // to be an Event type.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.add(new RegisteredListener(listener, plugin, method));
        }
    }

    /**
     * A handler's exception is rethrown and stops the loop, where Bukkit logs it and runs the
     * rest; ignoreCancelled is not honoured here.
     */
    public void callEvent(Event event) {
        for (RegisteredListener handler : handlers.stream().sorted(Comparator.comparingInt(registered -> registered.method().getAnnotation(EventHandler.class).priority().ordinal())).toList()) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException exception) {
                throw new RuntimeException(exception.getCause());
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }

    /** Stand-in server: every registered handler, for HandlerList. */
    public List<RegisteredListener> getRegisteredListeners() {
        return handlers;
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    /** Stand-in server: counts the named plug-in as enabled. */
    public void addEnabled(String name) {
        enabled.add(name);
    }
}
