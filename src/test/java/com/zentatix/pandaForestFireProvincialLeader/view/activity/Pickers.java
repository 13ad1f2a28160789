package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.zentatix.pandaForestFireProvincialLeader.ListRows;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The unit picker (SelectAddressDialog) and the day picker that a screen's buttons opened, used as a user does. */
final class Pickers {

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

    /** Presses the picker's confirm button. */
    static void confirm() {
        dialog().findViewById(R.id.cv_tv_dialog_sure).performClick();
        ShadowLooper.idleMainLooper();
    }
}
