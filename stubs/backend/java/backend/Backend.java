/*
 * Stand-in for the app's own server, which is not part of this source tree: a small HTTP server on
 * loopback that serves the form-encoded POST API of GetDataService (under /api/), the ad/config
 * document that SplashActivity GETs (/config/), the terms and privacy pages (/pages/), the hosted
 * crypto payment page (/pay/) and the Socket.IO channel (/socket.io/, see SocketIoServer).
 * All state is kept in memory (see Api). Settings: system properties or environment variables named
 * in the README (BACKEND_PORT, BACKEND_MIN_VERSION, ...).
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    public final Api api = new Api();
    private final SocketIoServer socket = new SocketIoServer(api);
    private HttpServer server;

    /** Starts the server on 127.0.0.1 at the BACKEND_PORT setting (8765 by default). */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", Settings.integer("BACKEND_PORT", 8765)), 50);
        backend.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    /** Follows the link of the verification mail, as the user does. */
    public void verify(String email) {
        api.verify(email);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend stand-in on http://127.0.0.1:" + Settings.integer("BACKEND_PORT", 8765) + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/socket.io")) {
                socket.handle(exchange, query, readBody(exchange));
            } else if (path.startsWith("/api/verify")) {
                send(exchange, 200, "text/html", page("Account", api.verify(query.get("email"))));
            } else if (path.startsWith("/api/")) {
                Map<String, String> form = parseForm(readBody(exchange));
                String version = exchange.getRequestHeaders().getFirst("versionCode");
                String device = exchange.getRequestHeaders().getFirst("deviceid");
                JsonObject answer = api.call(path.substring("/api/".length()), form, version, device);
                send(exchange, answer == null ? 404 : 200, "application/json", answer == null ? "{}" : answer.toString());
            } else if (path.startsWith("/config")) {
                send(exchange, 200, "application/json", api.config().toString());
            } else if (path.equals("/pages/terms.html")) {
                send(exchange, 200, "text/html", page("Terms and Conditions", "<p>Mining balances are points of this app. Withdrawals are checked before they are paid.</p>"));
            } else if (path.equals("/pages/privacy.html")) {
                send(exchange, 200, "text/html", page("Privacy Policy", "<p>Your e-mail, name and country are kept to run your account and are shared with no one.</p>"));
            } else if (path.startsWith("/pay/")) {
                String[] parts = path.split("/");
                String chargeId = parts.length > 2 ? parts[2] : "";
                String action = parts.length > 3 ? parts[3] : "";
                send(exchange, 200, "text/html", api.paymentPage(chargeId, action));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            values.put(key, value);
        }
        return values;
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads a setting from a system property, else the environment, else the default. */
    static final class Settings {
        static String text(String name, String fallback) {
            String value = System.getProperty(name, System.getenv(name));
            return value == null || value.isEmpty() ? fallback : value;
        }

        static int integer(String name, int fallback) {
            return Integer.parseInt(text(name, String.valueOf(fallback)));
        }
    }
}
