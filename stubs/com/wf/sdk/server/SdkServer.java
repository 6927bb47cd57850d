// Replacement for the SDK's own server (not the real one): a plain JVM program, in memory, that
// verifies logins, creates orders, verifies purchases and hands out the community access token.
package com.wf.sdk.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * JSON over HTTP POST; every answer is {"code", "tips", "data"} and "00000" is success.
 * Start: {@code mvn -B compile exec:java -Dexec.mainClass=com.wf.sdk.server.SdkServer}.
 */
public class SdkServer {

    /** The SDK's settings: the server listens on the port of their host. */
    public static final String SETTINGS = "src/main/assets/cn_sdk_config.json";

    private static HttpServer server;

    private final Gson gson = new Gson();
    private final AtomicLong ids = new AtomicLong(10000);
    /** playerId to user: {userId, account, token}. */
    private final Map<String, Map<String, String>> users = new HashMap<>();
    /** orderId to order: {payCode, delivered}. */
    private final Map<String, Map<String, String>> orders = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("SDK server listening on port " + server.getAddress().getPort());
    }

    /**
     * Starts the server once for this JVM, on the port of the host in the SDK's settings.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        JsonObject settings = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8)).getAsJsonObject();
        int port = URI.create(settings.get("host").getAsString()).getPort();
        final SdkServer sdkServer = new SdkServer();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sdk/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                sdkServer.handle(exchange);
            }
        });
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject request = JsonParser.parseReader(reader).getAsJsonObject();
            synchronized (this) {
                if (path.startsWith("/sdk/user/verify/")) {
                    answer = verifyUser(request);
                } else if (path.startsWith("/sdk/business/order/")) {
                    answer = createOrder(request);
                } else if (path.startsWith("/sdk/business/callback/")) {
                    answer = verifyPurchase(request);
                } else if (path.startsWith("/sdk/app/getChannelInfo/")) {
                    answer = channelInfo(request);
                } else {
                    answer = result("A0404", "no such path: " + path, null);
                }
            }
        } catch (RuntimeException e) {
            answer = result("A0400", "bad request: " + e.getMessage(), null);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One userId and account per player, a new token for each login. */
    private JsonObject verifyUser(JsonObject request) {
        String playerId = string(request, "playerId");
        if (playerId == null || string(request, "accessToken") == null) {
            return result("A0401", "playerId and accessToken are required", null);
        }
        Map<String, String> user = users.get(playerId);
        if (user == null) {
            user = new HashMap<>();
            user.put("userId", String.valueOf(ids.incrementAndGet()));
            user.put("account", "hw_" + playerId);
            users.put(playerId, user);
        }
        user.put("token", UUID.randomUUID().toString());
        return result("00000", "ok", gson.toJsonTree(user));
    }

    /** A new order for the game's product; the purchase's developerPayload carries the order id back. */
    private JsonObject createOrder(JsonObject request) {
        String productId = string(request, "cpProductId");
        if (productId == null) {
            return result("A0400", "cpProductId is required", null);
        }
        String orderId = "HW" + ids.incrementAndGet();
        Map<String, String> order = new HashMap<>();
        order.put("payCode", productId);
        order.put("delivered", "false");
        orders.put(orderId, order);
        Map<String, String> extraParam = new HashMap<>();
        extraParam.put("payCode", productId);
        extraParam.put("subscription", "false");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.add("extraParam", gson.toJsonTree(extraParam));
        data.addProperty("transparentParam", orderId);
        return result("00000", "ok", data);
    }

    /** First delivery 00000, a repeat A0430, an unknown order A0402, another product A0443. */
    private JsonObject verifyPurchase(JsonObject request) {
        JsonObject purchase = JsonParser.parseString(request.get("purchaseData").getAsString()).getAsJsonObject();
        Map<String, String> order = orders.get(string(purchase, "developerPayload"));
        if (order == null) {
            return result("A0402", "unknown order", null);
        }
        if (!order.get("payCode").equals(string(purchase, "productId"))) {
            return result("A0443", "product does not match the order", null);
        }
        if (Boolean.parseBoolean(order.get("delivered"))) {
            return result("A0430", "order already delivered", null);
        }
        order.put("delivered", "true");
        return result("00000", "ok", null);
    }

    /** appId and clientSecret are the login's userId and token; only a matching pair gets a token. */
    private JsonObject channelInfo(JsonObject request) {
        for (Map<String, String> user : users.values()) {
            if (user.get("userId").equals(string(request, "appId")) && user.get("token").equals(string(request, "clientSecret"))) {
                JsonObject data = new JsonObject();
                data.addProperty("accessToken", UUID.randomUUID().toString());
                return result("00000", "ok", data);
            }
        }
        return result("A0401", "unknown user or token", null);
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() && !object.get(key).getAsString().isEmpty() ? object.get(key).getAsString() : null;
    }

    private static JsonObject result(String code, String tips, com.google.gson.JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("tips", tips);
        result.add("data", data);
        return result;
    }
}
