/*
 * Loads the plug-in into a console server, checks that /obdevik and /cw both reach the list
 * command, and checks that an arena created before a restart is listed after it.
 */
package Obdevik;

import static Obdevik.Console.assertSaid;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConsoleLoadTest {
	@TempDir
	File folder;

	@Test
	void loadsThePluginAndKeepsItsArenasOverARestart() throws Exception {
		Console console = new Console(folder);
		String out = console.type("Alex join op", "Alex /cw create arena A", "Alex /obdevik list");
		assertSaid(out, "[Alex] [ObdeVik] The arena: A was created.", "[Alex] [Obdevik] Current arenas: A, ");
		assertSaid(console.restart().type("Alex join op", "Alex /cw list"), "[Alex] [Obdevik] Current arenas: A, ");
	}
}
