// Stand-in: the host program of a Bukkit-style server. It enables the WorldGuard and QAPlugin stand-ins and
// every plugin jar in <dir>/plugins, then runs console lines on the main thread until `stop`.
package standin;

import be.maximvdw.qaplugin.QAPlugin;
import be.maximvdw.qaplugin.api.QAPluginAPI;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
    private final Server server = new Server();
    private final File pluginsDir;
    private StatsReceiver stats;

    public StandInServer(File dir) {
        this.pluginsDir = new File(dir, "plugins");
    }

    public Server getServer() {
        return server;
    }

    public StatsReceiver getStats() {
        return stats;
    }

    /** Points the statistics at the local receiver, then enables the stand-in plugins and each jar. */
    public void start() throws Exception {
        Bukkit.setServer(server);
        stats = new StatsReceiver();
        File statsConfig = new File(pluginsDir, "PluginMetrics/config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(statsConfig);
        config.set("url", stats.getUrl());
        config.save(statsConfig);
        server.getScheduler().callSync(() -> {
            enable(new WorldGuardPlugin(), new PluginDescriptionFile("WorldGuard", "6.2", WorldGuardPlugin.class.getName()), null);
            enable(new QAPlugin(), new PluginDescriptionFile("QAPlugin", "2.0", QAPlugin.class.getName()), null);
            File[] jars = pluginsDir.listFiles((folder, name) -> name.endsWith(".jar"));
            Arrays.sort(jars);
            // One loader over all the jars, so that a plugin sees the classes of the plugins it depends on.
            List<URL> urls = new ArrayList<>();
            Map<PluginDescriptionFile, File> pending = new LinkedHashMap<>();
            for (File jar : jars) {
                try (JarFile file = new JarFile(jar)) {
                    urls.add(jar.toURI().toURL());
                    pending.put(new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml"))), jar);
                } catch (Exception e) {
                    server.getLogger().log(Level.SEVERE, "Could not load " + jar, e);
                }
            }
            ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());
            while (!pending.isEmpty()) {
                // The first jar by name whose depend and softdepend plugins still to enable are none.
                PluginDescriptionFile description = pending.keySet().stream().filter(waiting -> pending.keySet().stream()
                        .noneMatch(other -> waiting.getDepend().contains(other.getName())
                                || waiting.getSoftDepend().contains(other.getName())))
                        .findFirst().orElse(pending.keySet().iterator().next());
                File jar = pending.remove(description);
                try {
                    // Bukkit loads every plugin before enabling any, but here each plugin is
                    // enabled as soon as it is loaded. Its onEnable therefore runs before the
                    // classes of later jars are instantiated.
                    enable((JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance(), description, jar);
                } catch (Exception e) {
                    server.getLogger().log(Level.SEVERE, "Could not load " + jar, e);
                }
            }
        });
    }

    private void enable(JavaPlugin plugin, PluginDescriptionFile description, File jar) {
        plugin.init(server, description, new File(pluginsDir, description.getName()), jar);
        server.getPluginManager().enablePlugin(plugin);
    }

    /** Disables the plugins, last enabled first, and the receiver. */
    public void stop() {
        server.getScheduler().callSync(() -> {
            List<Plugin> plugins = new ArrayList<>(server.getPluginManager().getPlugins());
            for (int i = plugins.size() - 1; i >= 0; i--) {
                server.getPluginManager().disablePlugin(plugins.get(i));
            }
        });
        stats.stop();
        server.print("[Server] Stopped.");
    }

    /** Runs one console line on the main thread and returns when it is done. */
    public void run(String line) {
        server.getScheduler().callSync(() -> {
            try {
                handle(line.trim());
            } catch (IllegalArgumentException e) {
                server.print("[Server] " + e.getMessage());
            }
        });
    }

    private Player player(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " is online.");
        }
        return player;
    }

    private void handle(String line) {
        String[] words = line.split(" +");
        String[] head = line.split(" +", 3);
        String rest = head.length > 2 ? head[2] : "";
        switch (words[0]) {
            case "join":
                server.join(words[1]);
                server.print("[Server] " + words[1] + " joined the game");
                break;
            case "quit":
                server.quit(words[1]);
                server.print("[Server] " + words[1] + " left the game");
                break;
            case "op":
                player(words[1]).setOp(true);
                server.print("[Server] Made " + words[1] + " a server operator");
                break;
            case "as":
                player(words[1]).performCommand(rest);
                break;
            case "click":
                Player clicker = player(words[1]);
                server.getPluginManager().callEvent(new PlayerInteractEvent(clicker, Action.RIGHT_CLICK_AIR,
                        clicker.getInventory().getItem(0), EquipmentSlot.HAND));
                break;
            case "inv":
                ItemStack[] slots = player(words[1]).getInventory().getContents();
                for (int slot = 0; slot < slots.length; slot++) {
                    if (slots[slot] != null) {
                        server.print("[inv " + words[1] + "] " + slot + ": " + slots[slot]);
                    }
                }
                break;
            case "tp":
                Player mover = player(words[1]);
                mover.teleport(new Location(mover.getWorld(), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                break;
            case "region":
                int[] corners = Arrays.stream(words, 2, 8).mapToInt(Integer::parseInt).toArray();
                WorldGuardPlugin.inst().getRegionManager(server.getWorld("world")).addRegion(new ProtectedRegion(words[1],
                        corners[0], corners[1], corners[2], corners[3], corners[4], corners[5]));
                break;
            case "ask":
                Player asker = player(words[1]);
                String answer = QAPluginAPI.ask(asker, rest);
                if (answer != null) {
                    asker.sendMessage(answer);
                }
                break;
            default:
                server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    /** Usage: StandInServer [dir]; the plugins come from dir/plugins. */
    public static void main(String[] args) throws Exception {
        StandInServer host = new StandInServer(new File(args.length > 0 ? args[0] : "."));
        host.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            if (!line.isBlank()) {
                host.run(line);
            }
        }
        host.stop();
    }
}
