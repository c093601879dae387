/*
 * Runs an arena-game plugin: onEnable registers six event listeners and either rebuilds arenas
 * from config.yml or writes a starter config, and onDisable stops any arena still running. Each
 * /obdevik or /cw subcommand goes through a handler that checks permission and argument count,
 * then a worker method that changes the in-memory arena map and mirrors that change under the
 * Arenas.<name> config path before saving. The arenas map and the arenalist name list are kept in
 * step by create, delete and load, and listeners reach them through the public getters.
 * Defence-block selection state (playerSelecting plus a single selectedDefenceArena) is shared by
 * all players.
 */
package Obdevik;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Bukkit constructs this class and then calls onEnable, so the arenas map and playerSelecting stay
 * null until onEnable runs, while the listeners and lists built in field initializers exist from
 * construction.
 */
public class ObdevikMain extends JavaPlugin {

	/**
	 * Writes to the logger named Minecraft, so enable, disable and load messages go to the server
	 * console.
	 */
	private final Logger logger = Logger.getLogger("Minecraft");

	private static ObdevikMain plugin;
	/**
	 * Keyed by the exact arena name typed in commands, so lookups are case-sensitive; it is
	 * created in onEnable before loadArenas fills it.
	 */
	private HashMap<String, ObdevikArena> arenas;
	/**
	 * Names of players currently in defence-block selection mode; listeners query it through
	 * isPlayerSelectingDefence.
	 */
	private ArrayList<String> playerSelecting;
	/**
	 * Listener objects are built with a reference back to this plugin and are registered with the
	 * plugin manager in onEnable.
	 */
	private ObdevikBlockInteract blockinteract = new ObdevikBlockInteract(
			this);
	private ObdevikSignInteract signinteract = new ObdevikSignInteract(
			this);
	private ObdevikFriendlyFire friendlyfire = new ObdevikFriendlyFire(
			this);
	private ObdevikPlayerRespawn respawn = new ObdevikPlayerRespawn(this);
	private ObdevikPlayerDeath death = new ObdevikPlayerDeath(this);
	private ObdevikPlayerQuit quit = new ObdevikPlayerQuit(this);
	/**
	 * A single arena name shared by every selecting player, so the most recent setdefence command
	 * decides which arena undoselect acts on.
	 */
	private String selectedDefenceArena;
	/**
	 * Holds names in creation or load order; loadArenas replaces this list with the one read from
	 * config.
	 */
	private List<String> arenalist = new ArrayList<String>();
	/**
	 * Signs registered through addToSigns; leaveGame rewrites the player-count lines of those
	 * whose second line names the left arena.
	 */
	private ArrayList<Sign> signs = new ArrayList<Sign>();
	/**
	 * Fetched at construction and used to give a leaving player a fresh, empty scoreboard.
	 */
	private ScoreboardManager manager = Bukkit.getScoreboardManager();
	// Colors
	private final ChatColor OBDEVIK_MESSAGE_COLOR = ChatColor.GRAY;
	private final ChatColor OBDEVIK_ERROR_COLOR = ChatColor.RED;
	private final ChatColor OBDEVIK_CORRECT_COLOR = ChatColor.WHITE;
	private final ChatColor OBDEVIK_HELP_COLOR = ChatColor.GRAY;

	/**
	 * Stops the task of every running arena so none outlives the plugin. The null check is needed
	 * because loadArenas keeps names in arenalist even when their Arenas.<name> section is missing
	 * and no map entry was made.
	 */
	public void onDisable() {
		if (!arenalist.isEmpty()) {
			for (String arena : arenalist) {
				ObdevikArena cwarena = arenas.get(arena);
				if (cwarena != null && cwarena.isRunning()) {
					cwarena.stopTask();
				}
			}
		}
		PluginDescriptionFile ymlfile = this.getDescription();
		logger.info(ymlfile.getName() + "Has been Disabled!");
	}

	public void onEnable() {
		PluginDescriptionFile ymlfile = this.getDescription();
		logger.info(ymlfile.getName() + " Version " + ymlfile.getVersion()
				+ " Has been Enabled!");

		// Whether config.yml exists decides between loading saved arenas and writing a first
		// config.
		File file = new File(getDataFolder() + File.separator + "config.yml");
		// Both collections are created before any listener can fire and before loadArenas puts
		// arenas into the map.
		playerSelecting = new ArrayList<String>();
		arenas = new HashMap<String, ObdevikArena>();
		getServer().getPluginManager().registerEvents(blockinteract, this);
		getServer().getPluginManager().registerEvents(signinteract, this);
		getServer().getPluginManager().registerEvents(friendlyfire, this);
		getServer().getPluginManager().registerEvents(respawn, this);
		getServer().getPluginManager().registerEvents(death, this);
		getServer().getPluginManager().registerEvents(quit, this);
		// Loading Arenas
		if (file.exists()) {
			loadArenas();
		} else {
			// ----Create Config----
			getConfig().set("Obdevik.version", "2.0");
			getConfig().set("Obdevik.owners", "Alex and Sam");
			getConfig().set("Obdevik.youtube", "ExampleChannel");
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}

	/**
	 * Console senders are rejected, and the label is matched against either alias ignoring case.
	 * The subcommand is lowercased before comparison, so "Create" and "create" both match. Handler
	 * results are discarded and false is returned on every path.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			return false;
		}

		if (!(commandLabel.equalsIgnoreCase("obdevik") || commandLabel
				.equalsIgnoreCase("cw"))) {
			return false;
		}
		Player player = (Player) sender;
		if (args.length > 0) {
			if (args[0].toLowerCase().equals("create")) {
				createCommand(player, args);
			} else if (args[0].toLowerCase().equals("delete")) {
				deleteCommand(player, args);
			} else if (args[0].toLowerCase().equals("setspawn")) {
				setSpawnCommand(player, args);
			} else if (args[0].toLowerCase().equals("setdefence")) {
				setDefenceCommand(player, args);
			} else if (args[0].toLowerCase().equals("stopselect")) {
				stopSelectCommand(player, args);
			} else if (args[0].toLowerCase().equals("undoselect")) {
				undoSelectCommand(player, args);
			} else if (args[0].toLowerCase().equals("start")) {
				startCommand(player, args);
			} else if (args[0].toLowerCase().equals("stop")) {
				stopCommand(player, args);
			} else if (args[0].toLowerCase().equals("info")) {
				infoCommand(player, args);
			} else if (args[0].toLowerCase().equals("autostart")) {
				autoStartCommand(player, args);
			} else if (args[0].toLowerCase().equals("list")) {
				listCommand(player, args);
			} else if (args[0].toLowerCase().equals("setlife")) {
				setLifeCommand(player, args);
			} else if (args[0].toLowerCase().equals("help")) {
				printHelp(player);
			} else if (args[0].toLowerCase().equals("leave")) {
				leaveGame(player);
			} else {
				errorMessage(player, "Not a valid command.");
			}
		} else {
			printHelp(player);
		}

		return false;
	}

	/**
	 * Rejects the sender unless they have both obdevik.sethits and operator status, since either
	 * missing triggers the error; every handler below uses the same pattern. Example: /cw setlife
	 * 5 castle gives args[1]="5" and args[2]="castle".
	 */
	private boolean setLifeCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw setlife <Amount> <arenaName>";
		if (!player.hasPermission("obdevik.sethits")
				|| !(player.isOp() == true)) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		}
		if (args.length < 3) {
			errorMessage(player, commandExample);
			return false;
		}
		if (getArenaByString(args[2]) == null) {
			errorMessage(player, "Arena doesn't exist");
			return false;
		}
		setDefenceAmount(player, args[1], args[2]);
		return true;
	}

	/**
	 * Integer.parseInt throws NumberFormatException on a non-numeric amount, and nothing here
	 * catches it. Writing auto.life creates the auto section, so on the next load setAutoArena is
	 * also called for this arena.
	 */
	private void setDefenceAmount(Player player, String amount, String arenaName) {
		ObdevikArena arena = getArenaByString(arenaName);
		int hits = Integer.parseInt(amount);
		arena.setHitsDefense(hits);
		getConfig().set("Arenas." + arenaName + ".auto.life", hits);
		player.sendMessage(OBDEVIK_MESSAGE_COLOR + "[Obdevik] "
				+ ChatColor.WHITE + "The defenseblocks has " + amount
				+ " of life");
		saveConfig();
	}

	/**
	 * Only the bare form /cw list is accepted; any extra word prints the usage.
	 */
	private boolean listCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw list";
		if (!player.hasPermission("obdevik.list")
				|| !(player.isOp() == true)) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args.length != 1) {
			errorMessage(player, commandExample);
			return false;
		}
		listArenas(args[0], player);
		return true;
	}

	/**
	 * The literal word "arena" must come second, as in /cw delete arena castle; words after the
	 * name are ignored.
	 */
	private boolean deleteCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw delete Arena <Arena Name>";
		if (!player.hasPermission("obdevik.deletearena")
				|| !(player.isOp() == true)) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args.length < 3) {
			errorMessage(player, commandExample);
			return false;
		} else if (!args[1].toLowerCase().equals("arena")) {
			errorMessage(player, commandExample);
			return false;
		}

		deleteArena(args[2], player);
		return true;
	}

	/**
	 * The length<3 test comes before reading args[2], so the true/false check cannot go out of
	 * bounds. Exactly five words are then required, e.g. /cw autostart castle true 8 300 gives
	 * name castle, flag true, players 8 and time 300. The numbers are parsed later without a
	 * guard.
	 */
	private boolean autoStartCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw autostart <arenaName> <True|False> <players> <Time>";
		if (!player.hasPermission("obdevik.autostart")
				|| !(player.isOp() == true)) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args.length < 3) {
			errorMessage(player, commandExample);
			return false;
		} else if (!args[2].toLowerCase().equals("true")
				&& !args[2].toLowerCase().equals("false")) {
			errorMessage(player, commandExample);
			return false;
		} else if (args.length != 5) {
			errorMessage(player, commandExample);
			return false;
		}
		setAutoArena(args[1], args[2], args[3], args[4], player);
		return true;
	}

	/**
	 * Needs exactly /cw info <name>.
	 */
	private boolean infoCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw info <arenaName>";
		if (!player.hasPermission("obdevik.info")
				|| !(player.isOp() == true)) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args.length != 2) {
			errorMessage(player, commandExample);
			return false;
		}
		arenaInfo(args[1], player);
		return true;
	}

	/**
	 * Needs exactly /cw stop <name>; stopArena does nothing if the arena is not running.
	 */
	private boolean stopCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw stop <arenaName>";
		if (!player.hasPermission("obdevik.stop")
				|| !(player.isOp() == true)) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args.length != 2) {
			errorMessage(player, commandExample);
			return false;
		}
		stopArena(args[1], player);
		return true;
	}

	/**
	 * Example: /cw start castle 300 passes "castle" and "300"; startArena turns the time into a
	 * number.
	 */
	private boolean startCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw start <arenaName> <time>";
		if (!player.hasPermission("obdevik.start")
				|| !(player.isOp() == true)) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args.length != 3) {
			errorMessage(player, commandExample);
			return false;
		}

		startArena(args[1], args[2], player);
		return true;
	}

	/**
	 * Acts on the shared selectedDefenceArena, not on anything tied to the calling player.
	 */
	private boolean undoSelectCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw undoselect";
		if (!player.hasPermission("obdevik.undoselect")
				|| !(player.isOp() == true)) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args.length != 1) {
			errorMessage(player, commandExample);
			return false;
		}

		undoSelect();
		return true;
	}

	/**
	 * Takes no arguments; stopSelect ends selection for the caller.
	 */
	private boolean stopSelectCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw stopselect";
		if (!player.hasPermission("obdevik.stopselect")
				|| !(player.isOp() == true)) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args.length != 1) {
			errorMessage(player, commandExample);
			return false;
		}
		stopSelect(player);
		return true;
	}

	/**
	 * Needs exactly /cw setdefence <name> and puts the caller into selection mode for that arena.
	 */
	private boolean setDefenceCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw setDefence <arenaName>";
		if (!player.hasPermission("obdevik.setdefense")
				|| !(player.isOp() == true)) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args.length != 2) {
			errorMessage(player, commandExample);
			return false;
		}

		setDefBlockArena(args[1], player);
		return true;
	}

	/**
	 * The argument count is checked before permissions: the stop form takes three words and the
	 * team and class forms take four. Each mode then requires its own permission plus operator
	 * status. Example: /cw setspawn castle team red calls setSpawnArena("castle", "red"). The mode
	 * word is lowercased, but the side word is compared as typed later.
	 */
	private boolean setSpawnCommand(Player player, String[] args) {
		String commandExample1 = "Usage: /cw setspawn <arenaName> stop";
		String commandExample2 = "Usage: /cw setspawn <arenaName> <class|team> <blue|red>";
		if (args.length < 3) {
			errorMessage(player, commandExample1);
			errorMessage(player, commandExample2);
			return false;
		} else if (args[2].toLowerCase().equals("stop") && args.length != 3) {
			errorMessage(player, commandExample1);
			errorMessage(player, commandExample2);
			return false;
		} else if (!args[2].toLowerCase().equals("stop") && args.length != 4) {
			errorMessage(player, commandExample1);
			errorMessage(player, commandExample2);
			return false;
		} else if (args[2].toLowerCase().equals("team")
				&& (!player.hasPermission("obdevik.setspawnteam") || !(player
						.isOp() == true))) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args[2].toLowerCase().equals("class")
				&& (!player.hasPermission("obdevik.setclassspawn") || !(player
						.isOp() == true))) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args[2].toLowerCase().equals("stop")
				&& (!player.hasPermission("obdevik.setspawnonstop") || !(player
						.isOp() == true))) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (!(args[2].toLowerCase().equals("team")
				|| args[2].toLowerCase().equals("class") || args[2]
				.toLowerCase().equals("stop"))) {
			errorMessage(player, commandExample2);
			return false;
		}
		// The earlier checks let only team, class or stop reach here, so exactly one of these
		// three calls runs.
		if (args[2].toLowerCase().equals("team")) {
			setSpawnArena(args[1], args[3], player);
		}
		if (args[2].toLowerCase().equals("class")) {
			setSpawnClassArena(args[1], args[3], player);
		}
		if (args[2].toLowerCase().equals("stop")) {
			setSpawnStop(args[1], player);
		}
		return true;
	}

	/**
	 * Accepts exactly /cw create arena <name>, with the word "arena" matched in any case.
	 */
	private boolean createCommand(Player player, String[] args) {
		String commandExample = "Usage: /cw Create Arena <Arena Name>";
		if (!player.hasPermission("obdevik.createarena")
				|| !(player.isOp() == true)) {
			errorMessage(player, "You don't have permission to do that.");
			return false;
		} else if (args.length != 3) {
			errorMessage(player, commandExample);
			return false;
		} else if (args[2] == null) {
			errorMessage(player, commandExample);
			return false;
		} else if (!args[1].toLowerCase().equals("arena")) {
			errorMessage(player, commandExample);
			return false;
		}

		createArena(args[2], player);
		return true;
	}

	// ----List----
	private void listArenas(String subcommand, Player player) {
		String arenaNames = "";
		for (String arena : arenalist) {
			arenaNames += arena + ", ";
		}
		player.sendMessage("[Obdevik] Current arenas: " + arenaNames);
	}
	// ----Leave----

	public void leaveGame(Player player) {
		HashMap<String, ObdevikArena> arenas = this.getArenas();
		List<String> arenanames = this.getArenaList();
		for (int i = 0; i < arenas.size(); i++) {
			ArrayList<PlayerInformation> pinfo = arenas
					.get(arenanames.get(i)).getPlayers();
			if (arenas.get(arenanames.get(i)).isRunning()) {
				for (int j = 0; j < pinfo.size(); j++) {
					PlayerInformation p = pinfo.get(j);
					if (player.getName().equals(p.getPlayer().getName())) {
						player.sendMessage("[Obdevik] You have left the game.");
						arenas.get(arenanames.get(i)).removePlayerFromArena(player);
						player.teleport(arenas.get(arenanames.get(i)).getSpawnOnStop());
						player.getInventory().setArmorContents(null);
						player.getInventory().clear();
						player.setScoreboard(manager.getNewScoreboard());
						for (PotionEffect effect : player.getActivePotionEffects()) {
							player.removePotionEffect(effect.getType());
						}
						for (Sign sign : signs) {
							  if (sign.getLine(1).equals(arenanames.get(i))) {
								  sign.setLine(2, "[" + ChatColor.GREEN + arenas.get(arenanames.get(i)).getAmountOfPlayers() + " Players" + ChatColor.BLACK + "]");
								  final int toStart = arenas.get(arenanames.get(i)).getAmountOfMaxPlayers() - arenas.get(arenanames.get(i)).getAmountOfPlayers();
								  if (!arenas.get(arenanames.get(i)).isRunning()) {
								  sign.setLine(3, ChatColor.BLUE + "" + toStart + " to start!");
								  } else {
									  sign.setLine(3, ChatColor.GREEN + " Running!");
								  }
									sign.update();
								}
							}
						return;
					}
				}
			}
		}
		player.sendMessage("You are currently not in a game.");
	}

	// ----AutoArena----
	private void setAutoArena(String arenaName, String auto, String amount,
			String time, Player player) {
		ObdevikArena arena = arenas.get(arenaName);
		if (arena == null) {
			errorMessage(player, "There is no arena with the name: "
					+ arenaName);
			return;
		}
		boolean error = false;
		if (arena.getSpawnBlue() == null) {
			errorMessage(player, "Spawn Blue has not been set.");
			error = true;
		}
		if (arena.getSpawnRed() == null) {
			errorMessage(player, "Spawn Red has not been set.");
			error = true;
		}
		if (arena.getSpawnClassBlue() == null) {
			errorMessage(player, "Class Spawn Blue has not been set.");
			error = true;
		}
		if (arena.getSpawnClassRed() == null) {
			errorMessage(player, "Class Spawn Red has not been set.");
			error = true;
		}
		if (arena.getSpawnOnStop() == null) {
			errorMessage(player, "Spawn on stop has not been set.");
			error = true;
		}
		if (arena.getDefenseBlocks().size() <= 0) {
			errorMessage(player, "There is no defense block.");
			error = true;
		}
		if (error) {
			return;
		}
		if (auto.equalsIgnoreCase("true") || auto.equalsIgnoreCase("false")) {
			boolean check = Boolean.parseBoolean(auto);
			// Both numbers are parsed before setAutoArena or any config write, so a
			// NumberFormatException here leaves the arena and the config unchanged.
			int val = Integer.parseInt(amount);
			int timeval = Integer.parseInt(time);
			arena.setAutoArena(check, val, timeval);
			// Save to Config
			getConfig().set("Arenas." + arenaName + ".auto.run", check);
			getConfig().set("Arenas." + arenaName + ".auto.amount", val);
			getConfig().set("Arenas." + arenaName + ".auto.time", timeval);
			saveConfig();

			correctMessage(player,
					"The arena will now start automatically, if there are "
							+ amount + " players in the arena");
		}
	}

	// ----Signs----
	public void addToSigns(Sign sign) {
		signs.add(sign);
	}

	public ArrayList<Sign> getSigns() {
		return signs;
	}

	// ----Help----
	private void printHelp(Player player) {
		player.sendMessage(OBDEVIK_ERROR_COLOR + "------Obdevik------ ");
		player.sendMessage(createHelpMessage("help", "List of all the commands."));
		player.sendMessage(createHelpMessage("create arena","Create arena"));
		player.sendMessage(createHelpMessage("delete arena","Delete arena"));
		player.sendMessage(createHelpMessage("setspawn", "Sets the spawn."));
		player.sendMessage(createHelpMessage("setDefence <Arenaname>","Set the defence."));
		player.sendMessage(createHelpMessage("stopSelect","Stop selecting defense blocks."));
		player.sendMessage(createHelpMessage("undoSelect","Undo last selected defence block."));
		player.sendMessage(createHelpMessage("start", "Starts the game in time(seconds)."));
		player.sendMessage(createHelpMessage("stop <Arenaname>", "Stops the game."));
		player.sendMessage(createHelpMessage("autostart","Automaticly starts the arena. Amount is max players. Time is game length."));
		player.sendMessage(createHelpMessage("info", "Info about a arena"));
		player.sendMessage(createHelpMessage("list", "List of all the arena's"));
		player.sendMessage(OBDEVIK_ERROR_COLOR + "--------------------------- ");
	}

	// ----Arena----
	// ----Set Spawn----
	private void setSpawnStop(String arenaName, Player player) {
		if (arenas.get(arenaName) != null) {
			ObdevikArena arena = arenas.get(arenaName);
			arena.setSpawnOnStop(player.getLocation());
			getConfig().set("Arenas." + arenaName + ".spawnonstop" + ".x",
					player.getLocation().getX());
			getConfig().set("Arenas." + arenaName + ".spawnonstop" + ".y",
					player.getLocation().getY());
			getConfig().set("Arenas." + arenaName + ".spawnonstop" + ".z",
					player.getLocation().getZ());
			correctMessage(player, "The spawn on stop has been set for arena "
					+ arenaName + ".");
			saveConfig();
		}
	}

	/**
	 * The side is compared as typed, so "Red" is rejected even though toLowerCase is applied
	 * afterwards. Keys are built with no dot between prefix and side, e.g.
	 * Arenas.castle.classspawnred.x, which is the path loadArenas reads.
	 */
	private void setSpawnClassArena(String arenaName, String side, Player player) {
		if (!(side.equals("red") || side.equals("blue"))) {
			errorMessage(player, "Side must be blue or red.");
		} else if (arenas.get(arenaName) != null) {
			ObdevikArena arena = arenas.get(arenaName);
			arena.setSpawnClass(side.toLowerCase(), player.getLocation());
			if (side.equals("red")) {
				getConfig().set(
						"Arenas." + arenaName + ".classspawn" + side + ".x",
						player.getLocation().getX());
				getConfig().set(
						"Arenas." + arenaName + ".classspawn" + side + ".y",
						player.getLocation().getY());
				getConfig().set(
						"Arenas." + arenaName + ".classspawn" + side + ".z",
						player.getLocation().getZ());
				correctMessage(player,
						"The Class spawn for team red in arena " + arenaName
								+ " has been set.");
			}
			if (side.equals("blue")) {
				getConfig().set(
						"Arenas." + arenaName + ".classspawn" + side + ".x",
						player.getLocation().getX());
				getConfig().set(
						"Arenas." + arenaName + ".classspawn" + side + ".y",
						player.getLocation().getY());
				getConfig().set(
						"Arenas." + arenaName + ".classspawn" + side + ".z",
						player.getLocation().getZ());
				correctMessage(player,
						"The Class spawn for team blue in arena " + arenaName
								+ " has been set.");
			}
			saveConfig();
		}
	}

	/**
	 * Same lookup as getArena; returns null for an unknown or differently-cased name.
	 */
	public ObdevikArena getArenaByString(String arenaname) {
		return arenas.get(arenaname);
	}

	/**
	 * Sends an error for an unknown name, but stays silent when the arena exists and is not
	 * running.
	 */
	private void stopArena(String name, Player player) {
		ObdevikArena arena = arenas.get(name);
		if (arena == null) {
			errorMessage(player, "There is no arena with the name: " + name);
			return;
		}
		if (arena.isRunning()) {
			arena.stopTaskGameCancel();
		}
	}

	/**
	 * Runs the same readiness checks as setAutoArena and reports all failures together. Unlike the
	 * other numeric inputs, a non-numeric time is caught here and reported instead of thrown.
	 */
	private void startArena(String arenaName, String amountOfTime, Player player) {
		ObdevikArena arena = arenas.get(arenaName);
		if (arena == null) {
			errorMessage(player, "Arena: " + arenaName + " doesn't exist.");
			return;
		}
		boolean error = false;
		if (arena.getSpawnBlue() == null) {
			errorMessage(player, "Spawn Blue has not been set.");
			error = true;
		}
		if (arena.getSpawnRed() == null) {
			errorMessage(player, "Spawn Red has not been set.");
			error = true;
		}
		if (arena.getSpawnClassBlue() == null) {
			errorMessage(player, "Class Spawn Blue has not been set.");
			error = true;
		}
		if (arena.getSpawnClassRed() == null) {
			errorMessage(player, "Class Spawn Red has not been set.");
			error = true;
		}
		if (arena.getSpawnOnStop() == null) {
			errorMessage(player, "Spawn on stop has not been set.");
			error = true;
		}
		if (arena.getDefenseBlocks().size() <= 0) {
			errorMessage(player, "There is no defense block.");
			error = true;
		}
		if (error) {
			return;
		}

		int time = 0;
		try {
			time = Integer.parseInt(amountOfTime);
		} catch (NumberFormatException e) {
			errorMessage(player, "Time must be number.");
			return;
		}
		arenas.get(arenaName).startTheArena(time);
		correctMessage(player, "Arena: " + arenaName + " started.");
	}

	/**
	 * The arena must exist before selection starts. Repeated calls add the name again, and
	 * stopSelect's List.remove(Object) removes one occurrence per call.
	 */
	private void setDefBlockArena(String arenaName, Player player) {
		ObdevikArena arena = arenas.get(arenaName);
		if (arena == null) {
			errorMessage(player, "Arena: " + arenaName + " doesn't exist.");
			return;
		}
		playerSelecting.add(player.getName());
		selectedDefenceArena = arenaName;
		correctMessage(player, "Left Click the defence blocks");
	}

	/**
	 * Does nothing when no arena is selected or it has no defence blocks, so repeated undos stop
	 * at an empty list.
	 */
	private void undoSelect() {
		if (selectedDefenceArena != null && this.getArena(selectedDefenceArena).sizeOfDefenseBlocks() > 0) {
			this.getArena(selectedDefenceArena).removeLastDefenseBlock();
		}
	}

	/**
	 * Clears selectedDefenceArena for everyone, even if other players are still selecting; nothing
	 * is written to config here.
	 */
	private void stopSelect(Player player) {
		if (!playerSelecting.isEmpty()) {
			playerSelecting.remove(player.getName());
		}
		selectedDefenceArena = null;
		correctMessage(player, "Blocks saved.");
	}

	/**
	 * Keys follow Arenas.<name>.spawn<side>, e.g. Arenas.castle.spawnblue.y, which is the path
	 * loadArenas reads. As in setSpawnClassArena, the side must already be lowercase.
	 */
	private void setSpawnArena(String arenaName, String side, Player player) {
		ObdevikArena arena = arenas.get(arenaName);
		if (arena == null) {
			errorMessage(player, "Arena: " + arenaName + " doesn't exist.");
			return;
		}
		// Setting spawn
		if (!(side.equals("red") || side.equals("blue"))) {
			errorMessage(player, "Side must be blue or red.");
		} else if (arenas.get(arenaName) != null) {
			arena.setSpawn(side.toLowerCase(), player.getLocation());
			if (side.equals("red")) {
				getConfig().set(
						"Arenas." + arenaName + ".spawn" + side + ".x",
						player.getLocation().getX());
				getConfig().set(
						"Arenas." + arenaName + ".spawn" + side + ".y",
						player.getLocation().getY());
				getConfig().set(
						"Arenas." + arenaName + ".spawn" + side + ".z",
						player.getLocation().getZ());
				correctMessage(player, "The spawn for team red in arena "
						+ arenaName + " has been set.");
			}
			if (side.equals("blue")) {
				getConfig().set(
						"Arenas." + arenaName + ".spawn" + side + ".x",
						player.getLocation().getX());
				getConfig().set(
						"Arenas." + arenaName + ".spawn" + side + ".y",
						player.getLocation().getY());
				getConfig().set(
						"Arenas." + arenaName + ".spawn" + side + ".z",
						player.getLocation().getZ());
				correctMessage(player, "The spawn for team blue in arena "
						+ arenaName + " has been set.");
			}
			saveConfig();
		}
	}

	/**
	 * Duplicate names are rejected through the map. The config list is read, extended and written
	 * back while the in-memory arenalist gets the same name. Any old Arenas.<name> section is
	 * cleared, then the world name is stored because loadArenas needs it for every saved location.
	 */
	private void createArena(String arenaName, Player player) {
		if (arenas.get(arenaName) == null) {
			ObdevikArena arena = new ObdevikArena(arenaName, this);
			arenas.put(arenaName, arena);
			List<String> tempList = getConfig().getStringList("Arenalist");
			tempList.add(arenaName);
			arenalist.add(arenaName);
			getConfig().set("Arenalist", tempList);
			getConfig().set("Arenas." + arenaName, null);
			getConfig().set("Arenas." + arenaName + ".world",
					player.getWorld().getName());
			correctMessage(player, "The arena: " + arenaName + " was created.");
			saveConfig();
		} else {
			errorMessage(player, "The arena: " + arenaName + " already exists.");
		}
	}

	/**
	 * Removes the name from the map, from the config Arenalist and from the in-memory list (each
	 * first occurrence), then drops the whole Arenas.<name> section.
	 */
	private void deleteArena(String arenaName, Player player) {
		if (arenas.get(arenaName) != null) {
			arenas.remove(arenaName);
			List<String> tempList = getConfig().getStringList("Arenalist");
			tempList.remove(arenaName);
			arenalist.remove(arenaName);
			getConfig().set("Arenalist", tempList);
			getConfig().set("Arenas." + arenaName, null);
			saveConfig();
			correctMessage(player, "The arena: " + arenaName + " was deleted.");
		} else {
			errorMessage(player, "The arena: " + arenaName + " doesn't exists.");
		}
	}

	/**
	 * Every saved location is rebuilt from the world named at Arenas.<name>.world plus x, y and z
	 * values read as strings and parsed as doubles. A name in Arenalist without an Arenas.<name>
	 * section gets no map entry but stays in arenalist.
	 */
	private void loadArenas() {
		arenalist = getConfig().getStringList("Arenalist");

		for (int i = 0; i < arenalist.size(); i++) {
			ObdevikArena arena = new ObdevikArena(arenalist.get(i), this);
			String arenanaam = arenalist.get(i);
			if (getConfig().contains("Arenas." + arenanaam)) {
				arenas.put(arenalist.get(i), arena);
				if (getConfig().contains("Arenas." + arenanaam + ".spawnred")) {
					Location location = new Location(Bukkit.getWorld(getConfig()
							.get("Arenas." + arenanaam +".world").toString()), Double
							.parseDouble(getConfig()
									.get("Arenas." + arenanaam + ".spawnred.x")
									.toString()), Double.parseDouble(getConfig()
							.get("Arenas." + arenanaam + ".spawnred.y")
							.toString()), Double.parseDouble(getConfig()
							.get("Arenas." + arenanaam + ".spawnred.z")
							.toString()));
					arena.setSpawn("red", location);
				}
				if (getConfig()
						.contains("Arenas." + arenanaam + ".spawnblue")) {
					Location location = new Location(Bukkit.getWorld(getConfig()
							.get("Arenas." + arenanaam +".world").toString()), Double
							.parseDouble(getConfig()
									.get("Arenas." + arenanaam + ".spawnblue.x")
									.toString()), Double.parseDouble(getConfig()
							.get("Arenas." + arenanaam + ".spawnblue.y")
							.toString()), Double.parseDouble(getConfig()
							.get("Arenas." + arenanaam + ".spawnblue.z")
							.toString()));
					arena.setSpawn("blue", location);
				}
				if (getConfig().contains(
						"Arenas." + arenanaam + ".classspawnred")) {
					Location location = new Location(Bukkit.getWorld(getConfig()
							.get("Arenas." + arenanaam +".world").toString()), Double
							.parseDouble(getConfig()
									.get("Arenas." + arenanaam
											+ ".classspawnred.x")
									.toString()), Double.parseDouble(getConfig()
							.get("Arenas." + arenanaam + ".classspawnred.y")
							.toString()), Double.parseDouble(getConfig()
							.get("Arenas." + arenanaam + ".classspawnred.z")
							.toString()));
					arena.setSpawnClass("red", location);
				}
				if (getConfig().contains(
						"Arenas." + arenanaam + ".classspawnblue")) {
					Location location = new Location(Bukkit.getWorld(getConfig()
							.get("Arenas." + arenanaam +".world").toString()), Double
							.parseDouble(getConfig()
									.get("Arenas." + arenanaam
											+ ".classspawnblue.x").toString()),
							Double.parseDouble(getConfig().get(
									"Arenas." + arenanaam + ".classspawnblue.y")
									.toString()), Double
									.parseDouble(getConfig()
											.get("Arenas." + arenanaam
													+ ".classspawnblue.z")
											.toString()));
					arena.setSpawnClass("blue", location);
				}
				if (getConfig().contains(
						"Arenas." + arenanaam + ".spawnonstop")) {
					Location location = new Location(Bukkit.getWorld(getConfig()
							.get("Arenas." + arenanaam +".world").toString()), Double
							.parseDouble(getConfig()
									.get("Arenas." + arenanaam
											+ ".spawnonstop.x").toString()),
							Double.parseDouble(getConfig().get(
									"Arenas." + arenanaam + ".spawnonstop.y")
									.toString()), Double
									.parseDouble(getConfig()
											.get("Arenas." + arenanaam
													+ ".spawnonstop.z")
											.toString()));
					arena.setSpawnOnStop(location);
				}
				if (getConfig().contains(
						"Arenas." + arenanaam + ".defenseblock")) {
					// Defence blocks are read as def1, def2 and so on until the first missing
					// index, so saved keys def1, def2 and def4 load only the first two.
					int j = 1;
					while (getConfig().contains(
							"Arenas." + arenanaam + ".defenseblock.def" + j)) {
						logger.info(getConfig().get(
								"Arenas." + arenanaam + ".defenseblock.def" + j)
								.toString());
						Location defenselocation = new Location(
								Bukkit.getWorld(getConfig().get(
										"Arenas." + arenanaam +".world").toString()),
								Double.parseDouble(getConfig().get(
										"Arenas." + arenanaam
												+ ".defenseblock.def" + j
												+ ".x").toString()),
								Double.parseDouble(getConfig().get(
										"Arenas." + arenanaam
												+ ".defenseblock.def" + j
												+ ".y").toString()),
								Double.parseDouble(getConfig().get(
										"Arenas." + arenanaam
												+ ".defenseblock.def" + j
												+ ".z").toString()));
						DefenseBlock df = new DefenseBlock(defenselocation,
								arena);
						arena.addDefenseBlock(df);
						j++;
					}
				}
				// Automatic arena
				if (getConfig().contains("Arenas." + arenanaam + ".auto")) {
					// run, amount and time are read together whenever an auto section exists, and
					// life is applied only if present.
					arena.setAutoArena(getConfig().getBoolean("Arenas."
							+ arenanaam + ".auto.run"), getConfig().getInt(
							"Arenas." + arenanaam + ".auto.amount"), getConfig()
							.getInt("Arenas." + arenanaam + ".auto.time"));
					if (getConfig().contains(
							"Arenas." + arenanaam + ".auto.life")) {
						arena.setHitsDefense(getConfig().getInt("Arenas."
								+ arenanaam + ".auto.life"));
					}
				}
			} else {
				logger.info("Arena: " + arena + " is not loaded!");
			}
		}
	}

	/**
	 * Exact, case-sensitive match on the player name.
	 */
	public boolean isPlayerSelectingDefence(String name) {
		for (int i = 0; i < playerSelecting.size(); i++) {
			if (playerSelecting.get(i).equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Public counterpart to stopSelect for callers outside this class; unlike stopSelect it leaves
	 * selectedDefenceArena set and sends no message.
	 */
	public void removePlayerSelectingDefence(String name) {
		for (int i = 0; i < playerSelecting.size(); i++) {
			if (playerSelecting.get(i).equals(name)) {
				playerSelecting.remove(i);
			}
		}
	}

	// ----GetArena----
	public ObdevikArena getArena(String name) {
		return arenas.get(name);
	}

	/**
	 * Returns the live map itself, so callers that change it change the plugin's state.
	 */
	public HashMap<String, ObdevikArena> getArenas() {
		return arenas;
	}

	// ----Arena info----
	private void arenaInfo(String arenaName, Player player) {
		ObdevikArena arena = arenas.get(arenaName);
		if (arena == null) {
			errorMessage(player, "Arena: " + arenaName + " doesn't exist.");
			return;
		}
		player.sendMessage(OBDEVIK_MESSAGE_COLOR
				+ "[ObdeVik] Arena: "
				+ arenaName
				+ " "
				+ OBDEVIK_CORRECT_COLOR
				+ arena.getXYZ()
				+ " \n"
				+ ChatColor.GREEN
				+ "Players: \n"
				+ OBDEVIK_CORRECT_COLOR
				+ arena.getPlayersByName());
	}

	/**
	 * Null when no selection is active, either before any setdefence or after stopSelect.
	 */
	public String getSelectedDefenceArena() {
		return selectedDefenceArena;
	}

	/**
	 * Returns the live list; leaveGame and onDisable iterate over it directly.
	 */
	public List<String> getArenaList() {
		return arenalist;
	}

	// ----Messages----
	private void correctMessage(Player player, String message) {
		player.sendMessage(OBDEVIK_MESSAGE_COLOR + "[ObdeVik] "
				+ OBDEVIK_CORRECT_COLOR + message);
	}

	/**
	 * Error messages: same tag, followed by red text.
	 */
	private void errorMessage(Player player, String message) {
		player.sendMessage(OBDEVIK_MESSAGE_COLOR + "[ObdeVik] "
				+ OBDEVIK_ERROR_COLOR + message);
	}

	/**
	 * Example: ("list", "List of all the arena's") becomes a gray "/CW list" followed by a white "
	 * - List of all the arena's".
	 */
	private String createHelpMessage(String function, String description) {
		return OBDEVIK_HELP_COLOR + "/CW " + function + OBDEVIK_CORRECT_COLOR + " - " + description;
	}
}
