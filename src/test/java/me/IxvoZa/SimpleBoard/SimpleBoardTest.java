/*
 * Checks SimpleBoard end to end by starting a server in a temporary folder, loading the plug-in
 * from plugin.yml, then joining players, running commands and advancing ticks. Each test compares
 * what a player sees, as text from CraftServer.board, and everything printed to the shared output
 * stream. A test must call start before any other helper, since the helpers use the server that
 * start sets.
 */
package me.IxvoZa.SimpleBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives SimpleBoard through the stand-in server, as the console does. */
public class SimpleBoardTest {
	/**
	 * A small config whose lines hold placeholders for the player's name, ping and the online
	 * count, with PlaceholderAPI off so that Vault is the only needed plug-in.
	 */
	private static final String CONFIG = "title: '&bBoard'\nlines:\n- '&7Name: &f{player-name}'\n- 'Ping {player-ping}'\n- 'Online {online-amount}'\nabove-head: '{player-ping} ms'\nPlaceholderAPI: false\n";
	/**
	 * The board Alice sees with CONFIG at ping 42, alone online. The expected below-name title is
	 * the above-head text after its first placeholder, and each player's score is that
	 * placeholder's value: '{player-ping} ms' gives title "ms" and score 42.
	 */
	private static final String BOARD = "Sidebar: §bBoard\n  §7Name: §fAlice§b\n  Ping 42§9\n  Online 1§c\nBelow name: ms\n  Alice 42\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects every player message, console message and "Error in ..." line across all start
	 * calls within one test.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private CraftServer server;

	/** Starts a server with the named plug-ins installed and, unless null, this config.yml in plugins/SimpleBoard. */
	private CraftServer start(String config, String... installed) throws Exception {
		if (config != null) {
			writeConfig(config);
		}
		// The constructor also makes this the server that Bukkit's static methods return, so a
		// second start in a test replaces the first.
		server = new CraftServer(folder.getRoot(), new PrintStream(output, true, "UTF-8"), installed);
		return server;
	}

	private File writeConfig(String config) throws Exception {
		File file = new File(folder.getRoot(), "plugins/SimpleBoard/config.yml");
		// Creates plugins/SimpleBoard first so that the write does not fail on a fresh folder.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private void startWithOperatorAliceAndBob() throws Exception {
		// Alice ends up an operator and Bob does not, which the permission tests rely on.
		start(CONFIG, "Vault").load();
		server.join("Alice", 42, 0, "");
		server.join("Bob", 7, 0, "");
		server.op("Alice");
	}

	private String output() {
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	private boolean enabled() {
		return server.getPluginManager().isPluginEnabled("SimpleBoard");
	}

	@Test
	public void enableWritesDefaultConfigAndJoiningPlayerGetsBoard() throws Exception {
		// With no config.yml present, enabling must save the default config, which this test then
		// reads back.
		start(null, "Vault").load();
		String written = new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/SimpleBoard/config.yml").toPath()), StandardCharsets.UTF_8);
		assertTrue(written, written.contains("- '&7Balance: &f{bal}'") && written.contains("above-head: '{player-ping} &7ms'"));
		server.join("Alice", 42, 100, "");
		// The default Balance line shows a balance of 100 as 100, without decimals.
		assertEquals("Sidebar: §b§lSimpleBoard\n  §7Name: §fAlice§b\n  §7Ping: §f42ms§9\n  §7Online: §f1§c\n  §7Balance: §f100§0\nBelow name: §7ms\n  Alice 42\n", server.board("Alice"));
	}

	@Test
	public void refreshShowsNewValuesEvery50Ticks() throws Exception {
		start(CONFIG, "Vault").load();
		server.join("Alice", 42, 0, "");
		server.join("Bob", 7, 0, "");
		assertEquals(BOARD, server.board("Alice"));
		// Before this tick the board still shows one player online and no Bob under the name. The
		// refresh at tick 50 brings in the second player.
		server.tick(50);
		assertEquals(BOARD.replace("Online 1", "Online 2") + "  Bob 7\n", server.board("Alice"));
	}

	@Test
	public void playersOnlineAtEnableGetBoards50TicksLater() throws Exception {
		start(CONFIG, "Vault");
		server.join("Alice", 42, 0, "");
		server.load();
		// A player online before enable has no board until the first refresh, 50 ticks after
		// enable.
		server.tick(49);
		assertEquals("", server.board("Alice"));
		server.tick(1);
		assertEquals(BOARD, server.board("Alice"));
	}

	@Test
	public void sbPrintsHelp() throws Exception {
		start(CONFIG, "Vault").load();
		server.join("Alice", 42, 0, "");
		server.command("Alice", "sb");
		assertEquals("[Alice] §7§m--------§bSimpleBoard§7§m--------\n[Alice] §b/sb toggle§f - Toggles your scoreboard.\n"
				+ "[Alice] §b/sb reload§f - Reloads the SimpleBoard config and updates all players scoreboards.\n", output());
	}

	@Test
	public void toggleRemovesAndBringsBackBoardForOperatorsOnly() throws Exception {
		startWithOperatorAliceAndBob();
		server.command("Alice", "sb", "toggle");
		assertEquals("", server.board("Alice"));
		server.command("Alice", "sb", "toggle");
		assertTrue(server.board("Alice").contains("§7Name: §fAlice"));
		// Bob is not an operator, so he gets the permission message and keeps his board.
		server.command("Bob", "sb", "toggle");
		assertTrue(server.board("Bob").contains("§7Name: §fBob"));
		assertEquals("[Alice] §7[§l§bSimple§bBoard§7]§f Your scoreboard has been removed!\n[Alice] §7[§l§bSimple§bBoard§7]§f Your scoreboard has been added!\n"
				+ "[Bob] §cYou don't have permission to perform this command!\n", output());
	}

	@Test
	public void reloadReadsEditedConfigForOperatorsOnly() throws Exception {
		startWithOperatorAliceAndBob();
		writeConfig(CONFIG.replace("Ping", "Latency"));
		server.command("Bob", "sb", "reload");
		// The reload message promises a later update, so the board is checked only after the next
		// refresh.
		server.tick(50);
		assertTrue(server.board("Alice").contains("Ping 42"));
		server.command("Alice", "sb", "reload");
		server.tick(50);
		assertTrue(server.board("Alice").contains("Latency 42"));
		writeConfig(CONFIG.replace("Ping", "Delay"));
		// With a null name the command comes from the console, which has every permission. Its
		// toggle adds nothing to the output, as the final assertion shows.
		server.command(null, "sb", "reload");
		server.command(null, "sb", "toggle");
		server.tick(50);
		assertTrue(server.board("Alice").contains("Delay 42"));
		assertEquals("[Bob] §cYou don't have permission to perform this command!\n[Alice] §bSimpleBoard§f has been reloaded! Update will happen shortly\n"
				+ "[Server] §bSimpleBoard§f has been reloaded! Update will happen shortly\n", output());
	}

	@Test
	public void playerWhoRejoinsTogglesAsBefore() throws Exception {
		start(CONFIG, "Vault").load();
		server.tick(50);
		server.join("Alice", 42, 0, "");
		server.quit("Alice");
		server.join("Alice", 42, 0, "");
		server.op("Alice");
		server.command("Alice", "sb", "toggle");
		server.command("Alice", "sb", "toggle");
		assertTrue(output(), output().endsWith("Your scoreboard has been added!\n"));
		server.tick(50);
		// After the rejoin and two toggles, one task should still be pending.
		assertEquals("only the refresh of the board shown stays", 1, server.getPendingTasks().size());
	}

	@Test
	public void configOverLimitsDisablesPlugin() throws Exception {
		start(CONFIG.replace("Ping {player-ping}", "Ping {player-ping} for this player"), "Vault");
		server.join("Alice", 42, 0, "");
		Player alice = server.getOnlinePlayers().iterator().next();
		Scoreboard earlier = server.getNewScoreboard();
		earlier.registerNewObjective("earlier", "dummy").setDisplaySlot(DisplaySlot.SIDEBAR);
		alice.setScoreboard(earlier);
		// The earlier board's sidebar would print "Sidebar: " if it were still shown. Expecting ""
		// means the plug-in replaced it before disabling.
		server.load();
		assertFalse(enabled());
		server.tick(50);
		assertEquals("", server.board("Alice"));

		start(CONFIG.replace("'{player-ping} ms'", "'{player-ping} ms now'"), "Vault").load();
		assertFalse(enabled());
		server.join("Bob", 7, 0, "");
		assertEquals("", server.board("Bob"));
	}

	@Test
	public void missingDependenciesDisablePlugin() throws Exception {
		start(CONFIG).load();
		assertFalse(enabled());
		// One config turns PlaceholderAPI on without that plug-in installed, and the other uses
		// {pgroup} without PermissionsEx. In both, the plug-in stays enabled until the first
		// refresh at tick 50.
		for (String config : new String[] {CONFIG.replace("false", "true"), CONFIG.replace("Ping {player-ping}", "{pgroup}")}) {
			start(config, "Vault").load();
			server.tick(49);
			assertTrue(enabled());
			server.tick(1);
			assertFalse(enabled());
		}
	}

	@Test
	public void linesSplitAndFillInPlaceholders() throws Exception {
		start("title: T\nlines:\n- '&aabc&ldefghijklmnopqrstuvwxyz12'\n- '{pgroup}'\n- '%player_name% %other%'\n- '&7Balance: &f{bal}'\n- '{bal}'\n"
				+ "above-head: '{bal} coins:{bal}'\nPlaceholderAPI: true\n", "Vault", "PermissionsEx", "PlaceholderAPI").load();
		server.join("Alice", 42, 12.75, "&c[Admin]");
		server.tick(100);
		// The 30-character first line is split into a 16-character prefix "§aabc§ldefghijkl" and a
		// suffix that repeats the codes still in force, "§a§l", plus the next 12 characters. This
		// drops "yz12". The balance of 12.75 shows as 12.
		assertEquals("Sidebar: T\n  §aabc§ldefghijkl§b§a§lmnopqrstuvwx\n  §c[Admin]§9\n  Alice %other%§c\n  §7Balance: §f12§0\n  12§3\nBelow name: coins:12\n  Alice 12\n", server.board("Alice"));
		// No placeholder or split may print an error.
		assertEquals("", output());
	}
}
