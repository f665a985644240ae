// Stand-in for the Bukkit API, not the real one: only the members this plug-in calls.
package org.bukkit.command;

/**
 * A command declared in plugin.yml. Without an executor the plug-in's own onCommand runs it.
 */
public class Command {

	private final String name;
	private final String usage;
	/**
	 * Bukkit keeps the executor on PluginCommand, not Command.
	 */
	private CommandExecutor executor;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
