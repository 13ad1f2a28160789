/*
 * Opens an alarm row's first picture and first video in the attachment viewer. For each, it checks
 * that the file lands in the attachment folder byte for byte equal to the server's sample. It also
 * checks that the matching view is shown while the other is gone, and that leaving the viewer sets
 * RESULT_OK. A listing of the folder taken before the first tap tells new downloads apart from
 * files already there.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An alarm's attachment opened from its row. */
public class ShowAttachmentActivityTest extends AppTestBase {

    private static byte[] sample(String ext) throws Exception {
        // The path is relative, so the test reads the samples from the working directory.
        return Files.readAllBytes(Paths.get("stubs/server/files/sample." + ext));
    }

    /** Taps the first attachment of a group in the alarm's row and follows to the viewer; the row must be open. */
    private static ShowAttachmentActivity open(AlarmInfoActivity screen, String description, int group) {
        // group is the id of an attachment grid inside the row; its child 0 is the first
        // attachment.
        AlarmInfoActivityTest.inRow(screen.findViewById(R.id.rv_twenty_two_hour), description,
                row -> ((RecyclerView) row.findViewById(group)).getChildAt(0).performClick());
        return follow(screen, ShowAttachmentActivity.class);
    }

    /** The file of the attachment folder that came since the given listing. */
    private static File downloaded(String[] before, String ext) {
        File[] found = new File[1];
        waitUntil("the download", () -> {
            for (File f : new File(Const.ATTACHMENTPATH).listFiles()) {
                // A file counts only if it has the extension, was absent from the earlier listing
                // and is non-empty. When several match, the last one listed wins.
                if (f.getName().endsWith(ext) && !Arrays.asList(before).contains(f.getName()) && f.length() > 0) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aPictureIsDownloadedIntoThePhotoViewAndAVideoIntoTheVideoViewTapOrBackReturnsOk() throws Exception {
        legacySignIn("chongzhou", "Cz@123456");
        AlarmInfoActivity screen = AlarmInfoActivityTest.openFromTheMap();
        RecyclerView rv = screen.findViewById(R.id.rv_twenty_two_hour);
        // Matches any alarm whose JSON text mentions both ".jpg" and ".mp4" anywhere.
        JsonObject alarm = AlarmInfoActivityTest.alarms(server.data, "D510184", a -> AlarmInfoActivityTest.hoursAgo(a) < 24
                && a.toString().contains(".jpg") && a.toString().contains(".mp4")).get(0);
        String description = alarm.get("description").getAsString();
        waitUntil("the alarm's row", () -> rv.getAdapter() != null && String.valueOf(AlarmInfoActivityTest.shown(rv)).contains(description));
        // Opens the row, as open() requires.
        com.zentatix.pandaForestFireProvincialLeader.ListRows.tap(rv, description);
        // Creating the folder first makes list() return an array rather than null when the folder
        // did not exist.
        new File(Const.ATTACHMENTPATH).mkdirs();
        String[] before = new File(Const.ATTACHMENTPATH).list();

        ShowAttachmentActivity photo = open(screen, description, R.id.gv_show_pic);
        assertArrayEquals(sample("jpg"), Files.readAllBytes(downloaded(before, ".jpg").toPath()));
        View photoView = photo.findViewById(R.id.iv_show_pic);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(photoView.getVisibility(), photo.findViewById(R.id.videoView_show_attachment).getVisibility()));
        idle(500);
        // The tap is meant to close the viewer; the idles around it let the view settle first and
        // let the close run afterwards.
        touch(photoView);
        idle(500);
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        // Hands the photo viewer's result back to the alarm screen, as the system would on finish,
        // before the video viewer opens.
        shadowOf(screen).receiveResult(photo.getIntent(), Activity.RESULT_OK, shadowOf(photo).getResultIntent());

        ShowAttachmentActivity video = open(screen, description, R.id.gv_show_video);
        // The same earlier listing still works, since the downloaded .jpg is excluded by its
        // extension.
        File mp4 = downloaded(before, ".mp4");
        assertArrayEquals(sample("mp4"), Files.readAllBytes(mp4.toPath()));
        // Waits until the VideoView has been given the downloaded file's path.
        waitUntil("the video playing", () -> mp4.getAbsolutePath().equals(shadowOf((android.widget.VideoView) video.findViewById(R.id.videoView_show_attachment)).getVideoPath()));
        assertEquals(View.GONE, video.findViewById(R.id.iv_show_pic).getVisibility());
        video.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
    }
}
