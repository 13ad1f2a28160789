/*
 * Opens the device grid and, for one device of each kind, the control screen that device leads to.
 * Each check covers which of the three players is visible and what it was given: a stream URL, a
 * bundled HTML page or a packaged video resource.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video devices: each kind of device plays in its own view. */
public class DeviceActivityTest extends AppTestBase {

    /** The device screen that a tap on the grid cell opens. */
    private static DeviceControlActivity open(DeviceActivity devices, String title) {
        // Grid cells carry the device title followed by a space, so the tap matches that text; the
        // header is then checked to make sure the right device opened.
        ListRows.tap(devices.findViewById(R.id.rv), title + " ");
        DeviceControlActivity control = follow(devices, DeviceControlActivity.class);
        assertEquals("视频监控-" + title, ((TextView) control.findViewById(R.id.tv_detail)).getText().toString());
        return control;
    }

    @Test
    public void aStreamPlaysInThePlayerAPageInTheWebViewAndLocalInTheVideoView() throws Exception {
        DeviceActivity devices = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        RecyclerView grid = devices.findViewById(R.id.rv);
        // The grid holds thirteen devices.
        assertEquals(13, grid.getAdapter().getItemCount());

        View player = open(devices, "无人机-吊舱").findViewById(R.id.xxx);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The stream player's field named url is read directly and compared with the expected
        // stream address.
        assertEquals("http://203.0.113.1/live/EO-TB-EO/hls.m3u8", field(player, "url"));

        // Each pair holds a device title and the name of the asset page that device should load.
        for (String[] page : Arrays.asList(new String[]{"冕宁县-松林乡幸福村", "flv"}, new String[]{"宁南-大同乡庆华村", "flv1"})) {
            DeviceControlActivity control = open(devices, page[0]);
            WebView web = control.findViewById(R.id.webView);
            assertEquals(View.VISIBLE, web.getVisibility());
            // the players the device does not use take no room
            assertEquals(Arrays.asList(View.GONE, View.GONE),
                    Arrays.asList(control.findViewById(R.id.xxx).getVisibility(), control.findViewById(R.id.vv).getVisibility()));
            assertEquals("file:///android_asset/" + page[1] + ".html", shadowOf(web).getLastLoadedUrl());
            // The named page must also exist among the app's assets, so the loaded URL points at a
            // real file.
            assertTrue(Arrays.asList(app().getAssets().list("")).contains(page[1] + ".html"));
        }

        DeviceControlActivity local = open(devices, "无人机（香格里拉）");
        VideoView video = local.findViewById(R.id.vv);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The local device gets a video URI under the app's own package.
        assertEquals("android.resource://" + app().getPackageName() + "/0", shadowOf(video).getVideoURIString());
        // Playback has started, and the latest dialog is a progress dialog with the loading text.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals("Loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
