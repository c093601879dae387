/*
 * Holds one arena's state for a timed red-versus-blue match around a set of defense blocks: spawn
 * points, the defense blocks, the joined players and a sidebar scoreboard. startTheArena builds
 * the scoreboard and schedules a once-per-second task that counts runningtime down and refreshes
 * every player's board; when it reaches zero, blue wins. Listeners call decreaseObjective as red
 * players hit blocks. One of the three stopTask variants ends the match by messaging and
 * teleporting players, then stopTask resets inventories, block hits, join signs and the repeating
 * task. Scoreboard entry numbers are indexes into defenseblocks, so both must keep the same order.
 */
package Obdevik;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ObdevikArena {
	private String naam;
	private Location spawnRed;
	private Location spawnBlue;
	private Location spawnClassRed;
	private Location spawnClassBlue;
	private Location spawnOnStop;
	/**
	 * Order matters: index j is shown as scoreboard entry "Defenseblock j", and the config stores
	 * the same block as def(j+1).
	 */
	private ArrayList<DefenseBlock> defenseblocks = new ArrayList<DefenseBlock>();
	private ArrayList<PlayerInformation> playerInformations = new ArrayList<PlayerInformation>();
	private ObdevikMain plugin;
	private int time;
	private int timer;
	/**
	 * Seconds left in the current match; set by startTheArena and lowered by one on each timer
	 * tick.
	 */
	private int runningtime = 0;
	private Scoreboard board;
	private Scoreboard boardAbove;
	private ScoreboardManager manager = Bukkit.getScoreboardManager();
	private BukkitTask task;
	private Objective obj;
	private Objective objAbove;
	/**
	 * True from startTheArena until stopTask; listeners use it to decide whether arena rules
	 * apply.
	 */
	private boolean Gameisrunning = false;
	private boolean autorun = false;
	/**
	 * Player count a match needs, as set by setAutoArena; the join signs use it for their "to
	 * start" figure.
	 */
	private int autoplayer;
	/**
	 * Configured match length in seconds; zero means unset, and getAmountOfRunning then falls back
	 * to 300.
	 */
	private int timeval;
	public ObdevikArena(String naam, ObdevikMain plugin){
		this.naam = naam;
		this.plugin = plugin;
		// Writes the current plugin config to disk as soon as an arena object is created.
		plugin.saveConfig();
	}
	/**
	 * Only the exact lowercase strings "red" and "blue" are recognised; any other side leaves both
	 * spawns unchanged.
	 */
	public void setSpawn(String side, Location location){
		if(side.equals("red")){
			spawnRed = location;
		}else if(side.equals("blue")){
			spawnBlue = location;
		}
	}
	/**
	 * The scoreboard is built before the running flag is set and before the timer starts, so the
	 * first tick already has obj and board to update.
	 */
	public void startTheArena(int time){
		runningtime = time;
		createScoreboard(time);
		setRunning(true);
		// The first run comes after 20 ticks and then every 20 ticks, which is one second at the
		// normal 20 ticks per second; the handle is kept so stopTask can cancel it.
		task = 	 Bukkit.getScheduler().runTaskTimer(plugin, new Runnable(){

			@Override
			public void run() {
				decreaseRunningTime();
				updateScoreboard();
				// Time running out before every block is destroyed counts as a blue win.
				if(getRunningTime() <= 0){
					stopTaskBlueWins();
				}
			}
		}, 20L, 20L);
	}
	public void setRunning(boolean running){
		Gameisrunning = running;
	}
	public int getAmountOfPlayers(){
		return playerInformations.size();
	}
	public boolean isRunning(){
		return Gameisrunning;
	}
	/**
	 * Requires a prior startTheArena, since task is only assigned there and is cancelled at the
	 * end.
	 */
	public void stopTask(){
		runningtime = 0;
		for(int i = 0;i<playerInformations.size();i++)
        {
         Player player = playerInformations.get(i).getPlayer();
         // Giving each player a fresh empty scoreboard removes the match sidebar.
         player.setScoreboard(manager.getNewScoreboard());
         player.getInventory().clear();
         player.getInventory().setArmorContents(null);
         for (PotionEffect effect : player.getActivePotionEffects())
         player.removePotionEffect(effect.getType());
         player.updateInventory();
        }
	// Players are dropped after their inventories are reset, so the sign update below always shows
	// 0 players.
	playerInformations.clear();
	Gameisrunning = false;
		for (int i = 0;i < defenseblocks.size();i++){
			// Every block goes back to 20 hits unless the arena's auto.life config value is
			// present.
			if(!plugin.getConfig().contains("Arenas." + naam + ".auto.life")){
				defenseblocks.get(i).setHits(20);
			}else{
				defenseblocks.get(i).setHits(plugin.getConfig().getInt("Arenas." + naam + ".auto.life"));
			}
		}
		ArrayList<Sign> signs = plugin.getSigns();
		for(Sign sign : signs){
			// Signs whose second line (index 1) holds this arena's name are treated as its join
			// signs.
			if(sign.getLine(1).equals(naam)){
            sign.setLine(2, ("[" + ChatColor.GREEN) + getAmountOfPlayers() + " Players" +(ChatColor.BLACK +"]"));
            // With the player list just cleared this equals the maximum; for example, autoplayer 8
            // gives "8 to start!".
            int toStart = getAmountOfMaxPlayers() - getAmountOfPlayers();
            sign.setLine(3, "" + ChatColor.BLUE + toStart + " to start!");
            sign.update();
			}
		}
		task.cancel();
	}
	public void setHitsDefense(int amount){
		for(int i = 0;i<defenseblocks.size();i++){
			defenseblocks.get(i).setHits(amount);
		}
	}
	/**
	 * Creates a fresh scoreboard for each match, with one sidebar entry per defense block starting
	 * at its base hit points and a title showing the time.
	 */
	private void createScoreboard(int time){
		board = manager.getNewScoreboard();
		obj = board.registerNewObjective("Defend", "dummy");
		
		for(int j = 0; j < defenseblocks.size();j++){
			Score score = obj.getScore(Bukkit.getOfflinePlayer("Defenseblock " + j));
			score.setScore(defenseblocks.get(j).getBaseHitPoints());
		}
		
		// Splits seconds into minutes and seconds; for example, 125 gives mins 2 and secs 5, shown
		// as "2:05" because seconds under ten get a leading zero.
		int remainder = time;
		int mins = remainder / 60;
		remainder -= mins * 60;
		int secs = remainder;

		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		if(secs > 9){
			obj.setDisplayName( ChatColor.GREEN + "Time: " + ChatColor.WHITE + mins + ":" + secs);
		}else{
			obj.setDisplayName( ChatColor.GREEN + "Time: " + ChatColor.WHITE + mins + ":0" + secs);
		}
		for (int i = 0;i < playerInformations.size();i++){
			Player player = playerInformations.get(i).getPlayer();
				player.setScoreboard(board);
		}
	}
	/**
	 * number must be the block's index in defenseblocks so it matches the entry made by
	 * createScoreboard. The new value is read from the scoreboard, not the block, floored at zero
	 * and written back to both; for example, a score of 3 becomes 2, and 0 stays 0.
	 */
	public void decreaseObjective(int number,DefenseBlock block){
		Score score = obj.getScore(Bukkit.getOfflinePlayer("Defenseblock " + number));
		int aantal = score.getScore();
        if(aantal > 0){
        	aantal = aantal - 1;
        }
        block.setHits(aantal);
		score.setScore(aantal);
	}
	
	public void decreaseRunningTime(){
		this.runningtime = runningtime - 1;
	}
	
	public int getRunningTime(){
		return this.runningtime;
	}
	public int getTime(){
		return this.time;
	}
	
	/**
	 * Recomputes the title from runningtime in the same minutes:seconds format and reassigns the
	 * shared board to each player; with no players the title is left unchanged.
	 */
	public void updateScoreboard(){
		for (int i = 0;i < playerInformations.size();i++){
			Player player = playerInformations.get(i).getPlayer();
			int remainder = getRunningTime();
			int mins = remainder / 60;
			remainder -= mins * 60;
			int secs = remainder;
			if(secs > 9){
				obj.setDisplayName( ChatColor.GREEN + "Time: " + ChatColor.WHITE + mins + ":" + secs);
			}else{
				obj.setDisplayName( ChatColor.GREEN + "Time: " + ChatColor.WHITE + mins + ":0" + secs);
			}
			player.setScoreboard(board);
		}
	}
	
	public void addDefenseBlock(DefenseBlock defenseblock){
		defenseblocks.add(defenseblock);
	}
	
	public void addPlayer(PlayerInformation player){
		playerInformations.add(player);
	}
	
	/**
	 * Requires at least one defense block, otherwise remove(-1) throws IndexOutOfBoundsException.
	 * The config path uses the plugin's selected defence arena name, not naam.
	 */
	public void removeLastDefenseBlock(){
		defenseblocks.remove(defenseblocks.size() - 1);
		// blocks are stored as def1..defN, so the removed one is def(size + 1)
		plugin.getConfig().set("Arenas." + plugin.getSelectedDefenceArena() + ".defenseblock.def" + (defenseblocks.size() + 1) + ".x", null);
		plugin.getConfig().set("Arenas." + plugin.getSelectedDefenceArena() + ".defenseblock.def" + (defenseblocks.size() + 1) + ".y", null);
		plugin.getConfig().set("Arenas." + plugin.getSelectedDefenceArena() + ".defenseblock.def" + (defenseblocks.size() + 1) + ".z", null);
		plugin.getConfig().set("Arenas." + plugin.getSelectedDefenceArena() + ".defenseblock.def" + (defenseblocks.size() + 1), null);
		plugin.saveConfig();
	}
	
	/**
	 * Both red and blue spawns must be set, since their coordinates are read without null checks.
	 */
	public String getXYZ(){
		return ChatColor.RED + "\nRed Spawn: \n" + ChatColor.WHITE + "X= " + spawnRed.getX() + "\nY= " + spawnRed.getY() + "\nZ=" + spawnRed.getZ() +
				"\n" + ChatColor.BLUE + "Blue Spawn: \n" + ChatColor.WHITE + "X= " + spawnBlue.getX() + "\nY= " + spawnBlue.getY() + "\nZ= " + spawnBlue.getZ();	
	}
	/**
	 * Names are joined with a trailing ", "; an empty arena gives the fallback message instead.
	 */
	public String getPlayersByName(){
		String tekst = "";
		PlayerInformation p;
		Player player;
		for(int i = 0;i < playerInformations.size();i++){
			p = playerInformations.get(i);
			player = p.getPlayer();
			tekst = tekst + player.getName() + ", ";
		}
		if(tekst == ""){
			tekst = "No Players in this arena";
		}
		return tekst;
	}
	public ArrayList<PlayerInformation> getPlayers(){
		return playerInformations;
	}
	public int sizeOfDefenseBlocks(){
		return defenseblocks.size();
	}
	public Location getSpawnRed(){
		return spawnRed;
	}
	public Location getSpawnBlue(){
		return spawnBlue;
	}
	
	public ArrayList<DefenseBlock> getDefenseBlocks(){
		return defenseblocks;
	}
	/**
	 * Each of the three end-of-match methods messages every player and, when an on-stop spawn is
	 * set, teleports them there before stopTask clears the arena.
	 */
	public void stopTaskRedWins(){
		Player p;
		for(int i = 0;i<playerInformations.size();i++){
			p = playerInformations.get(i).getPlayer();
			p.sendMessage(ChatColor.GRAY + "[ObdeVik] " + ChatColor.RED + "Red team won the game!");
			if(spawnOnStop != null){
				p.teleport(spawnOnStop);
			}
		}
		stopTask();
	}
	/**
	 * Called by the timer when runningtime reaches zero.
	 */
	public void stopTaskBlueWins(){
		Player p;
		for(int i = 0;i<playerInformations.size();i++){
			p = playerInformations.get(i).getPlayer();
			p.sendMessage(ChatColor.GRAY + "[ObdeVik] " + ChatColor.BLUE + "Blue team won the game!");
			if(spawnOnStop != null){
				p.teleport(spawnOnStop);
			}
		}
		stopTask();
	}
	/**
	 * Used for a cancelled match; the message tells players they have been removed from the game.
	 */
	public void stopTaskGameCancel(){
		Player p;
		for(int i = 0;i<playerInformations.size();i++){
			p = playerInformations.get(i).getPlayer();
			p.sendMessage(ChatColor.GRAY + "[ObdeVik] " + ChatColor.WHITE + "The Game has been cancelled, you have been removed from the game.");
			if(spawnOnStop != null){
				p.teleport(spawnOnStop);
			}
		}
		stopTask();
	}
	public void setSpawnClass(String side, Location location){
		if(side.equals("red")){
			spawnClassRed = location;
		}else if(side.equals("blue")){
			spawnClassBlue = location;
		}
	}
	public void setSpawnOnStop(Location location){
		spawnOnStop = location;
	}
	public Location getSpawnClassBlue(){
		return spawnClassBlue;
	}
	public Location getSpawnClassRed(){
		return spawnClassRed;
	}
	/**
	 * check is stored in autorun, val becomes the needed player count and time the match length in
	 * seconds.
	 */
	public void setAutoArena(boolean check, int val, int time){
		this.autorun = check;
		this.autoplayer = val;
		this.timeval = time;
	}
	public int getAmountOfMaxPlayers(){
		return this.autoplayer;
	}
	public int getAmountOfRunning(){
		if(timeval == 0){
			return 300;
		}
		return this.timeval;
	}
	public Location getSpawnOnStop(){
		return this.spawnOnStop;
	}
	/**
	 * Matches by player name and removes only the first match; returns false when the player is
	 * not in this arena.
	 */
	public boolean removePlayerFromArena(Player player){
		for(int i = 0;i < playerInformations.size();i++){
			if(player.getName().equals(playerInformations.get(i).getPlayer().getName())){
				playerInformations.remove(i);
				return true;
			}
		}
		return false;
	}
}
