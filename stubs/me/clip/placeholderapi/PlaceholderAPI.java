// Stand-in for PlaceholderAPI (not the real one): fills in %player_name% and leaves any other %...% as written.
package me.clip.placeholderapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlaceholderAPI {
	public static String setPlaceholders(Player player, String text) {
		if (!Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			throw new IllegalStateException("PlaceholderAPI is not installed");
		}
		return text.replace("%player_name%", player.getName());
	}
}
