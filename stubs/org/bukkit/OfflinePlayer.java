// Stand-in for the Bukkit API (not the real one): a player known by name.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
