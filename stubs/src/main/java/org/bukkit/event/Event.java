// Stand-in of the Bukkit API: the base of every event; the cancellable ones take isCancelled/setCancelled from here.
package org.bukkit.event;

public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
