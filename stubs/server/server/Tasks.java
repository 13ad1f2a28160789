// Stand-in legacy API, urgent tasks: /Task/* from the tasks of stubs/server/data.json, each sent to rangers of the
// organisation tree, who reply to it; the account's department sees the replies of its rangers and of those below it,
// and the tasks it published itself, newest first, Legacy.PAGE_SIZE to a page. A task sent with /Task/CommitTask is kept (and
// so listed first); one with no title, content or ranger, or to a ranger who is unknown, deleted, locked or outside the
// account's department, is refused with "9999".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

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
        l.routes.put("Task/GetTasks", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : l.data.getAsJsonArray("tasks")) {
                if (Legacy.str(e, "publisherDepartmentId").equals(r.departmentId())) mine.add(e.getAsJsonObject());
            }
            mine.sort(Comparator.comparing(l::time).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : mine) items.add(item(l, t));
            return Legacy.ok(Legacy.page(items, r.p("pageNumber")));
        });
        l.routes.put("Task/GetTaskDetail", r -> {
            for (JsonElement e : l.data.getAsJsonArray("tasks")) {
                if (Legacy.str(e, "id").equals(r.p("taskId"))) return Legacy.ok(detail(l, e.getAsJsonObject()));
            }
            return Legacy.none();
        });
        l.routes.put("Task/CommitTask", r -> commit(l, JsonParser.parseString(r.body).getAsJsonObject(), r));
    }

    private static JsonObject commit(Legacy l, JsonObject body, Legacy.Request r) {
        JsonArray rangers = body.has("rangerIdList") ? body.getAsJsonArray("rangerIdList") : new JsonArray();
        if (Legacy.str(body, "title").isEmpty() || Legacy.str(body, "content").isEmpty() || rangers.size() == 0) return Legacy.none();
        for (JsonElement id : rangers) {
            if (!l.reachable(id.getAsString()) || !l.within(id.getAsString(), r.departmentId())) return Legacy.none();
        }
        JsonObject task = new JsonObject();
        task.addProperty("id", "T" + UUID.randomUUID().toString().substring(0, 8));
        task.addProperty("title", Legacy.str(body, "title"));
        task.addProperty("content", Legacy.str(body, "content"));
        task.addProperty("publishTime", LocalDateTime.now().withNano(0).format(Legacy.TIME));
        task.addProperty("publisherName", r.account == null ? "" : Legacy.str(r.account, "userName"));
        task.addProperty("publisherDepartmentId", r.departmentId());
        task.add("rangerIds", rangers);
        task.add("keyPoints", body.has("keyPoints") ? body.get("keyPoints") : new JsonArray());
        task.add("replies", new JsonArray());
        l.data.getAsJsonArray("tasks").add(task);
        return Legacy.ok(Legacy.str(task, "id"));
    }

    /** A task as the list reads it. */
    private static JsonObject item(Legacy l, JsonObject t) {
        JsonObject o = new JsonObject();
        o.add("id", t.get("id"));
        o.add("title", t.get("title"));
        o.add("content", t.get("content"));
        o.addProperty("publishTime", l.timeText(t));
        o.add("rangerNames", Legacy.names(l, t.getAsJsonArray("rangerIds")));
        o.add("publisherName", t.get("publisherName"));
        o.addProperty("isReply", t.getAsJsonArray("replies").size() > 0);
        return o;
    }

    /** A task with its key points and its replies, each with its attachments and the geometry it drew ("" for none). */
    private static JsonObject detail(Legacy l, JsonObject t) {
        JsonObject o = item(l, t);
        o.add("taskPoints", t.has("keyPoints") ? t.get("keyPoints") : new JsonArray());
        JsonArray replies = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("replies")) {
            JsonObject reply = e.getAsJsonObject(), out = new JsonObject();
            out.add("id", reply.get("id"));
            out.add("replyContent", reply.get("replyContent"));
            out.addProperty("replyTime", l.timeText(reply));
            out.add("rangerName", l.ranger(Legacy.str(reply, "rangerId")).get("userName"));
            out.add("replyAttachemntList", reply.get("attachments"));
            JsonArray geometry = reply.has("geometry") ? reply.getAsJsonArray("geometry").deepCopy() : new JsonArray();
            if (geometry.size() == 0) geometry.add("");
            out.add("geometryList", geometry);
            replies.add(out);
        }
        o.add("taskReplies", replies);
        return o;
    }
}
