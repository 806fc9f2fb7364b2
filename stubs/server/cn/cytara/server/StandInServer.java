// Stand-in for the app's PHP backend (https://api.service-host.example/), which can't be had: a small JDK
// HTTP server on 127.0.0.1 and a free port. The app reaches it through the system property `cytara.server`
// (= url()). Every app call is `GET <name>.php?<query>`; each path has an Endpoint that gets the decoded
// query and returns an object that Gson writes as the JSON body. Endpoints live in area classes (Home, ...)
// as one-liners: server.on("appmain.php", q -> ...). Unknown paths answer 404, so a missing endpoint shows.
// The data is in `store` (Store); tests read and change it directly.
package cn.cytara.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {

    /** One endpoint: the decoded query parameters in, the JSON answer (rows, maps, lists) out. */
    public interface Endpoint {
        Object answer(Map<String, String> query);
    }

    public final Store store = new Store();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer http;

    /** Seed from stubs/server/seed.json (relative to the project root, Maven's working directory). */
    public StandInServer() {
        store.load(Paths.get("stubs/server/seed.json"));
        // 融云聊天 token (RongCloud's own format; the app reads only `token`)
        on("rongyun/", q -> Store.row("code", 200, "userId", q.get("userid"), "token", "token-" + q.get("userid")));
        Home.register(this);
        Uploads.register(this);
        Discover.register(this);
        Accounts.register(this);
        Mine.register(this);
        Shops.register(this);
        Haitao.register(this);
        Orders.register(this);
        Seller.register(this);
    }

    /** Adds (or replaces) the endpoint of a path, e.g. "appmain.php". */
    public void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL for `cytara.server`, with a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The 1-based `page` parameter (absent: 1). */
    public static int page(Map<String, String> q) {
        String page = q.get("page");
        return page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Endpoint endpoint = routes.get(path);
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        if (endpoint == null) {
            status = 404;
            type = "text/plain; charset=utf-8";
            body = "no endpoint " + path;
        } else {
            try {
                Object answer;
                synchronized (store) {
                    answer = endpoint.answer(query(exchange.getRequestURI().getRawQuery()));
                }
                body = gson.toJson(answer);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                type = "text/plain; charset=utf-8";
                body = path + ": " + e;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** By hand: run from the project root, then curl the printed URL. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer().start();
        System.out.println(server.url());
    }
}
