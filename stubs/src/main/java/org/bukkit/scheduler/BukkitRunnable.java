// Stand-in of the Bukkit API: a task that the stand-in server runs in its tick loop, on one thread.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private int taskId = -1;
    private long period;
    private long nextRun;
    private boolean cancelled;

    public BukkitRunnable runTask(JavaPlugin plugin) {
        taskId = Bukkit.schedule(this, 0);
        return this;
    }

    public BukkitRunnable runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
        this.period = period;
        taskId = Bukkit.schedule(this, delay);
        return this;
    }

    /**
     * Only sets a flag, while Bukkit's cancel goes through the scheduler and throws if the task
     * was never scheduled.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public synchronized int getTaskId() throws IllegalStateException {
        if (taskId == -1) throw new IllegalStateException("Not scheduled yet");
        return taskId;
    }

    public long getPeriod() {
        return period;
    }

    public long getNextRun() {
        return nextRun;
    }

    public void setNextRun(long nextRun) {
        this.nextRun = nextRun;
    }
}
