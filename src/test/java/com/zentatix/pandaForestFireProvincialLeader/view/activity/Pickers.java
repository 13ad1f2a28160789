package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The unit picker (SelectAddressDialog) and the day picker that a screen's buttons opened, used as a user does. */
final class Pickers extends AppTestBase {

    private Pickers() {
    }

    private static Dialog dialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ShowOwnViewDialog && d.isShowing()) return d;
        }
        throw new AssertionError("no picker showing");
    }

    /** Taps the unit in the picker's list, once the list shows it. */
    static void tapUnit(String unit) {
        RecyclerView units = dialog().findViewById(R.id.rv_select_address);
        waitUntil("the picker's units", () -> units.getAdapter() != null);
        ListRows.tap(units, unit);
    }

    /** Opens the picker with the screen's button, goes into the first unit below the department and confirms it. */
    static String pickFirstUnitBelow(Activity screen, int button, String dept) {
        click(screen, button);
        String unit = StatisticsRecords.units(dept).get(0);
        tapUnit(StatisticsRecords.name(unit));
        confirm();
        return unit;
    }

    /** The picker of a county user refuses both nothing picked and a township, with the message. */
    static void refusesNothingAndATownship(Activity screen, int button, String message) {
        click(screen, button);
        confirm();
        waitForToast(message);
        ShadowToast.reset();
        tapUnit(StatisticsRecords.name(StatisticsRecords.units("D510184").get(0)));
        waitForToast(message);
    }

    /** Picks the day in the day picker that the screen's button opened, going to its month first. */
    static void pickDay(Activity screen, int button, LocalDate day) {
        click(screen, button);
        View picker = dialog().findViewById(R.id.datePicker_dialog_checkWork);
        Matcher shown = Pattern.compile("(\\d+)年(\\d+)月").matcher("");
        while (true) {
            TextView title = find(picker, t -> shown.reset(t.getText()).matches());
            int months = (day.getYear() - Integer.parseInt(shown.group(1))) * 12 + day.getMonthValue() - Integer.parseInt(shown.group(2));
            if (months == 0) break;
            find(picker, t -> t.getText().toString().equals(months > 0 ? ">" : "<")).performClick();
        }
        find(picker, t -> Integer.valueOf(day.getDayOfMonth()).equals(t.getTag())).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static TextView find(View v, Predicate<TextView> which) {
        if (v instanceof TextView && which.test((TextView) v)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    /** Presses the picker's confirm button. */
    static void confirm() {
        dialog().findViewById(R.id.cv_tv_dialog_sure).performClick();
        ShadowLooper.idleMainLooper();
    }
}
