/*
 * Every static call reads the server set by the latest StandInServer constructor. getPlayer
 * matches whole names ignoring case, unlike Bukkit, which also accepts the start of a name.
 */
package org.bukkit;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Stands in for the Bukkit server API: the plugin's static view of the running stand-in server.
 */
public final class Bukkit {
	static StandInServer server;

	public static void broadcastMessage(String message) {
		for (Player player : server.players)
			player.sendMessage(message);
		server.console.sendMessage(message);
	}

	public static List<Player> getOnlinePlayers() {
		return server.players;
	}

	public static Player getPlayer(String name) {
		for (Player player : server.players)
			if (player.getName().equalsIgnoreCase(name))
				return player;
		return null;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static PluginCommand getPluginCommand(String name) {
		return server.commands.get(name);
	}

	public static void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = server.commands.get(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command: /" + words[0]);
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static List<World> getWorlds() {
		return List.of(server.world);
	}

	public static StandInServer getScheduler() {
		return server;
	}
}
