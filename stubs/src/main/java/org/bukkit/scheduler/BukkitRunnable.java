package org.bukkit.scheduler;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of the server API's task: a tick is 50 ms, and timers run on the main thread.
 */
public abstract class BukkitRunnable implements Runnable {
    private volatile Future<?> timer;

    public void runTaskAsynchronously(JavaPlugin plugin) {
        CompletableFuture.runAsync(this);
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        timer = Bukkit.MAIN.scheduleAtFixedRate(this, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        // Before any scheduling this throws NullPointerException, where Bukkit throws
        // IllegalStateException.
        timer.cancel(false);
    }
}
