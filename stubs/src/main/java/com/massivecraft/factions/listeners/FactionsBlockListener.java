// Stand-in for the Factions plugin's block listener: a player may build where he holds
// factions.build.
package com.massivecraft.factions.listeners;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FactionsBlockListener {

	/** When justCheck is false, a refused player is told so. */
	public static boolean playerCanBuildDestroyBlock(Player player, Location location, String action, boolean justCheck) {
		if (player.hasPermission("factions.build")) {
			return true;
		}
		if (!justCheck) {
			player.sendMessage("You can't " + action + " here.");
		}
		return false;
	}
}
