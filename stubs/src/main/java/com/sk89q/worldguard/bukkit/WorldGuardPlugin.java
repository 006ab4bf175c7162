// Stand-in for the WorldGuard plugin (another plugin, not served here): a player may build where he
// holds worldguard.build.
package com.sk89q.worldguard.bukkit;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

	public boolean canBuild(Player player, Location location) {
		return player.hasPermission("worldguard.build");
	}
}
