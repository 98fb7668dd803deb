/* Stand-in for the CAFET API server, which is not part of this project: tests and the example run against it. */
package net.zenlano.cafetapi.stub;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * In-memory stand-in for the CAFET API server, started in-process
 */
public class StubServer {
    private static final Gson GSON = new Gson();
    private static final Pattern REQUEST = Pattern.compile("(GET|POST) /(\\w+)/(\\d+)(/\\w+)?");
    private static final List<String> ROUTES = Arrays.asList("GET clients", "GET formulas", "GET formulas_bought/products",
            "POST clients/order");
    private static final String SEED = "{users: {"
            + "'staff@cafet.test': {password: coffee,"
            + " user: {id: 1, email: 'staff@cafet.test', firstname: Sam, familyname: Staff}},"
            + " 'banned@cafet.test': {password: coffee, banned: true,"
            + " user: {id: 2, email: 'banned@cafet.test', firstname: Ben, familyname: Banned}}},"
            + " clients: {1: {id: 1, firstname: Alice, familyname: Martin, balance: 20.0},"
            + " 2: {id: 2, firstname: Bob, familyname: Durand, balance: 5.0}},"
            + " products: {1: {id: 1, name: Coffee, price: 0.5}, 2: {id: 2, name: Sandwich, price: 2.5},"
            + " 3: {id: 3, name: Crisps, price: 1.0}, 4: {id: 4, name: Juice, price: 1.2}},"
            + " formulas: {1: {id: 1, name: Lunch, price: 3.5, choices: ["
            + "{id: 1, name: Main, products: [{id: 2, name: Sandwich, price: 2.5}]},"
            + " {id: 2, name: Side, products: [{id: 3, name: Crisps, price: 1.0}, {id: 4, name: Juice, price: 1.2}]}]}},"
            + " formulas_bought: {}}";

    private final HttpServer server;
    private final JsonObject data = JsonParser.parseString(SEED).getAsJsonObject();
    private final Set<String> sessions = new HashSet<>();

    /**
     * Starts the server with its seed data
     *
     * @param port port to listen on, 0 for any free one
     * @throws IOException if the port can't be bound
     */
    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** @return the base URL of the server */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Stops the server */
    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        long start = System.nanoTime();
        int code = 200;
        JsonElement answer;
        try {
            answer = answer(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Session"),
                    JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)));
        } catch (Failure failure) {
            code = failure.code;
            answer = object("error_code", String.valueOf(code), "error_type", failure.type, "error_message", failure.getMessage());
        }

        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Runtime", String.valueOf((System.nanoTime() - start) / 1e9f));
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonElement answer(String request, String session, JsonElement body) throws Failure {
        if (request.equals("POST /login")) {
            JsonObject credentials = body.getAsJsonObject();
            JsonObject account = data.getAsJsonObject("users").getAsJsonObject(credentials.get("email").getAsString());
            if (account == null || !account.get("password").equals(credentials.get("password")))
                throw new Failure(401, "FailedAuthentication", "Wrong email or password");
            if (account.has("banned")) throw new Failure(403, "BannedUser", "This user is banned");
            session = UUID.randomUUID().toString();
            sessions.add(session);
            return object("session", session, "user", account.get("user"));
        }
        if (!sessions.contains(session)) throw new Failure(401, "Authentication", "Not logged in");

        Matcher matcher = REQUEST.matcher(request);
        if (!matcher.matches() || !ROUTES.contains(matcher.group(1) + " " + matcher.group(2)
                + (matcher.group(4) == null ? "" : matcher.group(4))))
            throw new Failure(404, "NotFound", "No such request: " + request);
        JsonElement found = find(matcher.group(2), matcher.group(3));
        return matcher.group(1).equals("POST") ? order(found.getAsJsonObject(), body.getAsJsonObject()) : found;
    }

    /**
     * Takes the order's total off the client's balance and records each formula as a purchase of
     * its chosen products
     */
    private JsonElement order(JsonObject client, JsonObject order) throws Failure {
        float total = 0;
        for (JsonElement line : order.getAsJsonArray("products")) {
            JsonObject product = find("products", line.getAsJsonObject().get("id").getAsString()).getAsJsonObject();
            total += product.get("price").getAsFloat() * line.getAsJsonObject().get("quantity").getAsInt();
        }
        List<JsonArray> purchases = new ArrayList<>();
        Calendar date = Calendar.getInstance();
        for (JsonElement line : order.getAsJsonArray("formulas")) {
            total += find("formulas", line.getAsJsonObject().get("id").getAsString()).getAsJsonObject().get("price").getAsFloat();
            JsonArray bought = new JsonArray();
            for (JsonElement id : line.getAsJsonObject().getAsJsonArray("products")) {
                JsonObject product = find("products", id.getAsString()).getAsJsonObject();
                bought.add(object("id", product.get("id"), "name", product.get("name"), "client", client.get("id"),
                        "price", product.get("price"), "quantity", 1, "date", date));
            }
            purchases.add(bought);
        }

        client.addProperty("balance", client.get("balance").getAsFloat() - total);
        JsonObject formulasBought = data.getAsJsonObject("formulas_bought");
        for (JsonArray bought : purchases) formulasBought.add(String.valueOf(formulasBought.size() + 1), bought);
        return new JsonObject();
    }

    private JsonElement find(String table, String id) throws Failure {
        JsonElement found = data.getAsJsonObject(table).get(id);
        if (found == null) throw new Failure(404, "NotFound", "Nothing in " + table + " with id " + id);
        return found;
    }

    private static JsonObject object(Object... fields) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) object.add((String) fields[i], GSON.toJsonTree(fields[i + 1]));
        return object;
    }

    /** A request the server refuses, answered with its HTTP code and error type */
    private static class Failure extends Exception {
        private final int code;
        private final String type;

        Failure(int code, String type, String message) {
            super(message);
            this.code = code;
            this.type = type;
        }
    }
}
