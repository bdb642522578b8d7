/*
 * Each request goes from handle, which parses it into a Req and turns any RuntimeException into a
 * 400, to route, which runs under the instance lock so the shared db, token map and nonce set
 * change one request at a time. route names a request by its method and path, with every segment
 * that holds a digit replaced by {}, so "GET reservations/12" becomes "GET reservations/{}". Keys
 * outside PUBLIC need an unexpired bearer token, whose user the handlers then read and change in
 * place. An HMAC login is accepted only within 600 seconds of its timestamp and with a nonce not
 * seen before. Users and reservations are sent as deep copies made by publicUser and expand.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the app's REST backend, which cannot be reached from here. An in-process HTTP
 * server on 127.0.0.1 (a free port), seeded from seed.json beside this file, that keeps all its
 * state in memory: it checks passwords, issues and checks bearer tokens, keeps registrations,
 * password changes, photos, checklist answers, damage reports and purchases, and answers from that
 * state. A top-up makes a payment that stays unpaid; its payment page (pay/{id}) says so.
 * Start it and point the app at it:
 * <pre>BackendServer server = BackendServer.start(); ApiClient.setBaseUrl(server.url());</pre>
 */
public class BackendServer {

    private static final String SEED = "stubs/server/standin/backend/seed.json";
    private static final long TOKEN_SECONDS = 24 * 3600;
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("POST account/check", "POST login",
            "POST login/itsme", "POST login/hmac", "POST register", "GET dealers/zipcode/{}", "GET dealers/nearby",
            "GET dealers/{}/userproperties", "GET pay/{}"));

    /**
     * The whole state (the seed plus what was sent); tests may read it.
     */
    public final JsonObject db;
    private final Map<String, Token> tokens = new HashMap<>();
    private final Set<String> nonces = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;

    private record Token(JsonObject user, long expires) {
    }

    public static BackendServer start() throws IOException {
        return new BackendServer(JsonParser.parseString(Files.readString(Paths.get(SEED))).getAsJsonObject());
    }

    private BackendServer(JsonObject seed) throws IOException {
        db = seed;
        // Seeded reservations give their times in hours from now.
        for (JsonElement e : db.getAsJsonArray("reservations")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("begin_date", now() + r.remove("begin_h").getAsLong() * 3600);
            r.addProperty("end_date", now() + r.remove("end_h").getAsLong() * 3600);
        }
        db.add("payments", new JsonArray());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The token an HMAC login link must carry for these values: the hex HMAC-SHA256 of
     * "timestamp:nonce:payload" under the seed's hmac_secret; the payload is the user's e-mail address.
     */
    private String hmacToken(long timestamp, String nonce, String payload) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(str(db, "hmac_secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal((timestamp + ":" + nonce + ":" + payload).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Backend stand-in at " + start().url());
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(new Req(ex));
        } catch (RuntimeException e) {
            reply = error(400, "Ongeldig verzoek: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private synchronized Reply route(Req r) {
        String[] seg = r.path.split("/");
        String key = r.method + " " + r.path.replaceAll("[^/]*[0-9][^/]*", "{}");
        JsonObject user = null;
        if (!PUBLIC.contains(key)) {
            String auth = r.header("Authorization");
            Token t = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
            if (t == null || t.expires < now()) {
                return error(401, "Niet ingelogd of sessie verlopen");
            }
            user = t.user;
            if (key.equals("POST login/refresh")) {
                tokens.remove(auth.replaceFirst("^Bearer ", ""));
            }
        }
        switch (key) {
            case "POST account/check":
                return userByName(r.form("email")) != null ? ok(new JsonObject()) : refuse("Geen account met dit e-mailadres");
            case "POST login": {
                JsonObject u = userByName(r.form("username"));
                return u != null && str(u, "password").equals(r.form("password"))
                        ? session(u) : refuse("Onjuist e-mailadres of wachtwoord");
            }
            case "POST login/itsme":
                for (JsonObject u : list("users")) {
                    if (u.has("itsme_code") && str(u, "itsme_code").equals(r.form("access_code"))) {
                        return session(u);
                    }
                }
                return refuse("Geen account bij deze itsme-login");
            case "POST login/hmac": {
                long ts = Long.parseLong(r.form("timestamp"));
                JsonObject u = userByName(r.form("payload"));
                boolean fresh = Math.abs(now() - ts) <= 600 && nonces.add(r.form("nonce"));
                return fresh && u != null && hmacToken(ts, r.form("nonce"), r.form("payload")).equals(r.form("token"))
                        ? session(u) : refuse("Deze inloglink is ongeldig of verlopen");
            }
            case "POST login/refresh":
                return session(user);
            case "POST register":
                return register(r);
            case "POST user":
                // The app's user update changes only the password; credits and plans stay as paid.
                if (r.form.containsKey("password")) {
                    if (r.form("password").length() < 6) {
                        return refuse("Het wachtwoord moet minstens 6 tekens hebben");
                    }
                    user.addProperty("password", r.form("password"));
                }
                return ok(with("user", publicUser(user)));
            case "POST user/picture":
                if (r.size("image") == 0) {
                    return refuse("Geen foto ontvangen");
                }
                user.addProperty("image_size", r.size("image"));
                user.addProperty("image_url", url() + "images/user-" + str(user, "id") + ".jpg");
                return ok(with("image_url", user.get("image_url")));
            case "POST user/license":
                if (r.size("front") == 0 || r.size("back") == 0) {
                    return refuse("Beide kanten van het rijbewijs zijn nodig");
                }
                user.add("license", with("front", r.size("front")));
                user.getAsJsonObject("license").addProperty("back", r.size("back"));
                user.addProperty("driverslicense_uploaded", true);
                return ok(new JsonObject());
            case "GET user/statistics":
                return ok(with("dashboard", statistics(user)));
            case "GET dealers/zipcode/{}":
                return dealers(d -> str(d, "zip_code").regionMatches(0, seg[2], 0, 2) ? 0.0 : -1);
            case "GET dealers/nearby":
                return dealers(d -> km(d.getAsJsonObject("center"), Double.parseDouble(r.query("lat")),
                        Double.parseDouble(r.query("lng"))));
            case "GET dealers/{}/userproperties": {
                JsonObject d = byId("dealers", seg[1]);
                return json(200, d != null && d.has("enableduserproperties") ? d.get("enableduserproperties") : new JsonArray());
            }
            case "GET reservations":
                return ok(with("reservation", reservations(user, r)));
            case "GET reservations/{}": {
                JsonObject res = ownReservation(user, seg[1]);
                return res == null ? error(404, "Onbekende reservering") : ok(with("reservation", expand(res)));
            }
            case "GET resources":
                return resources(user, r);
            case "GET resourcekinds":
                return ok(with("kinds", db.get("kinds")));
            case "GET checklists/{}": {
                JsonElement items = db.getAsJsonObject("checklists").get(seg[1]);
                return items == null ? refuse("Geen checklist voor dit soort") : ok(with("items", items));
            }
            case "POST reservations/{}/checklist":
                return checklist(ownReservation(user, seg[1]), r.form("data"));
            case "POST reservations/{}/damage": {
                JsonObject res = ownReservation(user, seg[1]);
                if (res == null || r.size("file") == 0) {
                    return refuse("Onbekende reservering of geen foto");
                }
                JsonObject damage = with("id", r.form("id"));
                damage.addProperty("description", r.form("description"));
                damage.addProperty("category", r.form("category"));
                damage.addProperty("image_size", r.size("file"));
                if (!res.has("damages")) {
                    res.add("damages", new JsonArray());
                }
                res.getAsJsonArray("damages").add(damage);
                return ok(new JsonObject());
            }
            case "GET tierprices":
                return ok(with("tier_prices", db.get("tier_prices")));
            case "POST credits":
                return buyCredits(user, r);
            case "GET pay/{}": {
                JsonObject p = byId("payments", seg[1]);
                String page = p == null ? "Onbekende betaling"
                        : "Betaling " + str(p, "id") + ": " + str(p, "status") + " (niet betaald)";
                return new Reply(200, "text/html; charset=utf-8",
                        ("<html><body><h1>" + page + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            }
            default:
                return error(404, "Onbekend adres " + key);
        }
    }

    private Reply session(JsonObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String hash = hex(b);
        long expires = now() + TOKEN_SECONDS;
        tokens.put(hash, new Token(user, expires));
        JsonObject tokendata = with("hash", hash);
        tokendata.addProperty("expirationDate", expires);
        JsonObject o = with("tokendata", tokendata);
        o.add("user", publicUser(user));
        o.add("dealer", byId("dealers", str(user, "dealer")));
        return ok(o);
    }

    private Reply register(Req r) {
        String name = r.form("username");
        JsonObject dealer = byId("dealers", r.form("dealer_id"));
        String code = r.form("code");
        // The app sends no dealer while registering with a code: the code names the dealer.
        for (JsonObject d : list("dealers")) {
            if (dealer == null && code != null && code.equals(str(d, "registration_code"))) {
                dealer = d;
            }
        }
        if (name == null || !name.contains("@")) {
            return refuse("Vul een geldig e-mailadres in");
        } else if (userByName(name) != null) {
            return refuse("Er bestaat al een account met dit e-mailadres");
        } else if (r.form("password") == null || r.form("password").length() < 6) {
            return refuse("Het wachtwoord moet minstens 6 tekens hebben");
        } else if (dealer == null) {
            return refuse("Onbekende aanbieder");
        } else if (code != null && !code.isEmpty() && !code.equals(str(dealer, "registration_code"))) {
            return refuse("Onbekende registratiecode");
        }
        JsonObject u = with("id", nextId("users"));
        u.addProperty("username", name);
        u.addProperty("password", r.form("password"));
        u.addProperty("first_name", r.form("first_name"));
        u.addProperty("last_name", r.form("last_name"));
        u.addProperty("itsme_id", r.form("sub"));
        u.add("dealer", dealer.get("id"));
        db.getAsJsonArray("users").add(u);
        return session(u);
    }

    private JsonArray reservations(JsonObject user, Req r) {
        boolean finished = "1".equals(r.query("finished"));
        long from = "null".equals(r.query("from")) ? Long.MIN_VALUE : Long.parseLong(r.query("from"));
        long to = "null".equals(r.query("to")) ? Long.MAX_VALUE : Long.parseLong(r.query("to"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject res : list("reservations")) {
            if (str(res, "user").equals(str(user, "id")) && res.get("is_finished").getAsBoolean() == finished
                    && res.get("end_date").getAsLong() >= from && res.get("begin_date").getAsLong() <= to) {
                found.add(res);
            }
        }
        // Current ones soonest first, past ones latest first.
        Comparator<JsonObject> byBegin = Comparator.comparingLong(o -> o.get("begin_date").getAsLong());
        found.sort(finished ? byBegin.reversed() : byBegin);
        int size = db.get("page_size").getAsInt();
        int page = Integer.parseInt(r.query("page"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(found.size(), page * size); i++) {
            out.add(expand(found.get(i)));
        }
        return out;
    }

    /**
     * Resources of the asked kind within range km of the user's dealer that no open reservation
     * holds in the period; when there are none, the held ones are suggested from the end of the
     * reservation that holds them.
     */
    private Reply resources(JsonObject user, Req r) {
        long begin = Long.parseLong(r.query("beginDate"));
        long end = Long.parseLong(r.query("endDate"));
        if (end <= begin) {
            return refuse("Het einde moet na het begin liggen");
        }
        JsonObject center = byId("dealers", str(user, "dealer")).getAsJsonObject("center");
        String kind = r.query("resourcesKind");
        JsonArray free = new JsonArray();
        JsonArray suggestions = new JsonArray();
        for (JsonObject res : list("resources")) {
            JsonObject loc = res.getAsJsonObject("location");
            if (kind != null && !kind.equals(str(res.getAsJsonObject("resourcekind"), "id"))
                    || km(center, loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble())
                    > Double.parseDouble(r.query("range"))) {
                continue;
            }
            long heldUntil = 0;
            for (JsonObject b : list("reservations")) {
                if (str(b, "resource").equals(str(res, "id")) && !b.get("is_finished").getAsBoolean()
                        && b.get("begin_date").getAsLong() < end && b.get("end_date").getAsLong() > begin) {
                    heldUntil = Math.max(heldUntil, b.get("end_date").getAsLong());
                }
            }
            if (heldUntil == 0) {
                free.add(res);
            } else {
                JsonObject s = with("resource", res);
                s.addProperty("begin_date", heldUntil * 1000);
                suggestions.add(s);
            }
        }
        JsonObject o = with("resources", free);
        o.add("suggestions", free.isEmpty() ? suggestions : new JsonArray());
        return ok(o);
    }

    /**
     * Keeps the answers when every required item of the resource kind's checklist is ticked.
     */
    private Reply checklist(JsonObject res, String data) {
        if (res == null) {
            return refuse("Onbekende reservering");
        }
        JsonArray answers = JsonParser.parseString(data).getAsJsonArray();
        String kind = str(expand(res).getAsJsonObject("resource").getAsJsonObject("resourcekind"), "id");
        for (JsonElement item : db.getAsJsonObject("checklists").getAsJsonArray(kind)) {
            boolean ticked = false;
            for (JsonElement a : answers) {
                ticked |= str(a.getAsJsonObject(), "id").equals(str(item.getAsJsonObject(), "id"))
                        && a.getAsJsonObject().get("value").getAsBoolean();
            }
            if (item.getAsJsonObject().get("required").getAsBoolean() && !ticked) {
                return refuse("Niet afgevinkt: " + str(item.getAsJsonObject(), "name"));
            }
        }
        res.add("checklist", answers);
        res.addProperty("checklistOk", true);
        return ok(new JsonObject());
    }

    /**
     * Records the purchase; the credits do not change, as the payment stays unpaid.
     */
    private Reply buyCredits(JsonObject user, Req r) {
        int mode = Integer.parseInt(r.form("automatic_sepa_direct_debit"));
        double amount;
        try {
            amount = Double.parseDouble(r.form("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0 || mode < 1 || mode > 3 || !Arrays.asList("prive", "business").contains(r.form("type"))) {
            return refuse("Dit bedrag kan niet worden gekocht");
        }
        JsonObject p = with("id", nextId("payments"));
        p.addProperty("user", str(user, "id"));
        p.addProperty("type", r.form("type"));
        p.addProperty("amount", amount);
        p.addProperty("mode", mode);
        p.addProperty("status", mode == 3 ? "queued" : "open");
        db.getAsJsonArray("payments").add(p);
        JsonObject o = new JsonObject();
        if (mode == 3) {
            o.addProperty("msg", "Aankoop ingepland");
        } else {
            o.addProperty("payment_url", url() + "pay/" + str(p, "id"));
        }
        return ok(o);
    }

    private JsonObject statistics(JsonObject user) {
        JsonObject s = user.has("statistics") ? user.getAsJsonObject("statistics").deepCopy() : new JsonObject();
        double km = 0;
        double fuel = 0;
        for (JsonObject res : list("reservations")) {
            if (str(res, "user").equals(str(user, "id")) && res.get("is_finished").getAsBoolean()) {
                km += res.has("mileage") ? res.get("mileage").getAsDouble() : 0;
                fuel += res.has("fuel_consumption") ? res.get("fuel_consumption").getAsDouble() : 0;
            }
        }
        s.addProperty("total_km", km);
        s.addProperty("fuel_consumption", fuel);
        s.add("saldo_prive", user.get("credits_prive"));
        s.add("saldo_business", user.get("credits_business"));
        return s;
    }

    private Reply dealers(java.util.function.ToDoubleFunction<JsonObject> distance) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : list("dealers")) {
            double km = distance.applyAsDouble(d);
            if (km >= 0 && km <= 50) {
                JsonObject n = with("dealer", d);
                n.addProperty("distance", Math.round(km * 10) / 10.0);
                found.add(n);
            }
        }
        found.sort(Comparator.comparingDouble(n -> n.get("distance").getAsDouble()));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return json(200, out);
    }

    private JsonObject publicUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        u.remove("itsme_code");
        u.remove("statistics");
        u.remove("license");
        u.add("dealer", byId("dealers", str(user, "dealer")));
        return u;
    }

    private JsonObject expand(JsonObject reservation) {
        JsonObject r = reservation.deepCopy();
        r.add("resource", byId("resources", str(reservation, "resource")));
        r.remove("user");
        return r;
    }

    private JsonObject ownReservation(JsonObject user, String id) {
        JsonObject r = byId("reservations", id);
        return r != null && str(r, "user").equals(str(user, "id")) ? r : null;
    }

    private JsonObject userByName(String name) {
        for (JsonObject u : list("users")) {
            if (str(u, "username").equalsIgnoreCase(String.valueOf(name))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject byId(String table, String id) {
        for (JsonObject o : list(table)) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> list(String table) {
        List<JsonObject> out = new ArrayList<>();
        db.getAsJsonArray(table).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private long nextId(String table) {
        long max = 0;
        for (JsonObject o : list(table)) {
            max = Math.max(max, o.get("id").getAsLong());
        }
        return max + 1;
    }

    private static double km(JsonObject center, double lat, double lng) {
        double dLat = Math.toRadians(lat - center.get("latitude").getAsDouble());
        double dLng = Math.toRadians(lng - center.get("longitude").getAsDouble());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(center.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject with(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, new Gson().toJsonTree(value));
        return o;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Reply ok(JsonObject o) {
        o.addProperty("success", 1);
        return json(200, o);
    }

    /**
     * A refusal the app shows: HTTP 200 with success 0 and the message.
     */
    private static Reply refuse(String msg) {
        JsonObject o = with("success", 0);
        o.addProperty("msg", msg);
        return json(200, o);
    }

    private static Reply error(int status, String msg) {
        JsonObject o = with("success", 0);
        o.addProperty("msg", msg);
        return json(status, o);
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private record Reply(int status, String type, byte[] body) {
    }

    /**
     * A request: path without the leading slash, query, and the form fields and files of a
     * url-encoded or multipart body.
     */
    private static class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().substring(1);
            query = decode(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type.startsWith("multipart/")) {
                // Latin-1 maps each byte to one char, so binary parts survive the split.
                String all = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : all.split("--" + type.replaceFirst(".*boundary=", ""))) {
                    int split = part.indexOf("\r\n\r\n");
                    if (split < 0) {
                        continue;
                    }
                    String head = part.substring(0, split);
                    String name = head.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                    byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    if (head.contains("filename=")) {
                        files.put(name, value);
                    } else {
                        form.put(name, new String(value, StandardCharsets.UTF_8));
                    }
                }
            } else {
                form.putAll(decode(new String(body, StandardCharsets.UTF_8)));
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String form(String key) {
            return form.get(key);
        }

        String query(String key) {
            return query.get(key);
        }

        int size(String file) {
            return files.containsKey(file) ? files.get(file).length : 0;
        }

        private static Map<String, String> decode(String s) {
            Map<String, String> out = new HashMap<>();
            if (s != null && !s.isEmpty()) {
                for (String pair : s.split("&")) {
                    String[] kv = pair.split("=", 2);
                    out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            return out;
        }
    }
}
