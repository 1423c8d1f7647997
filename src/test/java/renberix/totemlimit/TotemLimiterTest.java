/*
 * Tests the mod end to end. Each test starts a new JVM through the Knot launcher in a fresh
 * temporary game directory. It sends commands on standard input and compares the output from the
 * last occurrence of a marker onward.
 */
package renberix.totemlimit;

import static org.junit.Assert.assertEquals;

import java.nio.file.*;

import org.junit.Test;

public class TotemLimiterTest {
	static String run(String config, String commands, String from) throws Exception {
		// The target directory must already exist, or createTempDirectory throws.
		Path dir = Files.createTempDirectory(Path.of("target"), "game");
		// The config file is written only when config is non-null, so a null config exercises the
		// fallback to the defaults.
		if (config != null) Files.writeString(Files.createDirectory(dir.resolve("config")).resolve("totem-limiter.json"), config);
		Process game = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Knot").directory(dir.toFile()).redirectErrorStream(true).start();
		game.getOutputStream().write(commands.getBytes());
		// Closing standard input ends the server's command loop, so the process exits and
		// readAllBytes can return.
		game.getOutputStream().close();
		String out = new String(game.getInputStream().readAllBytes());
		// lastIndexOf keeps only the final printed state, because a state line is printed after
		// every command.
		return out.substring(out.lastIndexOf(from));
	}

	@Test
	public void startLoadsTheDefaultLimit() throws Exception {
		assertEquals("max totems: 1\ntotems 0=1, dropped [1], told [You cannot carry more than 1 totem(s)]\n", run(null, "add 2", "max"));
	}

	@Test
	public void pickUpKeepsTheLimit() throws Exception {
		assertEquals("totems 0=2 1=1, dropped [3, 1], told [You cannot carry more than 3 totem(s)]\n", run("{\"maxTotems\": 3}", "add 2 add 4 add 1", "totems"));
	}

	@Test
	public void tickDropsMainSlotsFirst() throws Exception {
		assertEquals("totems 40=1, dropped [1, 1, 1], told [You cannot carry more than 1 totem(s), You cannot carry more than 1 totem(s)]\n", run("{\"maxTotems\": 1}", "set 40 2 set 5 1 tick set 3 1 tick", "totems"));
	}
}
