/*
 * Toggles AFK status for the sender or for a named online player and announces each change to
 * everyone. The AFK players are kept in the shared Data.afk list, and /skip subtracts its size
 * from the online count when it tallies votes.
 */
package me.lorlalio.sleepplus.commands;

import me.lorlalio.sleepplus.data.Data;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class COMMAND_afk implements CommandExecutor {

	/**
	 * The prefix is read once, when onEnable creates this executor after Data.initFiles has filled
	 * in defaults.
	 */
	String pre = Data.msgs.getString("afkprefix").replace("&", "§");

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (command.getName().equalsIgnoreCase("afk")) {
			if (!sender.hasPermission("sleepplus.toggleafk")) {
				sender.sendMessage(pre + Data.get("noPermission"));
				return true;
			}
			// A console sender becomes null, so "/afk" from the console with no arguments falls
			// through to the syntax error message.
			Player p = sender instanceof Player ? (Player) sender : null;
			if (args.length == 0 && p != null) {
				if (Data.afk.contains(p)) {
					Data.afk.remove(p);
					Bukkit.broadcastMessage(pre + Data.get("afkOff").replace("[player]", p.getName()));
				} else {
					Data.afk.add(p);
					Bukkit.broadcastMessage(pre + Data.get("afkOn").replace("[player]", p.getName()));
				}
			} else if (args.length == 1) {
				// Naming another player needs this permission on top of sleepplus.toggleafk, which
				// was checked above.
				if (!sender.hasPermission("sleepplus.toggleafkothers")) {
					sender.sendMessage(pre + Data.get("noPermission"));
					return true;
				}
				// The lookup returns null when no online player matches the name, which leads to
				// the notFound message.
				Player tar = Bukkit.getPlayer(args[0]);
				if (tar != null) {
					if (Data.afk.contains(tar)) {
						Data.afk.remove(tar);
						Bukkit.broadcastMessage(pre + Data.get("afkOff").replace("[player]", tar.getName()));
					} else {
						Data.afk.add(tar);
						Bukkit.broadcastMessage(pre + Data.get("afkOn").replace("[player]", tar.getName()));
					}
				} else
					sender.sendMessage(pre + Data.get("notFound"));
			} else
				sender.sendMessage(pre + Data.get("syntaxError").replace("[cmd]", "/afk <Player>"));
		}

		// Returns true on every path, so Bukkit never prints the command's usage text.
		return true;
	}

}
