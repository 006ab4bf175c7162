/*
 * Checks how the plugin handles an entity hitting a villager or iron golem. A player's hit or
 * arrow is cancelled and logged unless the player holds villageprotection.candamage or build
 * rights in the region plugin the world uses. Other damagers follow the key of the damage cause,
 * except a mob's arrow, which is left as it was. Each test starts a server with chosen region
 * plugins enabled, then fires an EntityDamageByEntityEvent through attacked(), which reports
 * whether the event ended up cancelled.
 */
package me.calvetia.villageprotection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

class AttackTest extends PluginTest {

	@Test
	void playerHitPassesWithPermissionOrRegionRightsAndIsLogged() throws Exception {
		start("WorldGuard");
		Player steve = server.getPlayer("Steve");

		// Steve has no rights yet, so the hit is cancelled. The logged text joins the name and the
		// message with no space between them.
		assertTrue(attacked(steve, villager("world"), DamageCause.ENTITY_ATTACK));
		assertEquals(List.of("Stevetried to hurt a Villager"), log.subList(log.size() - 1, log.size()));
		steve.addPermission("worldguard.build");
		// Once Steve has worldguard.build, the same hit is no longer cancelled, for the villager
		// and the golem alike.
		assertFalse(attacked(steve, villager("world"), DamageCause.ENTITY_ATTACK));
		assertFalse(attacked(steve, golem("world"), DamageCause.ENTITY_ATTACK));

		Player alex = server.getPlayer("Alex");
		// This permission lets Alex through without any region rights.
		alex.addPermission("villageprotection.candamage");
		assertFalse(attacked(alex, villager("world"), DamageCause.ENTITY_ATTACK));
		// With the Attack key false, Bob, who is given no permission here, may also hit the
		// villager.
		plugin.getConfig().set("VillageProtection.Villager.DamageEvent.Attack", false);
		assertFalse(attacked(server.getPlayer("Bob"), villager("world"), DamageCause.ENTITY_ATTACK));
	}

	@Test
	void regionRightsCountOnlyWhereRegionsAreUsed() throws Exception {
		start("WorldGuard");
		Player steve = server.getPlayer("Steve");
		steve.addPermission("worldguard.build");
		// Turning regions off for this world makes build rights count for nothing, so the hit is
		// cancelled even though regionplugin names worldguard.
		plugin.getConfig().set("VillageProtection.Regions.worlds.world.use", false);
		plugin.getConfig().set("VillageProtection.Regions.worlds.world.regionplugin", "worldguard");

		assertTrue(attacked(steve, villager("world"), DamageCause.ENTITY_ATTACK));
	}

	@Test
	void eachWorldAsksItsOwnRegionPlugin() throws Exception {
		// All three region plugins are enabled, and each world entry below names a different one.
		start("Factions", "WorldGuard", "RegionGuard");
		plugin.getConfig().set("VillageProtection.Regions.worlds.factionsworld.use", true);
		plugin.getConfig().set("VillageProtection.Regions.worlds.factionsworld.regionplugin", "factions");
		plugin.getConfig().set("VillageProtection.Regions.worlds.rgworld.use", true);
		plugin.getConfig().set("VillageProtection.Regions.worlds.rgworld.regionplugin", "regionguard");
		Player steve = server.getPlayer("Steve");
		steve.addPermission("worldguard.build");

		// In "world", which gets no entry here, worldguard's build right is enough.
		assertFalse(attacked(steve, villager("world"), DamageCause.ENTITY_ATTACK));
		// In factionsworld only factions.build counts, so the hit is cancelled and Steve receives
		// the refusal as his first message.
		assertTrue(attacked(steve, villager("factionsworld"), DamageCause.ENTITY_ATTACK));
		assertEquals("You can't kill a Villager here.", steve.messages.get(0));
		assertTrue(attacked(steve, villager("rgworld"), DamageCause.ENTITY_ATTACK));
		steve.addPermission("factions.build");
		assertFalse(attacked(steve, villager("factionsworld"), DamageCause.ENTITY_ATTACK));
		steve.addPermission("regionguard.build");
		assertFalse(attacked(steve, villager("rgworld"), DamageCause.ENTITY_ATTACK));
	}

	@Test
	void playersArrowIsCheckedLikeAHitOtherProjectilesFollowTheKey() throws Exception {
		start("WorldGuard");
		Player steve = server.getPlayer("Steve");

		// A player's arrow is handled like the player's own hit but logged with "shoot" instead of
		// "hurt".
		assertTrue(attacked(new Arrow(steve), villager("world"), DamageCause.PROJECTILE));
		assertTrue(log.contains("Stevetried to shoot a Villager"));
		// A golem's arrow is logged by the golem's own key.
		plugin.getConfig().set("VillageProtection.IronGolem.Log", false);
		log.clear();
		assertTrue(attacked(new Arrow(steve), golem("world"), DamageCause.PROJECTILE));
		assertEquals(List.of(), log);
		plugin.getConfig().set("VillageProtection.IronGolem.Log", true);
		plugin.getConfig().set("VillageProtection.Villager.Log", false);
		assertTrue(attacked(new Arrow(steve), golem("world"), DamageCause.PROJECTILE));
		// With IronGolem.Log true and Villager.Log false, the shot at the golem is logged, and the
		// text still names a Villager.
		assertEquals(List.of("Stevetried to shoot a Villager"), log);
		steve.addPermission("worldguard.build");
		assertFalse(attacked(new Arrow(steve), golem("world"), DamageCause.PROJECTILE));
		// A mob's arrow leaves the event as it was.
		assertFalse(attacked(new Arrow(new Entity(EntityType.SKELETON, server.spawn("world"))), villager("world"), DamageCause.PROJECTILE));
		// A zombie is not an arrow, so with cause PROJECTILE the outcome depends only on the
		// villager's Projectile key.
		Entity notAnArrow = new Entity(EntityType.ZOMBIE, server.spawn("world"));
		assertTrue(attacked(notAnArrow, villager("world"), DamageCause.PROJECTILE));
		plugin.getConfig().set("VillageProtection.Villager.DamageEvent.Projectile", false);
		assertFalse(attacked(notAnArrow, villager("world"), DamageCause.PROJECTILE));
	}
}
