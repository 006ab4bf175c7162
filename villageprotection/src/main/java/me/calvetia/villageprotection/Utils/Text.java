/*
 * Builds the help message that one command sender sees in chat.
 */
package me.calvetia.villageprotection.Utils;

import me.calvetia.villageprotection.VillageProtection;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Text {
	VillageProtection _plugin;
	
	public Text(VillageProtection plugin) {
		this._plugin = plugin;
	}
	
	public void help(CommandSender s) {
		// Blank lines keep the aqua title and the red notice apart from earlier chat.
		s.sendMessage("");
		s.sendMessage("");
		s.sendMessage(ChatColor.AQUA + "__oO-VillageProtectionHelp-Oo__");
		s.sendMessage("");
		s.sendMessage(ChatColor.RED + "You do not have the Permissions for any of the Commands :(!");
		s.sendMessage("");
	}
}
