/*
 * Records a /skip vote from a player. At night, meaning world time 12100 or later, the vote is to
 * jump to morning; otherwise, during rain or thunder, it is to clear the weather. Votes gather in
 * Data.ready, and once their count equals online players minus AFK players the action is applied
 * and the list is emptied. Main's timer also empties the list when day and clear weather return.
 */
package me.lorlalio.sleepplus.commands;

import me.lorlalio.sleepplus.data.Data;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class COMMAND_skip implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (command.getName().equalsIgnoreCase("skip")) {
			Player p = sender instanceof Player ? (Player) sender : null;
			// The console is turned away with the noPermission message, since voting needs a
			// player and a world.
			if (p == null || !p.hasPermission("sleepplus.skip")) {
				sender.sendMessage(Data.pre + Data.get("noPermission"));
				return true;
			}
			// Voting takes the player out of AFK, so the count computed next includes the voter.
			if (Data.afk.contains(p)) {
				Data.afk.remove(p);
				Bukkit.broadcastMessage(Data.msgs.getString("afkprefix").replace("&", "§")
						+ Data.get("afkOff").replace("[player]", p.getName()));
			}
			// Example: 5 players online with 1 of them AFK gives 4, so the fourth distinct vote
			// triggers the skip.
			int online = Bukkit.getOnlinePlayers().size() - Data.afk.size();
			// The voter's own world is used, and night is checked first, so a storm at night is
			// answered by skipping the night only.
			if (p.getWorld().getTime() >= 12100L) {

				if (!Data.ready.contains(p)) {
					Data.ready.add(p);

					if (Data.ready.size() == online) {
						// Time 0 is the start of the day, which also falls below the threshold
						// that Main's timer checks.
						p.getWorld().setTime(0);
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.sendMessage(Data.pre + Data.get("skipNight").replace("[player]", p.getName())
									.replace("[current]", Data.ready.size() + "").replace("[online]", online + ""));
						}
						// Clearing the votes makes the next night or storm start again from zero
						// votes.
						Data.ready.clear();
						return true;
					}

					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(Data.pre + Data.get("skipNight").replace("[player]", p.getName())
								.replace("[current]", Data.ready.size() + "").replace("[online]", online + ""));
					}
					return true;
				} else {
					p.sendMessage(Data.pre + Data.get("alreadyVoted"));
				}

			} else if (p.getWorld().hasStorm() || p.getWorld().isThundering()) {
				if (!Data.ready.contains(p)) {
					Data.ready.add(p);

					if (Data.ready.size() == online) {
						// Both the rain and the thunder are turned off, so neither condition stays
						// true for the branch above.
						p.getWorld().setStorm(false);
						p.getWorld().setThundering(false);
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.sendMessage(Data.pre + Data.get("skipWeather").replace("[player]", p.getName())
									.replace("[current]", Data.ready.size() + "").replace("[online]", online + ""));
						}
						Data.ready.clear();
						return true;
					}

					for (Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(Data.pre + Data.get("skipWeather").replace("[player]", p.getName())
								.replace("[current]", Data.ready.size() + "").replace("[online]", online + ""));
					}
					return true;
				} else {
					p.sendMessage(Data.pre + Data.get("alreadyVoted"));
				}
			} else
				p.sendMessage(Data.pre + Data.get("noNightOrWeather"));

		}

		return true;
	}

}
