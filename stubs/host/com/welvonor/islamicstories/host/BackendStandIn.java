/* Stand-in for the app's backend, which cannot be had here: answers the endpoints the app calls from backend.json. */
package com.welvonor.islamicstories.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves "/apis/ENDPOINT?package=NAME" with backend.json's entry ENDPOINT.NAME, and {"status":false}
 * for an unknown package. Anything else, such as an image path, gets 404.
 */
public class BackendStandIn {

    public static HttpServer start() throws Exception {
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                BackendStandIn.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8), JsonObject.class);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/apis/");
            String query = exchange.getRequestURI().getQuery();
            String packageName = query != null && query.startsWith("package=") ? query.substring(8) : "";
            byte[] body = new byte[0];
            if (path.length == 2 && data.has(path[1])) {
                JsonObject answers = data.getAsJsonObject(path[1]);
                body = (answers.has(packageName) ? answers.get(packageName).toString() : "{\"status\":false}").getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
