/*
 * Handles block breaking for defense blocks in two modes. While a player is selecting defence for
 * the plugin's selected arena, each block they break becomes a new defense block, is saved to
 * config under its 1-based number, and the break is cancelled. Otherwise the broken location is
 * compared with the defense blocks of every arena the player belongs to. Matching blocks are never
 * broken, and a red player in a running arena costs the block one hit. When every one of those
 * blocks reports zero base hit points, red wins.
 */
package Obdevik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class ObdevikBlockInteract implements Listener{
	public ObdevikMain plugin;
	
	public ObdevikBlockInteract(ObdevikMain instance){
		plugin = instance;
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		Location l = event.getBlock().getLocation();
		if(plugin.isPlayerSelectingDefence(player.getName())){
			plugin.getArena(plugin.getSelectedDefenceArena()).addDefenseBlock(new DefenseBlock(l,plugin.getArenaByString(plugin.getSelectedDefenceArena())));
			// The size after adding is the new block's 1-based number, matching the defN keys that
			// removeLastDefenseBlock deletes.
			int nextBlockNumber = plugin.getArena(plugin.getSelectedDefenceArena()).sizeOfDefenseBlocks();
			plugin.getConfig().set("Arenas." + plugin.getSelectedDefenceArena() + ".defenseblock.def" + nextBlockNumber + ".x" ,l.getX());
			plugin.getConfig().set("Arenas." + plugin.getSelectedDefenceArena() + ".defenseblock.def" + nextBlockNumber + ".y" ,l.getY());
			plugin.getConfig().set("Arenas." + plugin.getSelectedDefenceArena() + ".defenseblock.def" + nextBlockNumber + ".z" ,l.getZ());
			plugin.saveConfig();
			player.sendMessage(ChatColor.GRAY + "[Obdevik] " + ChatColor.WHITE + "Block " + nextBlockNumber + " has been added. /cw undoSelect to remove. /cw stopSelect");
			event.setCancelled(true);
			}else{
				ArrayList<DefenseBlock> defenseblocks = getDefenseBlocks(player);			
				boolean isAllNull = true;
				for(int i = 0;i<defenseblocks.size();i++){
					ObdevikArena arena = defenseblocks.get(i).getArena();
					// i indexes the combined list, which lines up with the arena's own
					// "Defenseblock i" entry when the player is in one arena only.
					if(event.getBlock().getLocation().equals(defenseblocks.get(i).getLocation())){
						if(checkPlayerSideRed(player) && arena.isRunning()){
							arena.decreaseObjective(i,defenseblocks.get(i));
							arena.updateScoreboard();
							event.setCancelled(true);
						}else{
							event.setCancelled(true);
						}
					}
					// This check runs on every break by an arena player, not only on hits to
					// defense blocks.
					if(defenseblocks.get(i).getBaseHitPoints() > 0){
						isAllNull = false;
					}
				}
				if(isAllNull){
					if(defenseblocks.size() > 0){
					ObdevikArena arena = defenseblocks.get(0).getArena();
					arena.stopTaskRedWins();
					event.setCancelled(true);
					}
				}
			}
	}
	/**
	 * Looks the player up by name across all arenas; the first membership found decides, comparing
	 * its side with "Red" case-insensitively, and a player in no arena counts as not red.
	 */
	private boolean checkPlayerSideRed(Player player){
		PlayerInformation p;
		Player locatedPlayer;
		HashMap<String, ObdevikArena> arenas = plugin.getArenas();
        List<String> arenanames = plugin.getArenaList();
        for(int i = 0;i<arenanames.size();i++){
        	ObdevikArena arena = arenas.get(arenanames.get(i));
    	    ArrayList<PlayerInformation> playerinfo = arena.getPlayers();
    		for(int k = 0; k < playerinfo.size();k++){
    				p = playerinfo.get(k);
    				locatedPlayer = p.getPlayer();
    				if(player.getName().equals(locatedPlayer.getName())){
    					String side = p.getSide();
    					if(side.equalsIgnoreCase("Red")){
    						return true;
    					}else{
    						return false;
    					}
    				}
    			}
        }
	return false;
}
	/**
	 * Collects the defense blocks of every arena that lists the player by name, skipping names
	 * with no arena; a player in no arena gets an empty list.
	 */
	private ArrayList<DefenseBlock> getDefenseBlocks(Player player){
		 ArrayList<DefenseBlock> dfblocks = new ArrayList<DefenseBlock>();
		 PlayerInformation p;
		 Player locatedPlayer;
		 HashMap<String, ObdevikArena> arenas = plugin.getArenas();
        List<String> arenanames = plugin.getArenaList();
        for(int i = 0;i<arenanames.size();i++){
        	ObdevikArena arena = arenas.get(arenanames.get(i));
        	if(arena != null){
        	ArrayList<PlayerInformation> playerinfo = arena.getPlayers();
    		for(int k = 0; k < playerinfo.size();k++){
    				p = playerinfo.get(k);
    				locatedPlayer = p.getPlayer();
    				if(player.getName().equals(locatedPlayer.getName())){
    						for(int j = 0; j < arena.sizeOfDefenseBlocks();j++){
    							dfblocks.add(arena.getDefenseBlocks().get(j));
    						}
    				}
    			}
        	}
        }
		return dfblocks;
	 }
}
