package io.brivatec.rankvouchers;

import java.util.logging.Level;

import org.json.simple.JSONObject;

class StatsSubmitTask implements Runnable {

    final JSONObject json;
    final PluginMetrics plugin;

    StatsSubmitTask(PluginMetrics plugin, JSONObject json) {
        this.plugin = plugin;
        this.json = json;
    }

    @Override
    public void run() {
        // Any failure is caught here; a warning is logged only while stats are enabled.
        try {
            PluginMetrics.submitStats(this.json);
        } catch (Exception e) {
            if (PluginMetrics.isStatsEnabled())
                PluginMetrics.getPlugin(this.plugin).getLogger().log(Level.WARNING, "Could not submit plugin stats of " + PluginMetrics.getPlugin(this.plugin).getName(), e);
        }
    }
}
