// Stand-in for the Minecraft server that hosts the plug-in (none is served here): it loads the plug-in from
// plugin.yml and lets each line typed on standard input be one thing that happens in the world.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

/**
 * Acts as the server for the plug-in that plugin.yml names: the constructor installs the shared
 * Bukkit server, then loads and enables the plug-in, and type() turns each input line into ticks
 * of the scheduler, a sign, a player joining, a slash command or a fired event. Players are kept
 * by name from their join line, and a line naming someone who has not joined only prints that no
 * such player is here.
 */
public class ConsoleServer {
	private final Server server;
	private final World world;
	private final JavaPlugin plugin;
	private final Map<String, Player> players = new HashMap<>();

	/** Acts out each line of standard input until "stop" or its end, then disables the plug-in. */
	public static void main(String[] args) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		ConsoleServer console = new ConsoleServer(System.out, new File("plugins"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			console.type(line);
		}
		console.stop();
	}

	/** Loads the plug-in from plugin.yml, with its data folder in pluginsFolder, and enables it. */
	public ConsoleServer(PrintStream out, File pluginsFolder) throws Exception {
		server = new Server(out);
		Bukkit.setServer(server);
		world = server.getWorld("world");
		PluginDescriptionFile description = new PluginDescriptionFile(
				new InputStreamReader(ConsoleServer.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(pluginsFolder, description.getName()));
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			server.print("Error while enabling " + description.getName() + ": " + e);
		}
	}

	/** One line of the world; an exception from the plug-in is printed and the server goes on. */
	public void type(String line) {
		try {
			act(line.trim());
		} catch (Exception e) {
			server.print("Error: " + e);
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	private void act(String line) {
		String[] words = line.split("\\s+");
		if (line.isEmpty()) {
			return;
		} else if (words[0].equals("wait")) {
			long ticks = Math.round(Double.parseDouble(words[1]) * 20);
			for (long tick = 0; tick < ticks; tick++) {
				server.getScheduler().tick();
			}
			return;
		} else if (words[0].equals("sign")) {
			Block block = blockAt(words, 1);
			block.setType(Material.SIGN_POST);
			String[] lines = Arrays.copyOf(line.split("\\s+", 5)[4].split("\\|", -1), 4);
			Sign sign = block.getState();
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, lines[i] == null ? "" : lines[i]);
			}
			sign.update();
			return;
		}
		String name = words[0];
		if (words[1].equals("join")) {
			// Joining fires no event, where a real server fires a PlayerJoinEvent; the player
			// stands at spawn, an operator when the third word is op.
			players.put(name, new Player(name, words.length > 2 && words[2].equals("op"), world.getSpawnLocation()));
			return;
		}
		Player player = players.get(name);
		if (player == null) {
			server.print("No player " + name + " is here.");
		} else if (words[1].startsWith("/")) {
			command(player, words);
		} else {
			event(player, words);
		}
	}

	private void command(Player player, String[] words) {
		String label = words[1].substring(1);
		String command = plugin.getDescription().getCommand(label);
		if (command == null) {
			server.print("Unknown command: " + label);
		} else {
			// Unlike Bukkit, no permission given for the command in plugin.yml is tested, and a
			// false result sends no usage text.
			plugin.onCommand(player, new Command(command), label, Arrays.copyOfRange(words, 2, words.length));
		}
	}

	private void event(Player player, String[] words) {
		switch (words[1]) {
		case "at" -> player.walkTo(locationAt(words, 2));
		case "break" -> {
			BlockBreakEvent event = new BlockBreakEvent(blockAt(words, 2), player);
			server.getPluginManager().callEvent(event);
			server.print(player.getName() + (event.isCancelled() ? "'s break was cancelled" : " broke the block"));
		}
		case "click" -> server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, blockAt(words, 2)));
		case "hit" -> {
			Player other = players.get(words[2]);
			Entity damager = words.length < 4 ? player : words[3].equals("arrow") ? new Arrow(player) : new Projectile(player);
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, other);
			server.getPluginManager().callEvent(event);
			server.print(other.getName() + (event.isCancelled() ? ": the hit was cancelled" : " is hurt"));
		}
		case "die" -> {
			List<ItemStack> drops = new ArrayList<>(player.getInventory().getContents());
			drops.addAll(player.getInventory().getArmorContents());
			server.getPluginManager().callEvent(new EntityDeathEvent(player, drops));
			player.getInventory().clear();
			player.getInventory().setArmorContents(null);
			server.print(player.getName() + " died, drops left: " + drops);
		}
		case "respawn" -> {
			PlayerRespawnEvent event = new PlayerRespawnEvent(player, world.getSpawnLocation());
			server.getPluginManager().callEvent(event);
			player.teleport(event.getRespawnLocation());
		}
		case "quit" -> {
			server.getPluginManager().callEvent(new PlayerQuitEvent(player));
			players.remove(player.getName());
		}
		case "look" -> {
			Objective sidebar = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
			server.print(player.getName() + " at " + player.getLocation() + "\n  items: " + player.getInventory().getContents()
					+ "\n  armour: " + player.getInventory().getArmorContents() + "\n  effects: " + player.getActivePotionEffects()
					+ "\n  sidebar: " + (sidebar == null ? "none" : sidebar.getDisplayName() + " " + sidebar.getScores()));
		}
		default -> server.print("Unknown line: " + String.join(" ", words));
		}
	}

	private Location locationAt(String[] words, int from) {
		return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
	}

	private Block blockAt(String[] words, int from) {
		Location location = locationAt(words, from);
		return world.getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}
}
