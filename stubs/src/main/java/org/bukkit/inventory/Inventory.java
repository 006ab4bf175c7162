// Stand-in for the Bukkit API's Inventory: it stores a copy of each stack added.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
	private final List<ItemStack> contents = new ArrayList<>();

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			contents.add(item.clone());
		}
	}

	public void clear() {
		contents.clear();
	}

	public ItemStack[] getContents() {
		return contents.toArray(new ItemStack[0]);
	}
}
