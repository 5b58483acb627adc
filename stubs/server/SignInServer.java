// Stand-in: the sign-in service behind AuthService (POST signin at the "auth_url" setting), which
// can't be had here. It signs in whoever sends a user name and a password: the answer carries the
// user name and a token made from both; empty credentials are refused with 401 and a message.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Only POST /signin is handled, and any other method or path gets a 404 message; the token is a
 * name-based UUID of "username:password", so the same credentials always get the same token.
 */
public class SignInServer extends LocalServer {

    @Override
    protected void respond(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !"/signin".equals(exchange.getRequestURI().getPath())) {
            sendJson(exchange, 404, "{\"message\":\"Not found\"}");
            return;
        }
        JsonObject request = new Gson().fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
        String username = text(request, "username");
        String password = text(request, "password");
        JsonObject answer = new JsonObject();
        if (username.isEmpty() || password.isEmpty()) {
            answer.addProperty("message", "User name and password are required");
            sendJson(exchange, 401, answer.toString());
            return;
        }
        answer.addProperty("token", UUID.nameUUIDFromBytes((username + ":" + password).getBytes(StandardCharsets.UTF_8)).toString());
        answer.addProperty("username", username);
        answer.addProperty("message", "Signed in");
        sendJson(exchange, 200, answer.toString());
    }

    private static String text(JsonObject request, String key) {
        return request == null || !request.has(key) || request.get(key).isJsonNull() ? "" : request.get(key).getAsString();
    }
}
