/*
 * Drives the SupportX plug-in end to end through Host: each test feeds typed lines (joins, player
 * commands, chat, ticks) to run, which starts a fresh Host on a temporary plugins folder and
 * returns everything players and the console were sent. Assertions match the "[NAME] message"
 * lines and then inspect Main's static queue and channel collections. Because those collections
 * are static, the queue and member lists are emptied before every test. Files the plug-in saves
 * land under the temporary folder, so the config tests read or seed SupportX/global.yml there.
 */
package de.velrinor.supportx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Host;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Feeds lines to the stand-in host, which loads Main through plugin.yml, and reads what it prints.
 */
class HostTest {

	/**
	 * JUnit makes a new empty directory for each test and Host uses it as its plugins folder, so
	 * every test starts without a saved global.yml.
	 */
	@TempDir
	File plugins;

	@BeforeEach
	void clearLists() {
		// Static lists outlive a test; a queue entry left by another test would, for one, turn the
		// expected size 1 in supportQueuesPlayersOnly into 2.
		Main.suplist.clear();
		Main.supmembers.clear();
	}

	/**
	 * Returns the whole session's output, from onEnable to onDisable, as one string.
	 */
	String run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The lines are joined with newlines so Host reads each as one input line; the stream
		// flushes on every println and is UTF-8, so umlauts and § codes compare equal to the
		// literals below.
		new Host(plugins, new PrintStream(bytes, true, StandardCharsets.UTF_8)).run(new StringReader(String.join("\n", lines)));
		return bytes.toString(StandardCharsets.UTF_8);
	}

	@Test
	void supportQueuesPlayersOnly() throws Exception {
		// bob is op, so his refusal shows ops are not queued; the bare /support line runs as the
		// console, which is refused as not a player.
		String out = run("join alice", "join bob op", "alice /support", "bob /support", "/support");
		assertTrue(out.contains("[alice] " + Main.prefix + "Du wurdest zur Warteschlange hinzugefügt."));
		assertTrue(out.contains("[bob] " + Main.prefix + "Du kannst keine Supportanfrage stellen."));
		assertTrue(out.contains("[console] " + Main.prefix + "Du musst ein Spieler sein."));
		assertEquals(1, Main.suplist.size());
	}

	@Test
	void listShowsQueueToAdmins() throws Exception {
		// The first list comes before anyone queued, so it gets the empty-queue message; carol
		// lacks supportx.admin, so her list makes the command return false and Host prints the
		// usage.
		String out = run("join alice", "join carol", "join bob supportx.admin", "bob /support list", "alice /support", "carol /support", "bob /support list", "carol /support list");
		assertTrue(out.contains("[bob] " + Main.prefix + "Es ist kein Spieler in der Warteschlange."));
		// Queued names come in queue order as one message, each followed by two spaces.
		assertTrue(out.contains("[bob] alice  carol  "));
		assertTrue(out.contains("[carol] Usage: /support"));
	}

	@Test
	void openMovesQueuedPlayerIntoChannel() throws Exception {
		// open nobody names no online player and open carol names one who never queued; the two
		// error messages cover those cases, though the assertions don't tie each message to its
		// line.
		String out = run("join alice", "join carol", "join bob op", "alice /support", "bob /support open nobody", "bob /support open carol", "bob /support open alice");
		assertTrue(out.contains("[bob] " + Main.prefix + "Du musst einen Spielernamen eingeben."));
		assertTrue(out.contains("[bob] " + Main.prefix + "Dieser Spieler ist nicht in der Warteschlange."));
		assertTrue(out.contains("[alice] " + Main.prefix + "Du bist nun im Supportchannel."));
		assertTrue(out.contains("[bob] " + Main.prefix + "Du bist nun im Supportchannel."));
		// Opening takes alice off the queue and leaves exactly one channel.
		assertTrue(Main.suplist.isEmpty());
		assertEquals(1, Main.channels.size());
	}

	@Test
	void closeEndsChannelForBothMembers() throws Exception {
		// alice closes first; bob's later close must report that he is in no chat, which shows one
		// close ended the channel for both.
		String out = run("join alice", "join bob op", "alice /support", "bob /support open alice", "alice /support close", "bob /support close");
		assertTrue(out.contains("[alice] " + Main.prefix + "Der Supportchannel wurde geschlossen."));
		assertTrue(out.contains("[bob] " + Main.prefix + "Der Supportchannel wurde geschlossen."));
		assertTrue(out.contains("[bob] " + Main.prefix + "Du bist nicht in einem Support Chat."));
		assertTrue(Main.channels.isEmpty());
	}

	@Test
	void supportChatReachesMembersOnly() throws Exception {
		// carol is outside the channel and chats normally, so every player, alice included, gets
		// the plain <carol> line, while alice's hello reaches only the two members in the Support
		// Chat format.
		String out = run("join alice", "join bob op", "join carol", "alice /support", "bob /support open alice", "alice hello", "carol hi");
		assertTrue(out.contains("[bob] §7[§9Support Chat§7] alice: hello"));
		assertTrue(out.contains("[alice] §7[§9Support Chat§7] alice: hello"));
		assertFalse(out.contains("[carol] §7[§9Support Chat§7] alice: hello"));
		assertTrue(out.contains("[alice] <carol> hi"));
	}

	@Test
	void channelMembersMayOnlyClose() throws Exception {
		// Host prints Unknown command only for commands plugin.yml doesn't declare; its absence,
		// with the refusal message, shows /help was stopped before dispatch while /support close
		// still runs.
		String out = run("join alice", "join bob op", "alice /support", "bob /support open alice", "bob /help", "bob /support close");
		assertTrue(out.contains("[bob] " + Main.prefix + "Du musst erst den Supportchat schließen."));
		assertFalse(out.contains("Unknown command."));
		assertTrue(out.contains("[bob] " + Main.prefix + "Der Supportchannel wurde geschlossen."));
	}

	@Test
	void supportxShowsHelpAndGroups() throws Exception {
		String out = run("join bob", "bob /supportx", "bob /supportx list");
		assertTrue(out.contains("[bob] §b/support list  -To list all support groups"));
		// The line separator right after Moderator checks that no further group follows, since
		// println ends each message there.
		assertTrue(out.contains("[bob] §bEs gibt folgende Supportgruppen: Admin, Moderator" + System.lineSeparator()));
	}

	@Test
	void createAddsGroupForPermittedPlayersOnly() throws Exception {
		// carol has neither op nor a permission, so her create is refused with the usage, while
		// bob's create succeeds without one.
		String out = run("join bob op", "join carol", "bob /supportx create Technik", "carol /supportx create Verkauf", "bob /supportx list");
		assertTrue(out.contains("[bob] " + Main.prefix + "Du hast die Supportgruppe §cTechnik§b hinzugefügt."));
		assertFalse(out.contains("[bob] Usage"));
		assertTrue(out.contains("[carol] Usage: /supportx"));
		assertTrue(out.contains("Supportgruppen: Admin, Moderator, Technik" + System.lineSeparator()));
		// Read after run ends, so the save may come from the command or from onDisable; Verkauf
		// must be absent because carol's create was refused.
		String saved = Files.readString(new File(plugins, "SupportX/global.yml").toPath());
		assertTrue(saved.contains("Technik"));
		assertFalse(saved.contains("Verkauf"));
	}

	@Test
	void existingGlobalConfigIsLoadedAsItIs() throws Exception {
		new File(plugins, "SupportX").mkdirs();
		// A seeded file takes the place of the default Admin and Moderator groups, so the list
		// shows only Technik.
		Files.writeString(new File(plugins, "SupportX/global.yml").toPath(), "Groups:\n- Technik\n");
		assertTrue(run("join bob", "bob /supportx list").contains("Supportgruppen: Technik" + System.lineSeparator()));
	}

	@Test
	void reminderReachesAdminsWhileSomeoneWaits() throws Exception {
		// bob holds supportx.admin rather than op, and carol is still waiting when 6000 ticks
		// pass.
		String waiting = Main.prefix + "Es warten noch 1 Spieler auf Support.";
		assertTrue(run("join bob supportx.admin", "join carol", "carol /support", "tick 6000").contains("[bob] " + waiting));
		// The second run starts a new Host at tick 0 with the queue emptied, so the same 6000
		// ticks must print no reminder.
		Main.suplist.clear();
		assertFalse(run("join bob supportx.admin", "tick 6000").contains("Es warten"));
	}
}
