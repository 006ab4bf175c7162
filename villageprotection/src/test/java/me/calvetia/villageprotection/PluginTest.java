package me.calvetia.villageprotection;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Villager;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * A stand-in server in a fresh folder, with the plugin as its build left it in target/classes.
 */
abstract class PluginTest {
	static final File CLASSES = new File("target/classes");
	/** Held here, since the logging system keeps loggers only weakly and would drop the handler. */
	static final Logger PLUGIN_LOG = Logger.getLogger("VillageProtection");

	@TempDir
	File folder;
	Server server;
	VillageProtection plugin;
	final List<String> log = new ArrayList<>();
	private final Handler logHandler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	/** Enables the named region plugin stand-ins, then the plugin. */
	VillageProtection start(String... regionPlugins) throws Exception {
		return start(null, regionPlugins);
	}

	/** With a description, the plugin is loaded under it instead of its plugin.yml. */
	VillageProtection start(PluginDescriptionFile description, String... regionPlugins) throws Exception {
		server = new Server(folder);
		PLUGIN_LOG.addHandler(logHandler);
		for (String name : regionPlugins) {
			server.enableRegionPlugin(name);
		}
		plugin = (VillageProtection) (description == null ? server.getPluginManager().loadPlugin(CLASSES) : server.getPluginManager().loadPlugin(new VillageProtection(), description, CLASSES));
		server.getPluginManager().enablePlugin(plugin);
		return plugin;
	}

	/** Writes the default config with texts replaced (from, to, ...), as an owner edits it before a start. */
	void editConfig(String... fromTo) throws IOException {
		String config = Files.readString(new File(CLASSES, "config.yml").toPath());
		for (int i = 0; i < fromTo.length; i += 2) {
			config = config.replace(fromTo[i], fromTo[i + 1]);
		}
		configFile().getParentFile().mkdirs();
		Files.writeString(configFile().toPath(), config);
	}

	File configFile() {
		return new File(folder, "plugins/VillageProtection/config.yml");
	}

	@AfterEach
	void stop() {
		PLUGIN_LOG.removeHandler(logHandler);
		if (server != null) {
			server.shutdown();
		}
	}

	boolean cancelled(Event event) {
		server.getPluginManager().callEvent(event);
		return ((Cancellable) event).isCancelled();
	}

	boolean damaged(Entity entity, DamageCause cause) {
		return cancelled(new EntityDamageEvent(entity, cause));
	}

	boolean attacked(Entity damager, Entity entity, DamageCause cause) {
		return cancelled(new EntityDamageByEntityEvent(damager, entity, cause));
	}

	Villager villager(String world) {
		return new Villager(server.spawn(world));
	}

	IronGolem golem(String world) {
		return new IronGolem(server.spawn(world));
	}
}
