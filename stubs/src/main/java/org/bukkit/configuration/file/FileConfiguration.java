/*
 * Keys are flat here, so a dotted path names a single top-level key, unlike Bukkit, where a dot
 * steps into a nested section; save also throws UncheckedIOException where Bukkit's save declares
 * IOException.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's FileConfiguration: the top-level keys of a YAML file, over defaults. */
public class FileConfiguration {
	private Map<String, Object> values;
	private Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, URL defaults) {
		try {
			this.values = file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<>();
			this.defaults = defaults == null ? new LinkedHashMap<>() : read(defaults.openStream());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			Map<String, Object> map = new Yaml().load(stream);
			return map == null ? new LinkedHashMap<>() : map;
		}
	}

	/** Stands for Bukkit's configuration options, of which the plugin sets copyDefaults. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List)
			for (Object item : (List<?>) value)
				list.add(String.valueOf(item));
		return list;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	/** Writes the values to the file, and with copyDefaults on the defaults it lacks. */
	public void save(File file) {
		if (copyDefaults)
			defaults.forEach(values::putIfAbsent);
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
