/*
 * Tests ChestMaipulation on an in-memory world. chest() places a chest at a fixed location and
 * returns its inventory, so the tests see what addStack and resetSmithChest change there. Because
 * smith loot is random, the reset test runs 300 passes. Each pass checks that only LOOT materials
 * appear, each at most once and within its range. Across all passes, every LOOT material must show
 * up.
 */
package me.calvetia.villageprotection.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ChestMaipulationTest {
	/** Each loot item with its least and greatest amount. */
	static final Map<Material, int[]> LOOT = Map.ofEntries(Map.entry(Material.BREAD, new int[] { 1, 2 }), Map.entry(Material.APPLE, new int[] { 1, 2 }), Map.entry(Material.IRON_INGOT, new int[] { 1, 4 }), Map.entry(Material.IRON_SWORD, new int[] { 1, 1 }), Map.entry(Material.IRON_HELMET, new int[] { 1, 1 }), Map.entry(Material.IRON_CHESTPLATE, new int[] { 1, 1 }), Map.entry(Material.IRON_LEGGINGS, new int[] { 1, 1 }), Map.entry(Material.IRON_BOOTS, new int[] { 1, 1 }), Map.entry(Material.SAPLING, new int[] { 3, 6 }), Map.entry(Material.OBSIDIAN, new int[] { 3, 6 }), Map.entry(Material.GOLD_INGOT, new int[] { 1, 2 }), Map.entry(Material.DIAMOND, new int[] { 1, 2 }));

	final ChestMaipulation chests = new ChestMaipulation();
	final Location loc = new Location(new World("world"), 10, 64, -3);

	Inventory chest() {
		loc.getBlock().setType(Material.CHEST);
		return ((Chest) loc.getBlock().getState()).getInventory();
	}

	@Test
	void addStackPutsTheStackInTheChest() {
		Inventory inv = chest();

		chests.addStack(loc, new ItemStack(Material.DIAMOND, 5));

		// In an empty chest the stack lands in the first slot, with its amount kept.
		assertEquals(Material.DIAMOND, inv.getContents()[0].getType());
		assertEquals(5, inv.getContents()[0].getAmount());
	}

	@Test
	void resetSmithChestLeavesOnlyItsLootInItsAmounts() {
		Inventory inv = chest();
		Set<Material> seen = new HashSet<>();

		for (int i = 0; i < 300; i++) {
			// A CHEST stack is not in LOOT, so if a reset did not clear the old contents, the
			// check below fails on CHEST.
			inv.addItem(new ItemStack(Material.CHEST));
			chests.resetSmithChest(loc);
			Set<Material> once = new HashSet<>();
			for (ItemStack item : inv.getContents()) {
				int[] amounts = LOOT.get(item.getType());
				// A null range means a foreign material. A failed add means the same material
				// filled two slots.
				assertTrue(amounts != null && once.add(item.getType()), item.getType().name());
				assertTrue(item.getAmount() >= amounts[0] && item.getAmount() <= amounts[1], item.getType() + " x" + item.getAmount());
				seen.add(item.getType());
			}
		}
		// Any LOOT material never produced in 300 passes makes the sets differ.
		assertEquals(LOOT.keySet(), seen);
	}
}
