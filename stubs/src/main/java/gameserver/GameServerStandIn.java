// Stand-in for the game's server (user centre and billing server): a plain HTTP server on
// 127.0.0.1 that the example and the tests start. Each route answers from the request it gets.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameServerStandIn {

    /** The port that assets/ltgame.cfg's initBillingUrl names. */
    private static final int PORT = 18480;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;

    /** Answers one request: its query and form parameters, and the raw body under "body". */
    public interface Route {
        String answer(Map<String, String> params) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    /** Every request as "path?params", oldest first, for the log and the tests. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;

    private GameServerStandIn() {
    }

    /** Starts the server once per process and returns its base URL. */
    public static synchronized String start() throws java.io.IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", GameServerStandIn::handle);
            PrivacyRoutes.register();
            UserCentreRoutes.register();
            BillingRoutes.register();
            server.start();
        }
        return BASE_URL;
    }

    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        if (!body.trim().startsWith("{")) {
            parse(body, params);
        }
        params.put("body", body);
        REQUESTS.add(path + "?" + params);
        Route route = ROUTES.get(path);
        int status = 200;
        String answer;
        try {
            answer = route == null ? "" : route.answer(params);
            if (route == null) {
                status = 404;
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (path.endsWith(".html") ? "text/html" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
