/*
 * Cancels player-versus-player damage according to arena membership. For each running arena it
 * looks up the attacking and the hit player by name. Damage is cancelled when both are on the same
 * side, or when only one of them is in that arena. It is left alone between opposite sides, or
 * between players in no running arena. The same rule is applied to direct hits, to arrows shot by
 * a player and to any other projectile whose shooter is a player. It runs at HIGHEST priority, so
 * its cancellation comes after lower-priority listeners have run.
 */
package Obdevik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class ObdevikFriendlyFire implements Listener {

    public ObdevikMain plugin;

    public ObdevikFriendlyFire (ObdevikMain plugin) {
      this.plugin = plugin;
}

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onAttack(EntityDamageByEntityEvent event) {
    	HashMap<String, ObdevikArena> arenas = plugin.getArenas();
        List<String> arenanames = plugin.getArenaList();
            // Only damage to players is considered; hits on other entities are left alone.
            if (event.getEntity() instanceof Player) {
            	if(event.getDamager() instanceof Player){
                	Player attacker = (Player) event.getDamager();
            		Player attackedplayer = (Player) event.getEntity();
            		PlayerInformation attack = null;
            		PlayerInformation def = null;
            		// Loops up to arenas.size() and reads names from getArenaList, so the list
            		// must have an entry for every arena and each name must map to an arena.
            		for(int i =0;i<arenas.size();i++){
            			if(arenas.get(arenanames.get(i)).isRunning()){
            				ArrayList<PlayerInformation> pinfo = arenas.get(arenanames.get(i)).getPlayers();
            				for(int j = 0;j<pinfo.size();j++){
            					if(pinfo.get(j).getPlayer().getName().equals(attacker.getName())){
                    				attack = pinfo.get(j);
                    			}
                    			if(pinfo.get(j).getPlayer().getName().equals(attackedplayer.getName())){
                    				def = pinfo.get(j);
                    			}
            				}
            				// Worked cases: red hits red, cancelled; red hits blue, allowed; a
            				// player outside the arena hits one inside, cancelled; a player inside
            				// hits one outside, cancelled.
            				if(def != null){
            					if(attack != null){
            						// Sides are compared as exact strings, so "Red" and "red"
            						// count as different sides.
            						if(attack.getSide().equals(def.getSide())){
            							event.setCancelled(true);
            						}
            					}else{
            						event.setCancelled(true);
            					}
            				}else if(attack != null){
            					event.setCancelled(true);
            				}
            			}
            		}
            	}
            	// An Arrow is also a Projectile, so arrow damage goes through this block and the
            	// Projectile block below; both apply the same rule and only ever set cancellation.
            	if(event.getDamager() instanceof Arrow){
            		Arrow arrow = (Arrow) event.getDamager();
            		if(arrow.getShooter() instanceof Player){
                		Player shooter = (Player) arrow.getShooter();
                		Player shottedplayer = (Player) event.getEntity();
                		PlayerInformation attack = null;
                		PlayerInformation def = null;
                		for(int i =0;i<arenas.size();i++){
                			if(arenas.get(arenanames.get(i)).isRunning()){
                				ArrayList<PlayerInformation> pinfo = arenas.get(arenanames.get(i)).getPlayers();
                				for(int j = 0;j<pinfo.size();j++){
                					if(pinfo.get(j).getPlayer().getName().equals(shooter.getName())){
                        				attack = pinfo.get(j);
                        			}
                        			if(pinfo.get(j).getPlayer().getName().equals(shottedplayer.getName())){
                        				def = pinfo.get(j);
                        			}
                				}		
                				if(def != null){
                					if(attack != null){
                						if(attack.getSide().equals(def.getSide())){
                							event.setCancelled(true);
                						}
                					}else{
                						event.setCancelled(true);
                					}
                				}else if(attack != null){
                					event.setCancelled(true);
                				}
                			}
                		}
                	}
            	}
            	// Covers every projectile whose shooter is a player, using the same membership
            	// rule.
            	if(event.getDamager() instanceof Projectile){
            		Projectile potion = (Projectile)event.getDamager();
            		if(potion.getShooter() instanceof Player){
                		Player thrower = (Player) potion.getShooter();
                		Player hittedplayer = (Player) event.getEntity();
                		PlayerInformation attack = null;
                		PlayerInformation def = null;
                		for(int i =0;i<arenas.size();i++){
                			if(arenas.get(arenanames.get(i)).isRunning()){
                				ArrayList<PlayerInformation> pinfo = arenas.get(arenanames.get(i)).getPlayers();
                				for(int j = 0;j<pinfo.size();j++){
                					if(pinfo.get(j).getPlayer().getName().equals(thrower.getName())){
                        				attack = pinfo.get(j);
                        			}
                        			if(pinfo.get(j).getPlayer().getName().equals(hittedplayer.getName())){
                        				def = pinfo.get(j);
                        			}
                				}		
                				if(def != null){
                					if(attack != null){
                						if(attack.getSide().equals(def.getSide())){
                							event.setCancelled(true);
                						}
                					}else{
                						event.setCancelled(true);
                					}
                				}else if(attack != null){
                					event.setCancelled(true);
                				}
                			}
                		}
                	}
            	}
        }
    }
}
