/*
 * Checks which damage causes the listener cancels for villagers and iron golems. Most causes
 * follow their own DamageEvent key under Villager or IronGolem, a fixed set is cancelled whenever
 * protection is on, and with protection off events pass unchanged. damaged() fires a plain
 * EntityDamageEvent and returns whether it ended up cancelled.
 */
package me.calvetia.villageprotection;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

class DamageTest extends PluginTest {

	@Test
	void villagerDamageFollowsItsCauseKey() throws Exception {
		// Lava is turned off in the file before start, so the setting holds from the first event.
		editConfig("      Lava: true", "      Lava: false");
		start();

		assertTrue(damaged(villager("world"), DamageCause.FALL));
		assertFalse(damaged(villager("world"), DamageCause.LAVA));
		// Burning over time follows the Fire key.
		plugin.getConfig().set("VillageProtection.Villager.DamageEvent.Fire", false);
		assertFalse(damaged(villager("world"), DamageCause.FIRE_TICK));
		// A false key lets through damage that an earlier listener cancelled.
		EntityDamageEvent event = new EntityDamageEvent(villager("world"), DamageCause.LAVA);
		event.setCancelled(true);
		assertFalse(cancelled(event));
	}

	@Test
	void someCausesAreAlwaysCancelled() throws Exception {
		// Replacing every ": true" turns every enabled option off, so both Protection keys are set
		// back on after start.
		editConfig(": true", ": false");
		start();
		plugin.getConfig().set("VillageProtection.Villager.Protection", true);
		plugin.getConfig().set("VillageProtection.IronGolem.Protection", true);

		for (DamageCause cause : new DamageCause[] { DamageCause.CONTACT, DamageCause.CUSTOM, DamageCause.MAGIC, DamageCause.MELTING, DamageCause.STARVATION, DamageCause.SUICIDE }) {
			assertTrue(damaged(villager("world"), cause), cause.name());
			assertTrue(damaged(golem("world"), cause), cause.name());
		}
	}

	@Test
	void protectionOffLeavesEventsAlone() throws Exception {
		start();
		plugin.getConfig().set("VillageProtection.Villager.Protection", false);

		assertFalse(damaged(villager("world"), DamageCause.CONTACT));
		EntityDamageEvent event = new EntityDamageEvent(villager("world"), DamageCause.LAVA);
		event.setCancelled(true);
		// With Villager.Protection off, an event that is already cancelled stays cancelled, unlike
		// the false-key case in the first test.
		assertTrue(cancelled(event));
		// Only the villager switch is off, so the golem's CONTACT damage is still cancelled.
		assertTrue(damaged(golem("world"), DamageCause.CONTACT));
	}

	@Test
	void ironGolemDamageFollowsIronGolemKeys() throws Exception {
		start();
		plugin.getConfig().set("VillageProtection.IronGolem.DamageEvent.Fall", false);
		plugin.getConfig().set("VillageProtection.Villager.DamageEvent.Drowning", false);

		// The golem and villager keys are separate. The golem's Fall being false does not reach
		// villagers, and the villager's Drowning being false does not reach golems.
		assertFalse(damaged(golem("world"), DamageCause.FALL));
		assertTrue(damaged(villager("world"), DamageCause.FALL));
		assertTrue(damaged(golem("world"), DamageCause.DROWNING));
		// A mob's hit follows Attack.
		assertTrue(attacked(new Entity(EntityType.ZOMBIE, server.spawn("world")), golem("world"), DamageCause.ENTITY_ATTACK));
		plugin.getConfig().set("VillageProtection.IronGolem.Protection", false);
		assertFalse(damaged(golem("world"), DamageCause.CONTACT));
	}
}
