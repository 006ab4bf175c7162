// Stand-in for the mcstats Metrics library the plugin bundled (not served here). The statistics
// service cannot be had, so each report is logged: one line per graph, with its plotters' values.
package org.mcstats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class Metrics {
	/** Ten minutes, in ticks. */
	private static final long PING_INTERVAL = 10 * 60 * 20;

	private final Plugin plugin;
	private final List<Graph> graphs = new ArrayList<>();

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	/** A new graph, part of the report. */
	public Graph createGraph(String name) {
		Graph graph = new Graph(name);
		graphs.add(graph);
		return graph;
	}

	public void addGraph(Graph graph) {
		if (!graphs.contains(graph)) {
			graphs.add(graph);
		}
	}

	/** Reports at once, then every ten minutes. */
	public void start() {
		report();
		plugin.getServer().getScheduler().scheduleAsyncRepeatingTask(plugin, this::report, PING_INTERVAL, PING_INTERVAL);
	}

	private void report() {
		for (Graph graph : graphs) {
			StringBuilder line = new StringBuilder("Metrics " + graph.name + ":");
			for (Plotter plotter : graph.plotters) {
				line.append(' ').append(plotter.name).append('=').append(plotter.getValue());
			}
			plugin.getLogger().info(line.toString());
		}
	}

	public static class Graph {
		private final String name;
		private final Set<Plotter> plotters = new LinkedHashSet<>();

		private Graph(String name) {
			this.name = name;
		}

		public void addPlotter(Plotter plotter) {
			plotters.add(plotter);
		}
	}

	public abstract static class Plotter {
		private final String name;

		public Plotter(String name) {
			this.name = name;
		}

		public abstract int getValue();
	}
}
