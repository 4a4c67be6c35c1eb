/*
 * Part of the backend stand-in: a small Socket.IO server (protocol 5 over Engine.IO 4, HTTP long
 * polling only, which the app's socket.io-client 2.x speaks). It answers the one event the app uses,
 * "getHomeDetails" with a user id, with the same JSON object as the HTTP getHomeDetails.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class SocketIoServer {

    private static final String SEPARATOR = "\u001e";
    private static final int PING_INTERVAL = 10000;

    private final Api api;
    private final Map<String, BlockingQueue<String>> sessions = new ConcurrentHashMap<>();

    SocketIoServer(Api api) {
        this.api = api;
    }

    void handle(HttpExchange exchange, Map<String, String> query, String body) throws IOException {
        String sid = query.get("sid");
        if (sid == null) {
            sid = UUID.randomUUID().toString();
            sessions.put(sid, new LinkedBlockingQueue<>());
            Backend.send(exchange, 200, "text/plain", "0{\"sid\":\"" + sid + "\",\"upgrades\":[],\"pingInterval\":"
                    + PING_INTERVAL + ",\"pingTimeout\":20000,\"maxPayload\":1000000}");
            return;
        }
        BlockingQueue<String> queue = sessions.get(sid);
        if (queue == null) {
            Backend.send(exchange, 400, "application/json", "{\"code\":1,\"message\":\"Session ID unknown\"}");
            return;
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            for (String packet : body.split(SEPARATOR)) {
                receive(sid, queue, packet);
            }
            Backend.send(exchange, 200, "text/plain", "ok");
            return;
        }
        String first;
        try {
            first = queue.poll(PING_INTERVAL, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            first = null;
        }
        StringBuilder out = new StringBuilder(first == null ? "2" : first);
        for (String next; (next = queue.poll()) != null; ) {
            out.append(SEPARATOR).append(next);
        }
        Backend.send(exchange, 200, "text/plain", out.toString());
    }

    private void receive(String sid, BlockingQueue<String> queue, String packet) {
        // Pong packets ("3") and any other packet not listed here are dropped, and a session ends
        // only on a close packet, so this stub never times out a silent client, unlike an
        // Engine.IO server, which closes a session when no pong arrives within pingInterval plus
        // pingTimeout.
        if (packet.startsWith("1")) {
            sessions.remove(sid);
            queue.offer("6");
        } else if (packet.startsWith("40")) {
            queue.offer("40{\"sid\":\"" + sid + "\"}");
        } else if (packet.startsWith("42")) {
            JsonArray event = JsonParser.parseString(packet.substring(2)).getAsJsonArray();
            if ("getHomeDetails".equals(event.get(0).getAsString()) && event.size() > 1) {
                JsonArray reply = new JsonArray();
                reply.add("getHomeDetails");
                reply.add(api.call("getHomeDetails", Map.of("user_id", event.get(1).getAsString()), null, null));
                queue.offer("42" + reply);
            }
        }
    }
}
