// Stand-in for the Factions plugin (another plugin, not served here): its main class.
package com.massivecraft.factions;

import com.massivecraft.factions.listeners.FactionsBlockListener;

import org.bukkit.plugin.java.JavaPlugin;

public class P extends JavaPlugin {
	public FactionsBlockListener blockListener = new FactionsBlockListener();
}
