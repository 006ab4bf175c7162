// Stand-in for the Bukkit API's BukkitScheduler: async tasks run on a background thread, in ticks of
// 50 ms, until the server stops.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "Scheduler");
		thread.setDaemon(true);
		return thread;
	});
	private int taskCount;

	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		executor.scheduleAtFixedRate(() -> {
			try {
				task.run();
			} catch (Throwable e) {
				plugin.getLogger().log(Level.WARNING, "Task of " + plugin.getDescription().getName() + " failed", e);
			}
		}, delay * 50, period * 50, TimeUnit.MILLISECONDS);
		return ++taskCount;
	}

	public void cancelAllTasks() {
		executor.shutdownNow();
	}
}
