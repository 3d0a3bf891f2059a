/*
 * Checks that plugin stats reach the test server's stats endpoint and that a failed submission is
 * logged as a warning. Each case rewrites the shared PluginMetrics config.yml and builds a fresh
 * PluginMetrics from it. A PluginCheckTask is then run once by hand, and the test polls for its
 * effect because delivery may finish on another thread. Stats are still expected to arrive when
 * the config says enabled: false. The last step restores that setting for later tests.
 */
package io.brivatec.rankvouchers;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.Timer;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class MetricsTest {
    /**
     * The file lives under the shared server's folder, so it only matters once TestServer.get()
     * has that server running, as the test does first.
     */
    static final File CONFIG = new File(TestServer.SHARED, "plugins/PluginMetrics/config.yml");

    /**
     * Only the three keys are overwritten; any other keys loaded from the file are kept. The file
     * is saved before the PluginMetrics is made, so any read of it during construction sees these
     * values.
     */
    private static PluginMetrics metrics(boolean enabled, String url, boolean logFailedRequests) throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
        config.set("enabled", enabled);
        config.set("url", url);
        config.set("logFailedRequests", logFailedRequests);
        config.save(CONFIG);
        return new PluginMetrics(Main.getInstance());
    }

    /**
     * java.util.Timer names its threads "Timer-N", so this counts the live timer threads in the
     * JVM.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /**
     * Polls at most 100 times, 50 ms apart (about 5 s), then checks once more so a condition met
     * during the last sleep still counts. It returns false on timeout instead of throwing, which
     * lets assertTrue report the failure.
     */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    void submitsServerAndPluginDataAndLogsFailures() throws Exception {
        StandInServer host = TestServer.get();
        TestServer.join("Counted", false);
        String url = host.getStats().getUrl();
        List<String> received = host.getStats().received;
        // Counted before construction, so at 47 a disabled PluginMetrics must not have added a
        // timer thread; fewer is allowed because unrelated timers may end meanwhile.
        long before = timers();
        PluginMetrics disabled = metrics(false, url, false);
        assertTrue(timers() <= before);
        // A daemon Timer so it cannot keep the JVM alive; run() is called on this thread rather
        // than scheduled.
        new PluginCheckTask(disabled, new Timer(true)).run();
        assertTrue(waitFor(() -> !received.isEmpty()));
        // The list accumulates across runs, so only the newest submission is inspected.
        String json = received.get(received.size() - 1);
        assertTrue(json.contains("\"pluginName\":\"RankVouchers\"") && json.contains("\"pluginVersion\":\"2.0.0\""), json);
        assertTrue(json.contains("\"playerAmount\":" + host.getServer().getOnlinePlayers().size()), json);

        int closed;
        // Port 0 lets the OS pick a free port; closing the socket leaves nothing listening there,
        // so the submit below must fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        new PluginCheckTask(metrics(true, "http://127.0.0.1:" + closed + "/submit", true), new Timer(true)).run();
        assertTrue(waitFor(() -> String.join("\n", host.getServer().output)
                .contains("[WARNING] [RankVouchers] Could not submit plugin stats of RankVouchers")));
        // Puts back the disabled config with the working URL so later tests on the shared server
        // see the same settings.
        metrics(false, url, false);
    }
}
