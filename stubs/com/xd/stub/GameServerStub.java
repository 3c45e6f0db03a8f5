package com.xd.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sagegame.util.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's server (XdUrlKey and UrlKey paths): a small HTTP server on this machine
 * that answers every POST with the envelope {"code":..,"msg":..,"data":..}, computed from the
 * request. Tests can make a path fail, set the session identity and read the bodies received.
 */
public class GameServerStub {

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, List<String>> requests = new ConcurrentHashMap<>();
    private final Map<String, Object[]> failures = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();
    private volatile int identity = 1;
    private HttpServer server;
    private String base;

    public GameServerStub start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        base = "http://localhost:" + port;
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---- test controls ----

    public void failPath(String path, int code, String msg) {
        failures.put(path, new Object[]{code, msg});
    }

    public void clearFailures() {
        failures.clear();
    }

    public void identity(int identity) {
        this.identity = identity;
    }

    public List<String> requests(String path) {
        List<String> list = requests.get(path);
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    // ---- answers ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(body);

        Map<String, Object> envelope = new LinkedHashMap<>();
        Object[] failure = failures.get(path);
        Object data = failure == null ? answer(path, body) : null;
        if (failure != null) {
            envelope.put("code", failure[0]);
            envelope.put("msg", failure[1]);
        } else if (data == null) {
            envelope.put("code", 404);
            envelope.put("msg", "unknown path " + path);
        } else {
            envelope.put("code", 200);
            envelope.put("msg", "ok");
        }
        envelope.put("data", data);

        byte[] out = mapper.writeValueAsBytes(envelope);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The data of a path, null for an unknown path.
     */
    private Map<String, Object> answer(String path, String body) {
        JsonNode request = readBody(body);
        Map<String, Object> data = new LinkedHashMap<>();
        switch (path) {
            case "/sdk/login":
                JsonNode auth = request.path("auth_params");
                String useruid = auth.path("useruid").asText();
                data.put("token", MD5Util.md5(auth.path("usertoken").asText()));
                data.put("uid", "xd_" + useruid);
                data.put("session", newSession());
                data.put("channel", "leidian");
                data.put("expand", useruid);
                return data;
            case "/pay/type":
                data.put("type", "leidian");
                data.put("orderId", "XD" + orderCount.incrementAndGet());
                data.put("url", base + "/pay/view");
                return data;
            case "/pay/sign":
                data.put("sign", MD5Util.md5(body));
                return data;
            case "/sdk/user/cancel":
            case "/pay/deliver":
            case "/pay/report":
            case "/pay/repair":
                return data;
            case "/game/activate":
                data.put("version_code", 102);
                data.put("language_version", "zh_CN");
                data.put("wv_forget", base + "/forget");
                data.put("wv_protocol", base + "/protocol");
                data.put("ad_callback", 0);
                return data;
            case "/game/role/regist":
            case "/game/role/login":
                data.put("ad_callback", false);
                return data;
            case "/game/role/session":
                String session = request.path("session").asText();
                // 没有会话（含 "null" 文本）时发一个新的
                boolean noSession = session.isEmpty() || "null".equals(session);
                data.put("identity", identity);
                data.put("session", noSession ? newSession() : session);
                return data;
            default:
                return null;
        }
    }

    private JsonNode readBody(String body) {
        try {
            JsonNode node = mapper.readTree(body);
            return node == null ? mapper.createObjectNode() : node;
        } catch (IOException e) {
            return mapper.createObjectNode();
        }
    }

    private String newSession() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
