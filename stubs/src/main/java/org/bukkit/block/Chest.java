// Stand-in for the Bukkit API's Chest state.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	private final Inventory inventory;

	public Chest(Material type, Inventory inventory) {
		super(type);
		this.inventory = inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
