// Stand-in for the Bukkit API (not the real one): entries shown with the team's prefix before and suffix after.
package org.bukkit.scoreboard;

public interface Team {
	void addEntry(String entry);

	void setPrefix(String prefix);

	void setSuffix(String suffix);
}
