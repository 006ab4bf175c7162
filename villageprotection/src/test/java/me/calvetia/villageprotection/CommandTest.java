/*
 * Drives the vp command through the server's dispatcher, and once through CommandHandler directly,
 * and checks the replies and the config left in memory and on disk. It also checks that a damage
 * event in a world without an entry writes a default entry for that world to the saved file.
 */
package me.calvetia.villageprotection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.calvetia.villageprotection.Utils.CommandHandler;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

class CommandTest extends PluginTest {

	@Test
	void vpListsCheckWorldGivesThePlayersWorldAnEntry() throws Exception {
		start();
		Player steve = server.getPlayer("Steve");
		steve.teleport(server.spawn("nether"));

		// A bare vp and an unknown subcommand both answer with the command list, while checkWorld
		// answers with the loaded message.
		server.dispatchCommand(steve, "vp");
		server.dispatchCommand(steve, "vp checkWorld");
		server.dispatchCommand(steve, "vp unknown");

		assertEquals(List.of("VP Commands: checkWorld, reload, save.", "[VillageProtection] WorldDataLoaded!", "VP Commands: checkWorld, reload, save."), steve.messages);
		// Reading the file back shows that checkWorld saved the new nether entry right away, with
		// use true and worldguard as its region plugin.
		FileConfiguration saved = FileConfiguration.loadConfiguration(configFile());
		assertTrue(saved.getBoolean("VillageProtection.Regions.worlds.nether.use"));
		assertEquals("worldguard", saved.getString("VillageProtection.Regions.worlds.nether.regionplugin"));
	}

	@Test
	void checkWorldFromTheConsoleAsksForAPlayer() throws Exception {
		start();
		List<String> messages = new ArrayList<>();

		// The lambda is a sender that is not a player; it collects messages with colour codes
		// stripped.
		server.dispatchCommand(message -> messages.add(ChatColor.stripColor(message)), "vp checkWorld");

		assertEquals(List.of("[VillageProtection] Only players can check their world!"), messages);
	}

	@Test
	void checkWorldKeepsAnExistingEntry() throws Exception {
		start();
		// An entry that already exists, even one with only use set, is neither overwritten nor
		// filled in by checkWorld.
		plugin.getConfig().set("VillageProtection.Regions.worlds.world.use", false);

		server.dispatchCommand(server.getPlayer("Steve"), "vp checkWorld");

		assertFalse(plugin.getConfig().getBoolean("VillageProtection.Regions.worlds.world.use"));
		assertNull(plugin.getConfig().getString("VillageProtection.Regions.worlds.world.regionplugin"));
	}

	@Test
	void damageInAWorldWithoutEntryGivesItOne() throws Exception {
		start();
		// Villager protection is off, yet both worlds still get entries in the saved file.
		plugin.getConfig().set("VillageProtection.Villager.Protection", false);

		damaged(villager("end"), DamageCause.FALL);
		damaged(golem("the_void"), DamageCause.FALL);

		FileConfiguration saved = FileConfiguration.loadConfiguration(configFile());
		assertEquals("worldguard", saved.getString("VillageProtection.Regions.worlds.end.regionplugin"));
		assertEquals("worldguard", saved.getString("VillageProtection.Regions.worlds.the_void.regionplugin"));
	}

	@Test
	void reloadDropsUnsavedChangesSaveKeepsThem() throws Exception {
		start();
		plugin.getConfig().set("VillageProtection.Villager.DisableTrading", true);
		// Reload reads the file again and drops the unsaved true value.
		server.dispatchCommand(server.getConsoleSender(), "vp reload");
		assertFalse(plugin.getConfig().getBoolean("VillageProtection.Villager.DisableTrading"));

		plugin.getConfig().set("VillageProtection.Villager.DisableTrading", true);
		// After save has written the value, reload reads it back.
		server.dispatchCommand(server.getConsoleSender(), "vp save");
		server.dispatchCommand(server.getConsoleSender(), "vp reload");
		assertTrue(plugin.getConfig().getBoolean("VillageProtection.Villager.DisableTrading"));
	}

	@Test
	void commandHandlerAnswersWithTheHelpText() throws Exception {
		start();
		Player steve = server.getPlayer("Steve");

		// Called with a null command, the handler answers Steve, who holds no vp permissions, with
		// the help header and a no-permission line, and does not reload.
		new CommandHandler(plugin).onCommand(steve, null, "vp", new String[] { "reload" });

		assertEquals(List.of("", "", "__oO-VillageProtectionHelp-Oo__", "", "You do not have the Permissions for any of the Commands :(!", ""), steve.messages);
	}
}
