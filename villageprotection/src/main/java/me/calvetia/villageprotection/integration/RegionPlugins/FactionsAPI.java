/*
 * Adapts Factions to the RegionAPI interface. scan() marks this hook available only when the
 * server has a plugin named Factions that is a P instance. canKill() asks Factions whether the
 * player may build or destroy at the location.
 */
package me.calvetia.villageprotection.integration.RegionPlugins;

import com.massivecraft.factions.P;
import com.massivecraft.factions.listeners.FactionsBlockListener;

import me.calvetia.villageprotection.VillageProtection;
import me.calvetia.villageprotection.integration.RegionAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class FactionsAPI extends RegionAPI {
	VillageProtection _plugin = null;

	FactionsBlockListener blockListener = null;
	public FactionsAPI(VillageProtection plugin) {
		this._plugin = plugin;
		setName("Factions");
	}

	@Override
	public boolean canKill(Player player, Location loc) {
		// The static check is called directly, so it reads nothing that scan() stores. The text
		// argument names the action being checked.
		return FactionsBlockListener.playerCanBuildDestroyBlock(player, loc, "kill a Villager", false);
	}

	@Override
	public void scan() {
		Plugin factionsPlugin = _plugin.getServer().getPluginManager().getPlugin("Factions");
		// Any result other than a P instance, including no plugin at all, leaves the hook
		// unavailable.
		if (factionsPlugin != null && factionsPlugin instanceof P) {
			P factions = (P) factionsPlugin;
			this.blockListener = factions.blockListener;
			setAvailable(true);
			_plugin.getLogger().info("VillageProtection hooked up Factions");
		} else {
			setAvailable(false);
			_plugin.getLogger().info("Factions not found");
		}
	}
}
