// Stand-in legacy API, alarms: /Alarm/* from the alarms of stubs/server/data.json, each reported by a ranger of the
// organisation tree; the account's department sees the alarms of its rangers and of the rangers of the units below it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
    }
}
