// Stand-in for the Bukkit API's JavaPlugin: its description, its jar, its logger and its config.yml
// in plugins/<name> under the server's folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File file;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server when it loads the plugin. */
	public final void init(Server server, PluginDescriptionFile description, File file) {
		this.server = server;
		this.description = description;
		this.file = file;
		// Bukkit puts the data folder beside the plugin's jar, not under the world container as
		// here.
		this.configFile = new File(server.getWorldContainer(), "plugins/" + description.getName() + "/config.yml");
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	protected File getFile() {
		return file;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// Bukkit also sets the jar's config.yml as defaults here; this stub does not, so missing
		// paths have no fallback.
		config = FileConfiguration.loadConfiguration(configFile);
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	/** Copies the jar's config.yml into the plugin's folder when none is there. */
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		try (URLClassLoader jar = new URLClassLoader(new URL[] { file.toURI().toURL() }, null); InputStream in = jar.getResourceAsStream("config.yml")) {
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config.yml to " + configFile, e);
		}
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
