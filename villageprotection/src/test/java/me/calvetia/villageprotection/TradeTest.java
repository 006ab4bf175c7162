/*
 * Checks that right-clicking a villager is cancelled, with one refusal message, only while
 * DisableTrading is true and the player lacks the trade permission. It also checks that a config
 * without the flag gets it added as false and leaves trading open. Each test edits the config text
 * before start() so the started plugin sees the edited file.
 */
package me.calvetia.villageprotection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.junit.jupiter.api.Test;

class TradeTest extends PluginTest {

	@Test
	void disabledTradingRefusesPlayersWithoutPermissionOnce() throws Exception {
		editConfig("DisableTrading: false", "DisableTrading: true");
		start();
		Player steve = server.getPlayer("Steve");

		// The player has no permissions yet, so the villager interaction is cancelled and exactly
		// one message is sent.
		assertTrue(cancelled(new PlayerInteractEntityEvent(steve, villager("world"))));
		assertEquals(List.of("[VillageProtection] You don't have permissions to trade with Villagers!"), steve.messages);
		// Golems are outside the trading rule even with the flag on.
		assertFalse(cancelled(new PlayerInteractEntityEvent(steve, golem("world"))));
		steve.addPermission("villageprotection.villager.trade");
		assertFalse(cancelled(new PlayerInteractEntityEvent(steve, villager("world"))));
	}

	@Test
	void missingFlagIsAddedAsFalseAndTradingAllowed() throws Exception {
		// Removing the line with its four-space indent and newline deletes the key from the
		// VillageProtection.Villager section entirely.
		editConfig("    DisableTrading: false\n", "");
		start();

		assertFalse(cancelled(new PlayerInteractEntityEvent(server.getPlayer("Steve"), villager("world"))));
		assertTrue(plugin.getConfig().contains("VillageProtection.Villager.DisableTrading"));
		assertFalse(plugin.getConfig().getBoolean("VillageProtection.Villager.DisableTrading"));
		assertTrue(server.getPlayer("Steve").messages.isEmpty());
	}
}
