/*
 * Bukkit plugin that cancels damage to villagers according to per-cause switches in its config.
 * onEnable writes the default config, then sets up the help text, metrics, the region-plugin
 * checks and the event listener, and adds an update checker when a website is set. onEntityDamage
 * maps each damage cause either to a config key or to an unconditional cancel. For player attacks,
 * it first lets through players who hold villageprotection.candamage or whom RegionAPIManager
 * allows to kill at the villager's location. Every command only shows help.
 */
package me.calvetia.villageprotection;

import java.util.logging.Logger;

import me.calvetia.villageprotection.Metrics.MetricsGraphes;
import me.calvetia.villageprotection.Utils.VPUpdater;
import me.calvetia.villageprotection.integration.RegionAPIManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class VillageProtection extends JavaPlugin implements Listener {

	/**
	 * Read by MetricsGraphes.startMetrics, and nothing in this class sets it to false, so metrics
	 * start by default.
	 */
	public transient boolean useMetrics = true;

	public static final Logger logger = Bukkit.getLogger();

	private MetricsGraphes metrics;
	private Text text;

	private RegionAPIManager apiManager;

	@Override
	public void onEnable() {
		getLogger().info("VillageProtection has been enabled");
		// Runs before anything reads getConfig, so the config file with its default keys exists
		// before MetricsGraphes reads it on a first start.
		saveDefaultConfig();

		// Text Initialization
		text = new Text(this);

		// Metric graphes
		metrics = new MetricsGraphes(this);
		metrics.startMetrics();

		// Created before the listener is registered, so apiManager is already set by the time
		// onEntityDamage can call it.
		apiManager = new RegionAPIManager(this);

		getServer().getPluginManager().registerEvents(this, this);

		// villageprotection.candamage lets a player bypass the attack protection in
		// onEntityDamage, while villageprotection.kick is not checked anywhere in this class.
		getServer().getPluginManager().addPermission(new Permission("villageprotection.kick"));
		getServer().getPluginManager().addPermission(new Permission("villageprotection.candamage"));

		// The update feed URL is built from the website field, so without one no checker is
		// created. The constructor schedules itself.
		if (this.getDescription().getWebsite() != null) {
			new VPUpdater(this, "villageprotection", this.getFile(), VPUpdater.UpdateType.DEFAULT, true);
		}

	}

	@Override
	public void onDisable() {
		this.getLogger().info("VillageProtection has been disabled.");
	}

	public Text getText() {
		return this.text;
	}

	@Override
	// Every command form shows the help text
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 0) {
			text.help(sender);
		} else {
			if (args.length == 1) {
				text.help(sender);
			} else if (args.length == 2) {
				text.help(sender);
			} else if (args.length == 3) {
				text.help(sender);
			} else if (args.length == 4) {
				text.help(sender);
			} else if (args.length == 5) {
				text.help(sender);
			} else if (args.length >= 5) {
				text.help(sender);
			}
		}
		// Returning true tells Bukkit the command was handled, so it does not print the command's
		// usage message.
		return true;
	}

	/**
	 * Listener for damage events, when villager gets hit disable f.e explosion damage
	 *
	 * @param event the damage event
	 */
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		// Only the causes tested below are touched, and any other cause leaves the event as it
		// was. A config value of true cancels the damage, and false lets it through.
		if (event.getEntity() instanceof Villager) {

			// Explosions
			if (event.getCause() == DamageCause.BLOCK_EXPLOSION) {
				event.setCancelled(getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Explosion"));
			}
			// contact damage
			if (event.getCause() == DamageCause.CONTACT) {
				// Contact, custom, magic, melting, starvation and suicide damage are cancelled
				// with no config switch.
				event.setCancelled(true);
			}
			if (event.getCause() == DamageCause.CUSTOM) {
				event.setCancelled(true);
			}
			// drowning
			if (event.getCause() == DamageCause.DROWNING) {
				event.setCancelled(getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Drowning"));
			}
			// Player/Mob attacks villager
			if (event.getCause() == DamageCause.ENTITY_ATTACK) {
				Entity damager = ((EntityDamageByEntityEvent) event).getDamager();
				// A player with the bypass permission, or one a region plugin allows to kill here,
				// returns before the config is read, so the event is left unchanged. Mobs and
				// other entities skip both checks. For example, a player without the permission,
				// in a region that denies killing and with Attack set to true, has the hit
				// cancelled.
				if (damager instanceof Player) {
					Player player = (Player) damager;
					if (player.hasPermission("villageprotection.candamage")) {
						return;
					}
					if (apiManager.canKill(player, event.getEntity().getLocation())) {
						return;
					}
				}
				event.setCancelled(getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Attack"));

			}
			// creeper
			if (event.getCause() == DamageCause.ENTITY_EXPLOSION) {
				// Creeper and other entity explosions share the Explosion switch with block
				// explosions, so one key covers both.
				event.setCancelled(getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Explosion"));
			}
			// falling
			if (event.getCause() == DamageCause.FALL) {
				event.setCancelled(getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fall"));

			}
			// fire
			if (event.getCause() == DamageCause.FIRE) {
				event.setCancelled(getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fire"));
			}
			// Fire tick damage uses the same Fire key as direct fire damage.
			if (event.getCause() == DamageCause.FIRE_TICK) {
				event.setCancelled(getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fire"));
			}
			// lava
			if (event.getCause() == DamageCause.LAVA) {
				event.setCancelled(getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Lava"));
			}
			// lightning
			if (event.getCause() == DamageCause.LIGHTNING) {
				event.setCancelled(getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Lightning"));
			}
			// spells
			if (event.getCause() == DamageCause.MAGIC) {
				event.setCancelled(true);
			}
			if (event.getCause() == DamageCause.MELTING) {
				event.setCancelled(true);
			}
			// potions
			if (event.getCause() == DamageCause.POISON) {
				event.setCancelled(getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Poison"));
			}
			// arrow
			if (event.getCause() == DamageCause.PROJECTILE) {
				// Projectile hits are decided by the config alone, without the permission and
				// region checks used for direct attacks.
				event.setCancelled(getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Projectile"));
			}
			// starvation and suicide
			if (event.getCause() == DamageCause.STARVATION) {
				event.setCancelled(true);
			}
			if (event.getCause() == DamageCause.SUICIDE) {
				event.setCancelled(true);
			}

		}
	}

}
