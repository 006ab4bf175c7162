/*
 * Reports to the MCStats metrics service which villager damage types the plugin protects against,
 * but only when metrics are turned on. startMetrics builds a Metrics instance, adds one graph
 * through graphVillagerDamage and then starts it. graphVillagerDamage reads one config boolean per
 * damage type and adds a plotter for each type that is enabled.
 */
package me.calvetia.villageprotection;

import java.io.IOException;
import java.util.logging.Level;

import org.mcstats.Metrics;

public class MetricsGraphes {

	VillageProtection _plugin = null;
	
	public MetricsGraphes(VillageProtection plugin) {
		_plugin = plugin;
	}
	
	public void startMetrics() {
    	// Load metrics
    	if (_plugin.useMetrics) {
    		// Creating and starting Metrics can throw IOException. Catching it means startMetrics
    		// returns normally and only the exception message is logged at info level.
    		try {
    			Metrics metrics = new Metrics(_plugin);
				// The graph is filled before start() so its plotters are already registered when
				// reporting begins.
				graphVillagerDamage(metrics);
    			metrics.start();
    		} catch (IOException e) {
    			_plugin.getLogger().info(e.getMessage());
    		}
    	} else {
    		// This uses the plugin's static logger rather than getLogger(), unlike the failure
    		// path above.
    		VillageProtection.logger.log(Level.INFO, "Ignoring Metrics!");
    	}    	
	}
	
	public void graphVillagerDamage(Metrics metrics) {
		// Protected damage types
		Metrics.Graph graph = metrics.createGraph("Protected Damage Types");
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

}
