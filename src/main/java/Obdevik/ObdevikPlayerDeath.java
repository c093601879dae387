/*
 * Clears the item drops of a player who dies while listed by name in any running arena; deaths
 * outside running arenas keep their normal drops.
 */
package Obdevik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class ObdevikPlayerDeath implements Listener{
	public ObdevikMain plugin;

	public ObdevikPlayerDeath(ObdevikMain instance) {
		plugin = instance;
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerDeath(final EntityDeathEvent event){
		if(event.getEntity() instanceof Player){
			final Player player = (Player) event.getEntity();
			HashMap<String, ObdevikArena> arenas = plugin.getArenas();
	        List<String> arenanames = plugin.getArenaList();
	        // Assumes getArenaList holds a name for each arena in the map, since it is indexed up
	        // to arenas.size().
	        for(int i = 0;i<arenas.size();i++){
	        	ArrayList<PlayerInformation> pinfo = arenas.get(arenanames.get(i)).getPlayers();
	        	if(arenas.get(arenanames.get(i)).isRunning()){
	        		for(int j = 0;j < pinfo.size();j++){
	        			final PlayerInformation p = pinfo.get(j);
	        			if(player.getName().equals(p.getPlayer().getName())){
	        				event.getDrops().clear();
	        			}
	        		}
	        	}
	        }
		}
	}
}
