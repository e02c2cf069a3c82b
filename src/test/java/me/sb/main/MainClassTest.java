/*
 * Drives the plugin end to end through the console Server: a test may write config.yml into a
 * temporary folder, start runs console lines and then loads the plugin from plugin.yml, and
 * assertions check what later lines print and what config.yml holds afterwards. Players who join
 * inside start are already online before the plugin enables. Each run clears the shared output
 * buffer first, so an assertion sees only the output of its own lines.
 */
package me.sb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.sb.main.listeners.PlayerListener;

import org.bukkit.Server;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the plugin in the console server as a user would: players, console lines and config.yml. */
public class MainClassTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	/** Starts a server, runs the lines, then loads the plugin through plugin.yml on the class path. */
	private void start(String... lines) throws Exception {
		// Creating a Server also makes it the one Bukkit hands calls to; the stream flushes each
		// line and writes UTF-8, so section signs come back intact through output.toString.
		server = new Server(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
		run(lines);
		server.load(getClass().getClassLoader());
	}

	/** Runs console lines and returns what they print. */
	private String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines)
			server.handle(line);
		return output.toString("UTF-8");
	}

	private File configFile() {
		// Server.load names this folder plugins/ plus the name in plugin.yml.
		return new File(folder.getRoot(), "plugins/XyploScoreboard/config.yml");
	}

	private String config() throws Exception {
		return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
	}

	private void writeConfig(String text) throws Exception {
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void loadWritesTheDefaultConfigAndShowsTheSidebar() throws Exception {
		start("join Alice");
		// With no config.yml present, load writes the defaults, and an empty staff list leaves
		// only the title on the board.
		assertEquals("sidebar: true\nScoreboard-Name: '&6Staff'\nstaff: []\n", config());
		assertEquals("\u00a76Staff\n", run("board Alice"));
	}

	@Test
	public void sidebarListsStaffGreenWhenOnlineRedWhenNot() throws Exception {
		writeConfig("staff: [Bob, Carol]\n");
		start("join Alice", "join Bob");
		// Online staff get the green code and offline staff the red one; each score, 2 here,
		// matches the number of players online.
		assertEquals("\u00a76Staff\n  \u00a7aBob 2\n  \u00a7cCarol 2\n", run("board Alice"));
		assertEquals("\u00a76Staff\n  \u00a7aBob 2\n  \u00a7cCarol 2\n", run("board Bob"));
		// The title is set only on the in-memory config, and restart shows it on the board.
		MainClass.getInstance().getConfig().set("Scoreboard-Name", "&bCrew");
		MainClass.getInstance().restart();
		assertEquals("\u00a7bCrew\n  \u00a7aBob 2\n  \u00a7cCarol 2\n", run("board Alice"));
	}

	@Test
	public void sidebarOffShowsNone() throws Exception {
		writeConfig("sidebar: false\n");
		start("join Alice");
		assertEquals("Alice has no sidebar\n", run("board Alice"));
	}

	@Test
	public void joinRebuildsEveryBoard() throws Exception {
		writeConfig("staff: [Bob]\n");
		start("join Alice");
		run("join Bob");
		assertEquals("\u00a76Staff\n  \u00a7aBob 2\n", run("board Alice"));
	}

	@Test
	public void quitTurnsTheNameRedAfterFortyTicks() throws Exception {
		writeConfig("staff: [Bob]\n");
		start("join Alice", "join Bob");
		// The quit event fires while Bob is still listed online, so the rebuild waits for a task
		// due 40 ticks later: after 39 ticks Bob stays green with score 2, and the 40th tick turns
		// him red with score 1.
		run("quit Bob", "tick 39");
		assertEquals("\u00a76Staff\n  \u00a7aBob 2\n", run("board Alice"));
		assertEquals("\u00a76Staff\n  \u00a7cBob 1\n", run("tick", "board Alice"));
	}

	@Test
	public void xsbconfigReloadsForTheConsoleAndPermittedPlayers() throws Exception {
		// Alice holds the reload permission and Bob does not; config.yml is rewritten only after
		// start, so only a reload can bring Bob onto the board.
		start("join Alice xyploSB.reload.config", "join Bob");
		writeConfig("staff: [Bob]\n");
		// The console has every permission but gets no reply, so the output is Alice's board
		// alone.
		assertEquals("\u00a76Staff\n  \u00a7aBob 2\n", run("xsbconfig", "board Alice"));
		assertEquals("[Alice] \u00a7aXyplo Scoreboard Staff has been reloaded!\n", run("as Alice xsbconfig"));
		assertEquals("[Bob] \u00a7cYou do not have permission to do that!\n", run("as Bob xsbconfig"));
	}

	@Test
	public void xsbaddAddsAnOnlinePlayerToStaff() throws Exception {
		start("join Alice xyplo.sbstaff", "join Bob");
		assertEquals("[Alice] Bob\u00a7a was added to the staff scoreboard!\n", run("as Alice xsbadd Bob"));
		String added = config();
		// Saving keeps the default key order and writes the list in block style.
		assertEquals("sidebar: true\nScoreboard-Name: '&6Staff'\nstaff:\n- Bob\n", added);
		// An offline name is refused and config.yml stays exactly the same.
		assertEquals("[Alice] \u00a7cThe player needs to be online, or go onto the config and add them there.\n", run("as Alice xsbadd Carol"));
		assertEquals(added, config());
		assertEquals("Bob\u00a7a was added to the staff scoreboard!\n", run("xsbadd Bob"));
	}

	@Test
	public void xsbremoveRemovesAnOnlinePlayerFromStaff() throws Exception {
		writeConfig("staff: [Bob]\n");
		start("join Alice xyplo.sbstaff", "join Bob");
		assertEquals("[Alice] Bob\u00a7a was removed from the staff scoreboard!\n", run("as Alice xsbremove Bob"));
		// The file held only staff, so save keeps that key first and appends the missing defaults
		// after it.
		assertEquals("staff: []\nsidebar: true\nScoreboard-Name: '&6Staff'\n", config());
		assertEquals("Bob\u00a7a was removed from the staff scoreboard!\n", run("xsbremove Bob"));
	}

	@Test
	public void staffCommandsWithoutPermissionOrArgumentChangeNothing() throws Exception {
		writeConfig("staff: [Bob]\n");
		start("join Alice", "join Bob xyplo.sbstaff");
		String before = config();
		// Nothing is printed, not even a usage line, so onCommand returned true for each of these
		// four lines.
		assertEquals("", run("as Alice xsbadd Alice", "as Alice xsbremove Bob", "as Bob xsbadd", "as Bob xsbremove"));
		assertEquals(before, config());
	}

	@Test
	public void stopDisablesThePlugin() throws Exception {
		start();
		server.stop();
		// Disabling the plugin clears its static instance.
		assertNull(MainClass.getInstance());
	}

	@Test
	public void playerLeftWritesStaffOntoThePluginsBoard() throws Exception {
		writeConfig("staff: [Bob, Carol]\n");
		start("join Alice", "join Bob");
		// The listener is called directly, with no ticks, and writes onto the plugin's own board;
		// after Alice quits, Bob alone is online, so both scores fall to 1.
		new PlayerListener(MainClass.getInstance()).playerLeft();
		assertEquals("\u00a76Staff\n  \u00a7aBob 2\n  \u00a7cCarol 2",
				String.valueOf(MainClass.getInstance().getScoreboard().getObjective(DisplaySlot.SIDEBAR)));
		run("quit Alice");
		new PlayerListener(MainClass.getInstance()).playerLeft();
		assertEquals("\u00a76Staff\n  \u00a7aBob 1\n  \u00a7cCarol 1",
				String.valueOf(MainClass.getInstance().getScoreboard().getObjective(DisplaySlot.SIDEBAR)));
	}
}
