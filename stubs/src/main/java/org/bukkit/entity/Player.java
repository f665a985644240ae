// Stand-in for the Bukkit API, not the real one: only the members this plug-in calls.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * An online player. "op" among the permissions holds every permission. Messages are printed as
 * "[NAME] MESSAGE".
 */
public class Player implements CommandSender {

	private final String name;
	private final List<String> permissions;
	private final PrintStream out;

	public Player(String name, List<String> permissions, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean isOp() {
		return permissions.contains("op");
	}

	public boolean hasPermission(String permission) {
		// Ops get every permission here; Bukkit denies ops a permission whose default is false.
		return isOp() || permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}
