/*
 * Adapts WorldGuard to the RegionAPI interface. scan() fetches the plugin registered under this
 * hook's name and keeps it when it is a WorldGuardPlugin. canKill() treats permission to build at
 * a location as permission to kill there.
 */
package me.calvetia.villageprotection.integration.RegionPlugins;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import me.calvetia.villageprotection.VillageProtection;
import me.calvetia.villageprotection.integration.RegionAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldGuardAPI extends RegionAPI {
    VillageProtection _plugin;
    WorldGuardPlugin worldGuard;

    public WorldGuardAPI(VillageProtection plugin) {
        this._plugin = plugin;
        setName("WorldGuard");
    }

    @Override
    public boolean canKill(Player player, Location loc) {
        // worldGuard is set only by a successful scan(), so scan() must have found WorldGuard
        // before this is called.
        return worldGuard.canBuild(player, loc);
    }

    @Override
    public void scan() {
        // The constructor set getName() to WorldGuard, so the lookup uses the same name as the
        // hook.
        Plugin worldGuardPlugin = _plugin.getServer().getPluginManager().getPlugin(this.getName());
        if (worldGuardPlugin != null && worldGuardPlugin instanceof WorldGuardPlugin) {
            worldGuard = (WorldGuardPlugin) worldGuardPlugin;
            setAvailable(true);
            _plugin.getLogger().info("VillageProtection hooked up WorldGuard");
        } else {
            setAvailable(false);
            _plugin.getLogger().info("WorldGuard not found");
        }
    }
}
