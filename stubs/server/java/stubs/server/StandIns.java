// Stand-in servers for the tests and the start command: admin API, video site and file server on 127.0.0.1.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The three stand-in servers on one local HttpServer with an ephemeral port:
 * the admin API under "admin/api/...", the VOD config at "config.json" (its live source at
 * "live.txt", the guide at "epg"), the video sites at
 * "<siteKey>/api.php/provide/vod" and the file server under "files/".
 */
public final class StandIns {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final VideoSite site;
    private final AdminApi admin;
    private final FileServer files = new FileServer();

    private StandIns() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        site = new VideoSite(this);
        admin = new AdminApi(this, site);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the servers; they answer until stop. */
    public static StandIns start() {
        try {
            return new StandIns();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The admin API base, ending with "/": the app's "api_url" setting. */
    public String apiUrl() {
        return base + "admin/";
    }

    /** The VOD config address: the app's "config_url" setting. */
    public String configUrl() {
        return base + "config.json";
    }

    /** The address of a generated file: a PNG for "*.png", video bytes for "*.mp4", or x5.tbs.apk. */
    public String fileUrl(String name) {
        return base + "files/" + name;
    }

    /** An address on these servers: "live.txt" (the live source) or "epg?name=..." (its guide). */
    String url(String path) {
        return base + path;
    }

    /** The API address of one video site of the config. */
    String siteApi(String key) {
        return base + key + "/api.php/provide/vod";
    }

    /** Publishes a new app version in the admin config (as the admin does); until then it names 1.0.0. */
    public void release(String version) {
        admin.release = version;
    }

    /** Fixes the backdrop in the admin config, as the admin does. */
    public void lockBackdrop() {
        admin.backdropLock = 1;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            Reply reply;
            if (path.startsWith("/admin/api/")) reply = admin.handle(path.substring("/admin/".length()), params);
            else if (path.equals("/config.json")) reply = json(site.config());
            else if (path.startsWith("/files/")) reply = files.get(path.substring("/files/".length()));
            else if (path.equals("/live.txt")) reply = new Reply(200, "text/plain; charset=utf-8", site.live().getBytes(StandardCharsets.UTF_8));
            else if (path.equals("/epg")) reply = new Reply(200, "text/plain; charset=utf-8", site.epg(params.getOrDefault("name", "")).getBytes(StandardCharsets.UTF_8));
            else if (path.endsWith("/api.php/provide/vod")) reply = site.handle(path.substring(1, path.indexOf('/', 1)), params);
            else reply = null;
            if (reply == null) reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            // A known length makes the server send Content-Length, which download progress needs.
            exchange.sendResponseHeaders(reply.status(), reply.body().length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body());
            }
        } finally {
            exchange.close();
        }
    }

    /** The query parameters, and for a POST also the form parameters of the body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int at = pair.indexOf('=');
            String key = at < 0 ? pair : pair.substring(0, at);
            String value = at < 0 ? "" : pair.substring(at + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The number a parameter holds, or fallback when it is missing or not a number. */
    static int number(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(params.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** An answer: HTTP status, content type and body bytes. */
    record Reply(int status, String type, byte[] body) {
    }

    static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object from alternating keys and values, in that order. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** The admin API's success answer: code 1 with data. */
    static Map<String, Object> ok(String msg, Object data) {
        return map("code", 1, "msg", msg, "data", data);
    }

    /** The admin API's refusal: code 0 with the reason in msg. */
    static Map<String, Object> error(String msg) {
        return map("code", 0, "msg", msg);
    }
}
