// Stand-in for the Bukkit API (not the real one): the server as plug-ins see it.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();

	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	ScoreboardManager getScoreboardManager();

	BukkitScheduler getScheduler();
}
