package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Stands in for the Bukkit server API: a player is leaving.
 */
public class PlayerQuitEvent {
	private final Player player;

	public PlayerQuitEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
