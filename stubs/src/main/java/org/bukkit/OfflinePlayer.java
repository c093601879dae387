// Stand-in for the Bukkit API (the Minecraft server is served by no registry): only what Obdevik calls.
package org.bukkit;

public class OfflinePlayer {
	private final String name;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
