// Stand-in of the Bukkit API's Bukkit class, with the small server state behind it: worlds, players,
// enabled plugins, commands and scheduled tasks, run by tick(). No Bukkit package is served here.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class Bukkit {

    private static final List<World> worlds = new ArrayList<>();
    private static final List<Player> players = new ArrayList<>();
    private static final List<JavaPlugin> plugins = new ArrayList<>();
    private static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final List<BukkitRunnable> tasks = new ArrayList<>();
    private static PluginManager pluginManager = new PluginManager();
    private static long currentTick;
    private static long firstTickNanos;
    private static int nextTaskId = 1;

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static List<World> getWorlds() {
        return worlds;
    }

    public static List<Player> getOnlinePlayers() {
        return players;
    }

    public static int broadcastMessage(String message) {
        System.out.println("[broadcast] " + message);
        players.forEach(player -> player.sendMessage(message));
        return players.size();
    }

    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs "label args..."; when the executor returns false the sender gets the command's usage. */
    public static boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) return false;
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))
                && !command.getUsage().isEmpty())
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        return true;
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(InventoryType.CHEST, holder, size, title);
    }

    /** Paper's call: ticks a second since the first tick, at most 20, for the last 1, 5 and 15 minutes alike. */
    public static double[] getTPS() {
        double seconds = (System.nanoTime() - firstTickNanos) / 1e9;
        double tps = currentTick < 2 ? 20 : Math.min(20, (currentTick - 1) / seconds);
        return new double[]{tps, tps, tps};
    }

    // ---- the stand-in server ----

    public static World addWorld(String name) {
        World world = new World(name);
        worlds.add(world);
        return world;
    }

    public static Player addPlayer(String name, String... permissions) {
        Player player = new Player(name, permissions);
        players.add(player);
        return player;
    }

    /** Reads plugin.yml from the classpath, enables its main class with the data folder pluginsFolder/name. */
    public static JavaPlugin loadPlugin(File pluginsFolder) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(Bukkit.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        description.getCommands().forEach((name, settings) ->
                commands.put(name.toLowerCase(), new PluginCommand(name, String.valueOf(settings.getOrDefault("usage", "")))));
        plugins.add(plugin);
        plugin.onEnable();
        pluginManager.addEnabled(description.getName());
        return plugin;
    }

    public static int schedule(BukkitRunnable task, long delay) {
        task.setNextRun(currentTick + Math.max(0, delay));
        tasks.add(task);
        return nextTaskId++;
    }

    /** Runs the given number of ticks: each runs the tasks that are due, in one thread, and ages every entity by one tick. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (currentTick++ == 0) firstTickNanos = System.nanoTime();
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (!task.isCancelled() && task.getNextRun() <= currentTick) {
                    task.run();
                    if (task.getPeriod() > 0) task.setNextRun(currentTick + task.getPeriod());
                    else task.cancel();
                }
            }
            tasks.removeIf(BukkitRunnable::isCancelled);
            worlds.forEach(world -> world.getEntities().forEach(entity -> entity.setTicksLived(entity.getTicksLived() + 1)));
        }
    }

    /** Disables every plugin and forgets all server state. */
    public static void reset() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
        worlds.clear();
        players.clear();
        commands.clear();
        tasks.clear();
        pluginManager = new PluginManager();
        currentTick = 0;
    }
}
