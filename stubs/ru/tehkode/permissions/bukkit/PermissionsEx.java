// Stand-in for PermissionsEx (not the real one): the prefix given to each player, empty when none.
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {
	private static final Map<String, String> prefixes = new HashMap<String, String>();

	/** Gives the named player a prefix, as an admin does. */
	public static void setPrefix(String player, String prefix) {
		prefixes.put(player, prefix);
	}

	public static PermissionUser getUser(Player player) {
		if (!Bukkit.getPluginManager().isPluginEnabled("PermissionsEx")) {
			throw new IllegalStateException("PermissionsEx is not installed");
		}
		String prefix = prefixes.get(player.getName());
		return new PermissionUser(prefix == null ? "" : prefix);
	}
}
