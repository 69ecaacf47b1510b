// Stand-in for the Bukkit API (not the real one): an online player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends CommandSender, OfflinePlayer {
	void setScoreboard(Scoreboard scoreboard);

	Scoreboard getScoreboard();
}
