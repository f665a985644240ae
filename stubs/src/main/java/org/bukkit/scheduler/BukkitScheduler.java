// Stand-in for the Bukkit API, not the real one: only the members this plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {

	int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay);
}
