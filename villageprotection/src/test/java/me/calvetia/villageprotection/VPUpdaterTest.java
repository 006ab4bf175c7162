/*
 * Tests the updater against a local HTTP server that stands in for the project feed. serveFeed
 * binds a free port, serves an RSS item plus the jar its link names, and starts the plugin from a
 * plugin.yml whose website is rewritten to that server. update runs VPUpdater synchronously, and
 * the tests then read the update folder and the players' messages. stopFeed shuts the server down
 * after each test.
 */
package me.calvetia.villageprotection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import me.calvetia.villageprotection.Utils.VPUpdater;
import me.calvetia.villageprotection.Utils.VPUpdater.UpdateType;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VPUpdaterTest extends PluginTest {
	static final byte[] NEW_JAR = "the newer plugin jar".getBytes(StandardCharsets.UTF_8);

	HttpServer feed;

	/** Serves a feed whose newest item has the title given, and the file its link names. */
	void serveFeed(String title) throws Exception {
		// Port 0 lets the OS choose a free port; a backlog of 0 means the system default.
		feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The item link is relative, and the jar context below answers at that path under the
		// website.
		String rss = "<rss><channel><item><title>" + title + "</title><link>files/VillageProtection.jar</link></item></channel></rss>";
		feed.createContext("/villageprotection/files.rss", exchange -> respond(exchange, rss.getBytes(StandardCharsets.UTF_8)));
		feed.createContext("/villageprotection/files/VillageProtection.jar", exchange -> respond(exchange, NEW_JAR));
		feed.start();
		startWithWebsite("http://127.0.0.1:" + feed.getAddress().getPort() + "/villageprotection");
	}

	static void respond(HttpExchange exchange, byte[] body) throws IOException {
		// Sending body.length as the content length tells the client exactly how many bytes to
		// read; close() ends the exchange.
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	void startWithWebsite(String website) throws Exception {
		// Swaps the placeholder website in the built plugin.yml for the local server's address
		// before the plugin starts.
		String yaml = Files.readString(new File(CLASSES, "plugin.yml").toPath()).replace("http://localhost:8080/villageprotection", website);
		start(new PluginDescriptionFile(new ByteArrayInputStream(yaml.getBytes(StandardCharsets.UTF_8))));
	}

	File downloaded() {
		// The name matches the file handed to VPUpdater in update().
		return new File(server.getUpdateFolderFile(), "VillageProtection.jar");
	}

	void update(UpdateType type, boolean announce) {
		// Calling run() directly keeps the whole check and download on the test thread, so
		// assertions can follow immediately.
		new VPUpdater(plugin, "villageprotection", new File("VillageProtection.jar"), type, announce).run();
	}

	@AfterEach
	void stopFeed() {
		// feed stays null if serveFeed never got as far as creating the server.
		if (feed != null) {
			feed.stop(0);
		}
	}

	@Test
	void defaultDownloadsANewerVersionIntoTheUpdateFolder() throws Exception {
		serveFeed("VillageProtection 1.1");

		update(UpdateType.DEFAULT, false);

		assertArrayEquals(NEW_JAR, Files.readAllBytes(downloaded().toPath()));
	}

	@Test
	void defaultSkipsTheCurrentVersionNoVersionCheckDoesNot() throws Exception {
		serveFeed("VillageProtection 1.0");

		update(UpdateType.DEFAULT, false);
		assertFalse(downloaded().exists());

		// The title is unchanged, yet this mode downloads anyway.
		update(UpdateType.NO_VERSION_CHECK, false);
		assertArrayEquals(NEW_JAR, Files.readAllBytes(downloaded().toPath()));
	}

	@Test
	void announceTellsNotifyHoldersAndNoOneElse() throws Exception {
		serveFeed("VillageProtection 1.1");
		Player admin = server.getPlayer("Admin");
		admin.addPermission("villageprotection.notify");
		Player steve = server.getPlayer("Steve");

		// With announce false, even a permission holder gets no message.
		update(UpdateType.DEFAULT, false);
		assertTrue(admin.messages.isEmpty());

		update(UpdateType.DEFAULT, true);
		assertEquals(List.of("[VillageProtection] VillageProtection 1.1 was downloaded! It is used after the next restart of the server."), admin.messages);
		assertTrue(steve.messages.isEmpty());
	}

	@Test
	void unreachableFeedDownloadsNothing() throws Exception {
		serveFeed("VillageProtection 1.1");
		// Stopping the server makes the connection fail; even the mode that skips the version
		// check and announces writes no file.
		feed.stop(0);

		update(UpdateType.NO_VERSION_CHECK, true);

		assertFalse(downloaded().exists());
	}
}
