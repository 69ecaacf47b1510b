// Stand-in for the Bukkit API (not the real one): the server's plug-ins and their listeners.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);

	Plugin getPlugin(String name);

	boolean isPluginEnabled(String name);

	void disablePlugin(Plugin plugin);
}
