// Stand-in legacy API, satellite hotspots: /Hotspot/* from the hotspots of stubs/server/data.json, each in a unit of
// the organisation tree; the account's department sees the hotspots of its own unit and of the units below it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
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
    }

    /** A hotspot as the lists read it: received when seen, reported ten and pushed twenty minutes later. */
    static JsonObject item(Legacy l, JsonObject h) {
        JsonObject o = new JsonObject();
        for (String k : Arrays.asList("id", "no", "longitude", "latitude", "fireArea", "smokeFlag", "continueFlag", "siteType",
                "hotspotSite", "isReply")) {
            o.add(k, h.get(k));
        }
        o.addProperty("reciveTime", l.time(h).format(Legacy.TIME));
        o.addProperty("reportTime", l.time(h).plusMinutes(10).format(Legacy.TIME));
        o.addProperty("pushTime", l.time(h).plusMinutes(20).format(Legacy.TIME));
        o.add("rangerNames", Legacy.names(l, h.getAsJsonArray("rangerIds")));
        o.addProperty("address", Legacy.str(h, "hotspotSite"));
        return o;
    }
}
