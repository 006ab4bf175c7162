// Stand-in for the Bukkit API's PluginDescriptionFile: what a plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name, version, main, website;
	private final Set<String> commands;

	public PluginDescriptionFile(String name, String version, String mainClass) {
		this.name = name;
		this.version = version;
		this.main = mainClass;
		this.website = null;
		this.commands = Set.of();
	}

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		// A missing name, version or main throws NullPointerException here; Bukkit throws
		// InvalidDescriptionException.
		Map<String, Object> yaml = new Yaml().load(stream);
		name = yaml.get("name").toString();
		version = yaml.get("version").toString();
		main = yaml.get("main").toString();
		website = (String) yaml.get("website");
		commands = yaml.containsKey("commands") ? ((Map<String, ?>) yaml.get("commands")).keySet() : Set.of();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public String getWebsite() {
		return website;
	}

	/** The names of the commands the plugin declares. */
	public Set<String> getCommands() {
		// Bukkit returns a map of each command to its settings, not a set of names.
		return commands;
	}
}
