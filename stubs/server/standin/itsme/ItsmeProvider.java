package standin.itsme;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the itsme identity provider, run in-process on localhost: the discovery document,
 * the authorisation endpoint (it signs the one configured person in at once and redirects back
 * with a code and the state) and the token exchange, which checks the code, the redirect URI and,
 * when the request carried a PKCE challenge, the verifier. The token answer has the shape the app
 * reads: {"msg": {sub, given_name, family_name, email}, "itsmeSecurityHash": ...}.
 */
public class ItsmeProvider {

    private final HttpServer server;
    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Map<String, String> person = new HashMap<>();
    private volatile String nextCode;

    public ItsmeProvider() throws IOException {
        person.put("sub", "itsme-sub-0001");
        person.put("given_name", "Jan");
        person.put("family_name", "Peeters");
        person.put("email", "jan.peeters@example.com");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/.well-known/openid-configuration", this::discovery);
        server.createContext("/authorize", this::authorize);
        server.createContext("/token", this::token);
        server.createContext("/jwks", ex -> send(ex, 200, "{\"keys\":[]}"));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String discoveryUrl() {
        return baseUrl() + "/.well-known/openid-configuration";
    }

    /**
     * Makes the next authorisations hand out this code (the backend stand-in knows a user's itsme
     * code) instead of a random one.
     */
    public void issueCode(String code) {
        nextCode = code;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Does what the itsme app does with an authorisation URL: requests it and returns where the
     * provider redirects to (the app's redirect URI with code and state, or with an error). Spaces
     * are sent as %20, as a browser sends them.
     */
    public static String followAuthorization(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        connection.setInstanceFollowRedirects(false);
        try {
            return connection.getResponseCode() == 302 ? connection.getHeaderField("Location") : null;
        } finally {
            connection.disconnect();
        }
    }

    private void discovery(HttpExchange ex) throws IOException {
        try {
            send(ex, 200, new JSONObject()
                    .put("issuer", baseUrl())
                    .put("authorization_endpoint", baseUrl() + "/authorize")
                    .put("token_endpoint", baseUrl() + "/token")
                    .put("jwks_uri", baseUrl() + "/jwks").toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void authorize(HttpExchange ex) throws IOException {
        Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
        String redirect = q.get("redirect_uri");
        if (redirect == null || !redirect.contains("://")) {
            send(ex, 400, "{\"error\":\"invalid_request\",\"error_description\":\"redirect_uri\"}");
            return;
        }
        String location;
        if (!"code".equals(q.get("response_type")) || q.get("client_id") == null) {
            location = redirect + "?error=invalid_request&error_description=" + enc("Invalid request")
                    + "&state=" + enc(String.valueOf(q.get("state")));
        } else {
            String code = nextCode != null ? nextCode : UUID.randomUUID().toString();
            Map<String, String> grant = new HashMap<>();
            grant.put("redirect_uri", redirect);
            grant.put("challenge", q.get("code_challenge"));
            codes.put(code, grant);
            location = redirect + "?code=" + code + "&state=" + enc(String.valueOf(q.get("state")));
        }
        ex.getResponseHeaders().add("Location", location);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, String> grant = form.get("code") == null ? null : codes.remove(form.get("code"));
        if (!"POST".equals(ex.getRequestMethod()) || !"authorization_code".equals(form.get("grant_type"))
                || grant == null || !grant.get("redirect_uri").equals(form.get("redirect_uri"))
                || (grant.get("challenge") != null && !grant.get("challenge").equals(s256(form.get("code_verifier"))))) {
            send(ex, 400, "{\"error\":\"invalid_grant\"}");
            return;
        }
        try {
            send(ex, 200, new JSONObject()
                    .put("msg", new JSONObject(person))
                    .put("itsmeSecurityHash", s256(person.get("sub") + form.get("code"))).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String s256(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return values;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
