/*
 * A Runnable that sends one JSON stats payload through PluginMetrics.submitStats. It keeps the
 * PluginMetrics instance only to reach its plugin for logging.
 */
package io.brivatec.rankvouchers;

import java.util.logging.Level;

import org.json.simple.JSONObject;

class StatsSubmitTask implements Runnable {

    final JSONObject json;
    final PluginMetrics metrics;

    StatsSubmitTask(PluginMetrics metrics, JSONObject json) {
        this.metrics = metrics;
        this.json = json;
    }

    @Override
    public void run() {
        // Any failure is caught here; a warning is logged only when logFailedRequests is set.
        try {
            // Sends the payload once, and a failure is not retried.
            PluginMetrics.submitStats(this.json);
        } catch (Exception e) {
            if (PluginMetrics.isLogFailedRequests())
                PluginMetrics.getPlugin(this.metrics).getLogger().log(Level.WARNING, "Could not submit plugin stats of " + PluginMetrics.getPlugin(this.metrics).getName(), e);
        }
    }
}
