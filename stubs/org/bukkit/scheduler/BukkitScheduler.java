// Stand-in for the Bukkit API (not the real one): runs plug-in tasks as the server ticks.
package org.bukkit.scheduler;

import java.util.List;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Runs task after delay ticks, then every period ticks, or once when period is below 1. */
	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

	List<BukkitTask> getPendingTasks();
}
