// Stand-in for the Bukkit API's Villager.
package org.bukkit.entity;

import org.bukkit.Location;

public class Villager extends Entity {
	public Villager(Location location) {
		super(EntityType.VILLAGER, location);
	}
}
