/*
 * Holds the plugin's shared static state: the cached prefix and language, the vote and AFK player
 * lists, and two YAML files under plugins/SleepPlus that are loaded when the class is first used.
 * initFiles registers defaults, saveFiles writes both files to disk, and get returns a message for
 * the current language with its colour codes converted.
 */
package me.lorlalio.sleepplus.data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Data {
	public static String pre = "";
	public static String lan = "en";

	/**
	 * Players who have voted with /skip; the skip command adds each player only once per round.
	 */
	public static ArrayList<Player> ready = new ArrayList<Player>();
	public static ArrayList<Player> afk = new ArrayList<Player>();

	/**
	 * The path is relative to the server's working directory, not the plugin's data folder.
	 */
	public static File configFile = new File("plugins//SleepPlus//config.yml");
	public static YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

	public static File msgsFile = new File("plugins//SleepPlus//messages.yml");
	public static YamlConfiguration msgs = YamlConfiguration.loadConfiguration(msgsFile);

	public static void initFiles() {
		config.addDefault("language", "en");
		config.addDefault("allowToggleAFK", true);
		config.addDefault("allowSkip", true);
		// copyDefaults makes missing keys get written by saveFiles, while values already in the
		// file stay as they are.
		config.options().copyDefaults(true);

		msgs.addDefault("prefix", "&8[&6Sleep&e+&8] &7");
		msgs.addDefault("afkprefix", "&8[&aAFK&8] &7");

		// Message keys are nested under a language code, which get joins with the key, as in
		// "en.noPermission".
		msgs.addDefault("en.noPermission", "&cYou dont have enough permission to perform this command.");
		msgs.addDefault("en.syntaxError", "&cError: &7[cmd]");
		msgs.addDefault("en.afkOn", "&a[player] &7is now AFK.");
		msgs.addDefault("en.afkOff", "&a[player] &7is no longer AFK.");
		msgs.addDefault("en.notFound", "&cPlayer not found.");
		msgs.addDefault("en.skipNight",
				"&6[player] &7voted for &6day&7. [&f[current]&7/&f[online]&7] -> &7(&e/skip&7)");
		msgs.addDefault("en.skipWeather",
				"&6[player] &7voted for &6sun&7. [&f[current]&7/&f[online]&7] -> &7(&e/skip&7)");
		msgs.addDefault("en.alreadyVoted", "&cYou have already voted.");
		msgs.addDefault("en.noNightOrWeather", "&cYou can only skip night and rain.");

		msgs.addDefault("de.noPermission", "&cDazu hast du keine Rechte.");
		msgs.addDefault("de.syntaxError", "&cFehler: &7[cmd]");
		msgs.addDefault("de.afkOn", "&a[player] &7ist nun AFK.");
		msgs.addDefault("de.afkOff", "&a[player] &7ist wieder da.");
		msgs.addDefault("de.notFound", "&cSpieler wurde nicht gefunden.");
		msgs.addDefault("de.skipNight",
				"&6[player] &7hat für &6Tag &7abgestimmt. [&f[current]&7/&f[online]&7] -> &7(&e/skip&7)");
		msgs.addDefault("de.skipWeather",
				"&6[player] &7hat für &6Sonne &7abgestimmt. [&f[current]&7/&f[online]&7] -> &7(&e/skip&7)");
		msgs.addDefault("de.alreadyVoted", "&cDu hast bereits abgestimmt.");
		msgs.addDefault("de.noNightOrWeather", "&cDu kannst nur Nacht und Regen überspringen.");

		msgs.options().copyDefaults(true);

	}

	public static void saveFiles() {
		try {

			config.save(configFile);
			msgs.save(msgsFile);

		} catch (IOException e) {
			// A failed write is only reported to the console, and the plugin goes on with the
			// values held in memory.
			Bukkit.getConsoleSender().sendMessage("§cError saving files...!");
		}
	}

	public static String get(String path) {
		// Example: with lan "de", get("afkOn") reads "de.afkOn" and turns "&a" into "§a", the
		// colour code the game displays.
		return msgs.getString(lan + "." + path).replace("&", "§");
	}
}
