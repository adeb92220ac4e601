/*
 * Stand-in for the company's panel server (BASEURL.SERVER, a JSON-over-HTTP PHP service that
 * cannot be had here), for tests and runs only. It answers the six endpoints that the app posts
 * to from its own data file, panel-data.json: it issues an auth key at each login, checks it on
 * the later calls, and serves the company logo image itself. Start it with start(), then point
 * BASEURL's endpoint fields at url().
 */
package panelstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PanelServer {

    private final HttpServer server;
    private final JsonArray companies;
    /** Auth key -> the member it was issued to at login. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    private PanelServer() throws IOException {
        try (Reader reader = new InputStreamReader(resource("panel-data.json"), StandardCharsets.UTF_8)) {
            companies = new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("companies");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 with a free port. */
    public static PanelServer start() throws IOException {
        return new PanelServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static InputStream resource(String name) {
        return PanelServer.class.getResourceAsStream("/" + name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        byte[] bytes;
        String type = "application/json";
        if (endpoint.equals("logo.png")) {
            try (InputStream in = resource("logo.png")) {
                bytes = in.readAllBytes();
            }
            type = "image/png";
        } else {
            JsonObject body;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = new JsonParser().parse(reader).getAsJsonObject();
            } catch (RuntimeException e) {
                body = new JsonObject();
            }
            JsonObject answer = answer(endpoint, body);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String endpoint, JsonObject body) {
        JsonObject company = find(companies, "companycode", text(body, "companycode"));
        JsonArray none = new JsonArray();
        switch (endpoint) {
            case "company_id.php":
                return company == null ? reply("Invalid company code", none) : reply("Company found", list(company.get("companycode")));
            case "company_logo.php": {
                if (company == null) {
                    return reply("Invalid company code", none);
                }
                JsonArray response = list(company.get("companycode"));
                response.add(url() + company.get("logo").getAsString());
                return reply("Company logo", response);
            }
            case "company_login.php": {
                JsonObject member = company == null ? null : find(company.getAsJsonArray("members"), "memberid", text(body, "memberid"));
                String password = text(body, "password");
                if (member == null || password.isEmpty() || !password.equals(member.get("password").getAsString())) {
                    return reply("Invalid member id or password", none);
                }
                String key = UUID.randomUUID().toString();
                sessions.put(key, member);
                JsonObject record = new JsonObject();
                record.add("memberid", member.get("memberid"));
                record.add("membername", member.get("membername"));
                record.addProperty("android_auth_key", key);
                return reply("Login successful", list(record));
            }
            case "get_menu_janki.php": {
                JsonObject member = session(company, body, false);
                JsonObject answer = member == null ? reply("Invalid auth key", none) : reply("Menu", member.get("menu"));
                answer.addProperty("status", member != null);
                return answer;
            }
            case "widget.php": {
                JsonObject member = session(company, body, true);
                return member == null ? reply("Invalid auth key", none) : reply("Widgets", member.get("widgets"));
            }
            case "account_statement_wiget.php": {
                JsonObject member = session(company, body, true);
                return member == null ? reply("Invalid auth key", none) : reply("Wallets", member.get("wallets"));
            }
            default:
                return null;
        }
    }

    /** The member that the request's auth key was issued to, if the company and member id match. */
    private JsonObject session(JsonObject company, JsonObject body, boolean withMemberId) {
        JsonObject member = sessions.get(text(body, "android_auth_key"));
        if (member == null || company == null || !company.getAsJsonArray("members").contains(member)) {
            return null;
        }
        if (withMemberId && !text(body, "memberid").equals(member.get("memberid").getAsString())) {
            return null;
        }
        return member;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (!value.isEmpty() && element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray list(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonObject reply(String message, JsonElement response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.add("response", response);
        return answer;
    }
}
