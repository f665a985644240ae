/*
 * Loads global.yml from the plugin's data folder into a YAML configuration and writes default
 * values the first time the file is missing. Callers read and change values through get() and
 * write them to disk with save(). reload() resolves the file path on first use and is what fills
 * the configuration.
 */
package de.velrinor.supportx;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class GlobalConfig {

	private Main main = null;

	private FileConfiguration globalConfig = null;
	private File globalConfigFile = null;

	public GlobalConfig(Main main) {
		this.main = main;
		
		File file = new File(main.getDataFolder(), "global.yml");
		// On first run, create() fills in Language, Groups and Example_Player and saves them, so
		// later reads of Groups find Admin and Moderator.
		if (!file.exists()) {
			create();
		} else {
			reload();
		}
	}

	public void reload() {
		if (this.globalConfigFile == null) {
			this.globalConfigFile = new File(this.main.getDataFolder(), "global.yml");
		}
		this.globalConfig = YamlConfiguration.loadConfiguration(this.globalConfigFile);
	}

	public FileConfiguration get() {
		return this.globalConfig;
	}

	public void save() {
		if ((this.globalConfig != null) && (this.globalConfigFile != null)) {
			try {
				this.globalConfig.save(this.globalConfigFile);
			} catch (IOException ex) {
				// A failed write is only printed to standard output, and the values changed in
				// memory stay changed.
				System.out.println("Konfiguration konnte nicht nach " + this.globalConfigFile + " geschrieben werden.");
			}
		}
	}

	private void create() {
		reload();
		
		// Default values.
		get().set("Language", "DE");
		ArrayList<String> groups = new ArrayList<String>();
		groups.add("Admin");
		groups.add("Moderator");
		get().set("Groups", groups);
		get().set("Example_Player", "Admin");
		
		save();
	}
}
