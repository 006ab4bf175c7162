// Stand-in for the Bukkit API's Command: the command a plugin declares in its plugin.yml.
package org.bukkit.command;

public class Command {
}
