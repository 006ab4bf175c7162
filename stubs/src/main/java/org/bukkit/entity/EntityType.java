// Stand-in for the Bukkit API's EntityType: the kinds the plugin and the start use.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, VILLAGER, IRON_GOLEM, ARROW, ZOMBIE, SKELETON
}
