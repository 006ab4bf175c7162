/*
 * Wraps the RegionGuard plugin as a RegionAPI hook. scan looks up the plugin named "RegionGuard"
 * and marks the hook available only when it is an RGMain. canKill uses the stored reference, so it
 * depends on a successful scan first.
 */
package me.calvetia.villageprotection.integration.RegionPlugins;

import me.calvetia.RegionGuard.RGMain;
import me.calvetia.villageprotection.VillageProtection;
import me.calvetia.villageprotection.integration.RegionAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class RegionGuardAPI extends RegionAPI {
	
	// Reference to plugin
	VillageProtection _plugin = null;
	// Reference to RegionGuard
	RGMain rg = null;
	
	public RegionGuardAPI(VillageProtection plugin) {
		this._plugin = plugin;
		this.setName("RegionGuard");
	}
	
	@Override
	public boolean canKill(Player p, Location loc) {
		// Killing is allowed wherever the region found for the location would let the player
		// build.
		return rg.getRegionManager().getSaveRegion(loc).canBuild(p);
	}

	@Override
	public void scan() {
		Plugin prg = this._plugin.getServer().getPluginManager().getPlugin("RegionGuard");
		
		// Check for presence
		if (prg == null || !(prg instanceof RGMain)) {
			// not a RegionGuard plugin
			setAvailable(false);
			this._plugin.getLogger().info("RegionGuard not found");
			return;
		}
		
		// The cast follows the instanceof check above.
		rg = (RGMain)prg;
		setAvailable(true);
		this._plugin.getLogger().info("VillageProtection hooked up RegionGuard");
		
	}
}
