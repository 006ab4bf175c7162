/*
 * Answers whether a player may kill at a location by asking the Factions and WorldGuard backends
 * and returning the result of the one configured for that world. The constructor builds both
 * backends and runs scan on each before canKill can be called. canKill then reads per-world
 * entries in the plugin config, and writes them when a world is new or its plugin name is unknown.
 */
package me.calvetia.villageprotection.integration;

import me.calvetia.villageprotection.VillageProtection;
import me.calvetia.villageprotection.integration.RegionPlugins.FactionsAPI;
import me.calvetia.villageprotection.integration.RegionPlugins.WorldGuardAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class RegionAPIManager {
	VillageProtection _plugin;
	FactionsAPI factions;
	WorldGuardAPI worldguard;
	/**
	 * Results persist between calls: a backend that is not available keeps its earlier value,
	 * which is false initially.
	 */
	private boolean factionsResult = false;
	private boolean worldguardResult = false;
	public RegionAPIManager(VillageProtection plugin){
		this._plugin = plugin;
		this.factions = new FactionsAPI(this._plugin);
		this.worldguard = new WorldGuardAPI(this._plugin);
		factions.scan();
		worldguard.scan();
	}
	public boolean canKill(Player player, Location loc){
		// Both available backends are queried before the world's config is checked, even though at
		// most one result is returned.
		if(factions.available())factionsResult = factions.canKill(player, loc);
		if(worldguard.available())worldguardResult = worldguard.canKill(player, loc);
		if(!_plugin.getConfig().contains("VillageProtection.Regions.worlds." + loc.getWorld().getName())){
			_plugin.getConfig().set("VillageProtection.Regions.worlds." + loc.getWorld().getName() + ".use", _plugin.getConfig().getBoolean("VillageProtection.Regions.use"));
			_plugin.getConfig().set("VillageProtection.Regions.worlds." + loc.getWorld().getName() + ".regionplugin", _plugin.getConfig().getString("VillageProtection.Regions.standart_plugin"));
		}
		boolean use = _plugin.getConfig().getBoolean("VillageProtection.Regions.worlds." + loc.getWorld().getName() + ".use");
		String rp = _plugin.getConfig().getString("VillageProtection.Regions.worlds." + loc.getWorld().getName() + ".regionplugin");
		// Unknown region plugin for this world: fall back to the default one
		if(!(rp.equalsIgnoreCase("factions"))&&
				!(rp.equalsIgnoreCase("worldguard"))&&
				!(rp.equalsIgnoreCase("regionguard"))){
			_plugin.getConfig().set("VillageProtection.Regions.worlds." + loc.getWorld().getName() + ".regionplugin", _plugin.getConfig().getString("VillageProtection.Regions.standart_plugin"));
			rp = _plugin.getConfig().getString("VillageProtection.Regions.worlds." + loc.getWorld().getName() + ".regionplugin");
		}
		if(!use)return false;
		if(rp.equalsIgnoreCase("factions"))return this.factionsResult;
		else if(rp.equalsIgnoreCase("worldguard"))return this.worldguardResult;
		// Reached for regionguard, which passes the name check above but has no branch here, and
		// for a default plugin name that is itself unknown.
		return false;
	}
}
