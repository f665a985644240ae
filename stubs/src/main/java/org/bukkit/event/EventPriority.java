// Stand-in for the Bukkit API, not the real one: only the members this plug-in calls.
package org.bukkit.event;

/**
 * Handlers of a lower priority run first.
 */
public enum EventPriority {
	/**
	 * Bukkit has six priorities.
	 */
	NORMAL, HIGHEST
}
