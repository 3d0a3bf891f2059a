package io.brivatec.rankvouchers;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;

class PluginCheckTask extends TimerTask {

    final PluginMetrics metrics;
    final Timer timer;

    PluginCheckTask(PluginMetrics metrics, Timer timer) {
        this.metrics = metrics;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Runs on a Timer thread, so gathering is handed to the Bukkit main thread; the timer
        // stops once the plugin is disabled.
        if(PluginMetrics.getPlugin(this.metrics).isEnabled())
            Bukkit.getScheduler().runTask(PluginMetrics.getPlugin(this.metrics), new GatherStatsTask(this));
        else
            this.timer.cancel();
    }

}
