// Stand-in for the Bukkit API (the Minecraft server is served by no registry): only what Obdevik calls.
package org.bukkit;

import java.io.PrintStream;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** The host's state: one world, the plug-in manager, the scheduler and what players are shown. */
public class Server {
	private final PrintStream out;
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();

	public Server(PrintStream out) {
		this.out = out;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/** Prints a line as players would see it, without colour codes. */
	public void print(String text) {
		out.println(ChatColor.stripColor(text));
	}
}
