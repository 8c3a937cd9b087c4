// Stand-in of the Bukkit API: runs a command; returning false sends the sender the command's usage.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
