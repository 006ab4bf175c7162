/*
 * Reports to a metrics service which villager damage types the configuration protects.
 * startMetrics fills one graph through graphVillagerDamage and only then starts the Metrics
 * instance, so every plotter is attached before reporting begins. An IOException from creating or
 * starting it is logged, and the plugin carries on without metrics.
 */
package me.calvetia.villageprotection.Metrics;

import java.io.IOException;
import java.util.logging.Level;

import me.calvetia.villageprotection.VillageProtection;

public class MetricsGraphes
{
    VillageProtection _plugin;
    public MetricsGraphes(VillageProtection plugin)
    {
        _plugin = plugin;

    }

    /**
     * When the plugin's useMetrics flag is false, this only writes a log line and creates nothing.
     */
    public void startMetrics() {
        if(_plugin.useMetrics) {
            try {
                Metrics metrics = new Metrics(_plugin);
                // The graph is filled before start is called because plotters are added only in
                // graphVillagerDamage and never afterwards.
                graphVillagerDamage(metrics);
                metrics.start();
            } catch  (IOException e) {
                _plugin.getLogger().info(e.getMessage());
            }
        } else {
            VillageProtection.logger.log(Level.INFO, "Ignoring Metrics!");
        }
    }

    /**
     * Each protection key set to true adds one plotter named after it. For example, a server
     * protecting only against Explosion and Fire reports a graph with exactly those two entries.
     * The config is read only when this method runs, so the reported set reflects the settings at
     * that moment.
     */
    public void graphVillagerDamage(Metrics metrics) {
        Metrics.Graph graph = metrics.createGraph("Protected Damage Types");

        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Explosion")) {
            // Each plotter always returns 1, so a server counts once for every damage type it
            // protects.
            graph.addPlotter(new Metrics.Plotter("Explosion") {
                @Override
                public int getValue() { return 1; }
            });
        }

        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Drowning")) {
            graph.addPlotter(new Metrics.Plotter("Drowning") {
                @Override
                public int getValue() { return 1; }
            });
        }

        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Attack")) {
            graph.addPlotter(new Metrics.Plotter("Attack") {
                @Override
                public int getValue() { return 1; }
            });
        }

        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fall")) {
            graph.addPlotter(new Metrics.Plotter("Fall") {
                @Override
                public int getValue() { return 1; }
            });
        }

        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fire")) {
            graph.addPlotter(new Metrics.Plotter("Fire") {
                @Override
                public int getValue() { return 1; }
            });
        }

        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Lava")) {
            graph.addPlotter(new Metrics.Plotter("Lava") {
                @Override
                public int getValue() { return 1; }
            });
        }

        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Lightning")) {
            graph.addPlotter(new Metrics.Plotter("Lightning") {
                @Override
                public int getValue() { return 1; }
            });
        }

        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Poison")) {
            graph.addPlotter(new Metrics.Plotter("Poison") {
                @Override
                public int getValue() { return 1; }
            });
        }

        // Projectile is the last of nine keys, which are the same keys the damage listener reads,
        // so the graph mirrors those settings.
        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Projectile")) {
            graph.addPlotter(new Metrics.Plotter("Projectile") {
                @Override
                public int getValue() { return 1; }
            });
        }

    }

}
