/*
 * Decides whether a region plugin permits a player to kill a villager at a location. The
 * constructor creates an adapter for each of the three supported plugins and scans each one.
 * canKill then asks only the first available adapter, in the order Factions, PreciousStones,
 * WorldGuard, and returns true if any stored result flag is true.
 */
package me.calvetia.villageprotection.integration;

import me.calvetia.villageprotection.VillageProtection;
import me.calvetia.villageprotection.integration.RegionPlugins.FactionsAPI;
import me.calvetia.villageprotection.integration.RegionPlugins.PreciousStonesAPI;
import me.calvetia.villageprotection.integration.RegionPlugins.WorldGuardAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class RegionAPIManager {

    VillageProtection _plugin;

    FactionsAPI factions;
    PreciousStonesAPI precious;
    WorldGuardAPI worldguard;

    private boolean factionsCanKill;
    private boolean preciousCanKill;
    private boolean tCanKill;
    private boolean worldguardCanKill;

    public RegionAPIManager(VillageProtection plugin) {
        factionsCanKill = false;
        preciousCanKill = false;
        tCanKill = false;
        worldguardCanKill = false;

        _plugin = plugin;

        factions = new FactionsAPI(_plugin);
        precious = new PreciousStonesAPI(_plugin);
        worldguard = new WorldGuardAPI(_plugin);

        factions.scan();
        precious.scan();
        worldguard.scan();
    }

    public boolean canKill(Player player, Location loc) {

        // Because of the else-if chain, a plugin later in the order is never asked while an
        // earlier one is available.
        if (factions.available()) {
            factionsCanKill = factions.canKill(player, loc);
        }
        else if (precious.available()) {
            preciousCanKill = precious.canKill(player, loc);
        }
        else if (worldguard.available()) {
            worldguardCanKill = worldguard.canKill(player, loc);
        }

        if (factionsCanKill || preciousCanKill || tCanKill || worldguardCanKill) {
            return true;
        }

        return false;
    }

}
