/*
 * Answers the plugin's command by sending the help text from the plugin's shared text object to
 * the sender, whatever arguments were given.
 */
package me.calvetia.villageprotection.Utils;

import me.calvetia.villageprotection.VillageProtection;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandHandler {
	VillageProtection _plugin;
	
	public CommandHandler(VillageProtection plugin) {
		this._plugin = plugin;
	}
	
	/**
	 * Every branch makes the same call, so the argument count never changes the output.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		//no args
		if(args.length == 0) {
			_plugin.text.help(sender);
		}
		//args: 1
		else if(args.length == 1) {
			_plugin.text.help(sender);
		}
		//args: 2
		else if(args.length == 2) {
			_plugin.text.help(sender);
		}
		//args: 3
		else if(args.length == 3) {
			_plugin.text.help(sender);
		}
		//args: 4
		else if(args.length == 4) {
			_plugin.text.help(sender);
		}
		//args: 5
		else if(args.length == 5) {
			_plugin.text.help(sender);
		}
		//args: ...
		else {
			_plugin.text.help(sender);
		}
		
		// Returning true marks the command as handled, so Bukkit does not also print the usage
		// line.
		return true;
	}
}
