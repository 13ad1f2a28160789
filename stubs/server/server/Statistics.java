// Stand-in legacy API, statistics, charts, journal and attendance: /Statistics/*, /Journal/* and /Alarm/GetAlarmStatistics,
// counted from stubs/server/data.json for the department and the days asked: the organisation tree with its rangers,
// their positions, alarms and hotspots, and this file's own records: rangerProfiles (full- or part-time, patrol areas in
// mu), appLogins (a ranger opening the app), attendance (a day's patrol, state "1", or leave, "2"; a ranger without a
// record that day did not patrol, "3") and journals.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

final class Statistics {

    private Statistics() {
    }

    static void register(Legacy l) {
        l.routes.put("Statistics/GetStatisticsInfo", r -> Legacy.ok(totals(l, r.departmentId())));
        l.routes.put("Statistics/GetDailyOnlineRangers", r -> {
            JsonObject d = l.departmentByCode(r.p("departmentCode"));
            LocalDate day = day(r.p("date"));
            if (d == null || day == null) return Legacy.none();
            String id = Legacy.str(d, "departmentId");
            JsonArray out = new JsonArray();
            JsonObject own = online(l, d, l.scope(id, "F"), day);
            JsonArray names = new JsonArray();
            for (JsonObject ranger : rangers(l, l.scope(id, "F"))) {
                LocalDateTime first = firstLogin(l, Legacy.str(ranger, "rangerId"), day);
                if (first == null) continue;
                JsonObject o = new JsonObject();
                o.add("rangerName", ranger.get("userName"));
                o.add("phoneNumber", ranger.get("phone_num"));
                o.addProperty("onlineTime", first.format(Legacy.TIME));
                names.add(o);
            }
            own.add("dailyOnlineRangers", names);
            out.add(own);
            for (JsonObject c : l.children(id)) out.add(online(l, c, l.subtree(Legacy.str(c, "departmentId")), day));
            return Legacy.ok(out);
        });
        l.routes.put("Alarm/GetAlarmStatistics", r -> {
            JsonObject d = l.departmentByCode(r.p("departmentCode"));
            LocalDate start = day(r.p("startdate")), end = day(r.p("enddate"));
            if (d == null || start == null || end == null) return Legacy.none();
            int[] counts = new int[7];
            for (JsonElement e : l.data.getAsJsonArray("alarms")) {
                JsonObject a = e.getAsJsonObject();
                LocalDate on = l.time(a).toLocalDate();
                if (!on.isBefore(start) && !on.isAfter(end) && l.within(Legacy.str(a, "rangerId"), Legacy.str(d, "departmentId"))) {
                    counts[a.get("alarmType").getAsInt()]++;
                }
            }
            // the chart's types are 1 to 6; one-key alarms (0) are not among them
            JsonArray out = new JsonArray();
            for (int type = 1; type < counts.length; type++) {
                if (counts[type] == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("alarmCount", counts[type]);
                o.addProperty("alarmType", String.valueOf(type));
                out.add(o);
            }
            return Legacy.ok(out);
        });
        l.routes.put("Statistics/GetHlyAndPatrolStatistics", r -> {
            if (l.department(r.p("departmentId")) == null) return Legacy.none();
            JsonArray out = new JsonArray();
            for (JsonObject unit : units(l, r.p("departmentId"))) {
                List<JsonObject> rangers = rangers(l, l.subtree(Legacy.str(unit, "departmentId")));
                double[] areas = areas(l, rangers);
                JsonObject o = new JsonObject();
                o.add("departmentName", unit.get("departmentName"));
                o.addProperty("hlyCount", rangers.size());
                o.addProperty("patrolAreaCount", areas[1]);
                o.addProperty("patrolAreaSum", areas[0]);
                out.add(o);
            }
            return Legacy.ok(out);
        });
        l.routes.put("Statistics/GetPatrolAreaPerHlyStatistics", r -> {
            JsonObject d = l.department(r.p("departmentId"));
            if (d == null) return Legacy.none();
            // the department's own average first, then one per unit below it
            List<JsonObject> units = new ArrayList<>(units(l, r.p("departmentId")));
            units.add(0, d);
            JsonArray out = new JsonArray();
            for (JsonObject unit : units) {
                List<JsonObject> rangers = rangers(l, l.subtree(Legacy.str(unit, "departmentId")));
                JsonObject o = new JsonObject();
                o.add("departmentName", unit.get("departmentName"));
                o.addProperty("patrolAreaPerRanger", rangers.isEmpty() ? 0 : Math.round(areas(l, rangers)[0] * 100 / rangers.size()) / 100d);
                out.add(o);
            }
            return Legacy.ok(out);
        });
        l.routes.put("Statistics/GetMonthlyAssessmentForUnitReport", r -> {
            YearMonth month;
            try {
                month = YearMonth.parse(r.p("month"));
            } catch (DateTimeParseException e) {
                return Legacy.none();
            }
            // a month that has not begun has nothing to assess
            if (l.department(r.p("departmentId")) == null || month.isAfter(YearMonth.now())) return Legacy.none();
            JsonArray out = new JsonArray();
            for (JsonObject unit : units(l, r.p("departmentId"))) {
                int worked = 0, leave = 0, none = 0;
                double seconds = 0, metres = 0;
                for (JsonObject ranger : rangers(l, l.subtree(Legacy.str(unit, "departmentId")))) {
                    // the days of the month before today
                    for (LocalDate day = month.atDay(1); day.isBefore(LocalDate.now()) && !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
                        JsonObject a = attendance(l, Legacy.str(ranger, "rangerId"), day);
                        if (a == null) {
                            none++;
                        } else if (Legacy.str(a, "state").equals("1")) {
                            worked++;
                            seconds += a.get("duration").getAsDouble();
                            metres += a.get("distance").getAsDouble();
                        } else {
                            leave++;
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.add("departmentName", unit.get("departmentName"));
                o.addProperty("dayValidTotalRouteTimeLength", seconds / 3600);
                o.addProperty("dayTotalRouteLength", metres / 1000);
                o.addProperty("workingDays", worked);
                o.addProperty("leaveDays", leave);
                o.addProperty("noPatrolDays", none);
                out.add(o);
            }
            return Legacy.ok(out);
        });
        l.routes.put("Statistics/GetPatrolAttendance", r -> {
            JsonObject d = l.departmentByCode(r.p("departmentCode"));
            LocalDate day = day(r.p("date"));
            if (d == null || day == null) return Legacy.none();
            JsonArray out = new JsonArray();
            for (JsonObject ranger : rangers(l, l.subtree(Legacy.str(d, "departmentId")))) {
                JsonObject a = attendance(l, Legacy.str(ranger, "rangerId"), day);
                JsonObject o = new JsonObject();
                o.add("rangerName", ranger.get("userName"));
                o.add("phoneNumber", ranger.get("phone_num"));
                o.addProperty("patrolDate", day.toString());
                o.addProperty("state", a == null ? "3" : Legacy.str(a, "state"));
                o.addProperty("duration", a == null ? "0" : Legacy.str(a, "duration"));
                o.addProperty("distance", a == null ? "0" : Legacy.str(a, "distance"));
                out.add(o);
            }
            return Legacy.ok(out);
        });
        l.routes.put("Journal/GetJournal", r -> {
            JsonObject d = l.departmentByCode(r.p("departmentCode"));
            LocalDate day = day(r.p("date"));
            if (d == null || day == null) return Legacy.none();
            JsonArray out = new JsonArray();
            for (JsonElement e : l.data.getAsJsonArray("journals")) {
                JsonObject j = e.getAsJsonObject();
                if (!l.time(j).toLocalDate().equals(day) || !l.within(Legacy.str(j, "rangerId"), Legacy.str(d, "departmentId"))) continue;
                JsonObject o = new JsonObject();
                o.add("rangerName", l.ranger(Legacy.str(j, "rangerId")).get("userName"));
                o.add("title", j.get("title"));
                o.add("content", j.get("content"));
                o.addProperty("journaldate", l.timeText(j));
                out.add(o);
            }
            return Legacy.ok(out);
        });
    }

    /** The overall figures of the department and the units below it. */
    private static JsonObject totals(Legacy l, String departmentId) {
        Set<String> subtree = l.subtree(departmentId);
        List<JsonObject> rangers = rangers(l, subtree);
        LocalDate today = LocalDate.now();
        int fullTime = 0, online = 0, usedApp = 0;
        for (JsonObject ranger : rangers) {
            String id = Legacy.str(ranger, "rangerId");
            if (profile(l, id).get("fullTime").getAsBoolean()) fullTime++;
            if (Rangers.online(l, id)) online++;
            if (firstLogin(l, id, today) != null) usedApp++;
        }
        int alarms = 0, fires = 0, monthAlarms = 0, monthFires = 0, hotspots = 0, monthHotspots = 0;
        for (JsonElement e : l.data.getAsJsonArray("alarms")) {
            JsonObject a = e.getAsJsonObject();
            if (!l.within(Legacy.str(a, "rangerId"), departmentId) || !YearMonth.from(l.time(a)).equals(YearMonth.from(today))) continue;
            boolean fire = Legacy.str(a, "alarmType").equals("2");
            monthAlarms++;
            if (fire) monthFires++;
            if (l.time(a).toLocalDate().equals(today)) {
                alarms++;
                if (fire) fires++;
            }
        }
        for (JsonElement e : l.data.getAsJsonArray("hotspots")) {
            JsonObject h = e.getAsJsonObject();
            if (!subtree.contains(Legacy.str(h, "departmentId")) || !YearMonth.from(l.time(h)).equals(YearMonth.from(today))) continue;
            monthHotspots++;
            if (l.time(h).toLocalDate().equals(today)) hotspots++;
        }
        double[] areas = areas(l, rangers);
        JsonObject o = new JsonObject();
        o.addProperty("rangerCount", rangers.size());
        o.addProperty("fulltimeRangerCount", fullTime);
        o.addProperty("parttimeRangerCount", rangers.size() - fullTime);
        o.addProperty("onlineRangerNum", online);
        o.addProperty("todayUseHlyAppNum", usedApp);
        o.addProperty("patrolAreaCount", areas[0]);
        o.addProperty("patrolAreaSum", areas[1]);
        o.addProperty("patrolAreaPerHly", rangers.isEmpty() ? 0 : areas[0] / rangers.size());
        o.addProperty("alarmCount", alarms);
        o.addProperty("alarmFireCount", fires);
        o.addProperty("monthAlarmCount", monthAlarms);
        o.addProperty("monthAlarmFireCount", monthFires);
        o.addProperty("hotspotCount", hotspots);
        o.addProperty("monthHotspotCount", monthHotspots);
        // yesterday's attendance, and the units below with the best and the worst
        LocalDate yesterday = today.minusDays(1);
        o.addProperty("attendancerRate", rate(l, rangers, yesterday));
        List<JsonObject> units = new ArrayList<>(units(l, departmentId));
        units.sort((a, b) -> Double.compare(rate(l, rangers(l, l.subtree(Legacy.str(b, "departmentId"))), yesterday),
                rate(l, rangers(l, l.subtree(Legacy.str(a, "departmentId"))), yesterday)));
        o.add("maxAttendancerRateName", units.get(0).get("departmentName"));
        o.add("minAttendancerRateName", units.get(units.size() - 1).get("departmentName"));
        return o;
    }

    /** A unit's daily online figures: its rangers that opened the app on the day, of all its rangers. */
    private static JsonObject online(Legacy l, JsonObject unit, Set<String> units, LocalDate day) {
        List<JsonObject> rangers = rangers(l, units);
        int count = 0;
        for (JsonObject ranger : rangers) {
            if (firstLogin(l, Legacy.str(ranger, "rangerId"), day) != null) count++;
        }
        JsonObject o = new JsonObject();
        o.add("departmentCode", unit.get("departmentCode"));
        o.add("departmentName", unit.get("departmentName"));
        o.addProperty("count", count);
        o.addProperty("total", rangers.size());
        return o;
    }

    /** The units below the department, or the department itself when none is below it. */
    private static List<JsonObject> units(Legacy l, String departmentId) {
        List<JsonObject> units = l.children(departmentId);
        return units.isEmpty() ? Collections.singletonList(l.department(departmentId)) : units;
    }

    /** The rangers of the units, deleted ones left out. */
    private static List<JsonObject> rangers(Legacy l, Set<String> units) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ranger : l.rangersIn(units)) {
            if (!ranger.get("isDeleted").getAsBoolean()) out.add(ranger);
        }
        return out;
    }

    private static JsonObject profile(Legacy l, String rangerId) {
        for (JsonElement p : l.data.getAsJsonArray("rangerProfiles")) {
            if (Legacy.str(p, "rangerId").equals(rangerId)) return p.getAsJsonObject();
        }
        return null;
    }

    /** The rangers' patrol areas: their mu, and how many blocks. */
    private static double[] areas(Legacy l, List<JsonObject> rangers) {
        double[] out = new double[2];
        for (JsonObject ranger : rangers) {
            for (JsonElement a : profile(l, Legacy.str(ranger, "rangerId")).getAsJsonArray("patrolAreas")) {
                out[0] += a.getAsJsonObject().get("mu").getAsDouble();
                out[1]++;
            }
        }
        return out;
    }

    /** When the ranger first opened the app on the day, or null. */
    private static LocalDateTime firstLogin(Legacy l, String rangerId, LocalDate day) {
        LocalDateTime first = null;
        for (JsonElement e : l.data.getAsJsonArray("appLogins")) {
            LocalDateTime at = l.time(e.getAsJsonObject());
            if (Legacy.str(e, "rangerId").equals(rangerId) && at.toLocalDate().equals(day) && (first == null || at.isBefore(first))) first = at;
        }
        return first;
    }

    /** The ranger's attendance record of the day, or null when he did not patrol. */
    private static JsonObject attendance(Legacy l, String rangerId, LocalDate day) {
        for (JsonElement e : l.data.getAsJsonArray("attendance")) {
            if (Legacy.str(e, "rangerId").equals(rangerId) && l.time(e.getAsJsonObject()).toLocalDate().equals(day)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The share of the rangers that patrolled on the day. */
    private static double rate(Legacy l, List<JsonObject> rangers, LocalDate day) {
        int patrolled = 0;
        for (JsonObject ranger : rangers) {
            JsonObject a = attendance(l, Legacy.str(ranger, "rangerId"), day);
            if (a != null && Legacy.str(a, "state").equals("1")) patrolled++;
        }
        return rangers.isEmpty() ? 0 : (double) patrolled / rangers.size();
    }

    /** A day given as yyyy-MM-dd or yyyyMMdd, or null. */
    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
