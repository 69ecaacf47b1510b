// Stand-in for the Bukkit API (not the real one): a board of objectives and teams that a player sees.
package org.bukkit.scoreboard;

public interface Scoreboard {
	Objective registerNewObjective(String name, String criteria);

	Objective getObjective(DisplaySlot slot);

	Team registerNewTeam(String name);

	Team getTeam(String teamName);
}
