package me.lorlalio.sleepplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test starts the stand-in server in target/server, types console lines and reads what came
 * back, colour codes left out.
 */
public class SleepPlusTest {
	/**
	 * These paths are relative, so they resolve against the working directory, where the plugin's
	 * files are both checked and edited.
	 */
	static final Path config = Path.of("plugins/SleepPlus/config.yml");
	static final Path msgs = Path.of("plugins/SleepPlus/messages.yml");

	/**
	 * Deleting both files makes every test start from the defaults. deleteIfExists lets the first
	 * test pass when neither file exists yet.
	 */
	@BeforeEach
	public void freshFolder() throws Exception {
		Files.deleteIfExists(config);
		Files.deleteIfExists(msgs);
	}

	static String run(String... lines) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// UTF-8 is used for both writing and reading, which keeps the umlauts in the German
		// messages intact.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// The constructor points the static Bukkit at this server, so no players, commands or
		// tasks carry over from an earlier run.
		StandInServer server = new StandInServer();
		// Resolving "." against the plugin.yml resource gives the folder that holds it, which then
		// serves as the plugin's class path.
		server.load(new URL(SleepPlusTest.class.getResource("/plugin.yml"), "."));
		for (String line : lines)
			server.run(line);
		System.setOut(stdout);
		// "§." removes each section sign and the character after it, so "§6Sleep" becomes "Sleep".
		// The second pattern removes whole lines addressed to the console, including broadcast
		// copies.
		return out.toString(StandardCharsets.UTF_8).replaceAll("§.|\\[console].*\n", "");
	}

	@Test
	public void enableWritesDefaultsAndKeepsEdits() throws Exception {
		// Running with no lines only enables the plugin, which is enough to create both files.
		run();
		assertEquals("language: en\nallowToggleAFK: true\nallowSkip: true\n", Files.readString(config));
		assertTrue(Files.readString(msgs).matches("(?s).*en:\n  noPermission: '&cYou dont.*de:\n  noPermission: '&cDazu.*"));

		// The files are edited between runs, so the next enable has to use these values rather
		// than overwrite them.
		Files.writeString(config, Files.readString(config).replace("language: en", "language: de"));
		Files.writeString(msgs, Files.readString(msgs).replace("prefix: '&8[&6Sleep&e+&8] &7'", "prefix: '&7Sleep: '"));
		// alice has sleepplus.help, so she sees the German help. bob lacks it and gets the German
		// refusal, which starts with the edited prefix.
		assertEquals("""
				[alice] ----------- [ Sleep+ ] -----------
				[alice] /skip: Überspringt die Nacht oder Unwetter.
				[alice] /afk: Ändert den AFK-Status.
				[alice] -------------------------------
				[bob] Sleep: Dazu hast du keine Rechte.
				""", run("join alice sleepplus.help", "join bob", "alice /sleepplus", "bob /sleepplus"));
		// Enabling the plugin a second time must leave the edited language as it is.
		assertTrue(Files.readString(config).contains("language: de"));
	}

	@Test
	public void afkTogglesTheSenderAndMovingEndsIt() throws Exception {
		// The first two /afk calls switch AFK on and then off, and the third switches it on again.
		// The first move ends AFK; the second prints nothing.
		assertEquals("""
				[alice] [AFK] alice is now AFK.
				[alice] [AFK] alice is no longer AFK.
				[alice] [AFK] alice is now AFK.
				[alice] [AFK] alice is no longer AFK.
				""", run("join alice sleepplus.toggleafk", "alice /afk", "alice /afk", "alice /afk", "move alice",
				"move alice"));
	}

	@Test
	public void afkTogglesAnotherPlayerWithPermission() throws Exception {
		// "BOB" finds bob because name matching ignores case. carl is not online. Two arguments
		// give the usage error. bob lacks toggleafkothers. The console line "/afk bob" runs with
		// every permission.
		assertEquals("""
				[alice] [AFK] bob is now AFK.
				[bob] [AFK] bob is now AFK.
				[alice] [AFK] Player not found.
				[alice] [AFK] Error: /afk <Player>
				[bob] [AFK] You dont have enough permission to perform this command.
				[alice] [AFK] bob is no longer AFK.
				[bob] [AFK] bob is no longer AFK.
				""", run("join alice sleepplus.toggleafk sleepplus.toggleafkothers", "join bob sleepplus.toggleafk",
				"alice /afk BOB", "alice /afk carl", "alice /afk bob carl", "bob /afk alice", "/afk bob"));
	}

	@Test
	public void skipVotesTheNightAway() throws Exception {
		// Lines containing "is now AFK" and all of bob's lines are filtered out. The count stays
		// at 1/2 until bob votes. After the time is set to 1000, alice can vote again at 12100.
		// The 2/2 vote makes the time read 0.
		assertEquals("""
				time 12100
				[alice] [Sleep+] alice voted for day. [1/2] -> (/skip)
				[carl] [Sleep+] alice voted for day. [1/2] -> (/skip)
				[alice] [Sleep+] You have already voted.
				time 1000
				time 12100
				[alice] [Sleep+] alice voted for day. [1/2] -> (/skip)
				[carl] [Sleep+] alice voted for day. [1/2] -> (/skip)
				[alice] [AFK] bob is no longer AFK.
				[carl] [AFK] bob is no longer AFK.
				[alice] [Sleep+] bob voted for day. [2/2] -> (/skip)
				[carl] [Sleep+] bob voted for day. [2/2] -> (/skip)
				time 0
				""", run("join alice sleepplus.skip", "join bob sleepplus.skip sleepplus.toggleafk",
				"join carl sleepplus.toggleafk", "carl /afk", "time 12100", "alice /skip", "alice /skip", "time 1000",
				"time 12100", "alice /skip", "bob /afk", "bob /skip", "time")
				.replaceAll(".*is now AFK.*\n|\\[bob].*\n", ""));
	}

	@Test
	public void skipVotesTheStormAway() throws Exception {
		// Two votes out of two during thunder end the storm, and the final weather line reads
		// clear.
		assertEquals("""
				weather thunder
				[alice] [Sleep+] alice voted for sun. [1/2] -> (/skip)
				[bob] [Sleep+] alice voted for sun. [1/2] -> (/skip)
				[alice] [Sleep+] bob voted for sun. [2/2] -> (/skip)
				[bob] [Sleep+] bob voted for sun. [2/2] -> (/skip)
				weather clear
				""", run("join alice sleepplus.skip", "join bob sleepplus.skip", "weather thunder", "alice /skip",
				"bob /skip", "weather"));
	}

	@Test
	public void skipOnAClearDayOrWithoutPermission() throws Exception {
		// The world starts at time 0 with clear weather, so alice has nothing to skip. bob lacks
		// sleepplus.skip.
		assertEquals("""
				[alice] [Sleep+] You can only skip night and rain.
				[bob] [Sleep+] You dont have enough permission to perform this command.
				""", run("join alice sleepplus.skip", "join bob", "alice /skip", "bob /skip"));
	}

	@Test
	public void sleepPlusShowsHelp() throws Exception {
		// Without an edited config the help text is in English.
		assertTrue(run("join alice sleepplus.help", "alice /sleepplus").contains("[alice] /skip: Skip the night or weather.\n"));
	}

	@Test
	public void leavingEndsAfkAndVote() throws Exception {
		// Once bob and carl have quit, alice's vote reads 1/1, so carl's earlier vote is no longer
		// counted.
		assertEquals("[alice] [Sleep+] alice voted for day. [1/1] -> (/skip)\n", run("join alice sleepplus.skip",
				"join bob sleepplus.toggleafk", "join carl sleepplus.skip", "bob /afk", "time 12100", "carl /skip", "quit bob",
				"quit carl", "alice /skip").replaceAll(".*(AFK|time|carl).*\n", ""));
	}

	@Test
	public void configTurnsCommandsOff() throws Exception {
		// The folder does not exist yet, because the plugin has not been enabled before this run.
		Files.createDirectories(config.getParent());
		Files.writeString(config, "allowSkip: false\nallowToggleAFK: false\n");
		assertEquals("""
				[alice] /skip
				[alice] /afk [player]
				""", run("join alice sleepplus.skip sleepplus.toggleafk", "alice /skip", "alice /afk"));
	}
}
