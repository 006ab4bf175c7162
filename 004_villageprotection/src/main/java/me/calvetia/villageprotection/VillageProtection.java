package me.calvetia.villageprotection;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * VillageProtection - Main Class
 */
public class VillageProtection extends JavaPlugin implements Listener{
    /**
     * Nothing shown sets this to false, so metrics are always tried.
     */
    private transient boolean useMetrics = true;
    public static final Logger logger = Bukkit.getLogger();

    /**
     * A metrics error is only logged and never stops the plugin.
     */
    private void startMetrics() {
        if (useMetrics) {
            try {
                MetricsLite metrics = new MetricsLite(this);
                metrics.start();

                logger.log(Level.INFO, "Metrics successfully started!");
            } catch (Exception e) {
                // The exception fills the {0} placeholder of the message.
                logger.log(Level.SEVERE, "Failed to start Metrics!{0}", e);
            }
        } else {
            logger.log(Level.INFO, "Ignoring Metrics!");
        }
    }   
    
    /**
     * Starts metrics, registers the event listener and the permissions.
     */
    @Override
    public void onEnable() 
    {
        getLogger().info("VillageProtection has been enabled");
        
        // Metrics start before the listener is registered, but a failure is caught inside, so
        // enabling always goes on.
        startMetrics();
        
        //Enable EventListener    
        getServer().getPluginManager().registerEvents(this, this);
        //Register Permissions
        getServer().getPluginManager().addPermission(new Permission("villageprotection.kick"));
        getServer().getPluginManager().addPermission(new Permission("villageprotection.candamage"));
    }
  
    @Override
    public void onDisable()
    {
        getLogger().info("VillageProtection has been disabled.");
    }
    
    /**
     * Cancels damage dealt to villagers by players without permission
     * and kicks the attacker if he has the kick permission.
     * @param event 
     */
    @EventHandler
    public void onEntityDeath(EntityDamageEvent event)
    {
        // Check: Damaged Entity should be a villager hit by another entity
        if(event.getEntity() instanceof Villager && event instanceof EntityDamageByEntityEvent)
        {              
            Entity damager = ((EntityDamageByEntityEvent)event).getDamager();
            // An arrow or thrown projectile counts as damage by the player who shot or threw it.
            if(damager instanceof Projectile && ((Projectile)damager).getShooter() instanceof Player)
            {
                damager = (Player)((Projectile)damager).getShooter();
            }
            // Check: Damage caused by player
            if(!(damager instanceof Player))
            {
                // Damage from any other entity, such as a mob, is left uncancelled and sends no
                // message.
                return;
            }
            // The cast cannot fail because the check above returned for every damager that is not
            // a Player.
            Player atk = (Player)damager;
            
            //Check Permissions
            if(!atk.hasPermission("villageprotection.candamage")) 
            {
                //Cancel Damage Event
                event.setCancelled(true);
            
                // send a message to the player
                atk.sendMessage(ChatColor.DARK_AQUA + "[VillageProtection]" +ChatColor.RED+ " You are not allowed to harm this Villager.");
                
                //Check Permission
                if(atk.hasPermission("villageprotection.kick"))
                {
                    // Kick Damager
                    atk.kickPlayer("You are not allowed to harm villagers.");    
                    // broadcast that the player was kicked.
                    this.getServer().broadcastMessage(ChatColor.RED+atk.getName()+" was kicked, because he harmed a peacefull Villager");          
                }
            }
        }               
    }
}
