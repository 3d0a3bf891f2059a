/*
 * Collects usage statistics and sends them to a configured address. The constructor reads a
 * settings file shared with other plugins, adding any missing keys, and copies three values into
 * static fields. When the file has it enabled, the constructor starts a daemon Timer that runs a
 * PluginCheckTask after 5 minutes and then every 30. gatherStats builds a JSON object of server,
 * system and plugin details and hands it to a new StatsSubmitTask thread. submitStats
 * gzip-compresses that JSON and POSTs it. The static fields are shared by every instance, so each
 * new instance overwrites them.
 */
package io.brivatec.rankvouchers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.UUID;
import java.util.logging.Level;
import java.util.zip.GZIPOutputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONObject;

/**
 * The plugin's usage statistics. Settings live in plugins/PluginMetrics/config.yml; while enabled,
 * the server and plugin data are submitted 5 minutes after start and every 30 minutes after that.
 */
public class PluginMetrics {

    /**
     * Static and overwritten by each constructor call, so every instance reports the id read last.
     */
    private static String serverUuid;
    private static boolean logFailedRequests;
    private static String url;

    private final JavaPlugin plugin;

    public PluginMetrics(JavaPlugin plugin) {
        this.plugin = plugin;
        // Resolved against the parent of this plugin's data folder, so each plugin that uses this
        // class reads and writes the same file.
        File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
        // A missing file loads as an empty configuration, so a first start gets every default
        // below.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        // Values already in the file are kept; only missing keys get their defaults.
        config.addDefault("enabled", true);
        // The random id is only a default. Once it is saved, later starts read the stored id, so
        // it stays the same across restarts.
        config.addDefault("serverUuid", UUID.randomUUID().toString());
        config.addDefault("logFailedRequests", false);
        config.addDefault("url", "https://stats.example/submit");
        // Copies the defaults into the configuration itself, so save writes them to disk.
        config.options().copyDefaults(true);
        try {
            // A failed save is only logged, and the values are still read from memory. In that
            // case the next start makes a new random serverUuid.
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().log(Level.WARNING, "Could not save " + file, e);
        }
        serverUuid = config.getString("serverUuid");
        logFailedRequests = config.getBoolean("logFailedRequests");
        url = config.getString("url");
        if (config.getBoolean("enabled")) {
            // True makes the timer thread a daemon, so it does not keep the JVM alive at shutdown.
            Timer timer = new Timer(true);
            // 5 * 60 * 1000 = 300000 ms of initial delay and 30 * 60 * 1000 = 1800000 ms between
            // runs. The long literal keeps the product in long arithmetic. The task also receives
            // the timer itself.
            timer.schedule(new PluginCheckTask(this, timer), 5 * 60 * 1000L, 30 * 60 * 1000L);
        }
    }

    /**
     * Static accessor that gives other classes in this package the plugin of an instance.
     */
    static JavaPlugin getPlugin(PluginMetrics m) {
        return m.plugin;
    }

    static boolean isLogFailedRequests() {
        return logFailedRequests;
    }

    /**
     * Gathers the data on the main thread and submits it from a new thread.
     */
    @SuppressWarnings("unchecked")
    static void gatherStats(PluginMetrics m) {
        JSONObject json = new JSONObject();
        json.put("serverUUID", serverUuid);
        // The player count is taken when the data is gathered, not when it is submitted.
        json.put("playerAmount", Bukkit.getOnlinePlayers().size());
        json.put("bukkitVersion", Bukkit.getVersion());
        json.put("javaVersion", System.getProperty("java.version"));
        json.put("osName", System.getProperty("os.name"));
        json.put("osArch", System.getProperty("os.arch"));
        json.put("osVersion", System.getProperty("os.version"));
        // This is the number of processors available to the JVM, which can be lower than the
        // machine's total.
        json.put("coreCount", Runtime.getRuntime().availableProcessors());
        json.put("pluginName", m.plugin.getDescription().getName());
        json.put("pluginVersion", m.plugin.getDescription().getVersion());
        // A new thread for each submission, so the blocking HTTP call never holds up the caller.
        new Thread(new StatsSubmitTask(m, json)).start();
    }

    /**
     * POSTs the data, gzip-compressed, to the configured url; any answer but 200 is an exception.
     */
    static void submitStats(JSONObject json) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Try-with-resources closes the gzip stream before body is read, which writes the gzip
        // trailer. Reading body inside this block would give incomplete data.
        try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
            gzip.write(json.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // A malformed configured url throws from URI.create before any connection is made.
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        connection.setRequestMethod("POST");
        // Without setDoOutput(true), getOutputStream refuses to send a request body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Content-Encoding", "gzip");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toByteArray());
        }
        // Blocks until the status line arrives. An HTTP error status comes back here as a code
        // rather than as an exception.
        int code = connection.getResponseCode();
        // Disconnects before the status check, so the connection is released even when the
        // exception below is thrown.
        connection.disconnect();
        if (code != 200)
            throw new Exception("Statistics service answered " + code);
    }
}
