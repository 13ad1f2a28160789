// Stand-in legacy API, notices: /Notice/* from the notices of stubs/server/data.json. /Notice/GetNoticeList pages the
// notices that the account's department sent, newest first ("9999" past the last page). A notice sent with
// /Notice/CommitNotice is kept at the top of the list; one to a ranger who is unknown, deleted or locked, to an unknown
// unit, or with no title, content or receiver is refused with "9999".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class Notices {

    private Notices() {
    }

    static void register(Legacy l) {
        // the legacy settings' version check, answered by its own file (Legacy registers the API areas only)
        Updates.register(l);
        l.routes.put("Notice/CommitNotice", r -> commit(l, JsonParser.parseString(r.body).getAsJsonObject(), r));
        l.routes.put("Notice/GetNoticeList", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : l.data.getAsJsonArray("notices")) {
                if (Legacy.str(e, "senderDepartmentId").equals(r.departmentId())) mine.add(item(l, e.getAsJsonObject()));
            }
            mine.sort(Comparator.comparing((JsonObject n) -> Legacy.str(n, "publishTime")).reversed());
            return Legacy.pageOrNone(mine, r.p("pageNumber"));
        });
    }

    private static JsonObject commit(Legacy l, JsonObject body, Legacy.Request r) {
        JsonArray rangers = body.has("rangerIdList") ? body.getAsJsonArray("rangerIdList") : new JsonArray();
        JsonArray units = new JsonArray();
        if (body.has("departmentCodeList")) {
            for (JsonElement d : body.getAsJsonArray("departmentCodeList")) units.add(Legacy.str(d, "Code"));
        }
        if (Legacy.str(body, "title").isEmpty() || Legacy.str(body, "content").isEmpty() || rangers.size() + units.size() == 0) {
            return Legacy.none();
        }
        for (JsonElement id : rangers) {
            if (!l.reachable(id.getAsString())) return Legacy.none();
        }
        for (JsonElement code : units) {
            if (l.departmentByCode(code.getAsString()) == null) return Legacy.none();
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("id", "N" + UUID.randomUUID().toString().substring(0, 8));
        notice.addProperty("title", Legacy.str(body, "title"));
        notice.addProperty("content", Legacy.str(body, "content"));
        notice.addProperty("publishTime", java.time.LocalDateTime.now().withNano(0).format(Legacy.TIME));
        notice.add("rangerIds", rangers);
        notice.add("departmentCodes", units);
        notice.addProperty("senderDepartmentId", r.departmentId());
        JsonArray all = new JsonArray();
        all.add(notice);
        all.addAll(l.data.getAsJsonArray("notices"));
        l.data.add("notices", all);
        return Legacy.ok(Legacy.str(notice, "id"));
    }

    /** A notice as the list reads it, with its receivers. */
    static JsonObject item(Legacy l, JsonObject n) {
        JsonObject o = new JsonObject();
        o.add("id", n.get("id"));
        o.add("title", n.get("title"));
        o.add("content", n.get("content"));
        o.addProperty("publishTime", l.timeText(n));
        // the units as JSON arrays, which the app reads back as lists
        JsonArray names = new JsonArray();
        for (JsonElement c : n.getAsJsonArray("departmentCodes")) {
            names.add(l.departmentByCode(c.getAsString()).get("departmentName"));
        }
        o.add("departmentCodeList", n.get("departmentCodes"));
        o.add("departmentNameList", names);
        JsonArray to = new JsonArray();
        for (JsonElement id : n.getAsJsonArray("rangerIds")) {
            JsonObject ranger = l.ranger(id.getAsString());
            JsonObject t = new JsonObject();
            t.add("id", ranger.get("rangerId"));
            t.add("userName", ranger.get("userName"));
            t.add("phoneNumber", ranger.get("phone_num"));
            t.add("address", ranger.get("address"));
            t.add("department", l.department(Legacy.str(ranger, "departmentId")).get("departmentName"));
            t.add("isLocked", ranger.get("isLocked"));
            t.add("isDeleted", ranger.get("isDeleted"));
            to.add(t);
        }
        o.add("publishToRangers", to);
        o.add("noticeAttachment", new JsonArray());
        return o;
    }
}
