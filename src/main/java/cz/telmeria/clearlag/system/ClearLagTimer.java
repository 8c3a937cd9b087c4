/*
 * Drives periodic clears from a repeating task. Each run counts the main timer down and fires any
 * configured countdown actions at matching values. When the timer reaches zero, the run schedules
 * ClearSystem.clear on the main thread and reports the removed counts through the clear actions. A
 * second counter checks the configured trigger conditions on its own cycle; when one holds, it
 * clears early and restarts the main countdown. Both counters start from durations decoded from
 * the configuration in the constructor, and the countdown action map is filled before the first
 * run.
 */
package cz.telmeria.clearlag.system;

import cz.telmeria.clearlag.Main;
import cz.telmeria.library.actions.ActionLibrary;
import cz.telmeria.library.conditions.Conditions;
import cz.telmeria.library.other.ConfigUtils;
import cz.telmeria.library.other.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

public class ClearLagTimer extends BukkitRunnable {

    private final YamlConfiguration configuration;
    /**
     * Remaining runs until the next clear; it counts down from maxTimer and is also rewritten by
     * setTimer and by trigger clears.
     */
    private int timer;
    /**
     * Runs left before the trigger conditions are checked again.
     */
    private int triggersTimer;

    private final int maxTimer;
    private final int maxTriggersTimer;
    private final boolean useTimer;
    private final boolean useTriggers;

    private ClearSystem clearSystem;

    /**
     * Countdown actions keyed by the decoded time value at which they fire; loadTimerActions
     * rebuilds this map.
     */
    private Map<Integer, List<String>> timerActions;

    public ClearLagTimer(YamlConfiguration configuration) {
        this.configuration = configuration;

        Bukkit.broadcastMessage(configuration.getString("timer-settings.timer"));
        Bukkit.broadcastMessage(Utils.decodeTime(configuration.getString("timer-settings.timer")) + "");
        // Both limits come from Utils.decodeTime on the configured strings, so their unit is
        // whatever that method returns.
        this.maxTimer = Utils.decodeTime(configuration.getString("timer-settings.timer"));
        this.maxTriggersTimer = Utils.decodeTime(configuration.getString("triggers.check-every"));

        // Counters start full, so the first clear or trigger check happens only after a whole
        // cycle.
        this.timer = maxTimer;
        this.triggersTimer = maxTriggersTimer;
        this.useTimer = configuration.getBoolean("timer-settings.use");
        this.useTriggers = configuration.getBoolean("triggers.use");

        // The clear system is given this same configuration object, so both read the same
        // settings.
        this.clearSystem = new ClearSystem(configuration);

        this.timerActions = new HashMap<>();
        loadTimerActions();
    }

    public void loadTimerActions() {
        // Clearing first lets this be called again to reload without stale keys. Each section key
        // is decoded and its action list is stored under the resulting number, so two keys that
        // decode to the same value keep only the one iterated last.
        timerActions.clear();
        for(String time : ConfigUtils.getConfigSection(configuration, "timer-settings.countdown-actions")) {
            int timeInt = Utils.decodeTime(time);

            timerActions.put(timeInt, configuration.getStringList("timer-settings.countdown-actions." + time));
        }
    }

    @Override
    public void run() {
        if(useTimer) {
            // The clear happens on the run after timer reaches zero, so a cycle spans maxTimer + 1
            // runs; e.g. with maxTimer 300, runs see 300 down to 1, and the 301st run clears.
            if (timer <= 0) {
                // Wrapping the clear in runTask hands it to the server's main thread on a
                // following tick, where world and entity access belongs; this run continues
                // without waiting for it.
                new BukkitRunnable() {

                    @Override
                    public void run() {
                        String s = clearSystem.clear();
                        for (String action : ConfigUtils.getList(configuration, "timer-settings.countdown-actions.clear")) {
                            // clear returns "items;mobs", so index 0 fills %items% and index 1
                            // fills %entities%.
                            ActionLibrary.convert(action.replace("%items%", s.split(";")[0]).replace("%entities%", s.split(";")[1]), null);
                        }
                    }
                }.runTask(Main.getInstance());
                // The timer is reset right away, not after the scheduled clear runs, so the next
                // countdown starts on this run.
                timer = maxTimer;
            } else {
                // Actions fire only when timer equals a key exactly; since this branch requires
                // timer > 0, a key that decodes to 0 is never matched here.
                if (timerActions.containsKey(timer)) {
                    for (String action : timerActions.get(timer)) {
                        // %time% receives the current remaining count before it is decremented.
                        ActionLibrary.convert(action.replace("%time%", timer + ""), null);
                    }
                }
                timer--;
            }
        }

        if(useTriggers) {
            // Like the main countdown, triggers are evaluated every maxTriggersTimer + 1 runs.
            // The first listed trigger whose condition holds schedules its own clear; the others
            // wait for the next check.
            if(triggersTimer <= 0) {
                for (String name : ConfigUtils.getConfigSection(configuration, "triggers.list")) {
                    if(Conditions.booleanCondition(ConfigUtils.getString(configuration, "triggers.list." + name + ".type"), ConfigUtils.getString(configuration, "triggers.list." + name + ".intput"), ConfigUtils.getString(configuration, "triggers.list." + name + ".output"))) {
                        new BukkitRunnable() {

                            @Override
                            public void run() {
                                String s = clearSystem.clear();
                                for (String action : ConfigUtils.getList(configuration, "triggers.list." + name + ".actions")) {
                                    ActionLibrary.convert(action.replace("%items%", s.split(";")[0]).replace("%entities%", s.split(";")[1]), null);
                                }
                            }
                        }.runTask(Main.getInstance());
                        // Restarting the main countdown means the next timed clear comes a full
                        // cycle after this triggered one.
                        timer = maxTimer;
                        break;
                    }
                }
                // The counter is reset whether or not any trigger matched, so the next check is
                // again maxTriggersTimer + 1 runs away.
                triggersTimer = maxTriggersTimer;
            } else {
                triggersTimer--;
            }
        }
    }

    public int getMaxTimer() {
        return maxTimer;
    }

    public int getTimer() {
        return timer;
    }

    public boolean isUseTimer() {
        return useTimer;
    }

    public YamlConfiguration getConfiguration() {
        return configuration;
    }

    public Map<Integer, List<String>> getTimerActions() {
        return timerActions;
    }

    public ClearSystem getClearSystem() {
        return clearSystem;
    }

    /**
     * Overwrites the countdown directly; a value at or below zero makes the next run clear.
     */
    public void setTimer(int timer) {
        this.timer = timer;
    }

    public boolean isUseTriggers() {
        return useTriggers;
    }

    public int getMaxTriggersTimer() {
        return maxTriggersTimer;
    }

    public int getTriggersTimer() {
        return triggersTimer;
    }

    /**
     * Only delegates to BukkitRunnable.getTaskId, which throws IllegalStateException while the
     * task is not yet scheduled.
     */
    @Override
    public synchronized int getTaskId() throws IllegalStateException {
        return super.getTaskId();
    }
}
