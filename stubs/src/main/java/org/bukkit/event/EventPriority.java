// Stand-in for the Bukkit API (the Minecraft server is served by no registry): only what Obdevik calls.
package org.bukkit.event;

/** Handlers of a lower priority are called first. */
public enum EventPriority {
	NORMAL, HIGHEST
}
