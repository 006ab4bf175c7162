// Stand-in for the RegionGuard plugin (another plugin, not served here): a player may build where he
// holds regionguard.build.
package me.calvetia.RegionGuard;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RGMain extends JavaPlugin {
	private final RegionManager regionManager = new RegionManager();

	public RegionManager getRegionManager() {
		return regionManager;
	}

	public static class RegionManager {
		/** The region that holds the location. */
		public Region getSaveRegion(Location location) {
			return new Region();
		}
	}

	public static class Region {
		public boolean canBuild(Player player) {
			return player.hasPermission("regionguard.build");
		}
	}
}
