package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the program's own server (the /api-v2 paths of app.api.ApiService), for runs and
 * tests on this machine; it is not that server. It answers in the envelope {code, data} from a
 * small seed file (stubs/server/seed.json), from what it has stored and from what it is sent:
 * lists page by the token or url cursor they hand out, news filter by category, today in history
 * by month and day. code 1 means no such item, 2 a request it cannot read; an unknown path is an
 * HTTP 404. Sign-up and enter answer the seed's "enter" values (dp_force, dp_type), which setSeed
 * replaces. Pay paths answer unpaid (order not verified, vip_flag 0) until setPaid(true). Files PUT to the
 * path that gcs/createToken hands out are kept; the version check forces an update below min_app_version.
 * Start: {@code ApiStandIn.start(0)} (a free port on 127.0.0.1), or main with a port.
 */
public final class ApiStandIn {
    private static final int PAGE = 5, SYNC_PAGE = 20;
    private record Row(long stamp, String key, JsonObject item) {}

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, List<Row>> sync = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, List<JsonElement>> received = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private long nextUserId = 1;
    private boolean paid;

    private ApiStandIn(int port, File seedFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile.toPath())).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiStandIn start(int port) throws IOException {
        return new ApiStandIn(port, new File("stubs/server/seed.json"));
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dapi.base.url=" + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Replaces a top-level value of the seed (as if the seed file held it); returns the one it held. */
    public synchronized JsonElement setSeed(String key, JsonElement value) {
        JsonElement old = seed.get(key);
        seed.add(key, value);
        return old;
    }

    /** The bodies sent to a path (without /api-v2/) that the stand-in takes without answering from them. */
    public synchronized List<JsonElement> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/api-v2/", "");
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (ex.getRequestMethod().equals("PUT")) {
            // A file stored at the path that gcs/createToken handed out.
            uploads.put(path, raw);
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        JsonElement sent = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
        JsonObject body = sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
        JsonObject reply = new JsonObject();
        try {
            JsonElement data = route(path, body, sent);
            if (data == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            reply.addProperty("code", data.isJsonNull() ? 1 : 0);
            reply.add("data", data);
        } catch (RuntimeException e) {
            reply.addProperty("code", 2);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer's data; JsonNull for no such item, null for an unknown path. */
    private JsonElement route(String path, JsonObject body, JsonElement sent) {
        switch (path) {
            case "article/topNews/list": case "article/topNews/listV2":
                return tokenPage(list("news", n -> true), str(body, "token"));
            case "article/searchByCategoryV2": {
                long category = num(body, "category_id");
                return tokenPage(list("news", n -> category == 99999 || num(n, "category_id") == category), str(body, "token"));
            }
            case "article/topNews/recommend": {
                JsonArray showed = body.has("showed_ids") ? body.getAsJsonArray("showed_ids") : new JsonArray();
                List<JsonObject> fresh = list("news", n -> !showed.contains(n.get("news_id")));
                return obj("list", array(fresh.subList(0, Math.min((int) num(body, "count"), fresh.size()))));
            }
            case "article/newsInfo/detail":
                return wrap("info", find("news", num(body, "news_id")));
            case "article/googleHotWords":
                return obj("items", seed.get("hot_words"));
            case "article/historyToday/current": {
                int today = monthDay(LocalDate.now());
                List<JsonObject> events = list("history", n -> num(n, "date_index") % 10000 == today);
                return events.isEmpty() ? none() : obj("news", events.get(0));
            }
            case "article/historyToday/list": {
                // The cursor is "MMdd:offset"; an empty one asks for today from the start.
                String[] cursor = str(body, "url").isEmpty() ? new String[] {"" + monthDay(LocalDate.now()), "0"} : str(body, "url").split(":");
                long day = Long.parseLong(cursor[0]);
                List<JsonObject> events = list("history", n -> num(n, "date_index") % 10000 == day);
                return urlPage(events, Integer.parseInt(cursor[1]), day + ":", null);
            }
            case "article/historyToday/past": {
                long index = num(body, "date_index");
                return obj("list", array(list("history", n -> num(n, "date_index") % 10000 == index % 10000 && num(n, "date_index") != index)));
            }
            case "article/historyToday/detail":
                return wrap("news", find("history", num(body, "news_id")));
            case "article/shortVideo/list":
                return urlPage(list("shorts", n -> true), offset(body), "", null);
            case "article/shortVideo/mediaHomepage": {
                long media = num(body, "media_id");
                JsonObject info = offset(body) == 0 ? first(list("media", n -> num(n, "media_id") == media)) : null;
                return urlPage(list("shorts", n -> num(n, "media_id") == media), offset(body), "", info);
            }
            case "article/shortVideo/recommend":
                return urlPage(list("shorts", n -> true), (int) num(body, "page_no") * PAGE, "", null);
            case "climate/particulars":
                return forecast(nearestCity(body));
            case "climate/warning": {
                JsonObject city = nearestCity(body);
                JsonObject out = obj("location", city.get("location"));
                out.add("alerts", city.get("alerts"));
                return out;
            }
            case "climate/backgroundImages":
                return obj("results", seed.getAsJsonObject("climate").get("backgrounds"));
            case "app/install": {
                JsonObject user = newUser();
                user.add("user_type", body.get("user_type"));
                return enter(user);
            }
            case "sign/otherLogin": {
                String account = str(body, "account_type") + ":" + str(body, "account_id");
                JsonObject user = users.containsKey(account) ? users.get(account) : newUser();
                user.addProperty("new_user_flag", users.containsKey(account) ? 0 : 1);
                user.addProperty("user_type", 1);
                user.add("third_account_id", body.get("account_id"));
                user.add("third_account_name", body.get("account_name"));
                user.add("third_account_photo", body.get("account_photo"));
                users.put(account, user);
                return enter(user);
            }
            case "sign/logout": case "sign/fcmToken": case "clientUser/adviceSubmit": case "theLink/request":
            case "event/upload": case "gcs/done":
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(sent);
                return obj("result", "ok");
            case "clientUser/report/errorUrl":
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(sent);
                return body;
            case "gcs/createToken": {
                // Where the client is to PUT the file (named by its hash), and whether it is there already.
                String file = "/upload/" + str(body, "file_hash");
                JsonObject out = obj("file_path", file);
                out.addProperty("exist", uploads.containsKey(file) ? 1 : 0);
                out.addProperty("host", url());
                out.addProperty("token", "upload-" + str(body, "file_hash"));
                return out;
            }
            case "system/wholeConfig":
                // The whole config goes out as the program decrypts it: its JSON in AES (CBC, PKCS5 padding) under the
                // program's key and IV (app.billing.AesDecryptor), in base64.
                try {
                    javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
                    aes.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"),
                            new javax.crypto.spec.IvParameterSpec("YOUR_AES_IV_16B_".getBytes(StandardCharsets.UTF_8)));
                    byte[] config = seed.getAsJsonObject("config").get(path).toString().getBytes(StandardCharsets.UTF_8);
                    return new com.google.gson.JsonPrimitive(java.util.Base64.getEncoder().encodeToString(aes.doFinal(config)));
                } catch (java.security.GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case "system/downloadWebsite/fetch": case "system/domainWhiteList/fetch":
            case "system/promotionPosition/fetch": case "ads/getDotBlacklist": case "system/navigateWebsite/home":
                return seed.getAsJsonObject("config").get(path);
            case "system/checkClientVersion": {
                JsonObject latest = seed.getAsJsonObject("version");
                JsonObject out = new JsonObject();
                out.addProperty("update", num(latest, "app_version") > num(body, "app_version") ? 1 : 0);
                // A version older than min_app_version must update.
                JsonObject info = latest.deepCopy();
                if (num(body, "app_version") < num(latest, "min_app_version")) info.addProperty("force_update", 1);
                out.add("update_info", info);
                return out;
            }
            case "clientUser/shortcutBookmark/add": return add("shortcut", body, "id");
            case "clientUser/bookmark/add": return add("bookmark", body, "uuid");
            case "clientUser/searchHistory/add": return add("search", body, "name");
            case "clientUser/browsingHistory/add":
                if (num(body, "clean_flag") == 1) {
                    rows("browsing").removeIf(r -> num(r.item(), "create_time") <= num(body, "clean_time"));
                }
                return add("browsing", body, "uuid");
            case "clientUser/shortcutBookmark/fetch": return fetch("shortcut", body, false);
            case "clientUser/bookmark/fetch": return fetch("bookmark", body, true);
            case "clientUser/searchHistory/fetch": return fetch("search", body, false);
            case "clientUser/browsingHistory/fetch": return fetch("browsing", body, true);
            case "pay/queryPayGoods":
                return obj("goods_list", seed.get("goods"));
            case "pay/checkGooglePay":
                return paid ? obj("result", "ok") : none();
            case "pay/getUserPower": {
                JsonObject power = new JsonObject();
                power.addProperty("vip_flag", paid ? 1 : 0);
                return power;
            }
            default:
                return null;
        }
    }

    private static JsonElement none() {
        return com.google.gson.JsonNull.INSTANCE;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject out = new JsonObject();
        out.add(key, value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        return out;
    }

    private static JsonElement wrap(String key, JsonObject item) {
        return item == null ? none() : obj(key, item);
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    private static int offset(JsonObject body) {
        return str(body, "url").isEmpty() ? 0 : Integer.parseInt(str(body, "url"));
    }

    private static int monthDay(LocalDate date) {
        return date.getMonthValue() * 100 + date.getDayOfMonth();
    }

    private static JsonObject first(List<JsonObject> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    private List<JsonObject> list(String key, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(e -> {
            if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        });
        return out;
    }

    private JsonObject find(String key, long newsId) {
        return first(list(key, n -> num(n, "news_id") == newsId));
    }

    /** A page of news and the token of the next ("" after the last page). */
    private static JsonObject tokenPage(List<JsonObject> items, String token) {
        int from = token.isEmpty() ? 0 : Integer.parseInt(token);
        int to = Math.min(from + PAGE, items.size());
        JsonObject out = obj("items", array(items.subList(Math.min(from, to), to)));
        out.addProperty("next_token", to < items.size() ? "" + to : "");
        return out;
    }

    /** A page of a url-cursor list; the next url is prefix + offset, "" after the last page. */
    private static JsonObject urlPage(List<JsonObject> items, int from, String prefix, JsonObject info) {
        int to = Math.min(from + PAGE, items.size());
        JsonObject out = obj("list", array(items.subList(Math.min(from, to), to)));
        out.add("info", info);
        out.addProperty("url", to < items.size() ? prefix + to : "");
        return out;
    }

    private JsonObject nearestCity(JsonObject region) {
        // A device without a position sends no coordinates: the first city stands for where its address is.
        if (!region.has("latitude")) return seed.getAsJsonObject("climate").getAsJsonArray("cities").get(0).getAsJsonObject();
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : seed.getAsJsonObject("climate").getAsJsonArray("cities")) {
            JsonObject location = e.getAsJsonObject().getAsJsonObject("location");
            double dLat = location.get("lat").getAsDouble() - region.get("latitude").getAsDouble();
            double dLon = location.get("lon").getAsDouble() - region.get("longitude").getAsDouble();
            if (dLat * dLat + dLon * dLon < bestDistance) {
                bestDistance = dLat * dLat + dLon * dLon;
                best = e.getAsJsonObject();
            }
        }
        return best;
    }

    /** The seed's degrees are Celsius; the server answers in Fahrenheit, the unit the program reads (CurrentWeather). */
    private static void fahrenheit(JsonArray entries) {
        for (JsonElement e : entries) {
            JsonObject main = e.getAsJsonObject().getAsJsonObject("main");
            // The dew point follows from the temperature and the humidity (Magnus formula).
            if (main != null && !main.has("dew_point") && main.has("humidity") && main.has("temp_min")) {
                double t = main.get("temp_min").getAsDouble(), g = Math.log(main.get("humidity").getAsDouble() / 100) + 17.62 * t / (243.12 + t);
                main.addProperty("dew_point", Math.round(243.12 * g / (17.62 - g)));
            }
            for (String key : new String[] {"temp", "temp_min", "temp_max", "dew_point"}) {
                if (main != null && main.has(key)) main.addProperty(key, main.get(key).getAsDouble() * 9 / 5 + 32);
            }
        }
    }

    /** The city's hours from now on and days from today on, stamped in seconds, in degrees Fahrenheit. */
    private static JsonObject forecast(JsonObject city) {
        long now = System.currentTimeMillis() / 1000, day = now - now % 86400;
        JsonObject out = new JsonObject();
        JsonArray hours = city.getAsJsonArray("hours").deepCopy(), days = city.getAsJsonArray("days").deepCopy();
        fahrenheit(hours);
        fahrenheit(days);
        for (int i = 0; i < hours.size(); i++) hours.get(i).getAsJsonObject().addProperty("timestamp", now + i * 3600L);
        for (int i = 0; i < days.size(); i++) days.get(i).getAsJsonObject().addProperty("timestamp", day + i * 86400L);
        out.add("current", hours.get(0));
        out.add("hours_list", hours);
        out.add("days_list", days);
        out.add("location", city.get("location"));
        out.add("timezone", city.get("timezone"));
        return out;
    }

    private JsonObject newUser() {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextUserId++);
        user.addProperty("new_user_flag", 1);
        return user;
    }

    private JsonObject enter(JsonObject user) {
        JsonObject more = new JsonObject();
        more.add("user_search_history", fetch("search", new JsonObject(), false).get("sets"));
        more.add("user_shortcut_bookmark", fetch("shortcut", new JsonObject(), false).get("sets"));
        JsonObject out = obj("user", user);
        out.add("more", more);
        // The seed's deep-link answer: dp_force 1 marks a user who came in by a deep link, dp_type its kind.
        seed.getAsJsonObject("enter").entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        out.addProperty("user_token", "token-" + num(user, "id"));
        return out;
    }

    private List<Row> rows(String kind) {
        return sync.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** Stores the sent rows, a row with the same key replacing the older one. */
    private JsonObject add(String kind, JsonObject body, String key) {
        long now = System.currentTimeMillis();
        for (JsonElement e : body.getAsJsonArray("list")) {
            String k = str(e.getAsJsonObject(), key);
            rows(kind).removeIf(r -> r.key().equals(k));
            rows(kind).add(new Row(now, k, e.getAsJsonObject()));
        }
        return obj("result", "ok");
    }

    /** The rows stored after start_time; paged ones in pages from page_no 1 on. */
    private JsonObject fetch(String kind, JsonObject body, boolean paged) {
        List<JsonObject> items = new ArrayList<>();
        rows(kind).forEach(r -> {
            if (r.stamp() > num(body, "start_time")) items.add(r.item());
        });
        if (!paged) return obj("sets", array(items));
        int page = (int) Math.max(1, num(body, "page_no"));
        int from = Math.min((page - 1) * SYNC_PAGE, items.size()), to = Math.min(from + SYNC_PAGE, items.size());
        JsonObject out = obj("sets", array(items.subList(from, to)));
        out.addProperty("next_page_no", to < items.size() ? page + 1 : 0);
        return out;
    }
}
