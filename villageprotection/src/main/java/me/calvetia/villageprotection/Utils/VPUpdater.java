package me.calvetia.villageprotection.Utils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilderFactory;

import me.calvetia.villageprotection.VillageProtection;

import org.bukkit.ChatColor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Checks the plugin website's file feed for a newer version, downloads it into the server's update
 * folder and, when asked to announce, notifies admins
 *
 */
public class VPUpdater implements Runnable {

	/**
	 * DEFAULT acts only when the newest title does not contain the current version;
	 * NO_VERSION_CHECK acts whenever the feed has an item.
	 */
	public enum UpdateType {
		DEFAULT, NO_VERSION_CHECK
	}

	private VillageProtection plugin;
	private String newestVersionNumber = null;
	private URL newestFile = null;
	private File file;
	private UpdateType type;
	private boolean announce;

	/**
	 * The feed is plugin.yml's website plus /files.rss, which already names the project (slug).
	 * The newest file is saved in the update folder under the name of file.
	 */
	public VPUpdater(VillageProtection plugin, String slug, File file, UpdateType type, boolean announce) {
		this.plugin = plugin;
		this.file = file;
		this.type = type;
		this.announce = announce;
		// Waits 500 ticks, then repeats every 20 * 60 * 60 = 72000 ticks, one hour at 20 ticks
		// per second, off the main thread.
		plugin.getServer().getScheduler()
				.scheduleAsyncRepeatingTask(plugin, this, 500L, 20L * 60L * 60L);
	}

	@Override
	public void run() {

		// The feed is read only once; later runs reuse the cached title and file and act again.
		if (newestVersionNumber == null) {
			newestVersionNumber = getNewestVersionNumber();
		}
		// Acts whenever the feed had an item whose title does not contain the current version
		// string, e.g. title "v1.3" with version "1.2", or with NO_VERSION_CHECK on any item.
		if (newestFile != null && (type == UpdateType.NO_VERSION_CHECK || !newestVersionNumber.contains(getCurrentVersion()))) {
			if (!download() || !announce) {
				return;
			}
			plugin.getLogger().info("");
			plugin.getLogger().log(
					Level.WARNING,
					"--VillageProtectionUpadteNotify--");
			plugin.getLogger().info("");
			plugin.getLogger().info(
					newestVersionNumber + " was downloaded! It is used after the next restart of the server.");
			plugin.getLogger().info("");
			plugin.getLogger().info("------- -------");
			plugin.getLogger().info("");
			plugin.getLogger().info("");
			notifyAdmins(ChatColor.AQUA + "[VillageProtection] " + ChatColor.RED
					+ newestVersionNumber + " was downloaded! It is used after the next restart of the server.");

		}
	}

	/**
	 * Saves the newest file in the server's update folder, where the server takes it at its next
	 * start; a failure is logged and yields false.
	 */
	private boolean download() {
		File target = new File(plugin.getServer().getUpdateFolderFile(), file.getName());
		try (InputStream in = newestFile.openStream()) {
			target.getParentFile().mkdirs();
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			plugin.getLogger().warning("Could not download " + newestFile + ": " + e);
			return false;
		}
	}

	private void notifyAdmins(String msg) {
		// Only senders holding villageprotection.notify receive the message.
		plugin.getServer().broadcast(msg, "villageprotection.notify");
	}

	private String getCurrentVersion() {
		return plugin.getDescription().getVersion();
	}

	/**
	 * Returns the title text of the first feed item and keeps its link; any failure, including an
	 * empty feed or a missing title, yields the current version and no file.
	 */
	private String getNewestVersionNumber() {
		String currentVersion = getCurrentVersion();
		try {
			URL url = new URL(plugin.getDescription().getWebsite() + "/files.rss");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// the feed is remote input, so doctypes and external entities are refused
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setExpandEntityReferences(false);
			Document doc = factory.newDocumentBuilder()
					.parse(url.openConnection().getInputStream());
			doc.getDocumentElement().normalize();

			NodeList nodes = doc.getElementsByTagName("item");
			Node firstNode = nodes.item(0);
			if (firstNode.getNodeType() == Node.ELEMENT_NODE) {
				Element firstElement = (Element) firstNode;

				String title = firstElement.getElementsByTagName("title").item(0).getChildNodes().item(0).getNodeValue();
				newestFile = new URL(url, firstElement.getElementsByTagName("link").item(0).getTextContent().trim());
				return title;
			}

			return currentVersion;
		} catch (Exception e) {
		}
		return currentVersion;
	}
}
