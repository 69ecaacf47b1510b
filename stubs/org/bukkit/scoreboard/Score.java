// Stand-in for the Bukkit API (not the real one): an entry's score in one objective.
package org.bukkit.scoreboard;

public interface Score {
	void setScore(int score);
}
