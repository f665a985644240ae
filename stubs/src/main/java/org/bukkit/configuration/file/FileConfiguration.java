// Stand-in for the Bukkit API, not the real one: only the members this plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Top-level keys and their values, written as YAML.
 */
public class FileConfiguration {

	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/**
	 * The path is one flat key; Bukkit reads dots as nested sections.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	/**
	 * A new list, empty where the key holds no list.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (values.get(path) instanceof List<?> items) {
			for (Object item : items) {
				// Bukkit skips items that aren't strings or primitive wrappers.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		}
	}
}
