package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.v7.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import server.StandInServer;

/** The stand-in server's records as its statistics count them, for the figures the statistics screens should show. */
final class StatisticsRecords {

    private StatisticsRecords() {
    }

    static List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        try {
            for (JsonElement e : StandInServer.start().data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The record's time: its minutesAgo, hoursAgo or daysAgo counted back from the server's start. */
    static LocalDateTime time(JsonObject record) {
        LocalDateTime now;
        try {
            Field legacy = StandInServer.class.getDeclaredField("legacy");
            legacy.setAccessible(true);
            Object l = legacy.get(StandInServer.start());
            Field start = l.getClass().getDeclaredField("now");
            start.setAccessible(true);
            now = (LocalDateTime) start.get(l);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (record.has("minutesAgo")) return now.minusMinutes(record.get("minutesAgo").getAsLong());
        if (record.has("hoursAgo")) return now.minusHours(record.get("hoursAgo").getAsLong());
        return now.minusDays(record.get("daysAgo").getAsLong());
    }

    static LocalDate day(JsonObject record) {
        return time(record).toLocalDate();
    }

    static JsonObject department(String id) {
        return all("departments").stream().filter(d -> str(d, "departmentId").equals(id)).findFirst().get();
    }

    static String name(String departmentId) {
        return str(department(departmentId), "departmentName");
    }

    static List<JsonObject> children(String id) {
        return all("departments").stream().filter(d -> str(d, "parentId").equals(id))
                .sorted(Comparator.comparingInt(d -> d.get("order").getAsInt())).collect(Collectors.toList());
    }

    static Set<String> subtree(String id) {
        Set<String> out = new LinkedHashSet<>();
        out.add(id);
        for (JsonObject c : children(id)) out.addAll(subtree(str(c, "departmentId")));
        return out;
    }

    /** The units below the department, or the department itself when none is below it. */
    static List<String> units(String id) {
        List<String> out = children(id).stream().map(d -> str(d, "departmentId")).collect(Collectors.toList());
        return out.isEmpty() ? java.util.Collections.singletonList(id) : out;
    }

    /** The rangers (deleted ones left out) of the units. */
    static List<JsonObject> rangers(Set<String> units) {
        return all("rangers").stream().filter(r -> units.contains(str(r, "departmentId")) && !r.get("isDeleted").getAsBoolean())
                .collect(Collectors.toList());
    }

    static List<JsonObject> rangers(String departmentId) {
        return rangers(subtree(departmentId));
    }

    /** The records of the key that the ranger has on the day. */
    static List<JsonObject> on(String key, JsonObject ranger, LocalDate day) {
        return all(key).stream().filter(a -> str(a, "rangerId").equals(str(ranger, "rangerId")) && day(a).equals(day))
                .collect(Collectors.toList());
    }

    /** The ranger's state on the day: "1" patrolled, "2" on leave, "3" (no record) not patrolled. */
    static String state(JsonObject ranger, LocalDate day) {
        List<JsonObject> a = on("attendance", ranger, day);
        return a.isEmpty() ? "3" : str(a.get(0), "state");
    }

    static JsonObject profile(JsonObject ranger) {
        return all("rangerProfiles").stream().filter(p -> str(p, "rangerId").equals(str(ranger, "rangerId"))).findFirst().get();
    }

    /** The rangers' patrol areas in mu. */
    static double mu(List<JsonObject> rangers) {
        double mu = 0;
        for (JsonObject r : rangers) {
            for (JsonElement a : profile(r).getAsJsonArray("patrolAreas")) mu += a.getAsJsonObject().get("mu").getAsDouble();
        }
        return mu;
    }

    static int blocks(List<JsonObject> rangers) {
        return rangers.stream().mapToInt(r -> profile(r).getAsJsonArray("patrolAreas").size()).sum();
    }

    /** The texts of the list's rows; none while the list has no adapter yet. */
    static List<List<String>> listed(RecyclerView list) {
        return list.getAdapter() == null ? new ArrayList<>() : ListRows.rows(list);
    }

    /** What the bar or line chart was given: each data set as "label=[y, …]", then the x axis's label of each point. */
    static List<String> chart(BarLineChartBase<?> chart) {
        List<String> out = new ArrayList<>();
        if (chart.getData() == null) return out;
        for (IDataSet<?> set : chart.getData().getDataSets()) {
            List<Float> ys = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) ys.add(set.getEntryForIndex(i).getY());
            out.add(((DataSet<?>) set).getLabel() + "=" + ys);
        }
        for (int i = 0; i < chart.getData().getDataSetByIndex(0).getEntryCount(); i++) {
            out.add(chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
        }
        return out;
    }
}
