/*
 * Stand-in for the offers API server and the view-count beacon, which cannot be had here. It
 * serves every endpoint that Solomo calls, on this machine, from in-memory state seeded from
 * offersapi/seed.json: offers at their locations, categories, banners, members and their tokens,
 * wallets, favorites and rewards. Every answer is computed from the request and that state.
 *
 * Start: java -cp <classes and org.json> offersapi.OffersApiServer [port]   (default port 8080)
 */
package offersapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersApiServer implements HttpHandler, AutoCloseable {
    static final String API = "/api/1.0/";
    static final long DAY = 24L * 60 * 60 * 1000;
    /** Offer and location keys that the SDK's Offer and Wallet classes read. */
    static final String[] OFFER_FIELDS = {"offerLocationId", "offerId", "offerName", "oriImage", "discountPercentage",
            "offerType", "redemptionsRemaining", "detail", "missionTitle", "missionType", "missionDescroption", "missionId",
            "locationName", "locationDisplay", "locationPhone", "locationHour", "locationWeb", "finePrint", "latitude",
            "longitude", "estimatedValue", "voucherPrice", "voucherDiscountPrice", "rewardUrl"};

    private final HttpServer http;
    private final JSONObject seed;
    private final Map<Long, JSONObject> offers = new HashMap<>();
    private final Map<Long, JSONObject> locations = new HashMap<>();
    private final Map<Long, JSONObject> members = new HashMap<>();
    private final Map<Long, Long> parentCategories = new HashMap<>();
    /** Token to {accountId, expires}. */
    private final Map<String, long[]> tokens = new HashMap<>();
    private final Map<String, Long> facebookMembers = new HashMap<>();
    private final List<JSONObject> transactions = new ArrayList<>();
    /** Account key (member id, or the device for account 0) to offer location ids. */
    private final Map<String, LinkedHashSet<Long>> favorites = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final List<JSONObject> questions = new ArrayList<>();
    private final Map<Long, Integer> viewCounts = new HashMap<>();
    private long nextId = 50000;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        OffersApiServer server = new OffersApiServer(port, defaultSeed());
        System.out.println("offers API stand-in on " + server.baseUrl());
    }

    public static JSONObject defaultSeed() throws IOException, JSONException {
        try (InputStream in = OffersApiServer.class.getResourceAsStream("seed.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Starts serving at once on the port (0 takes a free one). */
    public OffersApiServer(int port, JSONObject seed) throws IOException, JSONException {
        this.seed = seed;
        for (JSONObject o : list(seed.getJSONArray("offers")))
            offers.put(o.getLong("offerId"), o);
        for (JSONObject l : list(seed.getJSONArray("locations")))
            locations.put(l.getLong("offerLocationId"), l);
        for (JSONObject m : list(seed.getJSONArray("members")))
            members.put(m.getLong("id"), m);
        for (JSONObject c : list(seed.getJSONArray("categories")))
            parentCategories.put(c.getLong("categoryId"), c.getLong("parentId"));
        for (JSONObject w : list(seed.getJSONArray("wallets"))) {
            JSONObject t = newTransaction(String.valueOf(w.getLong("accountId")), locations.get(w.getLong("offerLocationId")));
            t.put("expiration", System.currentTimeMillis() + w.getLong("daysLeft") * DAY);
            if (w.optBoolean("redeemed"))
                t.put("redemptionStatus", 2).put("usedDate", System.currentTimeMillis() - DAY);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = params(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/bcn")) {
                long oid = Long.parseLong(p.get("oid"));
                viewCounts.merge(oid, 1, Integer::sum);
                send(exchange, 200, "text/plain", "views " + viewCounts.get(oid));
            } else if (path.equals(API + "account/webLogin")) {
                webLogin(exchange, p);
            } else if (path.equals("/sdk/update")) {
                send(exchange, 200, "text/html", "<html><body><h1>Please update the SDK</h1></body></html>");
            } else if (path.startsWith(API)) {
                String token = exchange.getRequestHeaders().getFirst("AUTHORIZATION");
                send(exchange, 200, "application/json", api(path.substring(API.length()), p, token).toString());
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    JSONObject api(String endpoint, Map<String, String> p, String token) throws JSONException {
        switch (endpoint) {
            case "version":
                if (contains(seed.getJSONArray("sdkVersions"), p.get("sdkVersion")))
                    return ok("");
                return fail("426", "SDK version " + p.get("sdkVersion") + " is no longer supported")
                        .put("url", baseUrl() + "sdk/update");
            case "banner/lists":
                return ok("").put("items", seed.getJSONArray("banners"));
            case "categories":
                return categories(num(p, "categoryId"));
            case "offer/lists":
                return offerList(p);
            case "offer/details/get":
            case "reward/get":
                return offerDetail(p, endpoint.equals("reward/get"));
            case "account/fbLogin":
                return facebookLogin(p.get("fbAccessToken"));
            case "account/pnsRegister":
                if (p.get("deviceToken") == null)
                    return fail("400", "deviceToken is required");
                pushTokens.put(p.get("deviceId"), p.get("deviceToken"));
                return ok("registered");
            case "customerservicecenter":
                if (p.get("questionType") == null || p.get("content") == null || (p.get("email") == null && p.get("mobile") == null))
                    return fail("400", "email or mobile, questionType and content are required");
                questions.add(new JSONObject(p));
                return ok("Thank you, we will answer soon");
        }
        // What follows is about one account: a member's, which needs a live token, or the device's for account 0.
        long accountId = num(p, "accountId");
        Long tokenAccount = account(token);
        boolean member = endpoint.startsWith("account/") || accountId != 0;
        if (member && (tokenAccount == null || (accountId != 0 && accountId != tokenAccount)))
            return fail("3014", "Token is invalid or expired, please log in again");
        String key = member ? String.valueOf(tokenAccount) : "device:" + p.get("deviceId");
        switch (endpoint) {
            case "account/profile/get":
                return profile(tokenAccount, token);
            case "account/changePassword":
                JSONObject m = members.get(tokenAccount);
                if (!m.optString("password").equals(p.get("originalPassword")))
                    return fail("128", "The current password is wrong");
                if (p.get("newPassword") == null)
                    return fail("400", "newPassword is required");
                m.put("password", p.get("newPassword"));
                return ok("Password changed");
            case "consumer/wallet/get":
                return walletList(key, "1".equals(p.get("redeemed")));
            case "consumer/wallet/add":
                return addWallet(key, num(p, "offerLocationId"));
            case "consumer/wallet/remove":
                JSONObject removed = transaction(key, num(p, "transactionId"));
                if (removed == null)
                    return fail("404", "No such wallet item");
                transactions.remove(removed);
                return ok("Removed from wallet");
            case "retailer/voucher/updatestatus":
                JSONObject t = transaction(key, num(p, "offerTransactionId"));
                if (t == null)
                    return fail("404", "No such wallet item");
                if (t.getInt("redemptionStatus") == 2 || t.getLong("expiration") < System.currentTimeMillis())
                    return ok("Sorry, this item cannot be redeemed").put("valid", "false");
                t.put("redemptionStatus", 2).put("usedDate", System.currentTimeMillis());
                return ok("Redeemed").put("valid", "true");
            case "consumer/favorites/get":
                JSONArray items = new JSONArray();
                for (long id : favorites.getOrDefault(key, new LinkedHashSet<>()))
                    items.put(offerJson(locations.get(id), new JSONObject()));
                return ok("").put("items", items);
            case "consumer/favorites/add":
                if (!locations.containsKey(num(p, "id")))
                    return fail("404", "No such offer");
                favorites.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(num(p, "id"));
                return ok("Added to favorites");
            case "consumer/favorites/remove":
                if (!favorites.getOrDefault(key, new LinkedHashSet<>()).remove(num(p, "id")))
                    return fail("404", "Not in favorites");
                return ok("Removed from favorites");
        }
        return fail("404", "Unknown endpoint " + endpoint);
    }

    private JSONObject categories(long parentId) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject c : list(seed.getJSONArray("categories"))) {
            if (c.getLong("parentId") == parentId)
                items.put(new JSONObject(c, new String[]{"categoryId", "name", "display"}));
        }
        if (items.length() == 0)
            return fail("404", "No categories under " + parentId);
        return ok("").put("items", items);
    }

    /**
     * Offers at their locations: filtered by keyword words, categories (a parent takes in its
     * children), mission and type, and by distance within searchRange km of the sent location,
     * which also sorts them; then paged by start and limit.
     */
    private JSONObject offerList(Map<String, String> p) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        String[] words = p.getOrDefault("keyword", "").toLowerCase().trim().split("\\s+");
        List<String> categories = new ArrayList<>();
        for (String id : p.getOrDefault("categories", "").split(","))
            if (!id.isEmpty())
                categories.add(id);
        String type = p.getOrDefault("type", "all").toLowerCase();
        double range = p.containsKey("searchRange") ? Double.parseDouble(p.get("searchRange")) : 0;
        boolean located = p.containsKey("latitude") && p.containsKey("longitude");
        for (JSONObject location : locations.values()) {
            JSONObject offer = offers.get(location.getLong("offerId"));
            String text = (offer.getString("offerName") + " " + offer.getString("detail") + " "
                    + location.getString("locationName")).toLowerCase();
            boolean matches = true;
            for (String word : words)
                matches &= text.contains(word);
            long category = offer.getLong("categoryId");
            String parent = String.valueOf(parentCategories.get(category));
            matches &= categories.isEmpty() || categories.contains(String.valueOf(category)) || categories.contains(parent);
            matches &= !"false".equals(p.get("includeMission")) || offer.optString("missionTitle").isEmpty();
            matches &= type.equals("all") || type.equals(offer.getString("offerType"));
            if (matches && located && range > 0)
                matches = distanceKm(p, location) <= range;
            if (matches)
                found.add(location);
        }
        if (located)
            found.sort(Comparator.comparingDouble(l -> distanceKm(p, l)));
        else
            found.sort(Comparator.comparingLong(l -> l.optLong("offerLocationId")));
        int start = (int) Math.min(num(p, "start"), found.size());
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 20;
        JSONArray items = new JSONArray();
        for (JSONObject location : found.subList(start, Math.min(found.size(), start + limit)))
            items.put(offerJson(location, new JSONObject()));
        return ok("").put("items", items);
    }

    private JSONObject offerDetail(Map<String, String> p, boolean reward) throws JSONException {
        long id = num(p, "offerLocationId");
        if (reward) {
            id = 0;
            for (JSONObject r : list(seed.getJSONArray("rewards")))
                if (r.getLong("level") == num(p, "level"))
                    id = r.getLong("offerLocationId");
        }
        if (!locations.containsKey(id))
            return fail("404", reward ? "No reward for level " + p.get("level") : "No such offer");
        return offerJson(locations.get(id), ok(""));
    }

    /** Puts the offer's fields at this location into json. */
    private JSONObject offerJson(JSONObject location, JSONObject json) throws JSONException {
        JSONObject offer = offers.get(location.getLong("offerId"));
        for (String field : OFFER_FIELDS) {
            Object value = location.has(field) ? location.get(field) : offer.opt(field);
            if (value != null)
                json.put(field, value);
        }
        return json;
    }

    private JSONObject walletList(String key, boolean redeemed) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject t : transactions) {
            boolean used = t.getInt("redemptionStatus") == 2 || t.getLong("expiration") < System.currentTimeMillis();
            if (t.getString("account").equals(key) && used == redeemed) {
                JSONObject offer = offers.get(t.getLong("offerId"));
                JSONObject item = offerJson(locations.get(t.getLong("offerLocationId")), new JSONObject());
                for (String field : new String[]{"transactionId", "redemptionCode", "expiration", "usedDate",
                        "redemptionStatus", "redeemType", "barcodeEntry", "serialNumber"})
                    item.put(field, t.get(field));
                items.put(item.put("offerActive", String.valueOf(offer.optBoolean("active", true))));
            }
        }
        return ok("").put("items", items);
    }

    /** Refusals come with status ok and valid "false", as the SDK reads them. */
    private JSONObject addWallet(String key, long offerLocationId) throws JSONException {
        JSONObject location = locations.get(offerLocationId);
        if (location == null)
            return fail("404", "No such offer");
        JSONObject offer = offers.get(location.getLong("offerId"));
        int taken = 0;
        for (JSONObject t : transactions)
            if (t.getString("account").equals(key) && t.getLong("offerId") == offer.getLong("offerId"))
                taken++;
        if (offer.getLong("redemptionsRemaining") <= 0)
            return ok("Sorry, there are no redemptions remaining for this offer").put("valid", "false");
        if (taken >= offer.getInt("maxPerMember"))
            return ok("Sorry, you have reached the maximun for this offer").put("valid", "false");
        offer.put("redemptionsRemaining", offer.getLong("redemptionsRemaining") - 1);
        JSONObject t = newTransaction(key, location);
        return ok("Added to wallet").put("valid", "true").put("transactionId", t.getLong("transactionId"));
    }

    private JSONObject newTransaction(String key, JSONObject location) throws JSONException {
        JSONObject offer = offers.get(location.getLong("offerId"));
        long id = nextId++;
        int redeemType = offer.getInt("redeemType");
        JSONObject t = new JSONObject().put("transactionId", id).put("account", key)
                .put("offerId", offer.getLong("offerId")).put("offerLocationId", location.getLong("offerLocationId"))
                .put("redemptionCode", "R" + id).put("redeemType", redeemType).put("redemptionStatus", 0).put("usedDate", 0)
                .put("expiration", System.currentTimeMillis() + offer.getLong("validDays") * DAY)
                .put("barcodeEntry", redeemType == 5 ? "QB" + id : "")
                .put("serialNumber", redeemType == 6 ? UUID.randomUUID().toString().substring(0, 8).toUpperCase() : "");
        transactions.add(t);
        return t;
    }

    private JSONObject transaction(String key, long id) throws JSONException {
        for (JSONObject t : transactions)
            if (t.getLong("transactionId") == id && t.getString("account").equals(key))
                return t;
        return null;
    }

    private JSONObject facebookLogin(String facebookToken) throws JSONException {
        if (facebookToken == null)
            return fail("400", "fbAccessToken is required");
        Long id = facebookMembers.get(facebookToken);
        if (id == null) {
            id = nextId++;
            members.put(id, new JSONObject().put("id", id).put("email", "fb" + id + "@facebook.example").put("mobile", "")
                    .put("name", "Facebook user " + id).put("address", "").put("accountType", "facebook"));
            facebookMembers.put(facebookToken, id);
        }
        return profile(id, issueToken(id));
    }

    private JSONObject profile(long id, String token) throws JSONException {
        JSONObject member = new JSONObject(members.get(id), new String[]{"id", "email", "mobile", "name", "address", "accountType"});
        return ok("").put("member", member.put("token", token));
    }

    private String issueToken(long accountId) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, new long[]{accountId, System.currentTimeMillis() + seed.getLong("tokenMinutes") * 60000});
        return token;
    }

    private Long account(String token) {
        long[] t = token == null ? null : tokens.get(token);
        return t == null || t[1] <= System.currentTimeMillis() ? null : t[0];
    }

    /** The login page; a right account (email or mobile) and password redirect with ?token=. */
    private void webLogin(HttpExchange exchange, Map<String, String> p) throws IOException, JSONException {
        String error = "";
        if (exchange.getRequestMethod().equals("POST")) {
            for (JSONObject m : members.values()) {
                boolean account = !m.optString("password").isEmpty() && p.containsKey("account")
                        && (p.get("account").equals(m.optString("email")) || p.get("account").equals(m.optString("mobile")));
                if (account && m.getString("password").equals(p.get("password"))) {
                    exchange.getResponseHeaders().set("Location", host() + "account/webLogin/done?token="
                            + URLEncoder.encode(issueToken(m.getLong("id")), "UTF-8"));
                    send(exchange, 302, "text/plain", "");
                    return;
                }
            }
            error = "<p>Wrong account or password</p>";
        }
        send(exchange, 200, "text/html", "<html><body><h1>Log in</h1>" + error
                + "<form method=\"post\" action=\"webLogin\"><input name=\"account\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Log in</button></form></body></html>");
    }

    private String host() {
        return baseUrl() + "api/1.0/";
    }

    private static double distanceKm(Map<String, String> p, JSONObject location) {
        double lat1 = Math.toRadians(Double.parseDouble(p.get("latitude")));
        double lat2 = Math.toRadians(location.optDouble("latitude"));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(location.optDouble("longitude") - Double.parseDouble(p.get("longitude")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("status", "ok").put("code", "0").put("message", message);
    }

    private static JSONObject fail(String code, String message) throws JSONException {
        return new JSONObject().put("status", "fail").put("code", code).put("message", message);
    }

    private static long num(Map<String, String> p, String key) {
        return p.containsKey(key) ? Long.parseLong(p.get(key)) : 0;
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++)
            if (array.getString(i).equals(value))
                return true;
        return false;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            list.add(array.getJSONObject(i));
        return list;
    }

    /** Query and form parameters; empty values count as absent, as Solomo leaves them out. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        for (String part : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && eq < part.length() - 1)
                params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
