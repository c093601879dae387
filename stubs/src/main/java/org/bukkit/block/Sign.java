// Stand-in for the Bukkit API (the Minecraft server is served by no registry): only what Obdevik calls.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/** A copy of a sign's lines; update() writes them back to its block. */
public class Sign {
	private final Block block;
	private final String[] lines;

	Sign(Block block) {
		this.block = block;
		this.lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public boolean update() {
		System.arraycopy(lines, 0, block.lines, 0, lines.length);
		Location l = block.getLocation();
		Bukkit.getServer().print("sign " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ() + ": " + String.join(" | ", lines));
		return true;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Sign s && s.block == block;
	}

	@Override
	public int hashCode() {
		return block.hashCode();
	}
}
