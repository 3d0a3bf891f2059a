package io.brivatec.rankvouchers;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;

class PluginCheckTask extends TimerTask {

    final PluginMetrics plugin;
    final Timer timer;

    PluginCheckTask(PluginMetrics plugin, Timer timer) {
        this.plugin = plugin;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Runs on a Timer thread, so the reload is handed to the Bukkit main thread; the timer
        // stops once the plugin is disabled.
        if(PluginMetrics.getPlugin(this.plugin).isEnabled())
            Bukkit.getScheduler().runTask(PluginMetrics.getPlugin(this.plugin), new GatherStatsTask(this));
        else
            this.timer.cancel();
    }

}
