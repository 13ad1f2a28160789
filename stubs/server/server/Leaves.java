// Stand-in legacy API, leave requests: /Leave/*, from the leaves of stubs/server/data.json. The account's department
// sees the requests of its rangers and of those below it, newest first, paged as the notices are.
// Each request gives its dates relative to the server's start (applied hoursAgo, leave from startInDays for days);
// /Leave/ApproveLeave decides a pending request of the department (state "1" approved, "2" refused) and keeps the
// opinion, the approving department and the time, so that the list and the detail show it; any other is refused
// with "9999".
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Leaves {

    private Leaves() {
    }

    static void register(Legacy l) {
        l.routes.put("Leave/GetLeaveList", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : l.data.getAsJsonArray("leaves")) {
                if (l.within(Legacy.str(e, "rangerId"), r.departmentId())) mine.add(e.getAsJsonObject());
            }
            mine.sort(Comparator.comparing(l::time).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject leave : mine) items.add(entity(l, leave));
            return Legacy.pageOrNone(items, r.p("pageNumber"));
        });
        l.routes.put("Leave/GetLeaveDetail", r -> {
            JsonObject leave = leave(l, r.p("Id"), r.departmentId());
            return leave == null ? Legacy.none() : Legacy.ok(entity(l, leave));
        });
        l.routes.put("Leave/ApproveLeave", r -> {
            JsonObject leave = leave(l, r.p("id"), r.departmentId());
            if (leave == null || !Legacy.str(leave, "state").equals("0")) return Legacy.none();
            leave.addProperty("state", Boolean.parseBoolean(r.p("IsAgree")) ? "1" : "2");
            leave.addProperty("approvalContent", r.p("approvalContent"));
            leave.add("approvalName", l.department(r.departmentId()).get("departmentName"));
            leave.addProperty("approvalTime", java.time.LocalDateTime.now().withNano(0).format(Legacy.TIME));
            return Legacy.ok("");
        });
    }

    /** The request of that id, when it is one of the department's rangers'. */
    private static JsonObject leave(Legacy l, String id, String departmentId) {
        for (JsonElement e : l.data.getAsJsonArray("leaves")) {
            if (Legacy.str(e, "id").equals(id) && l.within(Legacy.str(e, "rangerId"), departmentId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The request as the app reads it (LeaveEntity). */
    static JsonObject entity(Legacy l, JsonObject leave) {
        JsonObject o = new JsonObject();
        o.add("id", leave.get("id"));
        o.add("user_id", leave.get("rangerId"));
        o.add("rangerName", l.ranger(Legacy.str(leave, "rangerId")).get("userName"));
        o.addProperty("applytime", l.timeText(leave));
        o.addProperty("uploadtime", l.time(leave).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        LocalDate start = l.now.toLocalDate().plusDays(leave.get("startInDays").getAsLong());
        int days = leave.get("days").getAsInt();
        o.addProperty("starttime", start + " 08:00:00");
        o.addProperty("endtime", start.plusDays(days - 1) + " 18:00:00");
        o.addProperty("daysum", days);
        o.add("type", leave.get("type"));
        o.add("reason", leave.get("reason"));
        o.add("state", leave.get("state"));
        if (!Legacy.str(leave, "state").equals("0")) {
            o.add("approvalContent", leave.get("approvalContent"));
            o.add("approvalName", leave.get("approvalName"));
            o.addProperty("approvalTime", leave.has("approvalTime") ? Legacy.str(leave, "approvalTime")
                    : l.now.minusHours(leave.get("approvalHoursAgo").getAsLong()).format(Legacy.TIME));
        }
        return o;
    }
}
