/*
 * Starts the plugin by loading and writing the config and message files, caching the prefix and
 * language in Data, and registering commands and listeners. /afk and /skip are registered only
 * when their config switches are on, while /sleepplus and both listeners are always registered. A
 * repeating task then clears the shared skip votes whenever the first world has day and clear
 * weather.
 */
package me.lorlalio.sleepplus;

import me.lorlalio.sleepplus.commands.COMMAND_afk;
import me.lorlalio.sleepplus.commands.COMMAND_skip;
import me.lorlalio.sleepplus.commands.COMMAND_sleepPlus;
import me.lorlalio.sleepplus.data.Data;
import me.lorlalio.sleepplus.listener.LISTENER_Move;
import me.lorlalio.sleepplus.listener.LISTENER_Quit;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {
		// Defaults must be added before saving and before the prefix is read, so that a fresh
		// install writes complete files and the read below finds a value.
		Data.initFiles();
		Data.saveFiles();

		Data.pre = Data.msgs.getString("prefix").replace("&", "§");
		Data.lan = Data.config.getString("language");

		PluginManager pm = Bukkit.getPluginManager();

		if (Data.config.getBoolean("allowToggleAFK"))
			getCommand("afk").setExecutor(new COMMAND_afk());
		if (Data.config.getBoolean("allowSkip"))
			getCommand("skip").setExecutor(new COMMAND_skip());
		getCommand("sleepplus").setExecutor(new COMMAND_sleepPlus());

		pm.registerEvents(new LISTENER_Move(), this);
		pm.registerEvents(new LISTENER_Quit(), this);
		// Votes left when day and a clear sky return are dropped.
		Bukkit.getScheduler().runTaskTimer(this, () -> {
			// Only the first world in the server's list is checked, whatever world the voters are
			// in.
			World w = Bukkit.getWorlds().get(0);
			// 12100 is the same night threshold /skip uses; the task runs after 20 ticks and then
			// every 20 ticks, about once a second.
			if (w.getTime() < 12100L && !w.hasStorm() && !w.isThundering())
				Data.ready.clear();
		}, 20L, 20L);
	}

}
