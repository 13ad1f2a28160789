// Stand-in for Android-PickerView 4.x: receives the date confirmed in a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * v is the view the picker was shown for; show() without a view gives null.
     */
    void onTimeSelect(Date date, View v);
}
