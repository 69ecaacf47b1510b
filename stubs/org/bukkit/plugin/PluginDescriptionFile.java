// Stand-in for the Bukkit API (not the real one): a plug-in's name, main class and commands, as plugin.yml gives them.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final String name;
	private final String main;
	private final Map<String, Map<String, Object>> commands;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yaml = new Yaml().load(stream);
		// A missing name gives null here, where Bukkit throws InvalidDescriptionException.
		name = (String) yaml.get("name");
		main = (String) yaml.get("main");
		commands = yaml.containsKey("commands") ? (Map<String, Map<String, Object>>) yaml.get("commands") : new HashMap<String, Map<String, Object>>();
	}

	/** Describes a plug-in without a plugin.yml; its version is not kept, as nothing reads it. */
	public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
		name = pluginName;
		main = mainClass;
		commands = new HashMap<String, Map<String, Object>>();
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
