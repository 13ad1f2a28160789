// Stand-in legacy API, alarms: /Alarm/* from the alarms of stubs/server/data.json, each reported by a ranger of the
// organisation tree; the account's department sees the alarms of its rangers and of the rangers of the units below it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class Alarms {

    private Alarms() {
    }

    static void register(Legacy l) {
        l.routes.put("Alarm/Get24HAlarmCount", r -> {
            int n = 0;
            for (JsonElement e : l.data.getAsJsonArray("alarms")) {
                JsonObject a = e.getAsJsonObject();
                if (l.lastDay(a) && l.within(Legacy.str(a, "rangerId"), r.departmentId())) n++;
            }
            return Legacy.ok(String.valueOf(n));
        });
        // the last 24 hours' alarms of the account's department, newest first; "9999" when there are none
        l.routes.put("Alarm/Get24HAlarmList", r -> {
            JsonArray list = list(l, a -> l.lastDay(a) && l.within(Legacy.str(a, "rangerId"), r.departmentId()));
            return list.size() == 0 ? Legacy.none() : Legacy.ok(list);
        });
        // the alarms of a department (and the units below it) between two days, of one type ("" for all) and, when
        // rangerIdList is repeated, of those rangers only
        l.routes.put("Alarm/GetAlarmList", r -> {
            JsonObject department = l.departmentByCode(r.p("departmentCode"));
            String type = r.p("alarmType");
            List<String> rangers = r.all("rangerIdList");
            LocalDate from = LocalDate.parse(r.p("startdate")), to = LocalDate.parse(r.p("enddate"));
            return Legacy.ok(list(l, a -> department != null && l.within(Legacy.str(a, "rangerId"), Legacy.str(department, "departmentId"))
                    && (type.isEmpty() || type.equals(Legacy.str(a, "alarmType")))
                    && (rangers.isEmpty() || rangers.contains(Legacy.str(a, "rangerId")))
                    && !l.time(a).toLocalDate().isBefore(from) && !l.time(a).toLocalDate().isAfter(to)));
        });
    }

    /** The alarms that pass, newest first, as the app parses them (times as text, attachments, fire-ground WKT). */
    private static JsonArray list(Legacy l, Predicate<JsonObject> which) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : l.data.getAsJsonArray("alarms")) {
            if (which.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        found.sort((a, b) -> l.time(b).compareTo(l.time(a)));
        JsonArray out = new JsonArray();
        for (JsonObject a : found) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "description", "longitude", "latitude", "rangerId", "alarmType", "alarmAttachment",
                    "alarmFireGroundList"}) {
                o.add(key, a.get(key));
            }
            o.addProperty("alarmTime", l.timeText(a));
            o.addProperty("uploadTime", l.timeText(a));
            out.add(o);
        }
        return out;
    }
}
