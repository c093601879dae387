/*
 * Handles right-clicks on signs for the game. A sign whose first line is the Obdevik tag joins the
 * player to the arena named on its second line. Class signs ([Warrior], [Mage], [Ranger],
 * [Assasin]) kit out a player already in a running arena and send them to their side's spawn.
 * Joining picks red or blue at random, teleports to that side's class spawn, rewrites the sign's
 * count and countdown, records the sign with the plugin once, and starts the arena when it fills.
 */
package Obdevik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ObdevikSignInteract implements Listener{

	public ObdevikMain plugin;

	public ObdevikSignInteract(ObdevikMain instance) {

		plugin = instance;

	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerInteract(PlayerInteractEvent event){
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// Only the two legacy sign materials pass, and that check is what makes the cast to
			// Sign below valid.
			if(event.getClickedBlock().getType() == Material.WALL_SIGN || event.getClickedBlock().getType() == Material.SIGN_POST){
				Sign sign = (Sign) event.getClickedBlock().getState();
				Player p = event.getPlayer();
				// Accepts the tag either with the gold colour code this handler writes back onto
				// the sign or as plain typed text.
				if(sign.getLine(0).equalsIgnoreCase(ChatColor.GOLD + "[Obdevik]") || sign.getLine(0).equalsIgnoreCase("[Obdevik]")){
					HashMap<String, ObdevikArena> arenas = plugin.getArenas();
					ObdevikArena cwarena = null;
					List<String> arenanames = plugin.getArenaList();
					PlayerInformation pinfo;
					// Every arena is searched, running or not, so a player waiting in any arena
					// cannot join another.
					for(int i = 0; i < arenas.size(); i++){
						ArrayList<PlayerInformation> pinformation = arenas.get(arenanames.get(i)).getPlayers(); 
						for(int j = 0; j < pinformation.size(); j++){
							pinfo = pinformation.get(j);
							if(p.getPlayer().getName().equals(pinfo.getPlayer().getName())){
								p.getPlayer().sendMessage("You are already in a game. Please leave by typing: /cw leave");
								return;
							}
						}

					}

					// Each join flips independently, with no regard to how many players each side
					// already has.
					Random random = new Random();
					boolean side = random.nextBoolean();


					PlayerInformation player = new PlayerInformation(p);
					if(side == true){

						// The sign's second line names the arena; an unknown name ends the handler
						// silently, before the player is registered.
						cwarena = plugin.getArena(sign.getLine(1));
						if(cwarena == null){
							return;
						}
						// The player is added and given a side before the spawn check, so an unset
						// class spawn leaves them registered while the sign stays unchanged.
						cwarena.addPlayer(player);
						player.setSide("red");

						p.sendMessage(ChatColor.RED + "[Obdevik] You are an attacker, destroy the defenseblocks!");
						if(cwarena.getSpawnClassRed() != null){
							p.teleport(cwarena.getSpawnClassRed());
						}
						else{
							return;
						}
						// A maximum of zero skips the sign refresh, the sign registration and the
						// automatic start.
						if(cwarena.getAmountOfMaxPlayers() != 0){
							sign.setLine(0,ChatColor.GOLD + "[Obdevik]");
							sign.setLine(2, "[" +ChatColor.GREEN+ cwarena.getAmountOfPlayers() + " Players"+ChatColor.BLACK + "]");
							int toStart = cwarena.getAmountOfMaxPlayers() - cwarena.getAmountOfPlayers();
							if(toStart > 0)
							{
								sign.setLine(3, "" +ChatColor.BLUE+ toStart +" to start!");
							}
							else{
								sign.setLine(3, ChatColor.GREEN + " Running!");
							}

							// Pushes the edited lines to the block in the world; without it only
							// this state snapshot holds them.
							sign.update();

							boolean checkIfExists = false;//Fix the double signfiller
							// Membership is tested with Sign.equals across the whole list, and the
							// sign is added only when no match was seen.
							for(Sign signs : plugin.getSigns()){
								if(sign.equals(signs)){
									checkIfExists = true;
								}
							}
							if(!checkIfExists){
								plugin.addToSigns(sign);
							}

							// Starts only when the count exactly equals the maximum, and the
							// isRunning test keeps a running arena from being started again.
							if(cwarena.getAmountOfPlayers() == cwarena.getAmountOfMaxPlayers() && !cwarena.isRunning()){
								cwarena.startTheArena(cwarena.getAmountOfRunning());
							}
						}
					}
					else{
						// Same steps as the red branch, using the blue class spawn and the
						// defender message.
						cwarena = plugin.getArena(sign.getLine(1));
						if(cwarena == null){
							return;
						}
						cwarena.addPlayer(player);
						player.setSide("blue");
						p.sendMessage(ChatColor.BLUE + "[Obdevik] You are a defender, defend the defenseblocks!");
						if(cwarena.getSpawnClassBlue() != null){
							p.teleport(cwarena.getSpawnClassBlue());
						}
						else{
							return;
						}
						if(cwarena.getAmountOfMaxPlayers() != 0){
							sign.setLine(0,ChatColor.GOLD + "[Obdevik]");
							sign.setLine(2, "[" +ChatColor.GREEN+ cwarena.getAmountOfPlayers() + " Players"+ChatColor.BLACK + "]");
							int toStart = cwarena.getAmountOfMaxPlayers() - cwarena.getAmountOfPlayers();
							if(toStart > 0)
							{
								sign.setLine(3, "" +ChatColor.BLUE+ toStart +" to start!");
							}
							else{
								sign.setLine(3, ChatColor.GREEN + " Running!");
							}
							sign.update();


							boolean checkIfExists = false;//Fix the double signfiller
							for(Sign signs : plugin.getSigns()){
								if(sign.equals(signs)){
									checkIfExists = true;
								}
							}
							if(!checkIfExists){
								plugin.addToSigns(sign);
							}

							if(cwarena.getAmountOfPlayers() == cwarena.getAmountOfMaxPlayers() && !cwarena.isRunning()){
								cwarena.startTheArena(cwarena.getAmountOfRunning());
							}			
						}

					}



				}

				// Runs for every sign click, tag signs included; it finds this player's
				// PlayerInformation in running arenas only, leaving player null otherwise.
				HashMap<String, ObdevikArena> arenas = plugin.getArenas();
				ObdevikArena cwarena = null;
				List<String> arenanames = plugin.getArenaList();
				PlayerInformation pinfo;
				PlayerInformation player = null;
				for(int i = 0; i < arenas.size(); i++){
					ArrayList<PlayerInformation> pinformation = arenas.get(arenanames.get(i)).getPlayers();
					if (arenas.get(arenanames.get(i)).isRunning()){
						for(int j = 0; j < pinformation.size(); j++){
							pinfo = pinformation.get(j);

							if(pinfo.getPlayer().getName().equals(p.getName())){
								player = pinformation.get(j);
							}
						}
					}
				}
				// Class signs match plain text with no colour code. findArena uses the same
				// running-arena and name test as the loop above, so player is non-null whenever
				// cwarena is.
				if(sign.getLine(0).equalsIgnoreCase("[Warrior]")){
					//Warrior
					cwarena = findArena(p);
					if(cwarena == null){
						p.sendMessage(ChatColor.RED + "[Obdevik] You are not in an arena!");
						return;
					}
					if(cwarena.isRunning()){
					// Sends the player to the side's main spawn, not the class spawn used on join;
					// any side other than "red" goes to blue.
					if(player.getSide().equals("red")){
					p.teleport(cwarena.getSpawnRed());						
					getWarrior(p);
					}
					else{
						p.teleport(cwarena.getSpawnBlue());
						getWarrior(p);
					}
					// By the PotionEffect constructor order this is HEAL with a duration of 1 tick
					// and an amplifier of 400.
					p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 400));
					}else
					{
					p.sendMessage(ChatColor.RED + "[Obdevik] Game is not started yet!");
					}
				}
				if(sign.getLine(0).equalsIgnoreCase("[Mage]")){
					//Mage
					cwarena = findArena(p);				
					if(cwarena == null){
						p.sendMessage(ChatColor.RED + "[Obdevik] You are not in an arena!");
						return;
					}
					if(cwarena.isRunning()){
					if(player.getSide().equals("red")){
					p.teleport(cwarena.getSpawnRed());						
					getMage(p);
					}
					else{
						p.teleport(cwarena.getSpawnBlue());
						getMage(p);
					}
					p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 400));
					}else
					{
					
					p.sendMessage(ChatColor.RED + "[Obdevik] Game is not started yet!");
					
					}

				}
				if(sign.getLine(0).equalsIgnoreCase("[Ranger]")){
					//Ranger
					cwarena = findArena(p);				
					if(cwarena == null){
						p.sendMessage(ChatColor.RED + "[Obdevik] You are not in an arena!");
						return;
					}
					if(cwarena.isRunning()){
					if(player.getSide().equals("red")){
					p.teleport(cwarena.getSpawnRed());						
					getRanger(p);
						}
					else{
						p.teleport(cwarena.getSpawnBlue());
						getRanger(p);
					}
					p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 400));
					}else
					{
					p.sendMessage(ChatColor.RED + "[Obdevik] Game is not started yet!");
					}

				}
				if(sign.getLine(0).equalsIgnoreCase("[Assasin]")){
					//Assasin
					cwarena = findArena(p);					
					if(cwarena == null){
						p.sendMessage(ChatColor.RED + "[Obdevik] You are not in an arena!");
						return;
					}
					if(cwarena.isRunning()){
					if(player.getSide().equals("red")){
					p.teleport(cwarena.getSpawnRed());					
					getAssasin(p);						
					}
					else{
						p.teleport(cwarena.getSpawnBlue());
						getAssasin(p);
					}
					p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 400));
					}else
					{
					p.sendMessage(ChatColor.RED + "[Obdevik] Game is not started yet!");
					}

				}

			}
		}
	}


	/**
	 * Returns the first running arena, in name-list order, holding a player with this name, or
	 * null otherwise, which includes a player whose arena has not started yet.
	 */
	private ObdevikArena findArena(Player p) {
		HashMap<String, ObdevikArena> arenas = plugin.getArenas();
		List<String> arenanames = plugin.getArenaList();
		PlayerInformation pinfo;
		for(int i = 0; i < arenas.size(); i++){
			ArrayList<PlayerInformation> pinformation = arenas.get(arenanames.get(i)).getPlayers(); 
			if (arenas.get(arenanames.get(i)).isRunning()){
				for(int j = 0; j < pinformation.size(); j++){
					pinfo = pinformation.get(j);

					if(p.getPlayer().getName().equals(pinfo.getPlayer().getName())){

						return arenas.get(arenanames.get(i));
					}
				}
			}
		}
		return null;
	}

	/**
	 * Armour slots are overwritten, while the sword and the potion go to free inventory slots on
	 * top of what the player already carries; the potion kind is given only as the legacy damage
	 * value.
	 */
	private void getAssasin(Player p) {
		p.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD,1));
		p.getInventory().setBoots(new ItemStack(Material.LEATHER_BOOTS,1));
		p.getInventory().setChestplate(new ItemStack(Material.LEATHER_CHESTPLATE,1));
		p.getInventory().setHelmet(new ItemStack(Material.LEATHER_HELMET,1));
		p.getInventory().setLeggings(new ItemStack(Material.LEATHER_LEGGINGS,1));
		p.getInventory().addItem(new ItemStack(Material.POTION,1,(short) 8206));

		// Resends the inventory to the client so the new items show at once.
		p.updateInventory();		
	}

	/**
	 * One arrow is enough because the bow gets Infinity, which needs at least one arrow present;
	 * Power 2 raises arrow damage.
	 */
	private void getRanger(Player p) {
		p.getInventory().addItem(new ItemStack(Material.ARROW,1));
		p.getInventory().setBoots(new ItemStack(Material.LEATHER_BOOTS,1));
		p.getInventory().setChestplate(new ItemStack(Material.LEATHER_CHESTPLATE,1));
		p.getInventory().setHelmet(new ItemStack(Material.LEATHER_HELMET,1));
		p.getInventory().setLeggings(new ItemStack(Material.LEATHER_LEGGINGS,1));
		ItemStack bow = new ItemStack(Material.BOW,1);
		bow.addEnchantment(Enchantment.ARROW_INFINITE, 1);
		bow.addEnchantment(Enchantment.ARROW_DAMAGE, 2);
		p.getInventory().addItem(bow);
		p.updateInventory();
	}

	/**
	 * Hands out four potion stacks chosen by legacy damage value plus an iron sword, and leaves
	 * worn armour as it is.
	 */
	private void getMage(Player p) {
		p.getInventory().addItem(new ItemStack(Material.POTION,192,(short) 16396));
		p.getInventory().addItem(new ItemStack(Material.POTION,5,(short) 16389));
		p.getInventory().addItem(new ItemStack(Material.POTION,20,(short) 16428));
		p.getInventory().addItem(new ItemStack(Material.POTION,5,(short) 16420));
		p.getInventory().addItem(new ItemStack(Material.IRON_SWORD,1));

		p.updateInventory();
	}

	/**
	 * The four diamond pieces replace whatever armour is worn, and the iron sword goes to a free
	 * slot.
	 */
	private void getWarrior(Player p) {
		p.getInventory().addItem(new ItemStack(Material.IRON_SWORD,1));
		p.getInventory().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE,1));
		p.getInventory().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS,1));
		p.getInventory().setBoots(new ItemStack(Material.DIAMOND_BOOTS,1));
		p.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET,1));
		p.updateInventory();
	}

}
