/*
 * Plugin entry point that loads the configuration, optionally starts the updater, starts metrics,
 * creates the region API manager and registers itself as the listener for its two event handlers.
 * Runtime edits (the region-plugin fallback, the trading default and per-world entries) change the
 * in-memory configuration and reach disk through saveConfig. saveConfig runs on disable, on the
 * save command and after a new world entry is created. The command offers checkWorld, reload and
 * save, and every other form prints the command list.
 */
package me.calvetia.villageprotection;

import java.util.logging.Logger;

import me.calvetia.villageprotection.Metrics.MetricsGraphes;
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

public class VillageProtection extends JavaPlugin implements Listener{


	
	/**
	 * Read by MetricsGraphes.startMetrics to decide whether a Metrics instance is created.
	 */
	public transient boolean useMetrics = true;
	
	public static final Logger logger = Bukkit.getLogger();
	private MetricsGraphes metricsGraphes;
	
	
	public RegionAPIManager apiM;


	public FileConfiguration config;
	public String pluginDir = "plugins/VillageProtection/";

	public double newVersion = 0;

		
	@Override
	public void onEnable() {
		getLogger().info("VillageProtection has been enabled");

		// Writes the bundled config.yml only if none exists; it has to come before any getConfig
		// read below, starting with the auto-update check.
		saveDefaultConfig();

		if(getConfig().getBoolean("VillageProtection.Auto-Update")) {
			
			new VPUpdater(this, "villageprotection", this.getFile(), VPUpdater.UpdateType.NO_VERSION_CHECK, true);
			
		}
		
		metricsGraphes = new MetricsGraphes(this);

		// Metrics start before the region-plugin fallback further down, so the region graph sees
		// the value as written in the file, not the corrected one.
		metricsGraphes.startMetrics();
		
		
		//apis
		apiM = new RegionAPIManager(this);
		
		
		// Registering this instance routes PlayerInteractEntityEvent and EntityDamageEvent to the
		// two @EventHandler methods below.
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getPluginManager().addPermission(new Permission("villageprotection.candamage"));
		
		// fall back to worldguard when the configured region plugin is unknown
		if(!(getConfig().getString("VillageProtection.Regions.standart_plugin").equals("worldguard")) && !(getConfig().getString("VillageProtection.Regions.standart_plugin").equals("factions")) && !(getConfig().getString("VillageProtection.Regions.standart_plugin").equals("regionguard"))) {
			// The test uses case-sensitive equals, so a value such as "WorldGuard" is also
			// replaced with "worldguard"; the change lives only in memory until saveConfig runs.
			getConfig().set("VillageProtection.Regions.standart_plugin", "worldguard");
		}


		
	}

	public void onDisable() {
		
		saveConfig();
		
		getLogger().info("VillageProtection has been disabled.");
	}


	public void checkWorld(String name) {	
	}


	//###################################
	//             Übersicht             #
	//###################################
	
	//Plugin Informationen
	public String getVersion() {
		return this.getDescription().getVersion();
	}
	
	
	
	//Trading
	@EventHandler
	public void onPlayerVillagerBuy(PlayerInteractEntityEvent event) {
		// A missing key is created as false and the event passes untouched, so trading stays
		// allowed; the new key reaches disk only once the configuration is saved.
		if (!getConfig().contains("VillageProtection.Villager.DisableTrading")) {
			getConfig().set("VillageProtection.Villager.DisableTrading", false);
			return;
		}
		if(!getConfig().getBoolean("VillageProtection.Villager.DisableTrading"))
			return;
		
	    Player player = event.getPlayer();

		// Only villager clicks are considered; a player lacking villageprotection.villager.trade
		// is told so and the interaction is cancelled.
		if ((event.getRightClicked().getType() == EntityType.VILLAGER)) {
			if (!player.hasPermission("villageprotection.villager.trade")) {
				player.sendMessage(ChatColor.DARK_RED + "[VillageProtection] You don't have permissions to trade with Villagers!");
				event.setCancelled(true);
	      }
		}
	}
	
	
	
	//Command-Methods
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			
		final String commandsList = "VP Commands: checkWorld, reload, save.";

		if (args.length == 0) {
			sender.sendMessage(commandsList);
			
		} else if(args.length == 1) {//Argument durchläufe
			
			if(args[0].equalsIgnoreCase("checkWorld")) {
				// The world comes from the sender's location, which only a player has.
				if(!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.AQUA + "[VillageProtection] " + ChatColor.RED + "Only players can check their world!");
					return true;
				}
				Player p = (Player) sender;
				// Creates the world's entry only on first use, copying the global Regions.use and
				// standart_plugin values. For a player in world "world" this writes
				// VillageProtection.Regions.worlds.world.use and .regionplugin. An existing entry
				// is left as is, so later changes to the global values do not reach it.
				if(!getConfig().contains("VillageProtection.Regions.worlds." + p.getLocation().getWorld().getName())) {
					getConfig().set("VillageProtection.Regions.worlds." + p.getLocation().getWorld().getName() + ".use", getConfig().getBoolean("VillageProtection.Regions.use"));
					getConfig().set("VillageProtection.Regions.worlds." + p.getLocation().getWorld().getName() + ".regionplugin", getConfig().getString("VillageProtection.Regions.standart_plugin"));
					saveConfig();
				}
				p.sendMessage(ChatColor.AQUA + "[VillageProtection] " + ChatColor.GREEN + "WorldDataLoaded!");
	            return true;
			} else if(args[0].equalsIgnoreCase("reload")) {
				// Re-reads the file from disk, which discards unsaved in-memory changes such as
				// the fallback set in onEnable.
				reloadConfig();
				sender.sendMessage(ChatColor.AQUA + "[VillageProtection] " + ChatColor.GREEN + "Plugin Reloaded!");
				return true;
			} else if(args[0].equalsIgnoreCase("save")) {
				saveConfig();
				sender.sendMessage(ChatColor.AQUA + "[VillageProtection] " + ChatColor.GREEN + "Configuration Saved!");
				return true;
			} else 
				sender.sendMessage(commandsList); 
			
		} else if(args.length == 2) {
			sender.sendMessage(commandsList); 
			
		} else if(args.length == 3) {//Argument durchläufe
			sender.sendMessage(commandsList); 
			
  	      	  
        } else if(args.length == 4) {
        	sender.sendMessage(commandsList); 

        } else if(args.length == 5) {
        	sender.sendMessage(commandsList); 


		} else {
			sender.sendMessage(commandsList);
		}
        
        // Returning true for every argument count means the server never prints the command's
        // usage text; unknown input gets commandsList instead.
        return true;
        
    }

	
	
	//entity damage
	@EventHandler
    public void onEntityDamage(EntityDamageEvent event) { 
        // A new VPEventHandler is built for each damage event, and the whole decision is left to
        // it.
        new VPEventHandler(this).onEntityDamage(event);
    }

}
