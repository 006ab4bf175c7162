/*
 * Fills chests at given locations: addStack puts one stack into a chest, while resetSmithChest
 * empties a chest and refills it from a set of independent random rolls. Both methods read the
 * block at the location as a chest, so any other block makes the cast fail with a
 * ClassCastException. One shared Random drives every roll and every amount.
 */
package me.calvetia.villageprotection.tools;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestMaipulation {
	Random randomGenerator = new Random();
	
	public void addStack(Location loc, ItemStack stack)
	{
		BlockState state = loc.getBlock().getState();
		Inventory inv = ((Chest)state).getInventory();
		
		// Bukkit's addItem returns whatever did not fit, and that leftover is dropped here.
		inv.addItem(stack);		
	}
	
	
	public void resetSmithChest(Location loc)
	{
		BlockState state = loc.getBlock().getState();
		Inventory inv = ((Chest)state).getInventory();
		// The stack starts as AIR and gets a real type only inside a passing branch, so a failed
		// roll adds nothing.
		ItemStack item = new ItemStack(Material.AIR);
		
		// Clearing first means the chest ends up holding only this refill's loot.
		inv.clear();
		
		// Each item is added when its roll out of 100 reaches the threshold
		int roll = randomGenerator.nextInt(100);
		// Rolls run from 0 to 99, so 62 or more covers 38 of 100 values, a 38% chance;
		// nextInt(2)+1 gives 1 or 2 loaves.
		if(roll >= 62)
		{
			item.setType(Material.BREAD);
			item.setAmount(randomGenerator.nextInt(2) + 1);
			
			inv.addItem(item);
		}
				
		roll = randomGenerator.nextInt(100);
		if(roll >= 62)
		{
			item.setType(Material.APPLE);
			item.setAmount(randomGenerator.nextInt(2) + 1);
			
			inv.addItem(item);
		}

				
		roll = randomGenerator.nextInt(100);
		// 47 or more gives a 53% chance of 1 to 4 ingots.
		if(roll >= 47)
		{
			item.setType(Material.IRON_INGOT);
			item.setAmount(randomGenerator.nextInt(4) + 1);
			
			inv.addItem(item);
		}

		
		roll = randomGenerator.nextInt(100);
		// Each threshold of 27 gives a 73% chance.
		if(roll >= 27)
		{
			item.setType(Material.IRON_SWORD);
			item.setAmount(1);
			
			inv.addItem(item);
		}
		
		roll = randomGenerator.nextInt(100);
		if(roll >= 27)
		{
			item.setType(Material.IRON_HELMET);
			item.setAmount(1);
			
			inv.addItem(item);
		}
		
		roll = randomGenerator.nextInt(100);
		if(roll >= 27)
		{
			item.setType(Material.IRON_CHESTPLATE);
			item.setAmount(1);
			
			inv.addItem(item);
		}
		
		roll = randomGenerator.nextInt(100);
		if(roll >= 27)
		{
			item.setType(Material.IRON_LEGGINGS);
			item.setAmount(1);
			
			inv.addItem(item);
		}
		
		roll = randomGenerator.nextInt(100);
		if(roll >= 27)
		{
			item.setType(Material.IRON_BOOTS);
			item.setAmount(1);
			
			inv.addItem(item);
		}

		roll = randomGenerator.nextInt(100);
		if(roll >= 27)
		{
			item.setType(Material.SAPLING);
			// nextInt(4)+3 yields 3 to 6.
			item.setAmount(randomGenerator.nextInt(4) + 3);
			
			inv.addItem(item);
		}
		
		roll = randomGenerator.nextInt(100);
		if(roll >= 27)
		{
			item.setType(Material.OBSIDIAN);
			item.setAmount(randomGenerator.nextInt(4) + 3);
			
			inv.addItem(item);
		}

		
		roll = randomGenerator.nextInt(100);
		if(roll >= 27)
		{
			item.setType(Material.GOLD_INGOT);
			item.setAmount(randomGenerator.nextInt(2) + 1);
			
			inv.addItem(item);
		}

		
		roll = randomGenerator.nextInt(100);
		// 17 or more makes diamonds the likeliest item, at an 83% chance.
		if(roll >= 17)
		{
			item.setType(Material.DIAMOND);
			item.setAmount(randomGenerator.nextInt(2) + 1);
			
			inv.addItem(item);
		}
	}
	
}
