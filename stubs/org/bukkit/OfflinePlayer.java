// Stand-in for the Bukkit API (not the real one): a player known by name, who may be online.
package org.bukkit;

public interface OfflinePlayer {
	String getName();

	boolean isOnline();
}
