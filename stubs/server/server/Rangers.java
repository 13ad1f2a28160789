// Stand-in legacy API, accounts and rangers: /Account/* (the ranger-management login) and /SysHLY/* (organisation tree,
// rangers, their positions and counts, unit outlines), from the departments, rangerAccounts, rangers and positions of
// stubs/server/data.json. A ranger is online when his last position is at most ONLINE_MINUTES old.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class Rangers {

    static final int ONLINE_MINUTES = 30;

    private Rangers() {
    }

    static void register(Legacy l) {
        l.routes.put("Account/UserLogin", r -> login(l, JsonParser.parseString(r.body).getAsJsonObject()));
        l.routes.put("Account/EnterApp", r -> Legacy.ok(""));
        l.routes.put("SysHLY/GetOrganizationList", r -> organisations(l, r.p("departmentId"), r.p("recycling")));
        l.routes.put("SysHLY/GetHLYUser", r -> {
            JsonObject d = l.departmentByCode(r.p("departmentCode"));
            return d == null ? Legacy.none() : rangers(l, l.scope(Legacy.str(d, "departmentId"), r.p("recycling")), r.p("updateTime"));
        });
        l.routes.put("SysHLY/GetHLYUserById", r -> {
            JsonObject ranger = l.ranger(r.p("rangerId"));
            return ranger == null ? Legacy.none() : Legacy.ok(user(l, ranger));
        });
        l.routes.put("SysHLY/GetHLYUserByIdList", r -> {
            JsonArray list = new JsonArray();
            for (String id : r.p("hlyIds").split(",")) {
                JsonObject ranger = l.ranger(id.trim());
                if (ranger != null) list.add(user(l, ranger));
            }
            JsonObject out = new JsonObject();
            out.add("childDepartmentHLYUsersVOs", list);
            return Legacy.ok(out);
        });
        l.routes.put("SysHLY/GetHLYCount", r -> {
            int online = 0, all = 0;
            for (JsonObject ranger : l.rangersIn(l.scope(r.p("departmentId"), r.p("recycling")))) {
                if (ranger.get("isDeleted").getAsBoolean()) continue;
                all++;
                if (online(l, Legacy.str(ranger, "rangerId"))) online++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("onlineCount", online);
            out.addProperty("offlineCount", all - online);
            return Legacy.ok(out);
        });
        l.routes.put("SysHLY/GetOnlineHLYLocation", r -> {
            JsonObject d = l.departmentByCode(r.p("departmentCode"));
            JsonArray out = new JsonArray();
            if (d == null) return Legacy.ok(out);
            for (JsonObject ranger : l.rangersIn(l.scope(Legacy.str(d, "departmentId"), r.p("recycling")))) {
                String id = Legacy.str(ranger, "rangerId");
                if (ranger.get("isDeleted").getAsBoolean() || !online(l, id)) continue;
                JsonObject p = position(l, id);
                JsonObject o = new JsonObject();
                o.addProperty("rangerId", id);
                o.addProperty("collectTime", l.timeText(p));
                o.add("isValid", p.get("isValid"));
                o.add("latitude", p.get("latitude"));
                o.add("longitude", p.get("longitude"));
                o.addProperty("department_id", Legacy.str(ranger, "departmentId"));
                out.add(o);
            }
            return Legacy.ok(out);
        });
        l.routes.put("SysHLY/GetHLYLocation", r -> {
            JsonArray out = new JsonArray();
            for (String id : r.all("rangerIds")) {
                JsonObject p = position(l, id);
                JsonObject ranger = l.ranger(id);
                if (p == null || ranger == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("rangerId", id);
                o.addProperty("collectTime", l.timeText(p));
                o.add("departmentName", l.department(Legacy.str(ranger, "departmentId")).get("departmentName"));
                o.addProperty("isValid", Legacy.str(p, "isValid"));
                o.add("latitude", p.get("latitude"));
                o.add("longitude", p.get("longitude"));
                out.add(o);
            }
            return Legacy.ok(out);
        });
        l.routes.put("SysHLY/GetCurrentDepartmentWkt", r -> {
            JsonObject d = l.department(r.p("departmentId"));
            return d == null ? Legacy.none() : Legacy.ok(Legacy.str(d, "wkt"));
        });
    }

    /** The account's user with a new access token, "1010" for an unknown account or a wrong password. */
    private static JsonObject login(Legacy l, JsonObject body) {
        for (JsonElement a : l.data.getAsJsonArray("rangerAccounts")) {
            JsonObject account = a.getAsJsonObject();
            if (Legacy.str(account, "accountName").equals(Legacy.str(body, "accountName"))
                    && Legacy.str(account, "password").equals(Legacy.str(body, "password"))) {
                JsonObject d = l.department(Legacy.str(account, "departmentId"));
                String token = UUID.randomUUID().toString().replace("-", "");
                l.tokens.put(token, account);
                JsonObject user = new JsonObject();
                user.add("userId", account.get("userId"));
                user.add("userName", account.get("userName"));
                user.add("departmentId", d.get("departmentId"));
                user.add("departmentName", d.get("departmentName"));
                user.add("departmentCode", d.get("departmentCode"));
                user.addProperty("departmentLevel", Legacy.str(d, "departmentLevel"));
                user.addProperty("accessToken", token);
                return Legacy.ok(user);
            }
        }
        return Legacy.status("1010");
    }

    /** recycling "T": the department and every unit below it; otherwise its direct sub-units. */
    private static JsonObject organisations(Legacy l, String departmentId, String recycling) {
        JsonObject root = l.department(departmentId);
        if (root == null) return Legacy.none();
        List<JsonObject> units = l.children(departmentId);
        if ("T".equalsIgnoreCase(recycling)) {
            units.clear();
            for (String id : l.subtree(departmentId)) units.add(l.department(id));
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : units) {
            JsonObject o = new JsonObject();
            for (String k : Arrays.asList("departmentId", "departmentCode", "departmentName", "departmentLevel", "parentId", "order")) {
                o.add(k, d.get(k));
            }
            o.addProperty("isBenji", false);
            out.add(o);
        }
        return Legacy.ok(out);
    }

    /** The rangers of the units (deleted ones as such), only those changed after updateTime when one is given. */
    private static JsonObject rangers(Legacy l, Set<String> units, String updateTime) {
        JsonArray list = new JsonArray();
        String latest = updateTime;
        for (JsonObject ranger : l.rangersIn(units)) {
            String changed = l.timeText(ranger);
            if (changed.compareTo(updateTime) <= 0) continue;
            list.add(user(l, ranger));
            if (changed.compareTo(latest) > 0) latest = changed;
        }
        JsonObject out = new JsonObject();
        out.add("childDepartmentHLYUsersVOs", list);
        out.addProperty("updateTime", latest);
        return Legacy.ok(out);
    }

    static JsonObject user(Legacy l, JsonObject ranger) {
        JsonObject o = new JsonObject();
        for (String k : Arrays.asList("rangerId", "userName", "phone_num", "address", "departmentId", "isDeleted", "isLocked", "contactsOfLevels")) {
            o.add(k, ranger.get(k));
        }
        o.add("departmentName", l.department(Legacy.str(ranger, "departmentId")).get("departmentName"));
        o.addProperty("updateTime", l.timeText(ranger));
        return o;
    }

    /** The ranger's last reported position, or null. */
    static JsonObject position(Legacy l, String rangerId) {
        for (JsonElement p : l.data.getAsJsonArray("positions")) {
            if (Legacy.str(p, "rangerId").equals(rangerId)) return p.getAsJsonObject();
        }
        return null;
    }

    static boolean online(Legacy l, String rangerId) {
        JsonObject p = position(l, rangerId);
        return p != null && !l.time(p).isBefore(java.time.LocalDateTime.now().minusMinutes(ONLINE_MINUTES));
    }
}
