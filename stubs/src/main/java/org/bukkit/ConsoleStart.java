// Console start of the stand-in server: plays the server for the plug-in and no more. Data folder
// server/plugins/<name>/, world "world", player Steve with fcl.admin, PlaceholderAPI enabled, 20 ticks a second.
// Lines from standard input: /<command> <args> (as Steve), tab <command> <args>, click <slot>,
// drop <MATERIAL> <amount>, spawn <ENTITY_TYPE>, papi <text>. End of input disables the plug-in and ends.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ConsoleStart {

    private static final String END = "\0";

    public static void main(String[] args) throws Exception {
        World world = Bukkit.addWorld("world");
        Player player = Bukkit.addPlayer("Steve", "fcl.admin");
        Bukkit.getPluginManager().addEnabled("PlaceholderAPI");
        Bukkit.loadPlugin(new File("server/plugins"));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            long start = System.nanoTime();
            // Input lines are queued by the daemon reader thread and handled here between ticks,
            // so commands, events and scheduled tasks all run on this one thread.
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals(END)) {
                    Bukkit.reset();
                    return;
                }
                try {
                    run(line, world, player);
                } catch (RuntimeException exception) {
                    exception.printStackTrace();
                }
            }
            Bukkit.tick(1);
            // The sleep fills the rest of a 50 ms tick; a tick that runs over is not made up
            // later.
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
    }

    private static void run(String line, World world, Player player) {
        String[] words = line.split(" ");
        Location location = new Location(world, 0, 64, 0);
        switch (words[0]) {
            case "tab" -> {
                PluginCommand command = Bukkit.getPluginCommand(words[1]);
                String[] commandArgs = line.split(" ", -1);
                System.out.println(command.getTabCompleter().onTabComplete(player, command, words[1], Arrays.copyOfRange(commandArgs, 2, commandArgs.length)));
            }
            case "click" -> Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[1])));
            case "drop" -> world.dropItem(location, new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
            case "spawn" -> world.spawnEntity(location, EntityType.valueOf(words[1]));
            case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(player, line.substring(5)));
            default -> {
                if (line.startsWith("/")) Bukkit.dispatchCommand(player, line.substring(1));
                else if (!line.isEmpty()) System.out.println("Unknown line: " + line);
            }
        }
    }
}
