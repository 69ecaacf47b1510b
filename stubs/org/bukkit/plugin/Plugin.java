// Stand-in for the Bukkit API (not the real one): a plug-in as other plug-ins see it.
package org.bukkit.plugin;

public interface Plugin {
	void reloadConfig();
}
