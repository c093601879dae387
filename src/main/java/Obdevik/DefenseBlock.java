/*
 * Holds one defense block's world position, the arena it belongs to, and a hit count starting at
 * 20; getBaseHitPoints and getHits both read that same field.
 */
package Obdevik;

import org.bukkit.Location;

public class DefenseBlock {

	private int baseHitPoints = 20;//Hits the defenseblock must take to be destroyed :)
	private Location location;
	private ObdevikArena arena;
	
	public DefenseBlock(Location location, ObdevikArena arena){

		this.location = location;
		this.arena = arena;
		
	}
	public int getX(){	
		return location.getBlockX();
	}
	public int getY(){
		return location.getBlockY();
	}
	public int getZ(){
		return location.getBlockZ();
	}
	public int getBaseHitPoints(){
		return baseHitPoints;
	}
	public Location getLocation(){
		return location;
	}
	public ObdevikArena getArena()
	{
		return arena;
	}
	/**
	 * Replaces the stored count rather than subtracting, so callers pass the new remaining hits,
	 * not the damage dealt.
	 */
	public void setHits(int amount){
		this.baseHitPoints = amount;
	}
	public int getHits(){
		return baseHitPoints;
	}
}
