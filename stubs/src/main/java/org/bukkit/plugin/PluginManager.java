// Stand-in for the Bukkit API's PluginManager: loads and enables plugins, hands events to the
// listeners' handlers and keeps the permissions that were added.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final Set<String> permissions = new HashSet<>();

	private record Handler(Listener listener, Method method, Plugin plugin) {
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Loads the plugin in a jar or a classes folder: its plugin.yml names its main class. */
	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (var in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		return loadPlugin(plugin, description, file);
	}

	public <T extends JavaPlugin> T loadPlugin(T plugin, PluginDescriptionFile description, File file) {
		plugin.init(server, description, file);
		plugins.put(description.getName(), plugin);
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		try {
			// Each call runs onEnable again; Bukkit skips a plugin that is already enabled.
			plugin.onEnable();
		} catch (Throwable e) {
			server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), e);
		}
	}

	public void disablePlugins() {
		for (Plugin plugin : plugins.values()) {
			// An exception from onDisable escapes here and stops the loop, where Bukkit logs it
			// and goes on.
			plugin.onDisable();
		}
		handlers.clear();
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	/** Every call registers the listener's handlers again, as the server does. */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here; Bukkit also takes the listener's declared non-public
		// handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method, plugin));
			}
		}
	}

	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			// Handlers run in registration order; Bukkit orders them by EventPriority.
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
					handler.plugin().getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getDescription().getName(), cause);
				}
			}
		}
	}

	public void addPermission(Permission perm) {
		if (!permissions.add(perm.getName())) {
			throw new IllegalArgumentException("The permission " + perm.getName() + " is already defined!");
		}
	}
}
