// Stand-in for Android-PickerView 4.x: show() opens a dialog with Android's DatePicker (and a TimePicker when the type
// asks for hours or minutes), limited to the range date; the confirm button hands the chosen date to the
// OnTimeSelectListener. Fields the type hides keep the value of the initial date.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {

    private final PickerOptions options;
    private AlertDialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(PickerOptions options) {
        this.options = options;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.textColorConfirm);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.textColorCancel);
    }

    private AlertDialog createDialog() {
        Context context = options.context;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        final Calendar initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();

        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setTextSize(options.textSizeTitle);
        title.setTextColor(options.textColorTitle);
        title.setBackgroundColor(options.bgColorTitle);
        title.setPadding(padding, padding, padding, padding);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(options.bgColorWheel);
        datePicker = new DatePicker(context);
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        // Setting the range afterwards moves an initial date outside it to the nearest end.
        if (options.startDate != null) {
            datePicker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            datePicker.setMaxDate(options.endDate.getTimeInMillis());
        }
        content.addView(datePicker);
        // Only type[3] and type[4] are read here. The library hides each wheel that the type turns
        // off, but this DatePicker always shows year, month and day, and no seconds field is ever
        // offered.
        if (options.type[3] || options.type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(initial.get(Calendar.MINUTE));
            content.addView(timePicker);
        }

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(content)
                .setPositiveButton(options.textContentConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        returnDate(initial);
                    }
                })
                .setNegativeButton(options.textContentCancel, null)
                .create();
        alertDialog.setCanceledOnTouchOutside(options.cancelable);
        return alertDialog;
    }

    private void returnDate(Calendar initial) {
        Calendar chosen = (Calendar) initial.clone();
        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            chosen.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            chosen.set(Calendar.MINUTE, timePicker.getMinute());
        }
        if (options.timeSelectListener != null) {
            // The library hands over the view given to show(View), but this stub has no such
            // overload and always passes null.
            options.timeSelectListener.onTimeSelect(chosen.getTime(), null);
        }
    }
}
