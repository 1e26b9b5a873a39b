package org.bukkit;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in of the server API: one single-thread executor is the main thread.
 */
public class Bukkit {
    public static final ScheduledExecutorService MAIN = Executors.newSingleThreadScheduledExecutor();

    public static BukkitScheduler getScheduler() {
        // The plugin argument is ignored, unlike Bukkit, which rejects tasks from a disabled
        // plugin.
        return (plugin, task) -> MAIN.execute(task);
    }
}
