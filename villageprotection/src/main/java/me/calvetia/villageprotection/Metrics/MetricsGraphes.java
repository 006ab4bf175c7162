/*
 * Turns the startup config into three usage graphs: the chosen default region plugin, and the
 * damage types protected for iron golems and for villagers. startMetrics checks the plugin's
 * useMetrics flag and creates one Metrics instance. It passes that instance to the three graph
 * builders in turn and only then starts it. Each builder reads the config directly through the
 * shared _plugin reference and adds a plotter only for options that are set.
 */
package me.calvetia.villageprotection.Metrics;

import java.io.IOException;
import java.util.logging.Level;

import me.calvetia.villageprotection.VillageProtection;

import org.mcstats.Metrics;

/**
 * Builds usage graphs from the plugin's config as it stands at startup. Every plotter reports a
 * constant 1, so totals count servers with that option enabled.
 */
public class MetricsGraphes {

	/**
	 * The owning plugin, set by the constructor and used for its config, its logger and its
	 * useMetrics flag.
	 */
	VillageProtection _plugin;
	
	public MetricsGraphes(VillageProtection plugin) {
		this._plugin = plugin;
	}
	


	/**
	 * When useMetrics is false, this only logs. It must run after saveDefaultConfig because the
	 * graphs read config values.
	 */
	public void startMetrics() {

		if (_plugin.useMetrics) {

			try {
				// If constructing Metrics throws IOException, control jumps straight to the catch,
				// so no graph is built and start is never called.
				Metrics metrics = new Metrics(_plugin);

				// The builders do not depend on each other; this order only decides the order in
				// which the three graphs are created.
				graphRegionPlugins(metrics);
				graphIronGolemDamage(metrics);
				graphVillagerDamage(metrics);

				// Runs only after all three builders have finished, so every plotter is already
				// attached when metrics start.
				metrics.start();

			} catch (IOException e) {
				// Only the message is logged, with no stack trace, and metrics stay off for this
				// run.
				_plugin.getLogger().info(e.getMessage());
			}
		} else {
			// This branch logs through the plugin's static logger, while the IOException branch
			// above uses _plugin.getLogger().
			VillageProtection.logger.log(Level.INFO, "Ignoring Metrics!");
		}
	}

	/**
	 * Matching is case-insensitive, unlike the check in onEnable, so "WorldGuard" is plotted here
	 * but reset there. The plotters are mutually exclusive, so at most one is added.
	 */
	public void graphRegionPlugins(Metrics metrics) {

		Metrics.Graph graph = metrics.createGraph("Used Region Plugins");

		// getString returns null when the key is absent, and equalsIgnoreCase would then throw, so
		// the key must exist. It is read anew for each of the three checks. Example: a value of
		// "Factions" fails this check, passes the next one, and MetricsTest expects "Used Region
		// Plugins: Factions=1".
		if (_plugin.getConfig().getString("VillageProtection.Regions.standart_plugin").equalsIgnoreCase("worldguard")) {

			graph.addPlotter(new Metrics.Plotter("WorldGuard") {

				@Override
				public int getValue() {
					return 1;
				}

			});
		}

		if (_plugin.getConfig().getString("VillageProtection.Regions.standart_plugin").equalsIgnoreCase("factions")) {

			graph.addPlotter(new Metrics.Plotter("Factions") {

				@Override
				public int getValue() {
					return 1;
				}

			});
		}

		// A value matching none of the three names leaves the graph with no plotter, but the graph
		// is still added below.
		if (_plugin.getConfig().getString("VillageProtection.Regions.standart_plugin").equalsIgnoreCase("regionguard")) {

			graph.addPlotter(new Metrics.Plotter("RegionGuard") {

				@Override
				public int getValue() {
					return 1;
				}

			});
		}

		metrics.addGraph(graph);

	}

	/**
	 * One plotter is added per protected villager damage type. Keys that are absent or false add
	 * nothing.
	 */
	public void graphVillagerDamage(Metrics metrics) {

		// Each of the nine DamageEvent keys is checked on its own, so any subset can be plotted.
		// With Lava false and the rest true, MetricsTest expects eight plotters listed as
		// Explosion, Drowning, Attack, Fall, Fire, Lightning, Poison, Projectile.
		Metrics.Graph graph = metrics.createGraph("Protected Damage Types for Villagers");

		// The blocks run in a fixed order, and MetricsTest's expected line lists the plotters in
		// this same order.
		if (_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Explosion")) {

			graph.addPlotter(new Metrics.Plotter("Explosion") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Drowning")) {
			graph.addPlotter(new Metrics.Plotter("Drowning") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Attack")) {

			graph.addPlotter(new Metrics.Plotter("Attack") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fall")) {

			graph.addPlotter(new Metrics.Plotter("Fall") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fire")) {

			graph.addPlotter(new Metrics.Plotter("Fire") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Lava")) {

			graph.addPlotter(new Metrics.Plotter("Lava") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Lightning")) {

			graph.addPlotter(new Metrics.Plotter("Lightning") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Poison")) {

			graph.addPlotter(new Metrics.Plotter("Poison") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Projectile")) {

			graph.addPlotter(new Metrics.Plotter("Projectile") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

	}

	/**
	 * Mirrors graphVillagerDamage under the IronGolem path. Plotter names match, so both graphs
	 * show the same damage-type labels.
	 */
	public void graphIronGolemDamage(Metrics metrics) {

		// The same nine key names are read under VillageProtection.IronGolem instead of Villager,
		// so the two graphs can differ. In MetricsTest only the villager Lava key is false, so
		// only this graph lists Lava.
		Metrics.Graph graph = metrics.createGraph("Protected Damage Types for IronGolems");

		if (_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Explosion")) {

			graph.addPlotter(new Metrics.Plotter("Explosion") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Drowning")) {
			graph.addPlotter(new Metrics.Plotter("Drowning") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Attack")) {

			graph.addPlotter(new Metrics.Plotter("Attack") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Fall")) {

			graph.addPlotter(new Metrics.Plotter("Fall") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Fire")) {

			graph.addPlotter(new Metrics.Plotter("Fire") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Lava")) {

			graph.addPlotter(new Metrics.Plotter("Lava") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Lightning")) {

			graph.addPlotter(new Metrics.Plotter("Lightning") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		if (_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Poison")) {

			graph.addPlotter(new Metrics.Plotter("Poison") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

		// This is the last key checked. A new damage type needs its own block both here and in
		// graphVillagerDamage for the two graphs to keep the same labels.
		if (_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Projectile")) {

			graph.addPlotter(new Metrics.Plotter("Projectile") {

				@Override
				public int getValue() {
					return 1;
				}

			});

		}

	}

}
