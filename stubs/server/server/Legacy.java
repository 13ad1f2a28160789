// Stand-in for the legacy ranger-management back-end ({ConfigSettings.getUrl()}/Controller/Action): answers its calls
// with the envelope {"statusCode":"1000","data":…} ("9999" where there is nothing), computed from the request and from
// stubs/server/data.json. Each area of the API registers its calls from its own file (Rangers, Alarms, Hotspots, Tasks,
// Attachments, Tracks, Notices, Leaves, Statistics). The ranger-management accounts log in with /Account/UserLogin and send
// the access token they got back in the "accessToken" header; calls without a department parameter answer for the
// department of that account.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Legacy {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PAGE_SIZE = 10;

    /** One call of the legacy API: its answer, a whole envelope (or, for a file, null after answering itself). */
    interface Call {
        JsonObject answer(Request r) throws IOException;
    }

    /** A call as it arrived: its parameters (query and form), its JSON body and the account that sent it. */
    static final class Request {
        final HttpExchange exchange;
        final Map<String, String> q;
        final String body;
        final JsonObject account;
        private final Map<String, List<String>> all = new HashMap<>();

        Request(HttpExchange exchange, Map<String, String> q, String body, JsonObject account) throws IOException {
            this.exchange = exchange;
            this.q = q;
            this.body = body;
            this.account = account;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null && !raw.isEmpty()) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                    all.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }

        /** The parameter, or "" when it was not sent. */
        String p(String name) {
            String v = q.get(name);
            return v == null ? "" : v;
        }

        /** Every value of a parameter that the query repeats (rangerIds=a&rangerIds=b). */
        List<String> all(String name) {
            return all.getOrDefault(name, new ArrayList<>());
        }

        /** The department of the account that sent the call (the province when no account is logged in). */
        String departmentId() {
            return account == null ? "D510000" : Legacy.str(account, "departmentId");
        }
    }

    final StandInServer server;
    final JsonObject data;
    /** The moment the data's relative times count from: the server's start. */
    final LocalDateTime now = LocalDateTime.now().withNano(0);
    final Map<String, Call> routes = new HashMap<>();
    /** Access token → account, for every legacy login so far. */
    final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();

    Legacy(StandInServer server) {
        this.server = server;
        this.data = server.data;
        Rangers.register(this);
        Alarms.register(this);
        Hotspots.register(this);
        Tasks.register(this);
        Attachments.register(this);
        Tracks.register(this);
        Notices.register(this);
        Leaves.register(this);
        Statistics.register(this);
    }

    boolean answers(String path) {
        return routes.containsKey(path.substring(1));
    }

    void handle(HttpExchange ex, String path, Map<String, String> q, String body) throws IOException {
        JsonObject account = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("accessToken")));
        JsonObject answer = routes.get(path.substring(1)).answer(new Request(ex, q, body, account));
        if (answer != null) StandInServer.send(ex, 200, answer);
    }

    // ---- the envelope

    static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("statusCode", "1000");
        r.add("data", data);
        return r;
    }

    static JsonObject ok(String data) {
        return ok(new JsonPrimitive(data));
    }

    /** "9999": nothing there, or a failure the app reports as unknown. */
    static JsonObject none() {
        return status("9999");
    }

    /** The page asked for (1 when none is) of the records, PAGE_SIZE a page, as the paged lists read it. */
    static JsonObject page(List<JsonObject> records, String pageNumber) {
        int page = pageNumber.isEmpty() ? 1 : Integer.parseInt(pageNumber);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(records.size(), page * PAGE_SIZE); i++) list.add(records.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("pageNumber", page);
        out.addProperty("totalCount", records.size());
        out.add("data", list);
        return out;
    }

    /** That page in the envelope, "9999" past the last page. */
    static JsonObject pageOrNone(List<JsonObject> records, String pageNumber) {
        JsonObject page = page(records, pageNumber);
        return page.getAsJsonArray("data").size() == 0 ? none() : ok(page);
    }

    static JsonObject status(String code) {
        JsonObject r = new JsonObject();
        r.addProperty("statusCode", code);
        return r;
    }

    // ---- the organisation tree and its rangers

    JsonObject department(String id) {
        for (JsonElement d : data.getAsJsonArray("departments")) {
            if (str(d, "departmentId").equals(id)) return d.getAsJsonObject();
        }
        return null;
    }

    JsonObject departmentByCode(String code) {
        for (JsonElement d : data.getAsJsonArray("departments")) {
            if (str(d, "departmentCode").equals(code)) return d.getAsJsonObject();
        }
        return null;
    }

    /** The department's direct sub-units, in their order. */
    List<JsonObject> children(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement d : data.getAsJsonArray("departments")) {
            if (str(d, "parentId").equals(id)) out.add(d.getAsJsonObject());
        }
        out.sort((a, b) -> a.get("order").getAsInt() - b.get("order").getAsInt());
        return out;
    }

    /** The ids of the department and of every unit below it. */
    Set<String> subtree(String id) {
        Set<String> out = new LinkedHashSet<>();
        if (department(id) == null) return out;
        out.add(id);
        for (JsonObject c : children(id)) out.addAll(subtree(str(c, "departmentId")));
        return out;
    }

    /** recycling "T": the department and all below it; otherwise the department alone. */
    Set<String> scope(String departmentId, String recycling) {
        if ("T".equalsIgnoreCase(recycling)) return subtree(departmentId);
        Set<String> one = new LinkedHashSet<>();
        if (department(departmentId) != null) one.add(departmentId);
        return one;
    }

    JsonObject ranger(String rangerId) {
        for (JsonElement r : data.getAsJsonArray("rangers")) {
            if (str(r, "rangerId").equals(rangerId)) return r.getAsJsonObject();
        }
        return null;
    }

    /** Whether a notice or a task may go to the ranger: he exists and is neither deleted nor locked. */
    boolean reachable(String rangerId) {
        JsonObject r = ranger(rangerId);
        return r != null && !r.get("isDeleted").getAsBoolean() && !r.get("isLocked").getAsBoolean();
    }

    /** The rangers (deleted ones too) whose unit is among those given. */
    List<JsonObject> rangersIn(Set<String> departmentIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement r : data.getAsJsonArray("rangers")) {
            if (departmentIds.contains(str(r, "departmentId"))) out.add(r.getAsJsonObject());
        }
        return out;
    }

    /** Whether the ranger belongs to the department or to a unit below it. */
    boolean within(String rangerId, String departmentId) {
        JsonObject r = ranger(rangerId);
        return r != null && subtree(departmentId).contains(str(r, "departmentId"));
    }

    // ---- times: records give minutesAgo, hoursAgo or daysAgo, counted back from the server's start; a record that a
    // call kept carries its own publishTime

    LocalDateTime time(JsonObject record) {
        if (record.has("publishTime")) return LocalDateTime.parse(str(record, "publishTime"), TIME);
        if (record.has("minutesAgo")) return now.minusMinutes(record.get("minutesAgo").getAsLong());
        if (record.has("hoursAgo")) return now.minusHours(record.get("hoursAgo").getAsLong());
        return now.minusDays(record.get("daysAgo").getAsLong());
    }

    String timeText(JsonObject record) {
        return time(record).format(TIME);
    }

    /** Whether the record's time lies within the last 24 hours. */
    boolean lastDay(JsonObject record) {
        return time(record).isAfter(LocalDateTime.now().minusHours(24));
    }

    static JsonArray names(Legacy l, JsonArray rangerIds) {
        JsonArray out = new JsonArray();
        for (JsonElement id : rangerIds) {
            JsonObject r = l.ranger(id.getAsString());
            if (r != null) out.add(str(r, "userName"));
        }
        return out;
    }

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
