/*
 * Bukkit plugin entry class that sets up config, text, metrics and region integration on enable,
 * then serves as its own event listener and handler for the checkWorld, reload and save
 * subcommands. The shared Bukkit configuration carries all state: enabling normalizes the
 * region-plugin choice, checkWorld adds per-world entries, and the trade listener may add the
 * DisableTrading key. These in-memory edits reach disk only through saveConfig, called by
 * checkWorld, the save command and onDisable. Entity damage is passed to a separate handler.
 */
package me.calvetia.villageprotection;

import java.util.logging.Logger;

import me.calvetia.villageprotection.Metrics.MetricsGraphes;
import me.calvetia.villageprotection.Utils.Text;
import me.calvetia.villageprotection.Utils.VPEventHandler;
import me.calvetia.villageprotection.Utils.VPUpdater;
import me.calvetia.villageprotection.integration.RegionAPIManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class VillageProtection extends JavaPlugin implements Listener {

	public transient boolean		useMetrics				= true;
	public static final Logger		logger					= Bukkit.getLogger();
	private MetricsGraphes			metricsGraphes;
	public RegionAPIManager			apiM;
	public FileConfiguration		config;
	public String					pluginDir				= "plugins/VillageProtection/";
	public double					newVersion				= 0.0;
	public Text						text;

	@Override
	public void onEnable() {

		getLogger().info("VillageProtection has been enabled");
		// Writes the bundled config only when no file exists, so the region-plugin key read at the
		// end of this method has a value on a fresh install.
		saveDefaultConfig();
		// The helpers are built before the plugin registers itself as a listener, so no event
		// reaches it while these fields are still unset.
		text = new Text(this);
		metricsGraphes = new MetricsGraphes(this);
		metricsGraphes.startMetrics();
		apiM = new RegionAPIManager(this);
		getServer().getPluginManager().registerEvents(this, this);

		getServer().getPluginManager().addPermission(new Permission("villageprotection.candamage"));

		if (getConfig().getBoolean("VillageProtection.Auto-Update")) {

			new VPUpdater(this, "villageprotection", this.getFile(), VPUpdater.UpdateType.DEFAULT, false);
		}

		// The comparison is case-sensitive, so a value such as "WorldGuard" is also reset to
		// worldguard; the reset stays in memory until a later save.
		if (!getConfig().getString("VillageProtection.Regions.standart_plugin").equals("worldguard") && !getConfig().getString("VillageProtection.Regions.standart_plugin").equals("factions") && !getConfig().getString("VillageProtection.Regions.standart_plugin").equals("regionguard")) {
			getConfig().set("VillageProtection.Regions.standart_plugin", "worldguard");
		}

	}

	@Override
	public void onDisable() {

		// Persists in-memory edits such as the normalized region plugin or the DisableTrading
		// default added by the trade listener.
		saveConfig();
		getLogger().info("VillageProtection has been disabled.");

	}

	/**
	 * Existing world entries are left untouched; a new world, e.g. "nether", gets
	 * worlds.nether.use copied from the global Regions.use flag and worlds.nether.regionplugin
	 * from standart_plugin, then the file is saved at once.
	 */
	public void checkWorld(String name) {

		if (!getConfig().contains("VillageProtection.Regions.worlds." + name)) {

			getConfig().set("VillageProtection.Regions.worlds." + name + ".use", getConfig().getBoolean("VillageProtection.Regions.use"));
			getConfig().set("VillageProtection.Regions.worlds." + name + ".regionplugin", getConfig().getString("VillageProtection.Regions.standart_plugin"));
			saveConfig();
		}
	}

	public String getVersion() {

		return getDescription().getVersion();

	}

	@EventHandler
	public void onPlayerVillagerBuy(PlayerInteractEntityEvent event) {

		// When the key is absent it is added as false and this interaction is let through, so
		// blocking starts only once the key is set to true.
		if (!getConfig().contains("VillageProtection.Villager.DisableTrading")) {
			getConfig().set("VillageProtection.Villager.DisableTrading", false);
			return;
		}

		if (!getConfig().getBoolean("VillageProtection.Villager.DisableTrading")) { return; }

		Player player = event.getPlayer();

		if (event.getRightClicked().getType() == EntityType.VILLAGER) {

			// Players holding villageprotection.villager.trade bypass the block; only right-clicks
			// on villagers are cancelled.
			if (!player.hasPermission("villageprotection.villager.trade")) {

				player.sendMessage(ChatColor.DARK_RED + "[VillageProtection] You don't have permissions to trade with Villagers!");

				event.setCancelled(true);

			}
		}
	}

	/**
	 * Every argument count other than a recognized single subcommand prints the same usage line,
	 * and the method always returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (args.length == 0) {

			sender.sendMessage("VP Commands: checkWorld, reload, save.");

		} else if (args.length == 1) {

			if (args[0].equalsIgnoreCase("checkWorld")) {

				// The world comes from the sender's location, which only a player has.
				if (!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.AQUA + "[VillageProtection] " + ChatColor.RED + "Only players can check their world!");
					return true;
				}
				Player p = (Player) sender;

				checkWorld(p.getLocation().getWorld().getName());

				p.sendMessage(ChatColor.AQUA + "[VillageProtection] " + ChatColor.GREEN + "WorldDataLoaded!");
				return true;
			}
			else if (args[0].equalsIgnoreCase("reload")) {

				// Rereads the file from disk, dropping unsaved in-memory edits such as the
				// region-plugin reset or the DisableTrading default.
				reloadConfig();

				sender.sendMessage(ChatColor.AQUA + "[VillageProtection] " + ChatColor.GREEN + "Plugin Reloaded!");
				return true;

			} else if (args[0].equalsIgnoreCase("save")) {

				saveConfig();

				sender.sendMessage(ChatColor.AQUA + "[VillageProtection] " + ChatColor.GREEN + "Configuration Saved!");
				return true;

			} else {
				sender.sendMessage("VP Commands: checkWorld, reload, save.");
			}
		} else if (args.length == 2) {
			sender.sendMessage("VP Commands: checkWorld, reload, save.");
		} else if (args.length == 3) {
			sender.sendMessage("VP Commands: checkWorld, reload, save.");
		} else if (args.length == 4) {
			sender.sendMessage("VP Commands: checkWorld, reload, save.");
		} else if (args.length == 5) {
			sender.sendMessage("VP Commands: checkWorld, reload, save.");
		} else {
			sender.sendMessage("VP Commands: checkWorld, reload, save.");
		}
		return true;

	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		// A fresh handler is built for each damage event and given this plugin instance.
		new VPEventHandler(this).onEntityDamage(event);
	}


}
