package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of the server API's scheduler.
 */
public interface BukkitScheduler {
    /**
     * Returns nothing, where Bukkit gives a BukkitTask.
     */
    void runTask(JavaPlugin plugin, Runnable task);
}
