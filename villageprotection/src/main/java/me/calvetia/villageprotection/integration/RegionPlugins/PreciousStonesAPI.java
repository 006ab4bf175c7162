/*
 * Region integration that keeps the owning plugin; scanning does nothing, and kill checks are
 * answered without consulting any region.
 */
package me.calvetia.villageprotection.integration.RegionPlugins;

import me.calvetia.villageprotection.VillageProtection;
import me.calvetia.villageprotection.integration.RegionAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PreciousStonesAPI extends RegionAPI {
	
	VillageProtection _plugin;
	
	public PreciousStonesAPI(VillageProtection plugin) {
		_plugin = plugin;
	}

	@Override
	public void scan() {
	}

	@Override
	public boolean canKill(Player p, Location loc) {
		// Returns false for every player and location, including null arguments.
		return false;
	}

}
