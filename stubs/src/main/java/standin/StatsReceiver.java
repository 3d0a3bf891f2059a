// Stand-in: a loopback receiver for the plugin's usage statistics. POST /submit takes gzip-compressed
// JSON, prints it and keeps it in received; it answers 200.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Bukkit;

public class StatsReceiver {
    /** The JSON strings received, oldest first. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public StatsReceiver() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/submit", exchange -> {
            String json;
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            received.add(json);
            if (Bukkit.getServer() != null)
                Bukkit.getServer().print("[Stats] " + json);
            else
                System.out.println("[Stats] " + json);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/submit";
    }

    public void stop() {
        server.stop(0);
    }
}
