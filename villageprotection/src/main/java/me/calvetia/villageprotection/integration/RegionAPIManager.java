/*
 * Combines three region-plugin hooks into one yes/no answer on whether a player may kill at a
 * location. The constructor builds each hook and calls its scan once. canKill then queries every
 * available hook and reads that world's config, filling it from the global defaults when the world
 * has no entry or names an unknown plugin. It returns the chosen hook's result, or false when
 * regions are off for that world.
 */
package me.calvetia.villageprotection.integration;

import me.calvetia.villageprotection.VillageProtection;
import me.calvetia.villageprotection.integration.RegionPlugins.FactionsAPI;
import me.calvetia.villageprotection.integration.RegionPlugins.RegionGuardAPI;
import me.calvetia.villageprotection.integration.RegionPlugins.WorldGuardAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class RegionAPIManager {
	
    // Reference to original plugin
	VillageProtection _plugin;
	
    // Reference to APIs we'll interact with
    FactionsAPI factions;
    WorldGuardAPI worldguard;
    RegionGuardAPI regionguard;
    
    // Last results reported by each region plugin
    private boolean factionsCanKill = false;
    private boolean worldguardCanKill = false;
    private boolean regionguardCanKill = false;
	
	public RegionAPIManager(VillageProtection plugin) {
		this._plugin = plugin;
		
		this.factions = new FactionsAPI(_plugin);
		this.worldguard = new WorldGuardAPI(_plugin);
		this.regionguard = new RegionGuardAPI(_plugin);
		
		factions.scan();
		worldguard.scan();
		regionguard.scan();
	}
	
	public boolean canKill(Player player, Location loc) {
		 // Populate canKill booleans
        if (factions.available()) {
        	// All available ones are queried on every call, whatever plugin the world is set to use.
        	factionsCanKill = factions.canKill(player, loc);
        }
        if (worldguard.available()) {
        	worldguardCanKill = worldguard.canKill(player, loc);
        }
        if (regionguard.available()) {
        	regionguardCanKill = regionguard.canKill(player, loc);
        }
        
        // Check integration config
        if (!this._plugin.getConfig().contains("VillageProtection.Regions.worlds."+loc.getWorld().getName())) {
        	// A world without an entry is seeded in the loaded config from the global use flag and
        	// standart_plugin. For example, with global use true and standart_plugin "WorldGuard",
        	// a new world "nether" then answers with worldguardCanKill.
        	this._plugin.getConfig().set("VillageProtection.Regions.worlds."+loc.getWorld().getName()+".use", _plugin.getConfig().getBoolean("VillageProtection.Regions.use"));
        	this._plugin.getConfig().set("VillageProtection.Regions.worlds."+loc.getWorld().getName()+".regionplugin", _plugin.getConfig().getString("VillageProtection.Regions.standart_plugin"));
        }
        boolean use = this._plugin.getConfig().getBoolean("VillageProtection.Regions.worlds."+loc.getWorld().getName()+".use");
        String rp = this._plugin.getConfig().getString("VillageProtection.Regions.worlds."+loc.getWorld().getName()+".regionplugin");
        
        if (!rp.equalsIgnoreCase("factions") && !rp.equalsIgnoreCase("worldguard") && !rp.equalsIgnoreCase("regionguard")) {
        	// An unrecognised name is replaced by standart_plugin and read back, so the world
        	// falls back to the global choice.
        	this._plugin.getConfig().set("VillageProtection.Regions.worlds."+loc.getWorld().getName()+".regionplugin", _plugin.getConfig().getString("VillageProtection.Regions.standart_plugin"));
        	rp = this._plugin.getConfig().getString("VillageProtection.Regions.worlds."+loc.getWorld().getName()+".regionplugin");
        }
		
        // canKill values
		if (!use) {
			// With use false the hook results are ignored and killing is refused.
			return false;
		} else if (rp.equalsIgnoreCase("factions")) {
			return factionsCanKill;
		} else if (rp.equalsIgnoreCase("worldguard")) {
			return worldguardCanKill;
		} else if (rp.equalsIgnoreCase("regionguard")) {
			return regionguardCanKill;
		}
		
		// This is reached only when standart_plugin also names none of the three plugins.
		return false;
	}

}
