// Stand-in legacy API, ranger tracks and patrol areas: /RangerRoute/* and /PatrolArea/*, from the tracks and patrolAreas of
// stubs/server/data.json. A track lies on the day daysAgo before the server's start, from its startTime on, each GPS point
// its minute later; its times and lengths are counted from the points, the valid ones over the legs between two valid
// points. A ranger who is unknown or not within the account's department gets "9999".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

final class Tracks {

    private static final double EARTH_RADIUS = 6371000;

    private Tracks() {
    }

    static void register(Legacy l) {
        l.routes.put("RangerRoute/GetDaysInMonth", r -> {
            if (!l.within(r.p("rangerId"), r.departmentId())) return Legacy.none();
            TreeSet<Integer> days = new TreeSet<>();
            for (JsonObject t : of(l, "tracks", r.p("rangerId"))) {
                LocalDate day = start(l, t).toLocalDate();
                if (day.getYear() == Integer.parseInt(r.p("year")) && day.getMonthValue() == Integer.parseInt(r.p("month"))) {
                    days.add(day.getDayOfMonth());
                }
            }
            JsonArray out = new JsonArray();
            days.forEach(out::add);
            return Legacy.ok(out);
        });
        l.routes.put("RangerRoute/GetRoutesByDay", r -> {
            if (!l.within(r.p("rangerId"), r.departmentId())) return Legacy.none();
            LocalDate day = LocalDate.of(Integer.parseInt(r.p("year")), Integer.parseInt(r.p("month")), Integer.parseInt(r.p("day")));
            List<JsonObject> routes = new ArrayList<>();
            for (JsonObject t : of(l, "tracks", r.p("rangerId"))) {
                if (start(l, t).toLocalDate().equals(day)) routes.add(route(l, t));
            }
            routes.sort((a, b) -> Legacy.str(a, "startDateTime").compareTo(Legacy.str(b, "startDateTime")));
            JsonArray out = new JsonArray();
            routes.forEach(out::add);
            return Legacy.ok(out);
        });
        l.routes.put("PatrolArea/GetRangerPatrolArea", r -> {
            if (!l.within(r.p("rangerId"), r.departmentId())) return Legacy.none();
            JsonArray out = new JsonArray();
            for (JsonObject a : of(l, "patrolAreas", r.p("rangerId"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "geometry", "no", "name"}) o.add(k, a.get(k));
                o.add("patrolPointList", new JsonArray());
                out.add(o);
            }
            return Legacy.ok(out);
        });
    }

    /** The records under the key that belong to the ranger. */
    private static List<JsonObject> of(Legacy l, String key, String rangerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : l.data.getAsJsonArray(key)) {
            if (Legacy.str(e, "rangerId").equals(rangerId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static LocalDateTime start(Legacy l, JsonObject track) {
        return LocalDateTime.of(l.now.toLocalDate().minusDays(track.get("daysAgo").getAsLong()), LocalTime.parse(Legacy.str(track, "startTime")));
    }

    /** The track as the app reads it, with its GPS points and the times and lengths counted from them. */
    private static JsonObject route(Legacy l, JsonObject track) {
        LocalDateTime start = start(l, track);
        JsonArray gps = new JsonArray();
        double mileage = 0, validMileage = 0, validSeconds = 0;
        JsonObject last = null;
        for (JsonElement e : track.getAsJsonArray("points")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"longitude", "latitude", "altitude", "isvalid", "address"}) o.add(k, p.get(k));
            o.addProperty("collectTime", start.plusMinutes(p.get("minute").getAsLong()).format(Legacy.TIME));
            gps.add(o);
            if (last != null) {
                double leg = distance(last, p);
                mileage += leg;
                if (last.get("isvalid").getAsBoolean() && p.get("isvalid").getAsBoolean()) {
                    validMileage += leg;
                    validSeconds += (p.get("minute").getAsLong() - last.get("minute").getAsLong()) * 60;
                }
            }
            last = p;
        }
        JsonObject o = new JsonObject();
        o.add("id", track.get("id"));
        o.addProperty("startDateTime", Legacy.str(gps.get(0), "collectTime"));
        o.addProperty("endDateTime", Legacy.str(gps.get(gps.size() - 1), "collectTime"));
        long minutes = last.get("minute").getAsLong() - track.getAsJsonArray("points").get(0).getAsJsonObject().get("minute").getAsLong();
        o.addProperty("totalTime", minutes * 60.0);
        o.addProperty("validPatrolTime", validSeconds);
        o.addProperty("totalMileage", Math.round(mileage * 10) / 10.0);
        o.addProperty("validMileage", Math.round(validMileage * 10) / 10.0);
        o.add("gpsInfos", gps);
        return o;
    }

    /** Metres between two points on the earth's surface. */
    private static double distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble()), lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
