/*
 * Stand-in for the app's backend, the follow service and the payment service, which cannot be had
 * here. It serves both on this machine from the data in stubs/data/backend.json and keeps what the
 * app changes in memory; down makes it drop every request.
 */
package backend;

import com.calvivan.service.model.request.NewFollow;
import com.calvivan.service.model.request.ReceiptModel;
import com.calvivan.service.model.response.Action;
import com.calvivan.service.model.response.Followed;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ReplacementBackend {

    static final int SUCCESS = 0;
    static final int ERROR = 1;
    static final int NO_RECORD_FOUND = 2;
    static final int CHECK_SUBSCRIPTION = 3;
    static final int ALREADY_DEFINED = 4;

    public static class Product {
        public String productId;
        public boolean trial;
        public int count;
    }

    public static class Data {
        public JsonObject config;
        public List<Product> products;
        public List<Followed> follows;
        public List<String> needsCode;
        public Map<String, List<Action>> actions;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;

    public Data data;
    public Integer subscriptionCount;
    int nextId;
    public boolean down;
    public final List<String> pushTokens = new ArrayList<>();
    public final List<String> reports = new ArrayList<>();
    public final List<ReceiptModel> receipts = new ArrayList<>();
    public String lastCode;

    public ReplacementBackend(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public String paymentUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/payment/";
    }

    public synchronized void reset() {
        data = gson.fromJson(new InputStreamReader(ReplacementBackend.class.getClassLoader()
                .getResourceAsStream("backend.json"), StandardCharsets.UTF_8), Data.class);
        subscriptionCount = null;
        down = false;
        nextId = 100;
        pushTokens.clear();
        reports.clear();
        receipts.clear();
        lastCode = null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (down) throw new IOException("the backend is down");
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/|/$", "").split("/");
        String query = exchange.getRequestURI().getQuery();
        JsonObject reply;
        try {
            reply = route(exchange.getRequestMethod() + " " + path[0] + "/" + (path.length > 1 ? path[1] : ""),
                    path.length > 2 ? path[2] : null, path.length > 3 ? path[3] : "", query, exchange);
        } catch (RuntimeException e) {
            reply = answer(ERROR, null, null);
        }
        byte[] body = reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String call, String id, String sub, String query, HttpExchange exchange) {
        switch (call) {
            case "GET api/follows":
                if (id == null) {
                    return data.follows.isEmpty() ? answer(NO_RECORD_FOUND, null, null) : answer(SUCCESS, data.follows, null);
                }
                List<Action> actions = new ArrayList<>(data.actions.getOrDefault(id, new ArrayList<>()));
                actions.sort(Comparator.comparing((Action a) -> a.createdOn).reversed());
                return answer(SUCCESS, actions, null);
            case "POST api/follows":
                return id == null ? addFollow(read(exchange, NewFollow.class)) : report(id);
            case "DELETE api/follows":
                return answer(SUCCESS, data.follows.removeIf(f -> f.id.equals(id)), null);
            case "GET api/config":
                return answer(SUCCESS, data.config, null);
            case "GET api/subscription":
                return answer(SUCCESS, subscription(), null);
            case "POST api/subscription":
                return receipt(read(exchange, ReceiptModel.class));
            case "POST api/push-token":
                pushTokens.add(query.replaceFirst("^token=", ""));
                return answer(SUCCESS, true, null);
            case "GET payment/products":
                return answer(SUCCESS, data.products, null);
            default:
                return null;
        }
    }

    private JsonObject addFollow(NewFollow newFollow) {
        for (Followed followed : data.follows) {
            if (followed.waId.equals(newFollow.waId)) return answer(ALREADY_DEFINED, false, null);
        }
        if (subscriptionCount == null || data.follows.size() >= subscriptionCount) {
            return answer(CHECK_SUBSCRIPTION, false, null);
        }
        Followed followed = new Followed();
        followed.id = String.valueOf(nextId++);
        followed.name = newFollow.name;
        followed.waId = newFollow.waId;
        followed.pictureUrl = "";
        data.follows.add(followed);
        if (data.needsCode.contains(newFollow.waId)) {
            lastCode = String.format("%04d", random.nextInt(10000));
            return answer(SUCCESS, true, "code|" + lastCode + "|" + followed.id);
        }
        return answer(SUCCESS, true, null);
    }

    private JsonObject report(String id) {
        for (Followed followed : data.follows) {
            if (followed.id.equals(id)) {
                reports.add(id);
                return answer(SUCCESS, true, null);
            }
        }
        return answer(ERROR, false, null);
    }

    private JsonObject receipt(ReceiptModel receipt) {
        receipts.add(receipt);
        for (Product product : data.products) {
            if (product.productId.equals(receipt.SubscriptionId) && receipt.PurchaseToken != null && !receipt.PurchaseToken.isEmpty()) {
                subscriptionCount = product.count;
                return answer(SUCCESS, subscription(), null);
            }
        }
        return answer(ERROR, null, null);
    }

    private JsonObject subscription() {
        if (subscriptionCount == null) return null;
        JsonObject subscription = new JsonObject();
        subscription.addProperty("totalCount", subscriptionCount);
        subscription.addProperty("usedCount", data.follows.size());
        return subscription;
    }

    private <T> T read(HttpExchange exchange, Class<T> type) {
        return gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), type);
    }

    private JsonObject answer(int resultCode, Object value, String externalData) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", resultCode);
        reply.add("data", gson.toJsonTree(value));
        reply.addProperty("externalData", externalData);
        return reply;
    }
}
