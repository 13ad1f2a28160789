// Stand-in legacy API, urgent tasks: /Task/* from the tasks of stubs/server/data.json, each sent to rangers of the
// organisation tree, who reply to it; the account's department sees the replies of its rangers and of those below it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Tasks {

    private Tasks() {
    }

    static void register(Legacy l) {
        l.routes.put("Task/Get24HFeedBackCount", r -> {
            int n = 0;
            for (JsonElement t : l.data.getAsJsonArray("tasks")) {
                for (JsonElement e : t.getAsJsonObject().getAsJsonArray("replies")) {
                    JsonObject reply = e.getAsJsonObject();
                    if (l.lastDay(reply) && l.within(Legacy.str(reply, "rangerId"), r.departmentId())) n++;
                }
            }
            return Legacy.ok(String.valueOf(n));
        });
    }
}
