/*
 * Starts the plugin with Factions as the default region plugin and villager Lava off, then checks
 * the metrics summaries logged for all three graphs.
 */
package me.calvetia.villageprotection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MetricsTest extends PluginTest {

	@Test
	void reportShowsRegionPluginAndOnePlotterPerProtectedType() throws Exception {
		// Lava is matched together with the lines after it, up to "  IronGolem:", so only the
		// villager section's Lava changes and the golem's Lava stays on.
		editConfig("      Lava: true\n      Lightning: true\n      Poison: true\n      Projectile: true\n  IronGolem:", "      Lava: false\n      Lightning: true\n      Poison: true\n      Projectile: true\n  IronGolem:", "standart_plugin: worldguard", "standart_plugin: Factions");
		start();

		assertTrue(log.contains("Metrics Used Region Plugins: Factions=1"), log.toString());
		assertTrue(log.contains("Metrics Protected Damage Types for Villagers: Explosion=1 Drowning=1 Attack=1 Fall=1 Fire=1 Lightning=1 Poison=1 Projectile=1"), log.toString());
		assertTrue(log.contains("Metrics Protected Damage Types for IronGolems: Explosion=1 Drowning=1 Attack=1 Fall=1 Fire=1 Lava=1 Lightning=1 Poison=1 Projectile=1"), log.toString());
	}
}
