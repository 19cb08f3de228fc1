/*
 * Stand-in for the cloud and the devices behind it (alarm hosts, door devices, the SaaS service):
 * a small HTTP server on 127.0.0.1 that keeps JSON documents in memory by path, seeded from a JSON
 * file or a folder of *.json files (each an object of path -> document, merged). GET answers the
 * document at the path (404 when none), PUT deep-merges the body into it and answers the result,
 * POST appends the body to the list at the path and answers it, DELETE removes it. POST /session
 * issues a session id; every other request without a current one (header sessionId) gets 401.
 * The seed entry "/_faults" maps "METHOD /path" to {"status": N, "body": {...}}: that request is
 * refused with that answer. Nothing is canned: answers are the seed plus what the app changed.
 */
package cloudstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class CloudServer {
    private static final String FAULTS = "/_faults";
    private static final String SESSION_HEADER = "sessionId";

    private final Map<String, JsonElement> store = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private int sessionCount;

    private CloudServer() {
    }

    /** Starts a server on a free port of 127.0.0.1 holding the seed (a file or a folder, or null). */
    public static CloudServer start(Path seed) throws IOException {
        CloudServer cloud = new CloudServer();
        if (seed != null) {
            List<Path> files;
            if (Files.isDirectory(seed)) {
                try (Stream<Path> s = Files.list(seed)) {
                    files = s.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
                }
            } else {
                files = List.of(seed);
            }
            for (Path f : files) {
                JsonObject doc = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : doc.entrySet()) {
                    cloud.store.merge(normalize(e.getKey()), e.getValue(), CloudServer::merge);
                }
            }
        }
        cloud.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.server.createContext("/", cloud::handle);
        cloud.server.start();
        return cloud;
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Forgets every session issued, as when the cloud expires them. */
    public synchronized void dropSessions() {
        sessions.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = normalize(ex.getRequestURI().getPath());
            JsonElement body = readBody(ex.getRequestBody());
            if (method.equals("POST") && path.equals("/session")) {
                String id = "session-" + (++sessionCount);
                sessions.add(id);
                JsonObject answer = new JsonObject();
                answer.addProperty(SESSION_HEADER, id);
                send(ex, 200, answer);
                return;
            }
            if (!sessions.contains(ex.getRequestHeaders().getFirst(SESSION_HEADER))) {
                send(ex, 401, error("no current session"));
                return;
            }
            JsonElement faults = store.get(FAULTS);
            String key = method + " " + path;
            if (faults != null && faults.getAsJsonObject().has(key)) {
                JsonObject fault = faults.getAsJsonObject().getAsJsonObject(key);
                send(ex, fault.get("status").getAsInt(), fault.get("body"));
                return;
            }
            JsonElement doc = store.get(path);
            switch (method) {
                case "GET":
                    send(ex, doc == null ? 404 : 200, doc == null ? error("no document at " + path) : doc);
                    break;
                case "PUT":
                    doc = doc == null ? body : merge(doc, body);
                    store.put(path, doc);
                    send(ex, 200, doc);
                    break;
                case "POST":
                    JsonArray list = doc != null && doc.isJsonArray() ? doc.getAsJsonArray() : new JsonArray();
                    list.add(body);
                    store.put(path, list);
                    send(ex, 200, body);
                    break;
                case "DELETE":
                    doc = store.remove(path);
                    send(ex, doc == null ? 404 : 200, doc == null ? error("no document at " + path) : doc);
                    break;
                default:
                    send(ex, 405, error("method not allowed"));
            }
        } catch (RuntimeException e) {
            send(ex, 400, error(String.valueOf(e.getMessage())));
        }
    }

    /** Deep merge: objects merge key by key, anything else is replaced by the update. */
    private static JsonElement merge(JsonElement base, JsonElement update) {
        if (!base.isJsonObject() || !update.isJsonObject()) {
            return update.deepCopy();
        }
        JsonObject merged = base.getAsJsonObject().deepCopy();
        for (Map.Entry<String, JsonElement> e : update.getAsJsonObject().entrySet()) {
            JsonElement old = merged.get(e.getKey());
            merged.add(e.getKey(), old == null ? e.getValue().deepCopy() : merge(old, e.getValue()));
        }
        return merged;
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static JsonElement readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
