/*
 * Plays games in arena A through Console. Setup types READY_ARENA and places four class signs, and
 * players join by clicking the join sign at 1 64 1. The plug-in picks each joining player's side,
 * so joinBothSides sorts players into red or blue by their reply. Tests therefore take players
 * from those lists rather than by fixed names. The joining sets autostart to 99 players, so a game
 * starts only when a test types /cw start.
 */
package Obdevik;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static Obdevik.Console.assertSaid;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameTest {
	@TempDir
	File folder;
	Console console;
	/**
	 * Red holds the attackers and blue the defenders, filled in the order they joined.
	 */
	final List<String> red = new ArrayList<>();
	final List<String> blue = new ArrayList<>();

	@BeforeEach
	void start() throws Exception {
		console = new Console(folder);
		console.type(Console.READY_ARENA);
		// The Assasin sign stands one block above the Ranger sign.
		console.type("sign 2 64 2 [Warrior]|||", "sign 3 64 3 [Mage]|||", "sign 4 64 4 [Ranger]|||", "sign 4 65 4 [Assasin]|||");
	}

	/** Players join by the sign, on the side the plug-in gives them, until both sides have one and one side two. */
	private void joinBothSides() {
		joinBothSides("A", "1 64 1");
	}

	private void joinBothSides(String arena, String sign) {
		// An amount of 99 keeps joining from starting the game by itself.
		console.type("Admin /cw autostart " + arena + " true 99 60");
		// Players named P0, P1 and so on join until both sides have one and there are at least 3
		// in all, so one side holds two.
		for (int i = 0; red.isEmpty() || blue.isEmpty() || red.size() + blue.size() < 3; i++) {
			String name = "P" + i;
			(console.type(name + " join", name + " click " + sign).contains("You are an attacker") ? red : blue).add(name);
		}
	}

	private List<String> sameSide() {
		// Since both sides are non-empty and there are at least 3 players, the side returned
		// always has two players to hit each other.
		return red.size() > 1 ? red : blue;
	}

	@Test
	void joinSignPutsPlayersOnASideAndStartsTheGame() {
		console.type("Admin /cw autostart A true 2 60");
		String out = console.type("P1 join", "P1 click 1 64 1");
		// The side decides the class spawn: attackers go to 11 64 11 and defenders to 21 64 21.
		assertTrue(out.contains("[P1] [Obdevik] You are an attacker, destroy the defenseblocks!\nP1 -> 11.0 64.0 11.0")
				|| out.contains("[P1] [Obdevik] You are a defender, defend the defenseblocks!\nP1 -> 21.0 64.0 21.0"), out);
		assertSaid(out, "sign 1 64 1: [Obdevik] | A | [1 Players] | 1 to start!");
		assertSaid(console.type("P1 click 1 64 1"), "You are already in a game. Please leave by typing: /cw leave");
		// The second player reaches the amount of 2, so the game starts, the sign shows Running
		// and the sidebar starts at 1:00.
		assertSaid(console.type("P2 join", "P2 click 1 64 1", "P1 look"), "[2 Players] |  Running!", "sidebar: Time: 1:00");
	}

	@Test
	void classSignsGiveKitsInARunningGame() {
		assertSaid(console.type("Out join", "Out click 2 64 2"), "[Out] [Obdevik] You are not in an arena!");
		joinBothSides();
		// Being in an arena is not enough: class signs work only once the game runs.
		assertSaid(console.type(red.get(0) + " click 2 64 2"), "[" + red.get(0) + "] [Obdevik] You are not in an arena!");
		console.type("Admin /cw start A 60");
		String r = red.get(0);
		String out = console.type(r + " click 2 64 2", r + " look");
		assertSaid(out, r + " -> 10.0 64.0 10.0", "items: [IRON_SWORD x1]",
				"armour: [DIAMOND_BOOTS x1, DIAMOND_LEGGINGS x1, DIAMOND_CHESTPLATE x1, DIAMOND_HELMET x1]", "effects: [HEAL]");
		String b = blue.get(0);
		// One look after three clicks shows the items of the Mage, Ranger and Assasin kits.
		out = console.type(b + " click 3 64 3", b + " click 4 64 4", b + " click 4 65 4", b + " look");
		assertSaid(out, b + " -> 20.0 64.0 20.0", "POTION:16396 x192, POTION:16389 x5, POTION:16428 x20, POTION:16420 x5, IRON_SWORD x1",
				"ARROW x1, BOW x1 {ARROW_INFINITE=1, ARROW_DAMAGE=2}", "DIAMOND_SWORD x1, POTION:8206 x1",
				"armour: [LEATHER_BOOTS x1, LEATHER_LEGGINGS x1, LEATHER_CHESTPLATE x1, LEATHER_HELMET x1]");
	}

	@Test
	void redBreaksTheDefenseBlocksAndWins() {
		joinBothSides();
		String r = red.get(0);
		String b = blue.get(0);
		// Before the start, even an attacker cannot break a defense block.
		assertSaid(console.type(r + " break 5 64 5"), r + "'s break was cancelled");
		console.type("Admin /cw setlife 2 A", "Admin /cw start A 60");
		// Red's hit takes block 0 from 2 to 1, while blue's hit on block 1 is cancelled with no
		// loss.
		String out = console.type(r + " break 5 64 5", b + " break 6 64 6", r + " look");
		assertSaid(out, r + "'s break was cancelled", b + "'s break was cancelled", "{Defenseblock 0=1, Defenseblock 1=2}");
		out = console.type(r + " break 6 64 6", b + " break 6 64 6", r + " break 5 64 5");
		// Block 1 drops to 1 and block 0 to 0, but block 1 still stands, so nobody wins yet.
		assertFalse(out.contains("won"), out);
		// This hit brings block 1 to 0; with every block down, red wins and all players go to the
		// stop spawn.
		out = console.type(r + " break 6 64 6", b + " look");
		assertSaid(out, "[" + r + "] [ObdeVik] Red team won the game!", "[" + b + "] [ObdeVik] Red team won the game!",
				b + " -> 0.0 64.0 0.0", "sidebar: none");
	}

	@Test
	void friendlyFireIsCancelledWhileTheGameRuns() {
		for (String line : Console.READY_ARENA) {
			// Arena B is built from the same lines, renamed, with its join sign moved to 9 64 9.
			console.type(line.replace(" A", " B").replace("|A|", "|B|").replace("1 64 1", "9 64 9"));
		}
		// A runs with no players, which shows that a running A does not protect B's players.
		console.type("Admin /cw start A 60");
		joinBothSides("B", "9 64 9");
		String a = sameSide().get(0);
		String b = sameSide().get(1);
		assertSaid(console.type(a + " hit " + b), b + " is hurt");
		console.type("Admin /cw start B 60");
		String out = console.type(a + " hit " + b, a + " hit " + b + " arrow", a + " hit " + b + " potion");
		// A melee hit, an arrow and a potion between teammates are each cancelled, and nothing
		// else is printed.
		assertTrue(out.matches("(" + b + ": the hit was cancelled\n){3}"), out);
		out = console.type(red.get(0) + " hit " + blue.get(0), blue.get(0) + " hit " + red.get(0) + " arrow");
		assertFalse(out.contains("cancelled"), out);
	}

	@Test
	void playersOfARunningGameDropNothing() {
		joinBothSides();
		String r = red.get(0);
		console.type("Admin /cw start A 60", r + " click 2 64 2");
		// A player in a running game drops nothing on death.
		assertSaid(console.type(r + " die"), r + " died, drops left: []");
		console.type(r + " respawn", r + " click 2 64 2", "Admin /cw delete arena A");
		// Once the arena is deleted, the kit drops again.
		assertSaid(console.type(r + " die"), r + " died, drops left: [IRON_SWORD x1, DIAMOND_BOOTS x1");
	}

	@Test
	void playersRespawnAtTheClassSpawnOfTheirSide() {
		joinBothSides();
		console.type("Out join", "Admin /cw start A 60");
		String out = console.type(red.get(0) + " respawn", blue.get(0) + " respawn", "Out respawn");
		// Out is in no arena and respawns at 0 64 0.
		assertSaid(out, red.get(0) + " -> 11.0 64.0 11.0", blue.get(0) + " -> 21.0 64.0 21.0", "Out -> 0.0 64.0 0.0");
	}

	@Test
	void aPlayerWhoQuitsLeavesTheArena() {
		joinBothSides();
		console.type("Admin /cw start A 60");
		String out = console.type(red.get(0) + " quit", "Admin /cw info A");
		// Quitting lowers the sign's count by one while the game keeps running.
		assertSaid(out, "sign 1 64 1: [Obdevik] | A | [" + (red.size() + blue.size() - 1) + " Players] |  Running!");
		// Only the info output after "Players:" is searched, so earlier messages that name the
		// player do not count.
		assertFalse(out.substring(out.indexOf("Players:")).contains(red.get(0) + ","), out);
	}
}
