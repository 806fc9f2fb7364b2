/*
 * Lets a test fake the app's server: fill answers before the code under test calls it, then read
 * received afterwards. The constructor binds and starts the server at once, so url() is usable
 * right after construction. stop shuts down both the server and its thread pool. Each request
 * records its data first, then looks up the answer and applies any Range.
 */
package cn.cytara.lib;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Test helper: a JDK HTTP server on 127.0.0.1 and a free port answering fixed JSON per path (404 otherwise).
 * It keeps what each path last received (method, decoded query, decoded body) and answers a `Range: bytes=a-b`
 * request with that part (206). Requests are served in parallel.
 */
public class LocalServer {
    /**
     * Looked up by path only, so the query string has no effect on which answer is sent. Handler
     * threads read it, so it is a concurrent map.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * A later request to the same path overwrites the earlier entry. The value is "METHOD query
     * body", e.g. a GET of /a?x=1 with no body gives "GET x=1 ".
     */
    public final Map<String, String> received = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService threads = Executors.newCachedThreadPool();

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port. A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            // The body is read before answering even for a GET, where it is just "".
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.put(path, exchange.getRequestMethod() + " " + decode(query) + " " + decode(sent));
            String body = answers.get(path);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            int status = body == null ? 404 : 200;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (body != null && range != null) {
                String[] part = range.substring("bytes=".length()).split("-");
                // Both ends of the range are inclusive, hence the +1. For example, bytes=0-3 on
                // "{\"a\":1}" returns its first four bytes, {"a".
                bytes = Arrays.copyOfRange(bytes, Integer.parseInt(part[0]), Integer.parseInt(part[1]) + 1);
                status = 206;
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // A length of -1 tells HttpServer that the 404 has no body. Otherwise the exact byte
            // count is sent.
            exchange.sendResponseHeaders(status, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // The cached pool gives each request its own thread, so slow requests do not queue.
        server.setExecutor(threads);
        server.start();
    }

    private static String decode(String text) {
        // A missing query or body becomes "" so the received line keeps its shape.
        return text == null ? "" : URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    public String url() {
        // The URL ends with "/", so a path is appended to it directly.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        // stop(0) does not wait for exchanges in progress, and shutdownNow interrupts the handler
        // threads.
        server.stop(0);
        threads.shutdownNow();
    }
}
