/*
 * Moves a respawning player to their team's class spawn when they are registered in a running
 * arena. Arenas are walked by index through the plugin's name list and looked up in its arena map.
 * Players are matched by name, not by object. The side string stored in their PlayerInformation
 * picks between the red and blue class spawn.
 */
package Obdevik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class ObdevikPlayerRespawn implements Listener{

	public ObdevikMain plugin;	
	
	public ObdevikPlayerRespawn(ObdevikMain instance) {
	
		plugin = instance;
		
	}
	/**
	 * HIGHEST priority runs after lower-priority listeners, so the respawn location set here wins
	 * over theirs.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerRespawn(final PlayerRespawnEvent event){

		Player player = event.getPlayer();	
		PlayerInformation pinfo;
		
		HashMap<String, ObdevikArena> arenas = plugin.getArenas();
		List<String> arenanames = plugin.getArenaList();
		// The loop bound comes from the map's size while indices go into the name list, so both
		// must describe the same arenas.
		for(int i = 0; i < arenas.size(); i++){
			ArrayList<PlayerInformation> pinformation = arenas.get(arenanames.get(i)).getPlayers();
			if (arenas.get(arenanames.get(i)).isRunning()){
			for(int j = 0; j < pinformation.size(); j++){
				pinfo = pinformation.get(j);			
				
				if(player.getName().equals(pinfo.getPlayer().getName())){
					// Sides are compared as exact lowercase strings; a non-null side other than
					// "red" or "blue" leaves the default respawn untouched.
					if(pinfo.getSide().equals("red")){
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {																																																						
																											
							}
						}, 10L);
						event.setRespawnLocation(arenas.get(arenanames.get(i)).getSpawnClassRed());
					}
					if(pinfo.getSide().equals("blue")){
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {																																																						
																											
							}
						}, 10L);
						event.setRespawnLocation(arenas.get(arenanames.get(i)).getSpawnClassBlue());
					}
				}
			}
			}
		}
	}
}
