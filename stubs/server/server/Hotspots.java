// Stand-in legacy API, satellite hotspots: /Hotspot/* from the hotspots of stubs/server/data.json, each in a unit of
// the organisation tree; the account's department sees the hotspots of its own unit and of the units below it. A hotspot
// is verified (isReply) once rangers have fed back on it; the search takes whole days, both dates included.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

final class Hotspots {

    private Hotspots() {
    }

    static void register(Legacy l) {
        l.routes.put("Hotspot/Get24HHotspotCount", r -> {
            int n = 0;
            Set<String> units = l.subtree(r.departmentId());
            for (JsonElement e : l.data.getAsJsonArray("hotspots")) {
                if (l.lastDay(e.getAsJsonObject()) && units.contains(Legacy.str(e, "departmentId"))) n++;
            }
            return Legacy.ok(String.valueOf(n));
        });
        l.routes.put("Hotspot/Get24HHotspotList", r -> {
            JsonArray out = new JsonArray();
            Set<String> units = l.subtree(r.departmentId());
            for (JsonElement e : l.data.getAsJsonArray("hotspots")) {
                JsonObject h = e.getAsJsonObject();
                if (l.lastDay(h) && units.contains(Legacy.str(h, "departmentId"))) out.add(item(l, h));
            }
            return Legacy.ok(out);
        });
        l.routes.put("Hotspot/GetHotspotList", r -> {
            JsonObject d = l.departmentByCode(r.p("departmentCode"));
            LocalDate from, to;
            try {
                from = LocalDate.parse(r.p("startdate").substring(0, 10));
                to = LocalDate.parse(r.p("endDate").substring(0, 10));
            } catch (RuntimeException e) {
                return Legacy.none();
            }
            JsonArray out = new JsonArray();
            Set<String> units = d == null ? Collections.emptySet() : l.subtree(Legacy.str(d, "departmentId"));
            for (JsonElement e : l.data.getAsJsonArray("hotspots")) {
                JsonObject h = e.getAsJsonObject();
                LocalDate day = l.time(h).toLocalDate();
                if (units.contains(Legacy.str(h, "departmentId")) && !day.isBefore(from) && !day.isAfter(to)) out.add(item(l, h));
            }
            return Legacy.ok(out);
        });
        l.routes.put("Hotspot/GetHotspotFeedBack", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : l.data.getAsJsonArray("hotspots")) {
                if (!Legacy.str(e, "id").equals(r.p("hotspotId"))) continue;
                for (JsonElement f : e.getAsJsonObject().getAsJsonArray("feedback")) {
                    JsonObject fb = f.getAsJsonObject(), o = new JsonObject();
                    o.add("rangerName", l.ranger(Legacy.str(fb, "rangerId")).get("userName"));
                    o.addProperty("feedbackTime", l.timeText(fb));
                    for (String k : Arrays.asList("description", "longitude", "latitude", "fireType")) o.add(k, fb.get(k));
                    o.add("attachmentFileIdList", fb.get("attachments"));
                    out.add(o);
                }
            }
            return Legacy.ok(out);
        });
    }

    /** A hotspot as the lists read it: received when seen, reported ten and pushed twenty minutes later. */
    static JsonObject item(Legacy l, JsonObject h) {
        JsonObject o = new JsonObject();
        for (String k : Arrays.asList("id", "no", "longitude", "latitude", "fireArea", "smokeFlag", "continueFlag", "siteType",
                "hotspotSite")) {
            o.add(k, h.get(k));
        }
        o.addProperty("isReply", h.getAsJsonArray("feedback").size() > 0);
        o.addProperty("reciveTime", l.time(h).format(Legacy.TIME));
        o.addProperty("reportTime", l.time(h).plusMinutes(10).format(Legacy.TIME));
        o.addProperty("pushTime", l.time(h).plusMinutes(20).format(Legacy.TIME));
        o.add("rangerNames", Legacy.names(l, h.getAsJsonArray("rangerIds")));
        o.addProperty("address", Legacy.str(h, "hotspotSite"));
        return o;
    }
}
