// Stand-in for the v1_8_R3 server's player (not the real one): its handle with the ping, operator status, messages
// printed as "[NAME] message", and the scoreboard last set on it. It is online until it quits.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.scoreboard.CraftScoreboard;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer implements Player {
	private final String name;
	private final PrintStream out;
	private final EntityPlayer handle = new EntityPlayer();
	private Scoreboard scoreboard = new CraftScoreboard();
	private boolean op;

	public CraftPlayer(String name, int ping, PrintStream out) {
		this.name = name;
		this.out = out;
		handle.ping = ping;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public boolean isOnline() {
		return Bukkit.getServer().getOnlinePlayers().contains(this);
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	/** An operator has every permission, anyone else none. */
	public boolean hasPermission(String permission) {
		// Unlike Bukkit, declared permission defaults are ignored.
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}
}
