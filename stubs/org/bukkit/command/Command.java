// Stand-in for the Bukkit API (not the real one): a command as declared in plugin.yml.
package org.bukkit.command;

public abstract class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
