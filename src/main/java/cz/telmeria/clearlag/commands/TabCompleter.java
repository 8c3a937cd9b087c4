package cz.telmeria.clearlag.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * Completes /fastclearlag: the subcommands of the help list first, then the graph types after
 * "graph". Only the options that start with what is typed are offered.
 */
public class TabCompleter implements org.bukkit.command.TabCompleter {

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        List<String> options = new ArrayList<>();
        if(args.length == 1) {
            options = Arrays.asList("help", "logs", "graph", "clear", "reload", "info");
        } else if(args.length == 2 && args[0].equals("graph")) {
            options = Arrays.asList("clear", "items", "entities", "players");
        }
        return options.stream().filter(option -> option.startsWith(args[args.length - 1])).toList();
    }
}
