// Stand-in for the app's back-end servers (the fire-monitoring gateway, its login, the update server and, in Legacy,
// the ranger-management back-end):
// a small HTTP server on port 8954 of this machine that answers the calls the app makes, computed from the request and
// from its data file stubs/server/data.json. Tests and the start command run it in their own JVM; stubs/hosts
// points every host name the app names at this machine.
package server;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {

    public static final int PORT = 8954;
    static final String GATEWAY = "/api/sc-fire-monitoring-system-app-rest-app/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private static StandInServer running;

    /** The data file, with the fires' dates made relative to today. */
    public final JsonObject data;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final Legacy legacy;

    private static final class Session {
        final RSA rsa = new RSA();
        String userName;
        String token;
        boolean expired;
    }

    /** Lets every token issued so far expire: the gateway then answers their calls with code "401". */
    public void expireSessions() {
        for (Session s : sessions.values()) {
            s.expired = true;
        }
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(System.getProperty("standin.data", "stubs/server/data.json"));
        }
        return running;
    }

    private StandInServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        datesFromToday(LocalDate.now());
        legacy = new Legacy(this);
        // listens where stubs/hosts sends the app's host names
        http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getByName("gateway.example"), PORT), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Fires are filed as today's, earlier this month's or earlier this year's; give each a date on that day. */
    void datesFromToday(LocalDate today) {
        for (JsonElement e : data.getAsJsonArray("fires")) {
            JsonObject f = e.getAsJsonObject();
            int n = f.get("n").getAsInt();
            LocalDate day = today;
            String when = f.get("when").getAsString();
            if (when.equals("month") && today.getDayOfMonth() > 1) {
                day = today.withDayOfMonth(1 + n % (today.getDayOfMonth() - 1));
            } else if (when.equals("year") && today.getMonthValue() > 1) {
                day = today.withMonth(1 + n % (today.getMonthValue() - 1)).withDayOfMonth(1 + (n * 7) % 28);
            } else if (when.equals("year") && today.getDayOfMonth() > 1) {
                day = today.withDayOfMonth(1 + n % (today.getDayOfMonth() - 1));
            }
            f.addProperty("dateTime", day.format(DAY) + " " + f.get("time").getAsString());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(params(body));
            }
            if (legacy.answers(path)) {
                legacy.handle(ex, path, q, body);
            } else if (path.equals("/api/app/publicKey")) {
                Session s = new Session();
                String sid = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sid, s);
                JsonObject key = new JsonObject();
                key.addProperty("sessionId", sid);
                key.addProperty("publicKey", s.rsa.getPublicKeyBase64());
                send(ex, 200, ok(key));
            } else if (path.equals("/api/app/login")) {
                send(ex, 200, login(ex, JsonParser.parseString(body).getAsJsonObject()));
            } else if (path.equals("/noloin/app/checkApkLeaderUpdate")) {
                send(ex, 200, ok(version(q.get("versionNo"))));
            } else if (path.startsWith("/download/")) {
                // The body is apkSize zero bytes, so its length matches the size the version data
                // reports, but it holds no package: a real APK is a ZIP archive and cannot consist
                // only of zero bytes.
                byte[] apk = new byte[data.getAsJsonObject("version").get("apkSize").getAsInt()];
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, apk.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(apk);
                }
            } else if (path.startsWith(GATEWAY)) {
                Session s = signedSession(ex);
                if (s == null) {
                    send(ex, 401, fail("请重新登录"));
                } else if (s.expired) {
                    JsonObject r = fail("暂未登录或token已经过期");
                    r.addProperty("code", "401");
                    send(ex, 200, r);
                } else {
                    send(ex, 200, gateway(path.substring(GATEWAY.length()), q, s));
                }
            } else {
                send(ex, 404, fail("没有该接口"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, fail("操作失败"));
        }
    }

    private JsonObject login(HttpExchange ex, JsonObject body) {
        Session s = null;
        for (String sid : ex.getRequestHeaders().getOrDefault("sid", new ArrayList<>())) {
            if (s == null) s = sessions.get(sid);
        }
        String pkey = ex.getRequestHeaders().getFirst("pkey");
        if (s == null || pkey == null) return failInData("会话已失效，请重新登录");
        String userName = body.get("userName").getAsString();
        String password = s.rsa.decryptStr(body.get("password").getAsString(), KeyType.PrivateKey);
        JsonObject user = user(userName);
        if (user == null || !user.get("password").getAsString().equals(password)) {
            return failInData("用户名或密码错误");
        }
        s.userName = userName;
        s.token = UUID.randomUUID().toString();
        JsonObject info = new JsonObject();
        info.addProperty("userName", user.get("displayName").getAsString());
        info.add("roles", user.get("roles"));
        JsonObject net = new JsonObject();
        net.addProperty("token", new RSA(null, pkey).encryptBase64(s.token, KeyType.PublicKey));
        net.add("userInfo", info);
        return ok(net);
    }

    /** The session named by the first sid header whose sign matches sha1(token + timestamp + rand); null otherwise. */
    private Session signedSession(HttpExchange ex) {
        String sign = ex.getRequestHeaders().getFirst("sign");
        String stamp = ex.getRequestHeaders().getFirst("timestamp") + ex.getRequestHeaders().getFirst("rand");
        for (String sid : ex.getRequestHeaders().getOrDefault("sid", new ArrayList<>())) {
            Session s = sessions.get(sid);
            if (s != null && s.token != null && SecureUtil.sha1(s.token + stamp).equals(sign)) return s;
        }
        return null;
    }

    private JsonObject gateway(String call, Map<String, String> q, Session s) {
        switch (call) {
            case "common/clientDataDictionary":
                return ok(data.get("dictionary"));
            case "common/dataDistrict": {
                JsonObject names = new JsonObject();
                for (JsonElement d : data.getAsJsonArray("districts")) {
                    names.addProperty(str(d, "code"), str(d, "name"));
                }
                JsonObject wrap = new JsonObject();
                wrap.add("District", names);
                return ok(new com.google.gson.JsonPrimitive(wrap.toString()));
            }
            case "common/getDistrictByCodeWithWkt": {
                JsonObject d = district(q.get("code"));
                return d == null ? fail("没有该区域") : ok(d);
            }
            case "monitoring/indexHotspotStatistics":
                return ok(statistics(q.get("districtCode")));
            case "monitoring/indexMoreStatistics":
                return ok(perDistrict(fires(q.get("districtCode"), "", q.get("startDate"), q.get("endDate"))));
            case "monitoring/fireList":
                return ok(page(fires(q.get("districtCode"), q.get("fireType"), q.get("startDate"), q.get("endDate")),
                        Integer.parseInt(q.get("pageNum")), Integer.parseInt(q.get("pageSize"))));
            case "monitoring/getFeedbackList": {
                JsonArray records = feedback(q.get("continueId"));
                return records == null ? fail("没有该火情") : ok(records);
            }
            case "information/getOrganInfo": {
                JsonElement organ = data.getAsJsonObject("organs").get(q.get("districtCode"));
                return organ == null ? fail("暂无该区域的机构信息") : ok(organ);
            }
            case "account/pwd": {
                JsonObject user = user(s.userName);
                if (!user.get("password").getAsString().equals(q.get("oldPwd"))) return fail("初始密码错误");
                user.addProperty("password", q.get("newPwd"));
                return ok(null);
            }
            default:
                return fail("没有该接口");
        }
    }

    private JsonObject version(String clientVersion) {
        JsonObject v = data.getAsJsonObject("version");
        String held = str(v, "versionNo");
        JsonObject info = new JsonObject();
        info.addProperty("versionNo", "V" + held);
        info.addProperty("isUpdate", compareVersions(held, clientVersion == null ? "" : clientVersion.replace("V", "")) > 0);
        info.addProperty("isForce", v.get("isForce").getAsBoolean());
        info.addProperty("releaseTime", str(v, "releaseTime"));
        info.addProperty("updateLog", str(v, "updateLog"));
        info.addProperty("apkName", str(v, "apkName"));
        info.addProperty("apkUrl", "http://update-server.example:" + PORT + "/download/" + str(v, "apkName"));
        return info;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /** Fires of the district (510000: the whole province), of the type ("" all), within the days given, newest first. */
    public List<JsonObject> fires(String districtCode, String fireType, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        String province = str(data.getAsJsonObject("province"), "code");
        for (JsonElement e : data.getAsJsonArray("fires")) {
            JsonObject f = e.getAsJsonObject();
            String day = str(f, "dateTime").substring(0, 10);
            if ((districtCode == null || districtCode.equals(province) || districtCode.equals(str(f, "districtCode")))
                    && (fireType == null || fireType.isEmpty() || fireType.equals(str(f, "fireType")))
                    && (start == null || start.isEmpty() || day.compareTo(start.substring(0, 10)) >= 0)
                    && (end == null || end.isEmpty() || day.compareTo(end.substring(0, 10)) <= 0)) {
                out.add(f);
            }
        }
        out.sort(Comparator.comparing((JsonObject f) -> str(f, "dateTime")).reversed());
        return out;
    }

    private JsonObject statistics(String districtCode) {
        LocalDate today = LocalDate.now();
        String year = String.valueOf(today.getYear());
        List<JsonObject> all = fires(districtCode, "", year + "-01-01", year + "-12-31");
        JsonObject stats = new JsonObject();
        stats.add("today", counts(all, today.format(DAY)));
        stats.add("currentMonth", counts(all, today.format(DAY).substring(0, 7)));
        JsonArray months = new JsonArray();
        for (int m = 1; m <= 12; m++) {
            JsonObject c = counts(all, String.format("%s-%02d", year, m));
            c.addProperty("month", m + "月");
            c.addProperty("fireCount", c.get("count").getAsInt());
            c.remove("count");
            months.add(c);
        }
        stats.add("currentYear", months);
        stats.add("districtStatistics", perDistrict(all));
        return stats;
    }

    private static JsonObject counts(List<JsonObject> fires, String dayPrefix) {
        int forest = 0, prairie = 0;
        for (JsonObject f : fires) {
            if (!str(f, "dateTime").startsWith(dayPrefix)) continue;
            if (str(f, "fireType").equals("3")) prairie++;
            else forest++;
        }
        JsonObject c = new JsonObject();
        c.addProperty("count", forest + prairie);
        c.addProperty("forestCount", forest);
        c.addProperty("prairieCount", prairie);
        return c;
    }

    /** One entry per district that has fires among those given, in the districts' order. */
    private JsonArray perDistrict(List<JsonObject> fires) {
        JsonArray out = new JsonArray();
        int order = 0;
        for (JsonElement d : data.getAsJsonArray("districts")) {
            order++;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject f : fires) {
                if (str(f, "districtCode").equals(str(d, "code"))) mine.add(f);
            }
            if (mine.isEmpty()) continue;
            JsonObject c = counts(mine, "");
            c.addProperty("districtCode", str(d, "code"));
            c.addProperty("districtName", str(d, "name"));
            c.addProperty("orderNo", order);
            out.add(c);
        }
        return out;
    }

    private JsonObject page(List<JsonObject> fires, int pageNum, int pageSize) {
        Map<String, String> typeNames = new HashMap<>();
        for (JsonElement e : data.getAsJsonArray("dictionary")) {
            if (str(e, "typeId").equals("1")) typeNames.put(str(e, "code"), str(e, "name"));
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(fires.size(), pageNum * pageSize); i++) {
            JsonObject f = fires.get(i);
            JsonObject item = new JsonObject();
            for (String k : new String[]{"id", "fireReport", "watchKeeper", "source", "monitoringType", "dateTime", "address"}) {
                item.add(k, f.get(k));
            }
            item.addProperty("fireType", typeNames.get(str(f, "fireType")));
            item.add("longitude", f.get("longitude"));
            item.add("latitude", f.get("latitude"));
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", fires.size());
        page.addProperty("totalPage", (fires.size() + pageSize - 1) / pageSize);
        page.add("list", list);
        return page;
    }

    /** The fire's feedback records, newest first; null when there is no such fire. */
    private JsonArray feedback(String fireId) {
        JsonObject fire = null;
        for (JsonElement e : data.getAsJsonArray("fires")) {
            if (str(e, "id").equals(fireId)) fire = e.getAsJsonObject();
        }
        if (fire == null) return null;
        JsonArray out = new JsonArray();
        JsonElement records = data.getAsJsonObject("feedback").get(fireId);
        if (records == null) return out;
        java.time.LocalDateTime start = java.time.LocalDateTime.parse(str(fire, "dateTime").replace(' ', 'T'));
        DateTimeFormatter full = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : records.getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            int hours = r.remove("hours").getAsInt();
            r.addProperty("feedbackId", fireId + "-" + hours);
            r.addProperty("hotspotId", fireId);
            r.addProperty("districtCode", str(fire, "districtCode"));
            r.addProperty("address", str(fire, "address"));
            r.addProperty("fireStartTime", start.format(full));
            r.addProperty("fireEndTime", start.plusHours(hours + 1).format(full));
            r.addProperty("feedbackTime", start.plusHours(hours).format(full));
            r.addProperty("areaUnit", "亩");
            list.add(r);
        }
        list.sort(Comparator.comparing((JsonObject r) -> str(r, "feedbackTime")).reversed());
        list.forEach(out::add);
        return out;
    }

    private JsonObject district(String code) {
        for (JsonElement d : data.getAsJsonArray("districts")) {
            if (str(d, "code").equals(code)) {
                JsonObject out = new JsonObject();
                out.addProperty("code", code);
                out.addProperty("name", str(d, "name"));
                out.addProperty("parentCode", str(data.getAsJsonObject("province"), "code"));
                out.addProperty("wkt", str(d, "wkt"));
                return out;
            }
        }
        return null;
    }

    private JsonObject user(String userName) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (str(u, "userName").equals(userName)) return u.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "200");
        r.addProperty("message", "操作成功");
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "500");
        r.addProperty("message", message);
        return r;
    }

    /** The login call's failures: the app reads the message from data. */
    private static JsonObject failInData(String message) {
        JsonObject r = fail(message);
        r.addProperty("data", message);
        return r;
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            out.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
