// Stand-in for the Bukkit API's Material: the materials the plugin names.
package org.bukkit;

public enum Material {
	AIR, CHEST, BREAD, APPLE, IRON_INGOT, IRON_SWORD, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, SAPLING, OBSIDIAN, GOLD_INGOT, DIAMOND
}
