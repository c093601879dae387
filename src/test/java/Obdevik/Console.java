package Obdevik;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

import console.ConsoleServer;

/** The console server with the plug-in loaded from plugin.yml, its plugins folder in a folder of the test's. */
class Console {
	/** An arena A with both team and class spawns, a stop spawn, defense blocks at 5 64 5 and 6 64 6, and a join sign at 1 64 1. */
	static final String[] READY_ARENA = {"Admin join op", "Admin /cw create arena A",
			"Admin at 10 64 10", "Admin /cw setspawn A team red", "Admin at 20 64 20", "Admin /cw setspawn A team blue",
			"Admin at 11 64 11", "Admin /cw setspawn A class red", "Admin at 21 64 21", "Admin /cw setspawn A class blue",
			"Admin at 0 64 0", "Admin /cw setspawn A stop",
			"Admin /cw setdefence A", "Admin break 5 64 5", "Admin break 6 64 6", "Admin /cw stopselect",
			"sign 1 64 1 [Obdevik]|A||"};

	/**
	 * Holds all output. type and stop reset it, so each returns only what its own lines printed.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final File folder;
	private ConsoleServer server;

	Console(File folder) throws Exception {
		this.folder = folder;
		// Autoflush makes each println reach the buffer before it is read back.
		server = new ConsoleServer(new PrintStream(bytes, true, StandardCharsets.UTF_8), folder);
	}

	/** Types the lines and returns what they printed. */
	String type(String... lines) {
		bytes.reset();
		for (String line : lines) {
			server.type(line);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	/** Stops the server, as "stop" does, and returns what that printed. */
	String stop() {
		bytes.reset();
		server.stop();
		return bytes.toString(StandardCharsets.UTF_8);
	}

	Console restart() throws Exception {
		// The new console reads the same folder, so whatever the plug-in saved there is loaded
		// again.
		stop();
		return new Console(folder);
	}

	/** Asserts that the output holds each of the messages. */
	static void assertSaid(String out, String... messages) {
		for (String message : messages) {
			assertTrue(out.contains(message), () -> "no \"" + message + "\" in:\n" + out);
		}
	}

	/** What plugins/Obdevik/config.yml holds at a path. */
	Object config(String path) {
		// Reads the file again on each call, so it shows what was saved. An absent path gives
		// null.
		return YamlConfiguration.loadConfiguration(new File(folder, "Obdevik/config.yml")).get(path);
	}
}
