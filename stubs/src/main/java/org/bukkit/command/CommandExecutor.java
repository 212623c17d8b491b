package org.bukkit.command;

/**
 * Stands in for the Bukkit server API: what runs a command.
 */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
