/*
 * Shows a fixed help listing for /skip and /afk to senders who have sleepplus.help. The listing is
 * in English when the configured language is "en" in any letter case, and in German for any other
 * value.
 */
package me.lorlalio.sleepplus.commands;

import me.lorlalio.sleepplus.data.Data;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class COMMAND_sleepPlus implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (command.getName().equalsIgnoreCase("sleepplus")) {
			if (!sender.hasPermission("sleepplus.help")) {
				sender.sendMessage(Data.pre + Data.get("noPermission"));
				return true;
			}

			sender.sendMessage("§e----------- [ §6Sleep§e+ ] -----------");
			// Data.lan is set from the config in onEnable before this command can run.
			if (Data.lan.equalsIgnoreCase("en")) {
				sender.sendMessage("§6/skip: §7Skip the night or weather.");
				sender.sendMessage("§6/afk: §7Toggle afk-status.");
			} else {
				sender.sendMessage("§6/skip: §7Überspringt die Nacht oder Unwetter.");
				sender.sendMessage("§6/afk: §7Ändert den AFK-Status.");
			}
			sender.sendMessage("§e-------------------------------");

		}

		return true;
	}

}
