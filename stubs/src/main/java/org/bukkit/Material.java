// Stand-in for the Bukkit API (the Minecraft server is served by no registry): only what Obdevik calls.
package org.bukkit;

public enum Material {
	STONE, WALL_SIGN, SIGN_POST, DIAMOND_SWORD, LEATHER_BOOTS, LEATHER_CHESTPLATE, LEATHER_HELMET, LEATHER_LEGGINGS,
	POTION, ARROW, BOW, IRON_SWORD, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, DIAMOND_HELMET
}
