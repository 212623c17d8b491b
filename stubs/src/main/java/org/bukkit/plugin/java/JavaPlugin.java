package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

/**
 * Stands in for the Bukkit server API: a plugin's main class, created and enabled by the server.
 */
public abstract class JavaPlugin {
	public void onEnable() {
	}

	public PluginCommand getCommand(String name) {
		return Bukkit.getPluginCommand(name);
	}
}
