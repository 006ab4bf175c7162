/*
 * Checks plugin startup and shutdown. The default config is copied unchanged, region plugin hooks
 * are logged, and the candamage permission is registered. An unknown standart_plugin value is
 * replaced by worldguard in memory and reaches the file only when the server shuts down.
 */
package me.calvetia.villageprotection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.permissions.Permission;
import org.junit.jupiter.api.Test;

class EnableTest extends PluginTest {

	@Test
	void enableWritesDefaultConfigHooksRegionPluginsAndAddsPermission() throws Exception {
		start("WorldGuard");

		assertEquals(Files.readString(CLASSES.toPath().resolve("config.yml")), Files.readString(configFile().toPath()));
		assertTrue(log.contains("VillageProtection hooked up WorldGuard"), log.toString());
		assertTrue(log.contains("Factions not found"), log.toString());
		assertTrue(log.contains("RegionGuard not found"), log.toString());
		// Adding the same permission a second time throws, which shows that enabling the plugin
		// already registered it.
		assertThrows(IllegalArgumentException.class, () -> server.getPluginManager().addPermission(new Permission("villageprotection.candamage")));
	}

	@Test
	void unknownStandartPluginFallsBackToWorldguardAndDisableSavesIt() throws Exception {
		// The check is case-sensitive, so "WorldGuard" is unknown too.
		editConfig("standart_plugin: worldguard", "standart_plugin: WorldGuard");
		start();

		assertEquals("worldguard", plugin.getConfig().getString("VillageProtection.Regions.standart_plugin"));
		// Until shutdown, the file still holds the edited value.
		assertTrue(Files.readString(configFile().toPath()).contains("standart_plugin: WorldGuard"));

		server.shutdown();

		assertTrue(Files.readString(configFile().toPath()).contains("standart_plugin: worldguard"));
		assertTrue(log.contains("VillageProtection has been disabled."));
	}

}
