/*
 * Clears a player's AFK mark on movement and broadcasts the prefixed afkOff message with their
 * name in place of [player].
 */
package me.lorlalio.sleepplus.listener;

import me.lorlalio.sleepplus.data.Data;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class LISTENER_Move implements Listener {
	/**
	 * Read once when the listener is created; each & becomes the § colour code.
	 */
	String pre = Data.msgs.getString("afkprefix").replace("&", "§");
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		// Any exception is printed, not rethrown.
		try {
			Player p = e.getPlayer();
			if (Data.afk.contains(p)) {
				Data.afk.remove(p);
				Bukkit.broadcastMessage(pre + Data.get("afkOff").replace("[player]", p.getName()));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
