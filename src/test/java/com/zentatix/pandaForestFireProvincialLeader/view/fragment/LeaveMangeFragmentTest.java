package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ApproveLeaveActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.NoticeActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Leave approval: the list of the county's requests, hosted as the activity that would hold it would. */
public class LeaveMangeFragmentTest extends AppTestBase {

    /**
     * Indexed by a leave's numeric state, so the states "0", "1" and "2" pick the 1st, 2nd and 3rd
     * label. Any other state would throw in row().
     */
    private static final String[] STATES = {"未审批", "已批准", "未批准"};

    /**
     * Compares the two rangerId elements by value with JsonElement.equals, and returns the first
     * ranger that matches.
     */
    private JsonObject ranger(JsonObject leave) {
        for (JsonElement r : server.data.getAsJsonArray("rangers")) {
            if (r.getAsJsonObject().get("rangerId").equals(leave.get("rangerId"))) return r.getAsJsonObject();
        }
        throw new AssertionError("no ranger " + leave.get("rangerId"));
    }

    /** The county's leave requests (its rangers' and its townships', whose ids extend its own), newest first, in the state ("3" all). */
    private List<JsonObject> requests(String state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("leaves")) {
            JsonObject leave = e.getAsJsonObject();
            // A prefix test, so it keeps the county's own department and every department whose id
            // begins with its id.
            if (ranger(leave).get("departmentId").getAsString().startsWith("D510184")
                    && (state.equals("3") || leave.get("state").getAsString().equals(state))) out.add(leave);
        }
        // Sorts ascending on hoursAgo, so the newest request comes first: hoursAgo 2 comes before
        // 5. The sort is stable, so ties keep the server's order.
        out.sort(Comparator.comparingInt(l -> l.get("hoursAgo").getAsInt()));
        return out;
    }

    private String row(JsonObject leave) {
        // Built in the same "name type state" form that shown() joins from the row's three text
        // views, so the two lists compare directly.
        return ranger(leave).get("userName").getAsString() + " " + leave.get("type").getAsString() + " " + STATES[leave.get("state").getAsInt()];
    }

    private List<String> rows(List<JsonObject> leaves, int count) {
        List<String> out = new ArrayList<>();
        // Math.min caps the page: asking for 20 when only 13 requests exist gives all 13.
        for (JsonObject leave : leaves.subList(0, Math.min(count, leaves.size()))) out.add(row(leave));
        return out;
    }

    private static List<String> shown(RecyclerView rv) {
        // ListRows.rows gives null for a row it cannot bind, and a null row makes the comparison
        // with the expected rows fail.
        return ListRows.rows(rv, r -> ((TextView) r.findViewById(R.id.tv_leave_name)).getText() + " "
                + ((TextView) r.findViewById(R.id.tv_leave_type)).getText() + " " + ((TextView) r.findViewById(R.id.tv_approval_status)).getText());
    }

    /** The list, in a plain activity for the county account. */
    private static FragmentActivity host() {
        legacySignIn("chongzhou", "Cz@123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so callers can look up its views right after
        // this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LeaveMangeFragment()).commitNow();
        return host;
    }

    /** Taps the request's row; returns the request that started the approval screen. */
    private Intent open(FragmentActivity host, RecyclerView rv, JsonObject leave) {
        // Taps the first row that shows the ranger's user name. If that ranger has several
        // requests listed, the newest of them is the one opened.
        ListRows.tap(rv, ranger(leave).get("userName").getAsString());
        return startedActivity(host, "the approval screen");
    }

    @Test
    public void aPendingRequestApprovedWithAnOpinionShowsItsNewState() throws Exception {
        FragmentActivity host = host();
        RecyclerView rv = host.findViewById(R.id.rv_leave_data);
        // The first load shows 10 rows.
        waitUntil("the first page", () -> shown(rv).equals(rows(requests("3"), 10)));
        // Scrolls to the list's end first. The pull then drags upward from near the bottom, which
        // asks for the next page.
        rv.scrollBy(0, 100000);
        ListRows.pull(host.findViewById(R.id.swipe_container), -300);
        waitUntil("the next page", () -> shown(rv).equals(rows(requests("3"), 20)));
        rv.scrollBy(0, 100000);
        ListRows.pull(host.findViewById(R.id.swipe_container), -300);
        // A third pull finds nothing more to load. The list keeps its 20 rows.
        waitForToast("没有更多数据了");
        assertEquals(rows(requests("3"), 20), shown(rv));

        NoticeActivityTest.menu(host.getWindow().getDecorView(), R.id.not_approval_menu);
        // Read before the approval, while the chosen request is still pending.
        List<JsonObject> pending = requests("0");
        waitUntil("the pending ones", () -> shown(rv).equals(rows(pending, 20)));
        JsonObject leave = pending.get(0);
        Intent request = open(host, rv, leave);
        // The started intent is built by hand into the approval screen, because the test runs that
        // screen itself.
        ApproveLeaveActivity approve = Robolectric.buildActivity(ApproveLeaveActivity.class, request).setup().get();
        TextView reason = approve.findViewById(R.id.tv_leave_reason);
        waitUntil("the request's detail", () -> reason.getText().toString().equals(leave.get("reason").getAsString()));
        assertEquals(leave.get("days").getAsString(), ((TextView) approve.findViewById(R.id.tv_leave_days)).getText().toString());
        ((EditText) approve.findViewById(R.id.et_content_approval)).setText("同意，按时返岗");
        click(approve, R.id.iv_approve_leave);
        waitForToast("审批成功");
        assertEquals("1", leave.get("state").getAsString());
        assertEquals("同意，按时返岗", leave.get("approvalContent").getAsString());

        NoticeActivityTest.returnResult(host, request, approve);
        // Recomputed after the approval, so the approved request has dropped out of the expected
        // pending list.
        waitUntil("the pending ones without it", () -> shown(rv).equals(rows(requests("0"), 20)));
        NoticeActivityTest.menu(host.getWindow().getDecorView(), R.id.all_leave_msg);
        waitUntil("all, with its new state", () -> shown(rv).equals(rows(requests("3"), 20)));
    }

    @Test
    public void anOpinionOfFiftyCharactersWarns() throws Exception {
        FragmentActivity host = host();
        RecyclerView rv = host.findViewById(R.id.rv_leave_data);
        waitUntil("the list", () -> rv.getAdapter().getItemCount() > 0);
        ApproveLeaveActivity approve = Robolectric.buildActivity(ApproveLeaveActivity.class, open(host, rv, requests("3").get(0))).setup().get();
        ((EditText) approve.findViewById(R.id.et_content_approval)).setText(new String(new char[50]).replace('\0', '假'));
        waitForToast("输入内容不得超过50字");
    }
}
