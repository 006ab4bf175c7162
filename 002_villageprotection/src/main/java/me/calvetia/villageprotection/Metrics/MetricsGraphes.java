/*
 * Builds the usage graphs the plugin reports through the Metrics class, then starts reporting.
 * startMetrics is the entry point: when the plugin's useMetrics flag is set, it creates one
 * Metrics instance, passes it through the four graph builders in turn and then calls start. Each
 * builder reads the plugin's configuration or server state once, at that moment. For each matching
 * setting it adds a plotter whose value is fixed at 1, so a server counts once under every label
 * that applies to it. Configuration changes made after this point do not alter the plotters
 * already added.
 */
package me.calvetia.villageprotection.Metrics;

import java.io.IOException;
import java.util.logging.Level;

import me.calvetia.villageprotection.VillageProtection;

public class MetricsGraphes {
	
	/**
	 * Owning plugin; the source of the configuration, the server's online-mode check and the
	 * useMetrics flag.
	 */
	VillageProtection _plugin;
	
	public MetricsGraphes(VillageProtection plugin) {
		_plugin = plugin;
	}
	
	/**
	 * onEnable calls this after saveDefaultConfig, so the configuration keys read by the builders
	 * are already available here.
	 */
	public void startMetrics() {
		if(_plugin.useMetrics == true) {
			try {
	            // The graphs are built before start is called. If the constructor or start throws
	            // IOException, only the exception message is logged at info level and the method
	            // returns without rethrowing, so plugin startup continues.
	            Metrics metrics = new Metrics(_plugin);
	            
	            graphRegionPlugins(metrics);
	            graphIronGolemDamage(metrics);
	            graphVillagerDamage(metrics);
	            graphOfflineServer(metrics);
	            metrics.start();
	            
	        } catch (IOException e) {
	            _plugin.getLogger().info(e.getMessage());
	        }
		} else {
			VillageProtection.logger.log(Level.INFO, "Ignoring Metrics!");
		}
	}

	/**
	 * Adds exactly one plotter, labelled Online Mode or Offline Mode from the server's online-mode
	 * setting, so a server shows up under one of the two slices and never both.
	 */
	private void graphOfflineServer(Metrics metrics) {
        Metrics.Graph graph = metrics.createGraph("Server Mode");
        if(_plugin.getServer().getOnlineMode()) {
        	graph.addPlotter(new Metrics.Plotter("Online Mode") {

        		@Override
        		public int getValue() {
        			return 1;
        		}
        		
        	});
        	
        	
        } else {
        	graph.addPlotter(new Metrics.Plotter("Offline Mode") {
    			
        		@Override
        		public int getValue() {
        			return 1;
        		}
        			
        	});
        }
	}
	
	//grafen für mcstats stats
	public void graphRegionPlugins(Metrics metrics) {
		
        // Reads VillageProtection.Regions.standart_plugin three times and compares it
        // case-insensitively; the key must hold a string, because equalsIgnoreCase is called on
        // the returned value. This runs from onEnable before the worldguard fallback there, so it
        // sees the value as written in the file. For example, "WorldGuard" matches the first test
        // and gets the WorldGuard plotter, while an unknown value such as "towny" matches none of
        // the three.
        Metrics.Graph graph = metrics.createGraph("Used Region Plugins");
		//wg
        if(_plugin.getConfig().getString("VillageProtection.Regions.standart_plugin").equalsIgnoreCase("worldguard")) {
	        graph.addPlotter(new Metrics.Plotter("WorldGuard") {
	
				@Override
				public int getValue() {
					return 1;
				}
				
	        });
        }
        //factions
        if(_plugin.getConfig().getString("VillageProtection.Regions.standart_plugin").equalsIgnoreCase("factions")) {
	        graph.addPlotter(new Metrics.Plotter("Factions") {
	
				@Override
				public int getValue() {
					return 1;
				}
				
	        });
        }
        
        if(_plugin.getConfig().getString("VillageProtection.Regions.standart_plugin").equalsIgnoreCase("regionguard")) {
	        graph.addPlotter(new Metrics.Plotter("RegionGuard") {
	
				@Override
				public int getValue() {
					return 1;
				}
				
	        });
        }
	
        // The graph is added whether or not one of the three tests matched.
        metrics.addGraph(graph);
	}
    
    /**
     * Adds one plotter per enabled toggle among the nine keys under
     * VillageProtection.Villager.DamageEvent. getBoolean yields false for a key that is absent and
     * has no default, so such a damage type is simply not reported.
     */
    public void graphVillagerDamage(Metrics metrics) {
        Metrics.Graph graph = metrics.createGraph("Protected Damage Types for Villagers");
        //explosion damage
        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Explosion")) {
	        // Each plotter reports a constant 1. With, say, Explosion and Fire set true and the
	        // rest false, this graph gets two plotters, Explosion and Fire, each worth 1 for this
	        // server.
	        graph.addPlotter(new Metrics.Plotter("Explosion") {
	
				@Override
				public int getValue() {
					return 1;
				}
				
	        });
        }
        
        //drowning damage
        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Drowning")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Drowning") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }
        //attack damage
        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Attack")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Attack") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }
        
        //fall damage
        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fall")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Fall") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }
        
        //fire damage
        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fire")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Fire") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }
        
        
        //lava damage
        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Lava")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Lava") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }
        
        
        
        //lightning damage
        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Lightning")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Lightning") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }
        
        
        //poison damage
        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Poison")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Poison") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }
        
        
        //projectile damage
        if(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Projectile")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Projectile") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }
        
        
        
    }
		
    /**
     * Uses the same nine toggles as graphVillagerDamage but reads them from
     * VillageProtection.IronGolem.DamageEvent. The plotter labels are identical, so the two graphs
     * are told apart only by the graph name.
     */
    public void graphIronGolemDamage(Metrics metrics) {
        Metrics.Graph graph = metrics.createGraph("Protected Damage Types for IronGolems");
        //explosion damage
        if(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Explosion")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Explosion") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }

        
        //drowning damage
        if(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Drowning")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Drowning") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }
        //attack damage
        if(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Attack")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Attack") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }

        
        //fall damage
        if(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Fall")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Fall") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }

        
        //fire damage
        if(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Fire")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Fire") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }

        
        
        //lava damage
        if(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Lava")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Lava") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }

        
        
        
        //lightning damage
        if(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Lightning")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Lightning") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }

        
        
        //poison damage
        if(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Poison")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Poison") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }

        
        
        //projectile damage
        if(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Projectile")) {
	      
	        graph.addPlotter(new Metrics.Plotter("Projectile") {
		
				@Override
				public int getValue() {
					return 1;
				}
					
	        });
        }
        
        
    }

}
