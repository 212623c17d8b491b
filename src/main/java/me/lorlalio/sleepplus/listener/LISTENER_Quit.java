package me.lorlalio.sleepplus.listener;

import me.lorlalio.sleepplus.data.Data;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LISTENER_Quit implements Listener {
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// A leaving player is dropped from the AFK set, so rejoining starts not AFK, and loses its vote.
		if (Data.afk.contains(e.getPlayer()))
			Data.afk.remove(e.getPlayer());
		Data.ready.remove(e.getPlayer());
	}
}
