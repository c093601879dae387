/*
 * Wraps one participant's Player with a side string, null until setSide is called, and death and
 * hit counters that stay at zero here.
 */
package Obdevik;

import org.bukkit.entity.Player;

public class PlayerInformation {

private Player player;
private int deaths;
private int hits;
private String side;


public PlayerInformation(Player player){
	
	this.player = player;	
	
}

public int getDeaths(){
	return deaths;
}

public int getHits (){
	return hits;
}

public void setSide(String side){
	this.side = side;
}
public Player getPlayer(){
	return player;
}

public String getSide(){
	return side;
}


}
