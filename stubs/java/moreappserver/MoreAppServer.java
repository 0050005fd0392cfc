package moreappserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * STAND-IN for the maker's house-ads ("more apps") server, for the tests and the start example.
 * A JDK HttpServer on 127.0.0.1 at a free port. It serves:
 * <ul>
 * <li>{@code GET /moreapp} (ApiService.getListMoreApp): the JSON file stubs/moreapp/apps.json,
 * with every {@code {baseUrl}} in it replaced by this server's base URL;</li>
 * <li>{@code GET /appinfo} (ApiService.getAppInfo): the JSON file stubs/moreapp/appinfo.json,
 * the app's latest release;</li>
 * <li>any other {@code GET /NAME}: the file stubs/moreapp/NAME (e.g. /icon.png), or 404.</li>
 * </ul>
 * Paths are relative to the working directory (the project root). Point the app at it with the
 * system property {@code moreapp.baseUrl} set to the URL that start() returns.
 */
public class MoreAppServer {
    private static final File DATA_DIR = new File("stubs/moreapp");
    private static HttpServer server;
    private static String baseUrl;

    /**
     * Starts the server (once) and returns its base URL, "http://127.0.0.1:PORT/".
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            server.start();
        }
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        String jsonFile = path.equals("/moreapp") ? "apps.json" : path.equals("/appinfo") ? "appinfo.json" : null;
        if (jsonFile != null) {
            String json = new String(Files.readAllBytes(new File(DATA_DIR, jsonFile).toPath()),
                    StandardCharsets.UTF_8);
            body = json.replace("{baseUrl}", baseUrl).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            File file = new File(DATA_DIR, path.substring(1));
            if (!file.isFile() || !file.getCanonicalPath().startsWith(DATA_DIR.getCanonicalPath() + File.separator)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
            type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
