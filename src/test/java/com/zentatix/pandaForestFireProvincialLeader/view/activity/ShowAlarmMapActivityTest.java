package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ConvertUtil;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SettingFragmentTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An alarm on the map. */
public class ShowAlarmMapActivityTest extends AppTestBase {

    /** Whether the map point lies where the data's longitude and latitude are (Baidu's coordinates are offset a little). */
    private static boolean near(LatLng p, double lng, double lat) {
        // Each axis may differ by under 0.01 degrees. For example, a drawn longitude of 104.062
        // against data of 104.055 passes, since the difference is 0.007.
        return Math.abs(p.longitude - lng) < 0.01 && Math.abs(p.latitude - lat) < 0.01;
    }

    /**
     * Finds a department's name by its id in the data's departments array. It returns null when no
     * id matches, and that null then fails the containsAll check below.
     */
    private static String department(JsonObject data, String id) {
        for (JsonElement d : data.getAsJsonArray("departments")) {
            if (d.getAsJsonObject().get("departmentId").getAsString().equals(id)) return d.getAsJsonObject().get("departmentName").getAsString();
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theLocationIconShowsTheAlarmAndItsFireGroundAndItsReporterCanBeCalledOrTexted() throws Exception {
        legacySignIn("chongzhou", "Cz@123456");
        // Granted before any screen opens, because the test ends with an ACTION_CALL intent, and
        // Android guards calls with this permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        AlarmInfoActivity screen = AlarmInfoActivityTest.openFromTheMap();
        RecyclerView rv = screen.findViewById(R.id.rv_twenty_two_hour);
        // Takes the first alarm for that id that is under 24 hours old and has at least one fire
        // ground, so it is listed and a polygon is drawn.
        JsonObject alarm = AlarmInfoActivityTest.alarms(server.data, "D510184",
                a -> AlarmInfoActivityTest.hoursAgo(a) < 24 && a.getAsJsonArray("alarmFireGroundList").size() > 0).get(0);
        String description = alarm.get("description").getAsString();
        waitUntil("the alarm's row", () -> rv.getAdapter() != null && String.valueOf(AlarmInfoActivityTest.shown(rv)).contains(description));
        AlarmInfoActivityTest.inRow(rv, description, row -> row.findViewById(R.id.tv_loaction_icon).performClick());
        ShowAlarmMapActivity mapScreen = follow(screen, ShowAlarmMapActivity.class);
        BaiduMap map = ((MapView) mapScreen.findViewById(R.id.mapView_alarm_detail)).getMap();
        // Gives the map time to add its overlays before the list is read.
        idle(100);

        // the alarm's marker and its fire ground, the map fitted to it
        List<Overlay> overlays = (List<Overlay>) field(map, "mOverlays");
        // The alarm's marker is taken as the first overlay that carries extra info.
        Marker marker = (Marker) overlays.stream().filter(o -> o.getExtraInfo() != null).findFirst().get();
        assertTrue(near(marker.getPosition(), alarm.get("longitude").getAsDouble(), alarm.get("latitude").getAsDouble()));
        String wkt = alarm.getAsJsonArray("alarmFireGroundList").get(0).getAsString();
        // Reduces the WKT to coordinate pairs by dropping capital letters and parentheses and
        // splitting on ", ". For example, "POLYGON((1 2, 3 4))" gives ["1 2", "3 4"], each read as
        // longitude then latitude.
        List<String> corners = Arrays.asList(wkt.replaceAll("[A-Z()]", "").split(", "));
        List<LatLng> drawn = ((Polygon) overlays.stream().filter(o -> o instanceof Polygon).findFirst().get()).getPoints();
        // The drawn polygon must have as many points as the WKT, in the same order.
        assertEquals(corners.size(), drawn.size());
        for (int i = 0; i < drawn.size(); i++) {
            String[] xy = corners.get(i).split(" ");
            assertTrue(near(drawn.get(i), Double.parseDouble(xy[0]), Double.parseDouble(xy[1])));
        }
        for (LatLng corner : new LatLng[]{drawn.get(0), drawn.get(2)}) { // the south-west and north-east corners the map is fitted to
            // The tolerance here is the tighter 0.001 degrees, because both the marker and the
            // corner are map-side coordinates.
            assertTrue(overlays.stream().anyMatch(o -> o instanceof Marker && Math.abs(((Marker) o).getPosition().latitude - corner.latitude) < 0.001
                    && Math.abs(((Marker) o).getPosition().longitude - corner.longitude) < 0.001));
        }

        // a tap on the marker tells who reported what, where and when
        ((BaiduMap.OnMarkerClickListener) field(map, "mOnMarkerClickListener")).onMarkerClick(marker);
        // The marker's info opens as a popup window, so its content view comes from the
        // application's latest popup.
        View info = shadowOf(app()).getLatestPopupWindow().getContentView();
        JsonObject reporter = AlarmInfoActivityTest.ranger(server.data, alarm.get("rangerId").getAsString());
        String phone = reporter.get("phone_num").getAsString();
        // Order is not checked, only presence: name, department name, the alarm type turned into
        // words by ConvertUtil, description and phone number.
        assertTrue(texts(info).containsAll(Arrays.asList(reporter.get("userName").getAsString(), department(server.data, reporter.get("departmentId").getAsString()),
                ConvertUtil.getStrByAlarmType(app(), alarm.get("alarmType").getAsString()), description, phone)));

        // and the reporter can be called or sent a message
        List<String> started = new ArrayList<>();
        for (String button : new String[]{"拨打电话", "发送短信"}) {
            // Each round taps the phone entry again to bring up the choice, then presses one
            // button by its text.
            info.findViewById(R.id.ll_hlyphone).performClick();
            SettingFragmentTest.press(button);
            Intent intent = startedActivity(mapScreen, button);
            started.add(intent.getAction() + " " + intent.getData());
        }
        // The first press must dial and the second must open messaging, both to the reporter's
        // number.
        assertEquals(Arrays.asList(Intent.ACTION_CALL + " tel:" + phone, Intent.ACTION_SENDTO + " smsto:" + phone), started);
    }
}
