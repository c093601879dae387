/*
 * When a player quits while listed in a running arena, teleports them to that arena's on-stop
 * spawn and hands them to plugin.leaveGame; players in arenas that are not running are left alone.
 */
package Obdevik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class ObdevikPlayerQuit implements Listener{
	public ObdevikMain plugin;

	public ObdevikPlayerQuit(ObdevikMain instance) {
		plugin = instance;
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerQuit(final PlayerQuitEvent event){
			final Player player = event.getPlayer();
			HashMap<String, ObdevikArena> arenas = plugin.getArenas();
	        List<String> arenanames = plugin.getArenaList();
	        for(int i = 0;i<arenas.size();i++){
	        	ArrayList<PlayerInformation> pinfo = arenas.get(arenanames.get(i)).getPlayers();
	        	if(arenas.get(arenanames.get(i)).isRunning()){
	        		for(int j = 0;j < pinfo.size();j++){
	        			final PlayerInformation p = pinfo.get(j);
	        			if(player.getName().equals(p.getPlayer().getName())){
	        				// The on-stop spawn is passed as is, without the null check that the
	        				// arena's own stop methods use.
	        				player.teleport(arenas.get(arenanames.get(i)).getSpawnOnStop());
	        				plugin.leaveGame(player);
	        			}
	        		}
	        	}
	        }
	}
}
