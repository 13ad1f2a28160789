/*
 * Opens the fire-detail map for one of today's fires the way the fire list does, by fetching
 * today's list through the app's own HTTP API and passing the matching row as the intent's data
 * extra. The fire is chosen from the fake server's data by how many feedback records it has, so
 * each test gets the case it needs. The tests then check the map's layers against the map
 * configuration file, the details popup, and the screens and intents its buttons lead to: feedback
 * history, navigation and WeChat sharing. The activity controller is kept in a field so the last
 * test can take the screen through pause, stop and destroy.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.location.LocationClient;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.layers.ImageTiledLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.WmsLayer;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.zentatix.arcgisEx.SDCard;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One fire on the map, its feedback history, navigating to it and sharing it. */
public class FireDetailTest extends AppTestBase {

    private ActivityController<HotDetailActivity> screen;

    /**
     * The map of one of today's fires, opened with the fire as the fire list hands it over (a row of today's list,
     * as the server sends it to the app).
     */
    private HotDetailActivity openFire(JsonObject fire) throws Exception {
        MapTabTest.firstStartAndSignIn();
        String today = LocalDate.now().toString();
        FireData row = null;
        // The query asks for page 1 with ten rows from today to tomorrow, and the fire must be
        // among those ten rows for row to be set.
        for (FireData f : HttpManager.getInstance().getHttpApi().hotList("510000", "", today, LocalDate.now().plusDays(1).toString(), 1, 10)
                .blockingFirst().getData(true).getList()) {
            if (f.getId().equals(fire.get("id").getAsString())) row = f;
        }
        Intent open = new Intent(app(), HotDetailActivity.class).putExtra("data", row);
        screen = Robolectric.buildActivity(HotDetailActivity.class, open).setup();
        HotDetailActivity detail = screen.get();
        idle(500); // the details popup opens half a second later
        return detail;
    }

    /** One of today's fires with the given number of feedback records at least (exactly, for 0). */
    private JsonObject todaysFireWithRecords(int count) {
        for (JsonObject f : MapTabTest.todaysFires(server.data, "510000")) {
            int n = records(f).size();
            // A count of 0 asks for a fire with no records; any other count is a minimum, so a
            // fire with more records also qualifies. When no fire matches, the test fails.
            if (count == 0 ? n == 0 : n >= count) return f;
        }
        throw new AssertionError("no such fire in the data");
    }

    private JsonArray records(JsonObject fire) {
        JsonElement r = server.data.getAsJsonObject("feedback").get(fire.get("id").getAsString());
        // A fire absent from the feedback map has no records, which todaysFireWithRecords(0)
        // relies on.
        return r == null ? new JsonArray() : r.getAsJsonArray();
    }

    private static View popup() {
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        // The popup is looked up through the application's shadow and must be showing.
        assertTrue("the details popup is showing", p != null && p.isShowing());
        return p.getContentView();
    }

    @Test
    public void theFireMapLoadsTheOnlineImageryBaseMapAndPlacesItsOneFire() throws Exception {
        JsonObject fire = todaysFireWithRecords(1);
        HotDetailActivity detail = openFire(fire);
        MapView map = detail.findViewById(R.id.mapview);

        // the layers of "在线影像地图" in MapConfig.json: the first is the base map, the others lie over it
        JsonArray layers = null;
        // The file at the app's map config path is read, so the expected layers follow that file
        // instead of fixed names.
        String config = new String(Files.readAllBytes(Paths.get(SDCard.getMapConfigPath(app()))), StandardCharsets.UTF_8);
        for (JsonElement m : JsonParser.parseString(config).getAsJsonObject().getAsJsonObject("MapConfig")
                .getAsJsonObject("Maps").getAsJsonArray("BaseMap")) {
            if (m.getAsJsonObject().get("Name").getAsString().equals("在线影像地图")) {
                layers = m.getAsJsonObject().getAsJsonObject("Layers").getAsJsonArray("Layer");
            }
        }
        // The first configured layer must be the base map's first layer, and the rest must be the
        // operational layers in the same order.
        assertEquals(name(layers.get(0)), map.getMap().getBasemap().getBaseLayers().get(0).getName());
        List<String> over = new ArrayList<>();
        for (Layer l : map.getMap().getOperationalLayers()) {
            over.add(l.getName());
            // Every operational layer is visible except the risk-level map.
            assertEquals("only the risk map is hidden", !l.getName().equals("风险等级图"), l.isVisible());
        }
        List<String> configured = new ArrayList<>();
        for (int i = 1; i < layers.size(); i++) configured.add(name(layers.get(i)));
        assertEquals(configured, over);
        // the base map is tiled as its ConfigPath file says; the weather layer asks for yesterday's forecast
        String tiling = new String(Files.readAllBytes(Paths.get(SDCard.getMapPath(app()) + "/"
                + layers.get(0).getAsJsonObject().get("ConfigPath").getAsString())), StandardCharsets.UTF_8);
        TileInfo tiles = ((ImageTiledLayer) map.getMap().getBasemap().getBaseLayers().get(0)).getTileInfo();
        // Splitting on the tag gives one more piece than there are tags, so three LODInfo entries
        // give four pieces and three levels of detail.
        assertEquals(tiling.split("<LODInfo>").length - 1, tiles.getLevelsOfDetail().size());
        // 3857 is the Web Mercator WKID.
        assertEquals(3857, tiles.getSpatialReference().getWkid());
        WmsLayer weather = (WmsLayer) map.getMap().getOperationalLayers().get(over.indexOf("气象数据"));
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyMMdd"));
        // The weather layer's name is built from yesterday formatted as yyMMdd, placed between a
        // fixed prefix and a fixed suffix.
        assertEquals(java.util.Collections.singletonList("fv24-" + yesterday + "20_Area"), weather.getLayerNames());

        // one marker, on the fire, in the middle of the view
        List<com.esri.arcgisruntime.mapping.view.Graphic> markers = map.getGraphicsOverlays().get(1).getGraphics();
        // Overlay 1 holds the fire marker, and exactly one marker is placed.
        assertEquals(1, markers.size());
        assertEquals(MapTabTest.at(fire), markers.get(0).getGeometry());
        Point centre = (Point) map.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry();
        // The fire point is projected into the view's spatial reference before comparing, with a
        // 1e-6 tolerance for projection rounding.
        Point expected = (Point) GeometryEngine.project(MapTabTest.at(fire), centre.getSpatialReference());
        assertEquals(expected.getX(), centre.getX(), 1e-6);
        assertEquals(expected.getY(), centre.getY(), 1e-6);
        List<String> shown = texts(popup());
        // each value beside the label of what it is
        assertEquals("地点：", shown.get(shown.indexOf(fire.get("address").getAsString()) - 1));
        assertEquals("火情报告：", shown.get(shown.indexOf(fire.get("fireReport").getAsString()) - 1));
        assertEquals("值班员：", shown.get(shown.indexOf(fire.get("watchKeeper").getAsString()) - 1));
    }

    private static String name(JsonElement layer) {
        return layer.getAsJsonObject().get("Name").getAsString();
    }

    @Test
    public void theFeedbackHistoryListsAFiresRecordsNewestFirst() throws Exception {
        JsonObject fire = todaysFireWithRecords(4);
        HotDetailActivity detail = openFire(fire);
        popup().findViewById(R.id.tv_history).performClick();
        HotAndFeedbackDetailActivity history = follow(detail, HotAndFeedbackDetailActivity.class);
        ListView list = history.findViewById(R.id.feedback_list);
        ListAdapter rows = list.getAdapter();
        JsonArray records = records(fire);
        // The adapter also counts header views, so all records have arrived once its count equals
        // the headers plus the records.
        waitUntil("the feedback records", () -> rows.getCount() == list.getHeaderViewsCount() + records.size());
        assertEquals(View.GONE, history.findViewById(R.id.ll_no_list).getVisibility());
        // Child 0 is the header, which shows the fire's address and its monitoring type.
        List<String> head = texts(list.getChildAt(0));
        assertTrue(head.contains(fire.get("address").getAsString()));
        assertEquals("监测类型：", head.get(head.indexOf(fire.get("monitoringType").getAsString()) - 1));

        List<JsonObject> newestFirst = new ArrayList<>();
        for (JsonElement r : records) newestFirst.add(r.getAsJsonObject());
        // Records carry an hour offset from the fire's start, so sorting by that offset in
        // descending order puts the latest record first.
        newestFirst.sort(Comparator.comparing((JsonObject r) -> r.get("hours").getAsInt()).reversed());
        // The data puts a space between date and time, and replacing it with T gives the ISO form
        // that LocalDateTime.parse reads.
        LocalDateTime start = LocalDateTime.parse(fire.get("dateTime").getAsString().replace(' ', 'T'));
        for (int i = 0; i < newestFirst.size(); i++) {
            JsonObject r = newestFirst.get(i);
            // Passing no convertView builds the row afresh, so it reflects the record's current
            // open or folded state.
            View shown = rows.getView(list.getHeaderViewsCount() + i, null, list);
            assertEquals("the first three records start open", i < 3 ? View.VISIBLE : View.GONE,
                    shown.findViewById(R.id.ll_content).getVisibility());
            if (i >= 3) {
                shown.performClick(); // tapping a folded record opens it
                shown = rows.getView(list.getHeaderViewsCount() + i, null, list);
            }
            List<String> row = texts(shown);
            // The row's second text is the record time, so a start at 09:30 plus 5 hours shows
            // 14:30.
            assertEquals(start.plusHours(r.get("hours").getAsInt()).format(DateTimeFormatter.ofPattern("HH:mm")), row.get(1));
            assertTrue(row.toString(), row.contains(r.get("fireReport").getAsString()));
            // Type and reason are shown by their dictionary names, looked up by type id and code.
            assertTrue(row.contains(dictionary("3", r.get("feedbackType").getAsString())));
            assertTrue(row.contains(dictionary("4", r.get("fireReason").getAsString())));
            assertTrue(row.contains(hectares(r.get("areaSize").getAsDouble())));
        }

        // tapping an open record folds it away
        rows.getView(list.getHeaderViewsCount(), null, list).performClick();
        assertEquals(View.GONE, rows.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ll_content).getVisibility());
    }

    private String dictionary(String typeId, String code) {
        // This is a linear search over the server's dictionary; an unknown pair fails the test
        // instead of returning null.
        for (JsonElement e : server.data.getAsJsonArray("dictionary")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("typeId").getAsString().equals(typeId) && d.get("code").getAsString().equals(code)) {
                return d.get("name").getAsString();
            }
        }
        throw new AssertionError("no dictionary entry " + typeId + "/" + code);
    }

    /** An area reported in mu as the screen shows it in hectares (15 mu to the hectare). */
    private static String hectares(double mu) {
        if (mu == 0) return "未填报";
        // The result has four decimals rounded half up, with trailing zeros stripped: 20 mu gives
        // 1.3333 and 30 mu gives 2, each followed by the hectare unit.
        return BigDecimal.valueOf(mu).divide(BigDecimal.valueOf(15), 4, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + "公顷";
    }

    @Test
    public void theFeedbackHistoryShowsTheEmptyPanelForNoRecordsAndWhenTheCallFails() throws Exception {
        JsonObject fire = todaysFireWithRecords(0);
        HotDetailActivity detail = openFire(fire);
        popup().findViewById(R.id.tv_history).performClick();
        HotAndFeedbackDetailActivity history = follow(detail, HotAndFeedbackDetailActivity.class);
        // A fire without records shows the empty panel and hides the list.
        waitUntil("the empty panel", () -> history.findViewById(R.id.ll_no_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.feedback_list).getVisibility());

        // the server no longer knows the fire: its call fails
        JsonArray fires = server.data.getAsJsonArray("fires");
        // JsonArray.remove drops the first equal element, and the finally block puts the fire back
        // so later tests see the full data.
        fires.remove(fire);
        try {
            // The detail screen's popup is still open, so the history can be asked for again after
            // the fire is gone.
            popup().findViewById(R.id.tv_history).performClick();
            HotAndFeedbackDetailActivity failed = follow(detail, HotAndFeedbackDetailActivity.class);
            waitForToast("数据获取失败");
            assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_no_list).getVisibility());
            assertEquals(View.GONE, failed.findViewById(R.id.feedback_list).getVisibility());
        } finally {
            fires.add(fire);
        }
    }

    @Test
    public void navigateHandsTheFiresCoordinatesToAMapAppOrSaysThereIsNone() throws Exception {
        JsonObject fire = todaysFireWithRecords(1);
        HotDetailActivity detail = openFire(fire);
        popup().findViewById(R.id.ll_nav).performClick();
        Intent nav = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertEquals("geo", nav.getData().getScheme());
        String latLng = fire.get("latitude").getAsDouble() + "," + fire.get("longitude").getAsDouble();
        // The geo URI starts with latitude,longitude and repeats the pair as the query, as in
        // 30.5,103.2?q=30.5,103.2.
        assertTrue(nav.getData().getSchemeSpecificPart(), nav.getData().getSchemeSpecificPart().startsWith(latLng + "?q=" + latLng));

        shadowOf(app()).checkActivities(true); // no app on the phone handles geo:
        // With activity checks on, the same tap must now end in the toast instead of starting a
        // map app.
        popup().findViewById(R.id.ll_nav).performClick();
        waitForToast("没有找到可以导航的地图应用");
    }

    @Test
    public void shareHandsATextAboutTheFireToWeChatOrSaysItIsMissing() throws Exception {
        JsonObject fire = todaysFireWithRecords(1);
        HotDetailActivity detail = openFire(fire);
        popup().findViewById(R.id.ll_share).performClick();
        waitForToast("您还没有安装微信");
        // Without WeChat no activity is started.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        // WeChat installed: the SDK checks its signing certificate, then starts WeChat's entry screen with the request
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Reading the SDK's expected signature from its private field lets the installed package
        // pass the SDK's certificate check.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(app().getPackageManager()).installPackage(weChat);
        popup().findViewById(R.id.ll_share).performClick();
        Intent sent = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        // The content extra carries the send-request URI with the app id taken from resources.
        assertEquals("weixin://sendreq?appid=" + app().getString(R.string.wx_app_id), sent.getStringExtra("_mmessage_content"));
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        // The request targets the chat scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        String text = ((WXTextObject) req.message.mediaObject).text;
        assertTrue(text, text.contains(fire.get("address").getAsString()));
        assertTrue(text, text.contains(fire.get("fireReport").getAsString()));
        // No missing field of the fire may appear as the word null in the shared text.
        assertFalse(text.contains("null"));
    }

    @Test
    public void leavingTheFireMapStopsTheHeadingSensorAndTheLocationClient() throws Exception {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The orientation sensor is added before opening, so the screen has a sensor to register
        // its heading listener on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        HotDetailActivity detail = openFire(todaysFireWithRecords(1));
        // The location client is read from the activity's field so its state can be checked after
        // the screen closes.
        LocationClient location = (LocationClient) field(detail, "mLocationClient");
        assertEquals(1, shadowOf(sensors).getListeners().size());
        assertTrue(location.isStarted());

        // The toolbar icon finishes the screen.
        tapToolbarIcon(detail);
        assertTrue(detail.isFinishing());
        screen.pause().stop().destroy(); // as the system does with a finished screen
        // Destroying the screen must leave no sensor listener and must stop the location client.
        assertEquals(java.util.Collections.emptyList(), shadowOf(sensors).getListeners());
        assertFalse(location.isStarted());
    }
}
