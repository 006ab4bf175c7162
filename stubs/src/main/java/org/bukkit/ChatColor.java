// Stand-in for the Bukkit API's ChatColor: each colour writes its chat colour code.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), DARK_RED('4'), GREEN('a'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/** The message without its colour codes, as a console shows it. */
	public static String stripColor(String message) {
		return message.replaceAll("\u00A7.", "");
	}
}
