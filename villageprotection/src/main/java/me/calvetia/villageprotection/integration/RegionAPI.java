/*
 * Base for region backends: holds a name, the owning plugin and an availability flag that starts
 * false and changes only through setAvailable, while subclasses supply scan and canKill.
 */
package me.calvetia.villageprotection.integration;

import me.calvetia.villageprotection.VillageProtection;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public abstract class RegionAPI {
	private boolean useRegion = false;
	private VillageProtection _plugin;
	private String _name;
	
	public void setName(String name) {
		this._name = name;
	}
	public String getName() {
		return this._name;
	}
	public VillageProtection getPlugin() {
		return this._plugin;
	}
	public void setPlugin(VillageProtection plugin) {
		this._plugin = plugin;
	}
	public void setAvailable(boolean _use) {
		this.useRegion = _use;
	}
	public abstract boolean canKill(Player player, Location loc);
	public abstract void scan();
	public boolean available() {
		return useRegion;
	}
}
