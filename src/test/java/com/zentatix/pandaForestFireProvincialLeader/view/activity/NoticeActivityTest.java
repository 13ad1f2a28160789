/*
 * Tests the county account's sent-notice list and its add screen. Every test signs in before the
 * list screen is built. Expected values come from the fake server's data: sent orders the
 * department's notices, titles takes a page's worth, and receivers rebuilds the quoted names line.
 * openAdd, pickReceivers and write drive the add screen through the list's menu, the receiver tree
 * dialog and the two text fields. menu and returnResult are public for other tests, because a
 * screen built on its own does not get the menu tap or the finished screen's result without them.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The sent notices and sending one, for the county account. */
public class NoticeActivityTest extends AppTestBase {

    /** The notices the department sent, newest first: those sent during the run (kept with their time) before the seeds. */
    private List<JsonObject> sent(String departmentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("senderDepartmentId").getAsString().equals(departmentId)) out.add(e.getAsJsonObject());
        }
        // Notices sent during the run have a publishTime and get key -1, which places them ahead
        // of seeds sorted by hoursAgo. A seed 2 hours old comes before one 5 hours old. List.sort
        // is stable, so several notices with key -1 keep their order in the data.
        out.sort(Comparator.comparingInt(n -> n.has("publishTime") ? -1 : n.get("hoursAgo").getAsInt()));
        return out;
    }

    private List<String> titles(List<JsonObject> notices, int count) {
        List<String> out = new ArrayList<>();
        // Takes the first count titles, or all of them when fewer exist. With 14 notices, a count
        // of 20 gives 14.
        for (JsonObject n : notices.subList(0, Math.min(count, notices.size()))) out.add(n.get("title").getAsString());
        return out;
    }

    private static List<String> shownTitles(RecyclerView rv) {
        return ListRows.rows(rv, row -> ((TextView) row.findViewById(R.id.tv_title_notice)).getText().toString());
    }

    /** The receivers line as the add screen writes it: the names quoted, rangers first, then units. */
    private String receivers(JsonObject notice) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : notice.getAsJsonArray("rangerIds")) {
            for (JsonElement r : server.data.getAsJsonArray("rangers")) {
                // Ids are compared as JSON elements and ids with no match add nothing. Rangers
                // come first in the notice's order, then departments.
                if (r.getAsJsonObject().get("rangerId").equals(id)) names.add(r.getAsJsonObject().get("userName").getAsString());
            }
        }
        for (JsonElement code : notice.getAsJsonArray("departmentCodes")) {
            for (JsonElement d : server.data.getAsJsonArray("departments")) {
                if (d.getAsJsonObject().get("departmentCode").equals(code)) names.add(d.getAsJsonObject().get("departmentName").getAsString());
            }
        }
        // The names are joined with "," and the whole line is wrapped in quotes, so ["A","B"]
        // becomes "A","B" with each name quoted.
        return "\"" + TextUtils.join("\",\"", names) + "\"";
    }

    @Test
    public void sentNoticesComePageByPageAndOpenWithTheirReceivers() throws Exception {
        String department = legacySignIn("chongzhou", "Cz@123456").getDepartmentId();
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView rv = notices.findViewById(R.id.rv_notice_send);
        List<JsonObject> sent = sent(department);
        // The first page holds ten titles, and after the load below twenty must show.
        waitUntil("the first page", () -> shownTitles(rv).equals(titles(sent, 10)));

        // Scrolling far past the end brings the list to its bottom. The upward pull then asks for
        // the next page.
        rv.scrollBy(0, 100000);
        ListRows.pull(notices.findViewById(R.id.swipe_container), -300);
        waitUntil("the next page", () -> shownTitles(rv).equals(titles(sent, 20)));

        // A notice with more than three rangers is chosen so that its receivers line is long
        // enough for the expand toggle to matter. get() throws if the seeds have none.
        JsonObject many = sent.stream().filter(n -> n.getAsJsonArray("rangerIds").size() > 3).findFirst().get();
        ListRows.tap(rv, many.get("title").getAsString());
        DetailNoticeActivity detail = follow(notices, DetailNoticeActivity.class);
        TextView to = detail.findViewById(R.id.tv_receivers_notice);
        // the detail screen shows the same names without the quotes
        assertEquals(receivers(many).replace("\"", ""), to.getText().toString());
        assertEquals(many.get("content").getAsString(), ((TextView) detail.findViewById(R.id.tv_content_notice)).getText().toString());
        // The first tap expands the line to unlimited lines with no ellipsis, and the second folds
        // it back to one line ending in an ellipsis.
        click(detail, R.id.ll_open_receivers);
        assertNull(to.getEllipsize());
        assertEquals(Integer.MAX_VALUE, to.getMaxLines());
        click(detail, R.id.ll_open_receivers);
        assertEquals(TextUtils.TruncateAt.END, to.getEllipsize());
        assertEquals(1, to.getMaxLines());
    }

    /** Chooses the menu item of the screen's toolbar, as a tap on it does. */
    public static void menu(View screen, int item) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        idle(10);
    }

    /** Hands what the finished screen set as its result to the screen that started it for one. */
    public static void returnResult(Activity from, Intent request, Activity finished) {
        // Passes the finished screen's result code and intent to the starting screen against the
        // request that started it.
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(10);
    }

    /** The add screen of the notice list, opened by its menu (the request that started it in {@code started}). */
    private static AddNoticeActivity openAdd(NoticeActivity notices, Intent[] started) {
        menu(notices.getWindow().getDecorView(), R.id.add_notice);
        // The started intent is handed back through the one-element array, so the test can deliver
        // the add screen's result to the list later.
        started[0] = startedActivity(notices, "the add screen");
        // The add screen is built from the list's own intent, so it receives whatever that intent
        // carries.
        return Robolectric.buildActivity(AddNoticeActivity.class, started[0]).setup().get();
    }

    /** Opens the receiver tree, ticks the rangers (a finger on that part of their rows) and the units (on their select-all box) named, and confirms it. */
    private static void pickReceivers(AddNoticeActivity add, int at, List<String> rangers, List<String> units) {
        click(add, R.id.ll_content_receiver);
        Dialog tree = ShadowDialog.getLatestDialog();
        RecyclerView rv = tree.findViewById(R.id.rv_all_contacts);
        // The tree fills only after it opens, so touches wait for at least one row.
        waitUntil("the tree", () -> rv.getAdapter().getItemCount() > 0);
        for (String ranger : rangers) ListRows.touch(rv, ranger, at);
        for (String unit : units) ListRows.touch(rv, unit, R.id.cb_check_all);
        tree.findViewById(R.id.cv_tv_dialog_sure).performClick();
        idle(10);
    }

    private static void write(AddNoticeActivity add, String title, String content) {
        ((EditText) add.findViewById(R.id.et_title_notice)).setText(title);
        ((EditText) add.findViewById(R.id.et_content_notice)).setText(content);
    }

    @Test
    public void aSentNoticeIsKeptAndTopsTheList() throws Exception {
        String department = legacySignIn("chongzhou", "Cz@123456").getDepartmentId();
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView rv = notices.findViewById(R.id.rv_notice_send);
        waitUntil("the list", () -> rv.getAdapter().getItemCount() > 0);
        Intent[] request = new Intent[1];
        AddNoticeActivity add = openAdd(notices, request);
        pickReceivers(add, R.id.tv_name_ranger, Arrays.asList("王德明"), Arrays.asList("街子镇"));
        TextView to = add.findViewById(R.id.tv_receivers_notice);
        waitUntil("the receivers", () -> to.getText().toString().equals("\"王德明\",\"街子镇\""));
        write(add, "林区禁火令", "即日起林区内严禁一切野外用火。");
        click(add, R.id.bt_send_notice);
        waitForToast("发送成功");

        // The kept notice carries a publishTime, so sent puts it first.
        JsonObject kept = sent(department).get(0);
        assertEquals("林区禁火令", kept.get("title").getAsString());
        assertEquals(receivers(kept), "\"王德明\",\"街子镇\"");
        // The list shows the new notice on top only once the add screen's result has been
        // delivered to it.
        returnResult(notices, request[0], add);
        assertEquals("林区禁火令", shownTitles(rv).get(0));
    }

    @Test
    public void aUnitUntickedOnReopeningIsNoLongerSent() throws Exception {
        String department = legacySignIn("chongzhou", "Cz@123456").getDepartmentId();
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        AddNoticeActivity add = openAdd(notices, new Intent[1]);
        TextView to = add.findViewById(R.id.tv_receivers_notice);
        pickReceivers(add, R.id.tv_name_ranger, Arrays.asList("王德明"), Arrays.asList("街子镇"));
        waitUntil("both receivers", () -> to.getText().toString().equals("\"王德明\",\"街子镇\""));
        // Reopening the tree keeps the earlier ticks, so touching the unit again unticks it and
        // leaves the ranger alone.
        pickReceivers(add, R.id.tv_name_ranger, new ArrayList<>(), Arrays.asList("街子镇"));
        waitUntil("the ranger alone", () -> to.getText().toString().equals("\"王德明\""));
        write(add, "林区巡护通知", "请按时巡护。");
        click(add, R.id.bt_send_notice);
        waitForToast("发送成功");
        assertEquals("\"王德明\"", receivers(sent(department).get(0)));
    }

    /** The add screen, opened from the list of the county account. */
    private static AddNoticeActivity openAdd() {
        legacySignIn("chongzhou", "Cz@123456");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        return openAdd(notices, new Intent[1]);
    }

    private static CharSequence error(AddNoticeActivity add, int field) {
        return ((TextView) add.findViewById(field)).getError();
    }

    @Test
    public void noReceiversNoTitleOrNoContentIsMarkedOnItsField() throws Exception {
        AddNoticeActivity add = openAdd();
        write(add, "林区禁火令", "严禁野外用火。");
        // With the title and content filled but no receivers, the receivers field carries the
        // error. The receivers are checked before the title.
        click(add, R.id.bt_send_notice);
        assertEquals(add.getString(R.string.error_receiver_not_null), error(add, R.id.tv_receivers_notice).toString());

        // This time rangers are ticked through their single checkbox instead of their name.
        pickReceivers(add, R.id.cb_single_ranger, Arrays.asList("王德明"), new ArrayList<>());
        waitUntil("the receivers", () -> ((TextView) add.findViewById(R.id.tv_receivers_notice)).getText().toString().equals("\"王德明\""));
        // Once receivers are set, an empty title is flagged next, and then an empty content with
        // the title restored.
        write(add, "", "严禁野外用火。");
        click(add, R.id.bt_send_notice);
        assertEquals(add.getString(R.string.error_title_not_null), error(add, R.id.et_title_notice).toString());
        write(add, "林区禁火令", "");
        click(add, R.id.bt_send_notice);
        assertEquals(add.getString(R.string.error_content_not_null), error(add, R.id.et_content_notice).toString());
    }

    @Test
    public void aTreeConfirmedWithNothingTickedSaysSo() throws Exception {
        AddNoticeActivity add = openAdd();
        pickReceivers(add, R.id.cb_single_ranger, new ArrayList<>(), new ArrayList<>());
        waitForToast("您没有选中任何内容");
    }

    @Test
    public void aHundredCharactersOfContentWarn() throws Exception {
        AddNoticeActivity add = openAdd();
        ((EditText) add.findViewById(R.id.et_content_notice)).setText(new String(new char[100]).replace('\0', '火'));
        waitForToast("输入内容不得超过100字");
    }
}
