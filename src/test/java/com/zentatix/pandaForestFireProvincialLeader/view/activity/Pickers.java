package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        ListRows.tap((RecyclerView) dialog().findViewById(R.id.rv_select_address), unit);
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

    /** Presses the picker's confirm button. */
    static void confirm() {
        dialog().findViewById(R.id.cv_tv_dialog_sure).performClick();
        ShadowLooper.idleMainLooper();
    }
}
