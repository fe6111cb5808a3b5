/*
 * Stand-in for the patient back end. Its login validation answers each account of accounts.csv
 * (userId,name,email,phone,authToken) whose email, in any case, or phone is the username.
 */
package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BackendStub {

    private final HttpServer server;

    public BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/patient/validation", this::validate);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void validate(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        String username = URLDecoder.decode(form.replaceAll("(.*&)?username=([^&]*).*", "$2"), "UTF-8");
        List<Map<String, String>> users = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/accounts.csv"))) {
            String[] account = line.split(",");
            if (account[2].equalsIgnoreCase(username) || account[3].equals(username)) {
                users.add(Map.of("userId", account[0], "name", account[1], "authToken", account[4]));
            }
        }
        byte[] body = new ObjectMapper().writeValueAsBytes(Map.of("users", users));
        exchange.sendResponseHeaders(users.isEmpty() ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
