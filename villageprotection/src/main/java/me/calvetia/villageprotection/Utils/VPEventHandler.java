/*
 * Decides whether damage to villagers and iron golems is cancelled, with one independent check per
 * damage cause. Each protected type first passes its world name to the plugin's checkWorld and
 * stops if its Protection flag is off. Most causes then cancel according to a config flag under
 * DamageEvent, and a few always cancel. Direct hits by players and arrows shot by players go first
 * through the permission villageprotection.candamage and then through the region manager's
 * canKill, and passing either one leaves the event untouched.
 */
package me.calvetia.villageprotection.Utils;

import me.calvetia.villageprotection.VillageProtection;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class VPEventHandler {
	VillageProtection _plugin;
	
	public VPEventHandler(VillageProtection plugin) {
		_plugin = plugin;
	}
	
	/**
	 * Because setCancelled is given the config value, a false flag clears a cancellation set
	 * earlier by another handler rather than just declining to cancel.
	 */
	public void onEntityDamage(EntityDamageEvent event) {
    	if(event.getEntity() instanceof Villager) {
    		 _plugin.checkWorld(event.getEntity().getLocation().getWorld().getName());
    		 if(!_plugin.getConfig().getBoolean("VillageProtection.Villager.Protection"))return;
    		 if(event.getCause() == DamageCause.BLOCK_EXPLOSION)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Explosion"));
    		 // Contact, custom, magic, melting, starvation and suicide damage are always
    		 // cancelled, with no config flag.
    		 if(event.getCause() == DamageCause.CONTACT)event.setCancelled(true);
    		 if(event.getCause() == DamageCause.CUSTOM)event.setCancelled(true);
    		 if(event.getCause() == DamageCause.DROWNING)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Drowning"));
    		 if(event.getCause() == DamageCause.ENTITY_ATTACK){
    			 Entity atk = ((EntityDamageByEntityEvent) event).getDamager();
    			 if(atk instanceof Player){
    				 Player at = (Player) atk;
    				 // The attempt is logged before the permission and region checks, so players
    				 // who are allowed through are logged too.
    				 if(_plugin.getConfig().getBoolean("VillageProtection.Villager.Log"))_plugin.getLogger().info(at.getName() + "tried to hurt a Villager");
    				 if(at.hasPermission("villageprotection.candamage"))return;
    				 // A true result from canKill returns with the event unchanged, just as the
    				 // permission does.
    				 if(_plugin.apiM.canKill(at, event.getEntity().getLocation()))return;
    				 // Example: a player without villageprotection.candamage hits a villager in a
    				 // world whose Regions use entry is false; canKill returns false, so
    				 // cancellation follows DamageEvent.Attack.
    				 event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Attack"));
    			 }
    			 // Runs for any attacker, so a player who passed neither check gets the same
    			 // Attack flag set twice, and a non-player attacker such as a zombie gets it once.
    			 event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Attack"));
    		 }
    		 if(event.getCause() == DamageCause.ENTITY_EXPLOSION)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Explosion"));
    		 if(event.getCause() == DamageCause.FALL)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fall"));
    		 if(event.getCause() == DamageCause.FIRE)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fire"));
    		 // Fire and fire-tick damage share the Fire flag.
    		 if(event.getCause() == DamageCause.FIRE_TICK)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Fire"));
    		 if(event.getCause() == DamageCause.LAVA)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Lava"));
    		 if(event.getCause() == DamageCause.LIGHTNING)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Lightning"));
    		 if(event.getCause() == DamageCause.MAGIC)event.setCancelled(true);
    		 if(event.getCause() == DamageCause.MELTING)event.setCancelled(true);
    		 if(event.getCause() == DamageCause.POISON)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Poison"));
    		 if(event.getCause() == DamageCause.PROJECTILE){
    			 Entity atk = ((EntityDamageByEntityEvent) event).getDamager();
    			 // Only arrows are inspected for a shooter; any other projectile takes the
    			 // Projectile flag directly.
    			 if(atk instanceof Arrow){
    				 Arrow arrow = (Arrow) atk;
    				 // An arrow whose shooter is not a player, such as a skeleton, leaves the
    				 // event's cancellation as it was.
    				 if(arrow.getShooter() instanceof Player){
    					 Player p = (Player) arrow.getShooter();
    					 if(p.hasPermission("villageprotection.candamage"))return;
    					 if(_plugin.apiM.canKill(p, event.getEntity().getLocation()))return;
    					 event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Projectile"));
    					 // Unlike direct attacks, shots are logged only after both the permission
    					 // and canKill checks fail.
    					 if(_plugin.getConfig().getBoolean("VillageProtection.Villager.Log"))_plugin.getLogger().info(p.getName() + "tried to shoot a Villager");
    				 }
    			 }
    			 else event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.Villager.DamageEvent.Projectile"));
    		 }
    		 if(event.getCause() == DamageCause.STARVATION)event.setCancelled(true);
    		 // Any cause not checked here, such as void damage, is left as the event arrived.
    		 if(event.getCause() == DamageCause.SUICIDE)event.setCancelled(true);
    	}
    	else if (event.getEntity() instanceof IronGolem) {
    		 // Iron golems follow the same sequence as villagers, reading the IronGolem keys
    		 // instead.
    		 _plugin.checkWorld(event.getEntity().getLocation().getWorld().getName());
    		 if(!_plugin.getConfig().getBoolean("VillageProtection.IronGolem.Protection"))return;
    		 if(event.getCause() == DamageCause.BLOCK_EXPLOSION)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Explosion"));
    		 if(event.getCause() == DamageCause.CONTACT)event.setCancelled(true);
    		 if(event.getCause() == DamageCause.CUSTOM)event.setCancelled(true);
    		 if(event.getCause() == DamageCause.DROWNING)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Drowning"));
    		 if(event.getCause() == DamageCause.ENTITY_ATTACK){
    			 Entity atk = ((EntityDamageByEntityEvent) event).getDamager();
    			 if(atk instanceof Player){
    				 Player at = (Player) atk;
    				 if(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.Log"))_plugin.getLogger().info(at.getName() + "tried to hurt a Villager");
    				 if(at.hasPermission("villageprotection.candamage"))return;
    				 // Here the Attack flag is applied only when canKill is false, and non-player
    				 // attackers take it in the else branch, so a player's event gets it once.
    				 if(!_plugin.apiM.canKill(at, event.getEntity().getLocation()))event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Attack"));
    			 }
    			 else event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Attack"));
    		 }
    		 if(event.getCause() == DamageCause.ENTITY_EXPLOSION)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Explosion"));
    		 if(event.getCause() == DamageCause.FALL)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Fall"));
    		 if(event.getCause() == DamageCause.FIRE)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Fire"));
    		 if(event.getCause() == DamageCause.FIRE_TICK)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Fire"));
    		 if(event.getCause() == DamageCause.LAVA)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Lava"));
    		 if(event.getCause() == DamageCause.LIGHTNING)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Lightning"));
    		 if(event.getCause() == DamageCause.MAGIC)event.setCancelled(true);
    		 if(event.getCause() == DamageCause.MELTING)event.setCancelled(true);
    		 if(event.getCause() == DamageCause.POISON)event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Poison"));
    		 if(event.getCause() == DamageCause.PROJECTILE){
    			 Entity atk = ((EntityDamageByEntityEvent) event).getDamager();
    			 if(atk instanceof Arrow){
    				 Arrow arrow = (Arrow) atk;
    				 if(arrow.getShooter() instanceof Player){
    					 Player p = (Player) arrow.getShooter();
    					 if(p.hasPermission("villageprotection.candamage"))return;
    					 if(_plugin.apiM.canKill(p, event.getEntity().getLocation()))return;
    					 event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Projectile"));
    					 // As for villagers, only shots that pass neither check are logged.
    					 if(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.Log"))_plugin.getLogger().info(p.getName() + "tried to shoot a Villager");
    				 }
    			 }
    			 else event.setCancelled(_plugin.getConfig().getBoolean("VillageProtection.IronGolem.DamageEvent.Projectile"));
    		 }
    		 if(event.getCause() == DamageCause.STARVATION)event.setCancelled(true);
    		 if(event.getCause() == DamageCause.SUICIDE)event.setCancelled(true);
    	}
	}
}
