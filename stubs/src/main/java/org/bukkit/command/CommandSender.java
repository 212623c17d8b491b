package org.bukkit.command;

import java.util.Set;

/**
 * Stands in for the Bukkit server API: a player or the console; every message it receives is
 * printed, led by its name.
 */
public class CommandSender {
	private final String name;
	/**
	 * null for the console, which has every permission.
	 */
	private final Set<String> permissions;

	public CommandSender(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
