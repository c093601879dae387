// Stand-in for the Bukkit API (the Minecraft server is served by no registry): only what Obdevik calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location location;
	private Material type = Material.STONE;
	final String[] lines = {"", "", "", ""};

	public Block(Location location) {
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	/** The only block state that the plug-in reads is a sign's. */
	public Sign getState() {
		return new Sign(this);
	}

	public Location getLocation() {
		return location;
	}
}
