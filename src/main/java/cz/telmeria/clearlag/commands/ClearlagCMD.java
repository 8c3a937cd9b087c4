/*
 * Handles the fastclearlag command for players only; any other sender, and any unknown first
 * argument, falls through to return false. The first argument picks a subcommand. Each subcommand
 * except info first checks fcl.<name> or fcl.admin. Messages are built from the LanguageLibrary
 * fetched once at the top of each call, with the prefix added in front. Successful paths return
 * true. Denials, wrong usage and empty logs return false, which also makes Bukkit show the
 * command's usage.
 */
package cz.telmeria.clearlag.commands;

import cz.telmeria.clearlag.Main;
import cz.telmeria.clearlag.listeners.DropperLimiter;
import cz.telmeria.clearlag.listeners.HopperLimiter;
import cz.telmeria.clearlag.listeners.TntLimiter;
import cz.telmeria.clearlag.menu.LogsMenu;
import cz.telmeria.clearlag.system.ClearLagTimer;
import cz.telmeria.clearlag.system.GraphCreator;
import cz.telmeria.library.actions.ActionLibrary;
import cz.telmeria.library.other.ConfigUtils;
import cz.telmeria.library.other.Utils;
import cz.telmeria.library.other.language.LanguageLibrary;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.RegisteredListener;
import org.jetbrains.annotations.NotNull;

public class ClearlagCMD implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        LanguageLibrary lang = Main.getInstance().getLanguageLibrary();
        String prefix = lang.getString("prefix");
        if(sender instanceof Player) {
            Player player = (Player) sender;
            // With no arguments, players who may use help get a usage hint; everyone else only
            // sees the version line.
            if(args.length < 1) {
                if(hasPerm(player, "help")) {
                    player.sendMessage(prefix + lang.getString("usage").replace("%label%", label).replace("%args%", "help"));
                } else {
                    player.sendMessage(prefix + "§fThis server is running §cFastClearLag v." + Main.getInstance().getDescription().getVersion() + "§f by §cPluginAuthor");
                }
                return true;
            }

            // Matching is exact and case-sensitive, so "Help" matches no case and the method
            // returns false.
            switch (args[0]) {
                case "help": {
                    if(hasPerm(player, "help")) {
                        lang.messageList("help.head", player);
                        // Each entry is put into help.line-format as %args%, and these lines are
                        // sent without the prefix.
                        List<String> cmdsLine = Arrays.asList("help", "logs", "graph (clear/items/entities/players)", "clear", "reload", "info");
                        for (String s : cmdsLine) {
                            player.sendMessage(lang.getString("help.line-format").replace("%label%", label).replace("%args%", s));
                        }
                    } else {
                        player.sendMessage(prefix + lang.getString("no-permissions"));
                        return false;
                    }
                    return true;
                }
                case "logs": {
                    if(hasPerm(player, "logs")) {
                        // The empty-log case reuses the graph.empty message. With logs.use off there
                        // are no logs (getLogs() is null), which counts as empty.
                        if(Main.getInstance().getLogs() == null || Main.getInstance().getLogsC().getStringList("logs").isEmpty()) {
                            player.sendMessage(prefix + lang.getString("graph.empty"));
                            return false;
                        }
                        // Reached only when the log list has at least one entry, so the menu never
                        // opens on empty logs.
                        new LogsMenu(Main.getInstance().getLanguageLibrary(), 0).openInventory(player);
                        player.sendMessage(prefix + lang.getString("logs.opening"));
                    } else {
                        player.sendMessage(prefix + lang.getString("no-permissions"));
                        return false;
                    }
                    return true;
                }
                case "graph": {
                    if(hasPerm(player, "graph")) {
                        // Needs exactly two arguments, for example "graph items"; "graph" or
                        // "graph items extra" only gets the usage hint.
                        if(args.length != 2) {
                            player.sendMessage(prefix + lang.getString("usage").replace("%label%", label).replace("%args%", "graph (clear/items/entities/players)"));
                            return false;
                        }
                        // Only these lower-case names pass. This check also guards valueOf below:
                        // "items" is upper-cased to ITEMS, while an unchecked value could have no
                        // matching enum constant.
                        if(!Arrays.asList("clear", "items", "entities", "players").contains(args[1])) {
                            player.sendMessage(prefix + lang.getString("usage").replace("%label%", label).replace("%args%", "graph (clear/items/entities/players)"));
                            return false;
                        }
                        if(Main.getInstance().getLogs() == null || Main.getInstance().getLogsC().getStringList("logs").isEmpty()) {
                            player.sendMessage(prefix + lang.getString("graph.empty"));
                            return false;
                        }

                        // The count of 15 shown here must match the 15 passed to createGraph on
                        // the next line.
                        player.sendMessage(prefix + lang.getString("graph.showing").replace("%amount%", "15").replace("%type%", args[1]));
                        List<String> graph = new GraphCreator().createGraph(GraphCreator.graphType.valueOf(args[1].toUpperCase()), 15);
                        // createGraph can return null, which is treated like an empty log.
                        if(graph == null) {
                            player.sendMessage(prefix + lang.getString("graph.empty"));
                            return false;
                        }
                        for (String s : graph) {
                            player.sendMessage(s);
                        }
                    } else {
                        player.sendMessage(prefix + lang.getString("no-permissions"));
                        return false;
                    }
                    return true;
                }
                case "clear": {
                    if(hasPerm(player, "clear")) {
                        player.sendMessage(prefix + lang.getString("clear.all"));

                        ClearLagTimer timer = Main.getInstance().getClearLagTimer();

                        // clear() returns item and entity counts joined by ";", and the result
                        // must contain a ";". For "12;4", each configured clear action gets
                        // %items% replaced with 12 and %entities% with 4 before
                        // ActionLibrary.convert runs it with a null second argument.
                        String s = timer.getClearSystem().clear();
                        for (String action : ConfigUtils.getList(Main.getInstance().getConfig(), "timer-settings.countdown-actions.clear")) {
                            ActionLibrary.convert(action.replace("%items%", s.split(";")[0]).replace("%entities%", s.split(";")[1]), null);
                        }

                        // Resetting the countdown to its maximum puts the next automatic clear a
                        // full interval away from this manual one.
                        timer.setTimer(timer.getMaxTimer());
                    } else {
                        player.sendMessage(prefix + lang.getString("no-permissions"));
                        return false;
                    }
                    return true;
                }
                case "reload": {
                    if(hasPerm(player, "reload")) {
                        // Only the main config is reloaded. The logs ConfigManager and the timer
                        // keep what onEnable gave them.
                        Main.getInstance().getConfigManager().reload();
                        // The limiters of the start or last reload go first, so only those that the
                        // reloaded config asks for run, each once.
                        for (RegisteredListener registered : HandlerList.getRegisteredListeners(Main.getInstance())) {
                            // A listener with several handlers shows up once per handler. Calling
                            // unregisterAll on it again does nothing more.
                            if (registered.getListener() instanceof DropperLimiter || registered.getListener() instanceof HopperLimiter || registered.getListener() instanceof TntLimiter)
                                HandlerList.unregisterAll(registered.getListener());
                        }

                        if(Main.getInstance().getConfig().getBoolean("system.dropper.use")) {
                            Bukkit.getPluginManager().registerEvents(new DropperLimiter(Utils.decodeTime(Main.getInstance().getConfig().getString("system.dropper.drop-every"))), Main.getInstance());
                        }
                        if(Main.getInstance().getConfig().getBoolean("system.hopper.use")) {
                            Bukkit.getPluginManager().registerEvents(new HopperLimiter(Utils.decodeTime(Main.getInstance().getConfig().getString("system.hopper.drop-every"))), Main.getInstance());
                        }
                        if(Main.getInstance().getConfig().getBoolean("system.tnt.use")) {
                            Bukkit.getPluginManager().registerEvents(new TntLimiter(
                                    Main.getInstance().getConfig().getBoolean("system.tnt.disable-all"),
                                    Main.getInstance().getConfig().getBoolean("system.tnt.disable-destroy"),
                                    Main.getInstance().getConfig().getBoolean("system.tnt.drop-back"),
                                    Main.getInstance().getConfig().getBoolean("system.tnt.disable-items-break"),
                                    Main.getInstance().getConfig().getBoolean("system.tnt.disable-damage")
                            ), Main.getInstance());
                        }

                        // Replaces the language library after the new config is in place, so a
                        // changed system.language takes effect.
                        Main.getInstance().reloadLanguage();
                        player.sendMessage(prefix + lang.getString("reload"));
                    } else {
                        player.sendMessage(prefix + lang.getString("no-permissions"));
                        return false;
                    }
                    return true;
                }
                // This subcommand has no permission check, so any player can run it.
                case "info": {
                    player.sendMessage("§4§l▎ §fThis server is running §cFastClearLag");
                    player.sendMessage("§4§l▎ §fPlugin version: §cv." + Main.getInstance().getDescription().getVersion());
                    player.sendMessage("§4§l▎ §fAuthor: §cPluginAuthor");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * fcl.admin grants every subcommand; for "graph", either fcl.graph or fcl.admin is enough.
     */
    private boolean hasPerm(Player player, String perm) {
        return player.hasPermission("fcl." + perm) || player.hasPermission("fcl.admin");
    }
}
