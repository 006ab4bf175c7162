// Stand-in for the Bukkit API's IronGolem.
package org.bukkit.entity;

import org.bukkit.Location;

public class IronGolem extends Entity {
	public IronGolem(Location location) {
		super(EntityType.IRON_GOLEM, location);
	}
}
