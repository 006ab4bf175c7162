// Stand-in for the Bukkit API's Bukkit class (the Bukkit API is not served here).
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {

	private Bukkit() {
	}

	/** The server's main logger; usable before any server exists. */
	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}
}
