package io.brivatec.rankvouchers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

/**
 * Runs the plugin, packed from target/classes into plugins/RankVouchers.jar, in the stand-in
 * server. One server at a time; tests share the one in target/test-server.
 */
final class TestServer {
    static final File SHARED = new File("target/test-server");
    static StandInServer host;
    private static File running;

    static {
        // PlayerVoucherData keeps user data beside the folder the classes come from.
        delete(new File("target/RankVouchers"));
        delete(SHARED);
    }

    private TestServer() {
    }

    /** The shared server, started when another one runs or none does. */
    static StandInServer get() throws Exception {
        if (host == null || !SHARED.equals(running)) {
            start(SHARED);
        }
        return host;
    }

    static StandInServer start(File dir) throws Exception {
        stop();
        File jar = new File(dir, "plugins/RankVouchers.jar");
        jar.getParentFile().mkdirs();
        Path classes = Paths.get("target/classes");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
                Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace('\\', '/')));
                Files.copy(file, out);
            }
        }
        host = new StandInServer(dir);
        host.start();
        running = dir;
        return host;
    }

    static void stop() {
        if (host != null) {
            host.stop();
            host = null;
        }
    }

    /** Runs the console lines on the shared server and returns what they printed. */
    static String run(String... lines) throws Exception {
        List<String> output = get().getServer().output;
        int from = output.size();
        for (String line : lines) {
            host.run(line);
        }
        synchronized (output) {
            return String.join("\n", output.subList(from, output.size()));
        }
    }

    /** Writes voucher/ID.yml of the shared server with the given YAML and reloads. */
    static void voucher(String id, String yaml) throws Exception {
        get();
        Files.writeString(new File(SHARED, "plugins/RankVouchers/voucher/" + id + ".yml").toPath(), yaml);
        run("rv reload");
    }

    static Player join(String name, boolean op) throws Exception {
        run("join " + name);
        Player player = host.getServer().getPlayerExact(name);
        player.setOp(op);
        return player;
    }

    /** A plugin of another author, enabled on the shared server. */
    static JavaPlugin otherPlugin() throws Exception {
        JavaPlugin plugin = new JavaPlugin() {
        };
        plugin.init(get().getServer(), new PluginDescriptionFile("ApiUser", "1.0", "none"), new File(SHARED, "plugins/ApiUser"), null);
        host.getServer().getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    static void delete(File file) {
        if (file.exists()) {
            try (Stream<Path> paths = Files.walk(file.toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
