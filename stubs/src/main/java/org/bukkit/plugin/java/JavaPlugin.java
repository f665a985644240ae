// Stand-in for the Bukkit API, not the real one: only the members this plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The plug-in's main class, created by the host from the main named in plugin.yml.
 */
public abstract class JavaPlugin implements CommandExecutor {

	public void onEnable() {
	}

	public void onDisable() {
	}

	/**
	 * Runs the plug-in's commands that have no executor of their own.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public File getDataFolder() {
		return Bukkit.getServer().getDataFolder();
	}

	public Command getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}
}
