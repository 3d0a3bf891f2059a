// Stand-in: the server's main thread, on which console lines and scheduled tasks run one at a time.
package org.bukkit.scheduler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final ExecutorService mainThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task on the main thread, after what is already queued there. */
    public void runTask(Plugin plugin, Runnable task) {
        mainThread.execute(task);
    }

    /** Runs the task on the main thread and waits for it; its failure is printed. */
    public void callSync(Runnable task) {
        try {
            mainThread.submit(task).get();
        } catch (ExecutionException e) {
            e.getCause().printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
