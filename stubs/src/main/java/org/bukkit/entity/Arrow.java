// Stand-in for the Bukkit API (the Minecraft server is served by no registry): only what Obdevik calls.
package org.bukkit.entity;

public class Arrow extends Projectile {
	public Arrow(Entity shooter) {
		super(shooter);
	}
}
