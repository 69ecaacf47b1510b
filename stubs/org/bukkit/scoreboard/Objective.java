// Stand-in for the Bukkit API (not the real one): a titled set of scores, shown in a display slot.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Objective {
	void setDisplaySlot(DisplaySlot slot);

	void setDisplayName(String displayName);

	Score getScore(OfflinePlayer player);

	Score getScore(String entry);
}
