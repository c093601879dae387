/*
 * Drives the plug-in's /cw admin commands through Console, which types lines into a console server
 * and returns what they printed, then checks the printed messages and what the plug-in wrote to
 * Obdevik/config.yml. The @BeforeEach method gives each test a new temporary folder and server, so
 * no arena carries over from one test to the next. Most tests first type Console.READY_ARENA to
 * get arena A with every spawn, two defense blocks and a join sign. A player who joins with "op"
 * may use the admin commands; Bob joins without it and is refused.
 */
package Obdevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static Obdevik.Console.assertSaid;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminCommandsTest {
	/**
	 * JUnit creates a new empty directory for each test; Console uses it as the plugins folder.
	 */
	@TempDir
	File folder;
	Console console;

	@BeforeEach
	void start() throws Exception {
		console = new Console(folder);
	}

	@Test
	void createSavesAnArenaOnce() {
		// The create message has the "ObdeVik" prefix and list has "Obdevik"; assertSaid compares
		// case exactly.
		assertSaid(console.type("Alex join op", "Alex /cw create arena A"), "[Alex] [ObdeVik] The arena: A was created.");
		// Arenalist holds the arena names as a YAML list, and each arena keeps the name of the
		// world it was made in.
		assertEquals(List.of("A"), console.config("Arenalist"));
		assertEquals("world", console.config("Arenas.A.world"));
		assertSaid(console.type("Alex /cw create arena A"), "The arena: A already exists.");
	}

	@Test
	void createWithoutANameAnswersItsUsage() {
		// Both a missing name and an extra word get the usage line; the op player must never see
		// the permission refusal.
		String out = console.type("Alex join op", "Alex /cw create arena", "Alex /cw create arena A B");
		assertSaid(out, "Usage: /cw Create Arena <Arena Name>");
		assertFalse(out.contains("permission"), out);
	}

	@Test
	void deleteRemovesTheArena() {
		String out = console.type("Alex join op", "Alex /cw create arena A", "Alex /cw create arena B", "Alex /cw delete arena A",
				"Alex /cw list");
		// Every listed name is followed by ", ", the last one too, so a single arena B prints as
		// "B, ".
		assertSaid(out, "The arena: A was deleted.", "Current arenas: B, ");
		assertEquals(List.of("B"), console.config("Arenalist"));
		// Deleting drops the whole Arenas.A section, so reading it returns null.
		assertNull(console.config("Arenas.A"));
		assertSaid(console.type("Alex /cw delete arena"), "Usage: /cw delete Arena <Arena Name>");
	}

	@Test
	void listNamesEveryArena() {
		assertSaid(console.type("Alex join op", "Alex /cw create arena A", "Alex /cw create arena B", "Alex /cw list"),
				"[Alex] [Obdevik] Current arenas: A, B, ");
	}

	@Test
	void setspawnStoresWhereThePlayerStands() {
		// "at x y z" moves the player. Each setspawn saves the position where the player stands:
		// team red goes to spawnred, class blue to classspawnblue, stop to spawnonstop.
		String out = console.type("Alex join op", "Alex /cw create arena A", "Alex at 10 64 10", "Alex /cw setspawn A team red",
				"Alex at 20 65 20", "Alex /cw setspawn A class blue", "Alex at 1 70 2", "Alex /cw setspawn A stop");
		assertSaid(out, "The spawn for team red in arena A has been set.", "The Class spawn for team blue in arena A has been set.",
				"The spawn on stop has been set for arena A.");
		// Coordinates are stored as doubles, so the block x of 10 reads back as 10.0.
		assertEquals(10.0, console.config("Arenas.A.spawnred.x"));
		assertEquals(65.0, console.config("Arenas.A.classspawnblue.y"));
		assertEquals(2.0, console.config("Arenas.A.spawnonstop.z"));
	}

	@Test
	void setdefenceAddsBrokenBlocksUntilStopselect() {
		// While a selection is open, each break is cancelled and its block is added as the next
		// defense block. The undoselect afterwards removes the second block again, so only def1
		// remains.
		String out = console.type("Alex join op", "Alex /cw create arena A", "Alex /cw setdefence A", "Alex break 5 64 5",
				"Alex break 6 64 6", "Alex /cw undoselect");
		assertSaid(out, "Left Click the defence blocks", "Block 2 has been added.", "Alex's break was cancelled");
		assertEquals(5.0, console.config("Arenas.A.defenseblock.def1.x"));
		assertNull(console.config("Arenas.A.defenseblock.def2"));
		// The second undoselect removes def1 and the third finds the list empty, which must not
		// print an error. After stopselect, breaks succeed again and undoselect still prints no
		// error.
		out = console.type("Alex /cw undoselect", "Alex /cw undoselect", "Alex /cw stopselect", "Alex break 7 64 7", "Alex /cw undoselect");
		assertSaid(out, "Blocks saved.", "Alex broke the block");
		assertFalse(out.contains("Error"), out);
		assertNull(console.config("Arenas.A.defenseblock.def1"));
	}

	@Test
	void setlifeGivesEveryDefenseBlockItsHits() {
		console.type(Console.READY_ARENA);
		// The life is stored as an int under auto.life.
		assertSaid(console.type("Admin /cw setlife 3 A"), "The defenseblocks has 3 of life");
		assertEquals(3, console.config("Arenas.A.auto.life"));
		console.type("P join", "P click 1 64 1", "Admin /cw start A 60");
		// The sidebar lists the defense blocks numbered from 0, each starting with the life set
		// above.
		assertSaid(console.type("P look"), "{Defenseblock 0=3, Defenseblock 1=3}");
	}

	@Test
	void autostartNeedsAReadyArena() {
		String out = console.type("Admin join op", "Admin /cw create arena B", "Admin /cw autostart B true 2 60");
		// Arena B has nothing set, so autostart names what is missing and turns on nothing.
		assertSaid(out, "Spawn Blue has not been set.", "Class Spawn Red has not been set.", "There is no defense block.");
		assertFalse(out.contains("automatically"), out);
		console.type(Console.READY_ARENA);
		// The arguments are run, player amount and time, stored as auto.run, auto.amount and
		// auto.time.
		assertSaid(console.type("Admin /cw autostart A true 2 60"),
				"The arena will now start automatically, if there are 2 players in the arena");
		assertEquals(true, console.config("Arenas.A.auto.run"));
		assertEquals(2, console.config("Arenas.A.auto.amount"));
		assertEquals(60, console.config("Arenas.A.auto.time"));
	}

	@Test
	void startCountsDownUntilBlueWins() {
		String out = console.type("Admin join op", "Admin /cw create arena B", "Admin /cw start B 3");
		// With nothing set, start reports all six missing parts: both team spawns, both class
		// spawns, the stop spawn and the defense blocks.
		assertSaid(out, "Spawn Blue has not been set.", "Spawn Red has not been set.", "Class Spawn Blue has not been set.",
				"Class Spawn Red has not been set.", "Spawn on stop has not been set.", "There is no defense block.");
		assertFalse(out.contains("started"), out);
		console.type(Console.READY_ARENA);
		assertSaid(console.type("P join", "P click 1 64 1", "Admin /cw start A 3"), "Arena: A started.");
		// "wait 1" advances one second, so 3 seconds become 0:02. Without setlife, each block
		// shows 20.
		assertSaid(console.type("wait 1", "P look"), "sidebar: Time: 0:02 {Defenseblock 0=20, Defenseblock 1=20}");
		out = console.type("wait 2", "P look");
		// When time runs out, blue wins, the player goes to the stop spawn at 0 64 0, the items
		// are cleared and the sidebar is removed.
		assertSaid(out, "[P] [ObdeVik] Blue team won the game!", "P -> 0.0 64.0 0.0", "items: []", "sidebar: none");
	}

	@Test
	void startWithATimeThatIsNoNumberStartsNothing() {
		console.type(Console.READY_ARENA);
		// The wait shows that no countdown was left running after the time was rejected.
		String out = console.type("Admin /cw start A abc", "wait 2");
		assertSaid(out, "Time must be number.");
		assertFalse(out.contains("started") || out.contains("won"), out);
	}

	@Test
	void stopCancelsARunningGame() {
		console.type(Console.READY_ARENA);
		console.type("P join", "P click 1 64 1", "Admin /cw start A 60");
		// The wait shows that stop also ended the countdown, since no time line is printed
		// afterwards.
		String out = console.type("Admin /cw stop A", "wait 2", "P look");
		assertSaid(out, "[P] [ObdeVik] The Game has been cancelled, you have been removed from the game.", "sidebar: none");
		assertFalse(out.contains("Time:"), out);
	}

	@Test
	void infoShowsSpawnsAndPlayers() {
		console.type(Console.READY_ARENA);
		// The X and Z values come from the team spawns that READY_ARENA sets at 10 and 20.
		assertSaid(console.type("Admin /cw info A"), "X= 10.0", "Z= 20.0", "No Players in this arena");
		assertSaid(console.type("P join", "P click 1 64 1", "Admin /cw info A"), "P, ");
	}

	@Test
	void helpListsTheCommands() {
		String out = console.type("Alex join", "Alex /cw help", "Alex /cw", "Alex /cw foo");
		// Counting the pieces of a split minus one gives the number of times the line occurs: help
		// and a bare /cw each print the list once, 2 in all, and foo prints only the error.
		assertEquals(2, out.split("/CW setspawn - Sets the spawn.").length - 1, out);
		assertSaid(out, "Not a valid command.");
	}

	@Test
	void leaveTakesThePlayerOutOfTheGame() {
		console.type(Console.READY_ARENA);
		// The Warrior sign sits at 2 64 2; clicking it once the game runs gives P a kit, which
		// leave has to take away again.
		console.type("sign 2 64 2 [Warrior]|||", "P join", "P click 1 64 1", "Admin /cw start A 60", "P click 2 64 2");
		String out = console.type("P /cw leave", "P look", "Admin /cw info A");
		assertSaid(out, "[P] [Obdevik] You have left the game.", "P -> 0.0 64.0 0.0", "items: []", "armour: []", "effects: []",
				"sidebar: none", "No Players in this arena");
		// A second leave finds P out of every game.
		assertSaid(console.type("P /cw leave"), "[P] You are currently not in a game.");
	}

	@Test
	void arenasComeBackAfterARestart() throws Exception {
		console.type(Console.READY_ARENA);
		console.type("Admin /cw setlife 3 A", "Admin /cw autostart A true 2 60");
		// restart stops the server and starts a new one over the same folder, so A must come back
		// from config.yml alone.
		console = console.restart();
		String out = console.type("Admin join op", "sign 1 64 1 [Obdevik]|A||", "P join", "P click 1 64 1", "Admin /cw start A 5",
				"P look");
		// "1 to start!" shows that autostart's amount of 2 survived the restart, and the blocks'
		// life of 3 shows that setlife did too.
		assertSaid(out, "[1 Players] | 1 to start!", "Arena: A started.", "{Defenseblock 0=3, Defenseblock 1=3}");
		// The plug-in picks P's side, so P stands at either the red class spawn or the blue one.
		assertTrue(out.contains("P -> 11.0 64.0 11.0") || out.contains("P -> 21.0 64.0 21.0"), out);
		// When the server stops, the join sign is reset to 0 players.
		assertSaid(console.stop(), "sign 1 64 1: [Obdevik] | A | [0 Players] | 2 to start!");
	}

	@Test
	void refusesOtherPlayersAndUnknownArenas() {
		String out = console.type("Admin join op", "Bob join", "Bob /cw create arena A", "Bob /cw list", "Bob /cw start A 3",
				"Bob /cw setspawn A team red");
		// Create, list, start and setspawn each refuse Bob once, so the message appears 4 times.
		assertEquals(4, out.split("You don't have permission to do that.").length - 1, out);
		out = console.type("Admin /cw delete arena Z", "Admin /cw setlife 3 Z", "Admin /cw autostart Z true 2 60",
				"Admin /cw start Z 3", "Admin /cw stop Z", "Admin /cw info Z");
		// The six commands on unknown arena Z share four wordings between them.
		assertSaid(out, "The arena: Z doesn't exists.", "Arena doesn't exist", "There is no arena with the name: Z",
				"Arena: Z doesn't exist.");
		out = console.type("Admin /cw setspawn A", "Admin /cw create arena A", "Admin /cw setspawn A team green",
				"Admin /cw start A", "Admin /cw list A");
		assertSaid(out, "Usage: /cw setspawn <arenaName> stop", "Usage: /cw setspawn <arenaName> <class|team> <blue|red>",
				"Side must be blue or red.", "Usage: /cw start <arenaName> <time>", "Usage: /cw list");
	}
}
