// Stand-in for the Bukkit API (the Minecraft server is served by no registry): only what Obdevik calls.
package org.bukkit.entity;

/** A thrown or shot thing, a splash potion say. */
public class Projectile implements Entity {
	private final Entity shooter;

	public Projectile(Entity shooter) {
		this.shooter = shooter;
	}

	/**
	 * Bukkit's getShooter returns a ProjectileSource, not an Entity.
	 */
	public Entity getShooter() {
		return shooter;
	}
}
