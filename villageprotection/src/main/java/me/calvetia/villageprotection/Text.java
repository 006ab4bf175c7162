/*
 * Sends aqua-colored help text to a command sender and keeps a reference to the plugin instance.
 */
package me.calvetia.villageprotection;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Text {
	VillageProtection _plugin;

	public Text(VillageProtection plugin) {
		_plugin = plugin;
	}

	public void help(CommandSender sender) {
		sender.sendMessage(ChatColor.AQUA + "TODO!");
	}
}
