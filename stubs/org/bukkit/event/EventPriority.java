// Stand-in for the Bukkit API (not the real one): the order in which handlers of one event run.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
