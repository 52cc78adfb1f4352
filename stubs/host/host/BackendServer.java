// Stand-in for the app's backend, whose server can't be had here: a small HTTP server on 127.0.0.1
// that answers the POSTs of PostRequestTask ({"action", "appId"[, "team"]}) from the data file
// stubs/backend.json, in the envelope that the app's models read (respCode, respMsg, respData).
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class BackendServer {

    /** The part of the data file that answers each action; teamsplayer reads players by team. */
    private static final Map<String, String> PARTS = Map.of("update", "config", "teams", "teams",
            "schedules", "schedules", "points", "points", "history", "history");

    private final JsonObject data;
    private final HttpServer server;

    public BackendServer() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The address for the app's setting AppConfig.baseUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/AppBackend/FrontController";
    }

    /** Replaces one part of the data (config, teams, players, schedules, points or history); "null" removes it. */
    public synchronized void put(String part, String json) {
        data.add(part, new JsonParser().parse(json));
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JsonObject reply(JsonObject request) {
        String action = request.has("action") ? request.get("action").getAsString() : "";
        String part = PARTS.get(action);
        JsonElement found = part == null ? null : data.get(part);
        String missing = part == null ? "Unknown action " + action : "No " + part + " found";
        if (action.equals("teamsplayer")) {
            String team = request.has("team") ? request.get("team").getAsString() : "";
            found = data.getAsJsonObject("players").get(team);
            missing = "No players found for team " + team;
        }
        boolean ok = found != null && !found.isJsonNull();
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", ok ? "1" : "0");
        reply.addProperty("respMsg", ok ? "Success" : missing);
        if (ok) {
            reply.add("respData", found);
        }
        return reply;
    }

    private void answer(HttpExchange exchange) throws IOException {
        JsonObject request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] body = reply(request).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
