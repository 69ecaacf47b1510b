// Stand-in for the server's scoreboard (not the real one): objectives with a display slot and a score per entry, and
// teams that show their entries between their prefix and suffix, of at most 16 characters each.
package org.bukkit.craftbukkit.scoreboard;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CraftScoreboard implements Scoreboard {
	private final Map<DisplaySlot, CraftObjective> slots = new EnumMap<DisplaySlot, CraftObjective>(DisplaySlot.class);
	private final Map<String, CraftTeam> teams = new HashMap<String, CraftTeam>();

	public Objective registerNewObjective(String name, String criteria) {
		// Name and criteria are ignored; Bukkit refuses a name already registered.
		return new CraftObjective();
	}

	public Objective getObjective(DisplaySlot slot) {
		return slots.get(slot);
	}

	public Team registerNewTeam(String name) {
		CraftTeam team = new CraftTeam();
		// A name in use replaces that team; Bukkit throws instead.
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String teamName) {
		return teams.get(teamName);
	}

	/** What a player with this board sees: the sidebar's title and lines, highest score first, then the below-name title and scores. */
	public String describe() {
		StringBuilder text = new StringBuilder();
		CraftObjective sidebar = slots.get(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			text.append("Sidebar: ").append(sidebar.displayName).append('\n');
			List<Map.Entry<String, Integer>> lines = new ArrayList<Map.Entry<String, Integer>>(sidebar.scores.entrySet());
			lines.sort((a, b) -> b.getValue() - a.getValue());
			for (Map.Entry<String, Integer> line : lines) {
				String shown = line.getKey();
				for (CraftTeam team : teams.values()) {
					if (team.entries.contains(line.getKey())) {
						shown = team.prefix + shown + team.suffix;
					}
				}
				text.append("  ").append(shown).append('\n');
			}
		}
		CraftObjective belowName = slots.get(DisplaySlot.BELOW_NAME);
		if (belowName != null) {
			text.append("Below name: ").append(belowName.displayName).append('\n');
			for (Map.Entry<String, Integer> score : belowName.scores.entrySet()) {
				text.append("  ").append(score.getKey()).append(' ').append(score.getValue()).append('\n');
			}
		}
		return text.toString();
	}

	private class CraftObjective implements Objective {
		private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
		private String displayName = "";

		public void setDisplaySlot(DisplaySlot slot) {
			slots.values().remove(this);
			slots.put(slot, this);
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public Score getScore(OfflinePlayer player) {
			return getScore(player.getName());
		}

		public Score getScore(String entry) {
			return score -> scores.put(entry, score);
		}
	}

	private static class CraftTeam implements Team {
		private final Set<String> entries = new HashSet<String>();
		private String prefix = "";
		private String suffix = "";

		public void addEntry(String entry) {
			entries.add(entry);
		}

		public void setPrefix(String prefix) {
			this.prefix = limit(prefix);
		}

		public void setSuffix(String suffix) {
			this.suffix = limit(suffix);
		}

		/** A 1.8.8 server refuses a team prefix or suffix of more than 16 characters. */
		private String limit(String text) {
			if (text.length() > 16) {
				throw new IllegalArgumentException("'" + text + "' is longer than the limit of 16 characters");
			}
			return text;
		}
	}
}
