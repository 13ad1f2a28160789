package com.zentatix.pandaForestFireProvincialLeader;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/** Reads, taps and pulls lists as a user scrolling through them would. */
public final class ListRows {

    private ListRows() {
    }

    /** Brings row i on screen (laying the list out at its own size) and returns its view, or null if it is not bound. */
    private static View show(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        int w = rv.getWidth() > 0 ? rv.getWidth() : 480, h = rv.getHeight() > 0 ? rv.getHeight() : 800;
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + w, rv.getTop() + h);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
        return row == null ? null : row.itemView;
    }

    /** What read finds in each row, in order (null for a row the list could not bind). */
    public static <T> List<T> rows(RecyclerView rv, Function<View, T> read) {
        List<T> out = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View row = show(rv, i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            out.add(row == null ? null : read.apply(row));
        }
        return out;
    }

    /** The texts of every row, in order. */
    public static List<List<String>> rows(RecyclerView rv) {
        return rows(rv, AppTestBase::texts);
    }

    /** Taps the first row that shows the text, once the list has it. */
    public static void tap(RecyclerView rv, String text) {
        row(rv, text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Puts a finger on the part (a view's id) of the first row that shows the text, through the window as a user's tap goes. */
    public static void touch(RecyclerView rv, String text, int part) {
        AppTestBase.touch(row(rv, text).findViewById(part));
    }

    /** The first row that shows the text (indents aside), brought on screen once the list has it. */
    private static View row(RecyclerView rv, String text) {
        AppTestBase.waitUntil("a row showing " + text, () -> rows(rv).stream().anyMatch(r -> r != null && shows(r, text)));
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = show(rv, i);
            if (row != null && shows(AppTestBase.texts(row), text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(List<String> texts, String text) {
        return texts.stream().anyMatch(t -> t.trim().equals(text.trim()));
    }

    /** Drags a finger over the refresh layout by dy: down (dy > 0) to refresh, up past the list's end (dy < 0) for more rows. */
    public static void pull(ViewGroup refreshLayout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f, y = dy > 0 ? 10 : refreshLayout.getHeight() - 10;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * dy / 10f, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
