/*
 * Keeps the file's values and the defaults in separate nested maps. Reads fall back from the
 * values to the defaults. With copyDefaults set, save adds missing defaults before writing.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stands in for the Bukkit server API: a YAML file's values read by dotted path ("en.afkOn"), with
 * defaults for the keys the file lacks, read and written through SnakeYAML.
 */
public class YamlConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	private YamlConfiguration(Map<String, Object> values) {
		this.values = values == null ? new LinkedHashMap<String, Object>() : values;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return new YamlConfiguration(new Yaml().load(reader));
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}

	public void addDefault(String path, Object value) {
		Map<String, Object> section = defaults;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
			section = section(section, keys[i]);
		section.put(keys[keys.length - 1], value);
	}

	public YamlConfiguration options() {
		return this;
	}

	public YamlConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	/**
	 * Writes the file's own values and, with copyDefaults, every default they lack.
	 */
	public void save(File file) throws IOException {
		if (copyDefaults)
			copy(defaults, values);
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(values));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * A value that is present but not a Boolean gives false here, where Bukkit falls back to the
	 * default's Boolean.
	 */
	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\."))
			section = section instanceof Map<?, ?> map ? map.get(key) : null;
		return section;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> section(Map<String, Object> parent, String key) {
		return (Map<String, Object>) parent.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>());
	}

	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet())
			if (entry.getValue() instanceof Map)
				copy((Map<String, Object>) entry.getValue(), section(to, entry.getKey()));
			else
				to.putIfAbsent(entry.getKey(), entry.getValue());
	}
}
