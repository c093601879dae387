// Stand-in for the Bukkit API (the Minecraft server is served by no registry): only what Obdevik calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlayerInventory {
	private final List<ItemStack> contents = new ArrayList<>();
	/** Boots, leggings, chestplate, helmet. */
	private final ItemStack[] armor = new ItemStack[4];

	public void addItem(ItemStack... items) {
		Collections.addAll(contents, items);
	}

	public List<ItemStack> getContents() {
		return new ArrayList<>(contents);
	}

	public List<ItemStack> getArmorContents() {
		List<ItemStack> worn = new ArrayList<>(Arrays.asList(armor));
		worn.removeIf(item -> item == null);
		return worn;
	}

	public void setBoots(ItemStack item) {
		armor[0] = item;
	}

	public void setLeggings(ItemStack item) {
		armor[1] = item;
	}

	public void setChestplate(ItemStack item) {
		armor[2] = item;
	}

	public void setHelmet(ItemStack item) {
		armor[3] = item;
	}

	/** null empties the armour. */
	public void setArmorContents(ItemStack[] items) {
		Arrays.fill(armor, null);
		if (items != null) {
			System.arraycopy(items, 0, armor, 0, Math.min(items.length, armor.length));
		}
	}

	public void clear() {
		contents.clear();
	}
}
