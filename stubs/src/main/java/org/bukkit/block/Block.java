// Stand-in for the Bukkit API's Block: its type and, for a chest, its inventory.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
	private Material type = Material.AIR;
	private final Inventory inventory = new Inventory();

	public void setType(Material type) {
		this.type = type;
	}

	/** A chest block's state is a Chest, with the block's inventory. */
	public BlockState getState() {
		return type == Material.CHEST ? new Chest(inventory) : new BlockState();
	}
}
