package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Stands in for the Bukkit server API: an online player.
 */
public class Player extends CommandSender {
	public Player(String name, Set<String> permissions) {
		super(name, permissions);
	}

	public World getWorld() {
		return Bukkit.getWorlds().get(0);
	}
}
