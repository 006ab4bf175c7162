/*
 * On construction the listener registers itself with the server's plugin manager, so the plugin's
 * events reach it.
 */
package me.calvetia.villageprotection;

import org.bukkit.event.Listener;

public class VPListener implements Listener {
	VillageProtection _plugin = null;
	
	public VPListener(VillageProtection plugin) {
		// Register events
	    plugin.getServer().getPluginManager().registerEvents(this, plugin);
	    _plugin = plugin;
	}
}
