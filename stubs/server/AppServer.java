package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The server replacement: a small HTTP server on loopback that answers every endpoint the app
 * calls (the paths of {@code unnamed.ApiUrls} and {@code AdIdConfig}) on the data of {@link Store}.
 * Every JSON reply is sealed as {encrypt_key, encrypt_data} (the app's reply protocol); the pages
 * it serves (sites, covers, the update APK, videos) are plain.
 * <p>Start: {@code java server.AppServer [port] [dir]} (default: the port of the system property
 * {@code xiaoshuo.server}, else 8089; dir {@code stubs/server}); the app reaches it through that property. Read-back paths for tests and
 * the README (not called by the app, not sealed): {@code GET /admin/events?topic=&action=},
 * {@code GET /admin/user?authorization=}, {@code GET /admin/devices}, {@code GET /admin/sms?mobile=},
 * {@code POST /admin/feedbackReply} {feedback_uuid, reply_content}.
 */
public class AppServer {

    public interface Handler {
        /** Returns the reply: a JsonObject (sealed), or a {@link Page}. */
        Object handle(Req req) throws Exception;
    }

    /** A plain reply (a page or a file). */
    public static class Page {
        final int status;
        final String type;
        final byte[] body;

        public Page(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static AppServer forApp;

    public final Store store;
    public final Seal seal;
    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    public AppServer(int port, Path dir) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(dir.resolve("data.json"), base);
        seal = new Seal(dir.resolve("rsa_private_key"));
        new UserApi(this).register();
        new BookApi(this).register();
        new CityApi(this).register();
        new AdminApi(this).register();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-replacement");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static void main(String[] args) throws Exception {
        String url = System.getProperty("xiaoshuo.server", "http://127.0.0.1:8089/");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : java.net.URI.create(url).getPort();
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        AppServer server = new AppServer(port, dir);
        System.out.println("server replacement on " + server.baseUrl());
    }

    /**
     * Starts the server once for the app in this class loader (each Robolectric sandbox has its own),
     * on the port of the property {@code xiaoshuo.server} while that port is free, else on a free
     * loopback port, and points the property at it. Call it before anything reads {@code ApiUrls}.
     */
    public static synchronized AppServer startForApp() throws Exception {
        if (forApp == null) {
            String url = System.getProperty("xiaoshuo.server");
            if (url != null) {
                try {
                    forApp = new AppServer(java.net.URI.create(url).getPort(), Paths.get("stubs/server"));
                } catch (java.net.BindException taken) {
                    forApp = null;
                }
            }
            if (forApp == null) {
                forApp = new AppServer(0, Paths.get("stubs/server"));
            }
            System.setProperty("xiaoshuo.server", forApp.baseUrl());
        }
        return forApp;
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler of a path (tests put one back after replacing it). */
    public Handler handler(String path) {
        return routes.get(path);
    }

    // ---- plumbing ----
    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Req req = request(exchange, path);
            Handler handler = routes.get(path);
            Object reply = handler != null ? handler.handle(req) : StaticPages.serve(this, path);
            if (reply instanceof Page) {
                Page page = (Page) reply;
                send(exchange, page.status, page.type, page.body);
            } else {
                String json = GSON.toJson((JsonElement) reply);
                if (!path.startsWith("admin/")) {
                    json = seal.seal(json);
                }
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Req request(HttpExchange exchange, String path) throws Exception {
        JsonObject fields = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            Req.putAll(fields, form(query));
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                fields.add(e.getKey(), e.getValue());
            }
        } else if (!body.isEmpty()) {
            Req.putAll(fields, form(body));
        }
        boolean sealed = fields.has("encrypt_key") && fields.has("encrypt_data");
        if (sealed) {
            String opened = seal.open(fields.get("encrypt_key").getAsString(), fields.get("encrypt_data").getAsString());
            fields = JsonParser.parseString(opened).getAsJsonObject();
        }
        String header = exchange.getRequestHeaders().getFirst("authorization");
        if (!fields.has("authorization") && header != null) {
            fields.addProperty("authorization", header);  // the app's RequestManager sends it as a header
        }
        return new Req(path, fields, sealed);
    }

    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            out.put(key, value);
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- reply helpers ----
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], tree(keyValues[i + 1]));
        }
        return o;
    }

    public static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    public static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    public static JsonObject ok(Object data) {
        return obj("code", "2000", "msg", "成功", "time", System.currentTimeMillis() / 1000, "data", data);
    }

    public static JsonObject fail(String code, String msg) {
        return obj("code", code, "msg", msg, "time", System.currentTimeMillis() / 1000, "data", new JsonArray());
    }
}
