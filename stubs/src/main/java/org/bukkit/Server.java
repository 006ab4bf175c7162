// Stand-in for the game server that hosts a Bukkit plugin (no game server can be had here). It
// serves the plugin what it asks of the server, and its main is the start: it loads a plugin jar,
// enables it, and turns console lines into commands and the game events the plugin handles.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	/** The region plugin stand-ins the start can enable before the plugin, by name. */
	private static final Map<String, String> REGION_PLUGINS = Map.of("Factions", "com.massivecraft.factions.P", "WorldGuard", "com.sk89q.worldguard.bukkit.WorldGuardPlugin", "RegionGuard", "me.calvetia.RegionGuard.RGMain");

	private final File folder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = message -> System.out.println(ChatColor.stripColor(message));

	static {
		// Log lines print as they come: "[INFO] [PluginName] message".
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new StreamHandler(System.out, new Formatter() {
			@Override
			public String format(LogRecord record) {
				String name = record.getLoggerName() == null || record.getLoggerName().equals("Minecraft") ? "" : "[" + record.getLoggerName() + "] ";
				return "[" + record.getLevel() + "] " + name + formatMessage(record) + (record.getThrown() == null ? "" : " (" + record.getThrown() + ")") + System.lineSeparator();
			}
		}) {
			@Override
			public synchronized void publish(LogRecord record) {
				super.publish(record);
				flush();
			}
		});
	}

	/** A server working in the given folder, which holds plugins/. */
	public Server(File folder) {
		this.folder = folder;
	}

	public File getWorldContainer() {
		return folder;
	}

	public File getUpdateFolderFile() {
		return new File(folder, "plugins/update");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Logger getLogger() {
		return Bukkit.getLogger();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	/** The player of that name; a new one stands at the spawn of "world". */
	public Player getPlayer(String name) {
		return players.computeIfAbsent(name, key -> new Player(key, spawn("world")));
	}

	public Location spawn(String world) {
		return new Location(getWorld(world), 0, 64, 0);
	}

	/** Sends the message to the console and to the players holding the permission. */
	public int broadcast(String message, String permission) {
		console.sendMessage(message);
		int count = 1;
		for (Player player : players.values()) {
			if (player.hasPermission(permission)) {
				player.sendMessage(message);
				count++;
			}
		}
		return count;
	}

	/** Runs a command line for the sender through the plugin that declares the command. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		for (Plugin plugin : pluginManager.getPlugins()) {
			if (plugin.getDescription().getCommands().contains(words[0].toLowerCase())) {
				try {
					plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
				} catch (Throwable e) {
					sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
					getLogger().log(Level.SEVERE, "Exception executing command '" + commandLine + "'", e);
				}
				return true;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	/** Enables the region plugin stand-in of that name (Factions, WorldGuard or RegionGuard). */
	public void enableRegionPlugin(String name) throws ReflectiveOperationException {
		Class<?> type = Class.forName(REGION_PLUGINS.get(name));
		pluginManager.enablePlugin(pluginManager.loadPlugin((JavaPlugin) type.getDeclaredConstructor().newInstance(), new PluginDescriptionFile(name, "1.0", type.getName()), null));
	}

	/** Disables the plugins and stops the scheduler. */
	public void shutdown() {
		pluginManager.disablePlugins();
		scheduler.cancelAllTasks();
	}

	/** One console line: a command, or a line that fires the game event a server would. */
	private void consoleLine(String line) {
		String[] words = line.split("\\s+");
		Cancellable event = switch (words[0]) {
			case "as" -> {
				dispatchCommand(getPlayer(words[1]), line.split("\\s+", 3)[2]);
				yield null;
			}
			case "perm" -> {
				getPlayer(words[1]).addPermission(words[2]);
				yield null;
			}
			case "move" -> {
				getPlayer(words[1]).teleport(spawn(words[2]));
				yield null;
			}
			case "damage" -> new EntityDamageEvent(victim(words[1], spawn("world")), DamageCause.valueOf(words[2].toUpperCase()));
			case "attack" -> {
				Entity damager = damager(words[1], EntityType.ZOMBIE);
				yield new EntityDamageByEntityEvent(damager, victim(words[2], damager.getLocation()), DamageCause.ENTITY_ATTACK);
			}
			case "shoot" -> {
				Entity shooter = damager(words[1], EntityType.SKELETON);
				yield new EntityDamageByEntityEvent(new Arrow(shooter), victim(words[2], shooter.getLocation()), DamageCause.PROJECTILE);
			}
			case "trade" -> new PlayerInteractEntityEvent(getPlayer(words[1]), new Villager(getPlayer(words[1]).getLocation()));
			default -> {
				dispatchCommand(console, line);
				yield null;
			}
		};
		if (event != null) {
			pluginManager.callEvent((Event) event);
			System.out.println(event.isCancelled() ? "-> cancelled" : "-> not cancelled");
		}
	}

	private Entity damager(String name, EntityType mob) {
		return name.equalsIgnoreCase(mob.name()) ? new Entity(mob, spawn("world")) : getPlayer(name);
	}

	private Entity victim(String kind, Location location) {
		return kind.equals("golem") ? new IronGolem(location) : new Villager(location);
	}

	/** java -jar stubs.jar &lt;plugin jar&gt; [Factions] [WorldGuard] [RegionGuard], in the server's folder. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for (String name : Arrays.copyOfRange(args, 1, args.length)) {
			server.enableRegionPlugin(name);
		}
		server.pluginManager.enablePlugin(server.pluginManager.loadPlugin(new File(args[0])));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.isBlank()) {
					server.consoleLine(line.trim());
				}
			} catch (RuntimeException e) {
				System.out.println("Cannot run '" + line + "': " + e);
			}
		}
		server.shutdown();
	}
}
