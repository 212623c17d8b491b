/*
 * Stands in for a running server. Each input line is handled as join, move, quit, time or weather,
 * or else dispatched as a command from the console or the named player. After each line, every
 * registered task runs once.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stands in for a Bukkit game server: loads the plugin jars in plugins/, holds the online players
 * and one world, and runs the console lines that the README lists, then the plugin's repeating
 * tasks, as time passes.
 */
public class StandInServer {
	final List<Player> players = new ArrayList<Player>();
	final World world = new World();
	final CommandSender console = new CommandSender("console", null);
	final PluginManager pluginManager = new PluginManager();
	final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	final List<Runnable> tasks = new ArrayList<Runnable>();

	public StandInServer() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar")))
			server.load(jar.toURI().toURL());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.run(line);
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
	}

	/**
	 * Loads a plugin in a class loader of its own, so each load starts with fresh static state.
	 */
	@SuppressWarnings("unchecked")
	public void load(URL plugin) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { plugin }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		for (Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet())
			commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
		((JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance()).onEnable();
	}

	/**
	 * This stub ignores delay and period and returns nothing, so the task simply runs after every
	 * input line. Bukkit instead runs it after delay ticks, then every period ticks, and returns
	 * the scheduled task.
	 */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join" -> players.add(new Player(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length))));
		case "move" -> pluginManager.callEvent(new PlayerMoveEvent(Bukkit.getPlayer(words[1])));
		case "quit" -> {
			Player player = Bukkit.getPlayer(words[1]);
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(player);
		}
		case "time" -> {
			if (words.length > 1)
				world.setTime(Long.parseLong(words[1]));
			System.out.println("time " + world.getTime());
		}
		case "weather" -> {
			if (words.length > 1) {
				world.setStorm(!words[1].equals("clear"));
				world.setThundering(words[1].equals("thunder"));
			}
			System.out.println("weather " + (world.isThundering() ? "thunder" : world.hasStorm() ? "rain" : "clear"));
		}
		default -> Bukkit.dispatchCommand(line.startsWith("/") ? console : Bukkit.getPlayer(words[0]),
				line.substring(line.indexOf('/') + 1));
		}
		tasks.forEach(Runnable::run);
	}
}
