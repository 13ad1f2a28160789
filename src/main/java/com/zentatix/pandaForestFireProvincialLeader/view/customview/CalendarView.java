/*
 * Draws one month as a seven-column grid under a weekday header row, with weeks starting on
 * Sunday. The constructor fixes the month's length and the number of blank cells before day 1.
 * onMeasure derives cell sizes from the width and the height from the row count, and onDraw and
 * onTouchEvent both use those sizes to map day numbers to cells and back. setDataList and
 * setCurrentSelectedDate change only what is drawn, while a tap also notifies the listener.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 单月日历：星期表头加当月日期格子，有轨迹的日期下方标圆点，选中的日期画实心圆。
 * Dates are "yyyy-MM-dd"; month is 1-12. The data list holds day numbers of the month ("5").
 * Tapping a day selects it and reports it through OnDateSelectedListener.
 */
public class CalendarView extends View {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_SELECTED = 0xFFC62828;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_TEXT_NO_DATA = 0xFF999999;
    private static final int COLOR_DATA_DOT = 0xFF2D9660;

    private final int mYear;
    private final int mMonth;
    private final int mDaysInMonth;
    private final int mFirstDayOffset;
    private final Set<Integer> mDataDays = new HashSet<>();
    private String mSelectedDate;
    private OnDateSelectedListener mOnDateSelectedListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mCellWidth;
    private float mCellHeight;
    private float mHeaderHeight;

    public CalendarView(Context context, int year, int month, String selectedDate) {
        super(context);
        mYear = year;
        mMonth = month;
        mSelectedDate = selectedDate;
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and day set next decide
        // the result. month - 1 is needed because Calendar months count from 0.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        mDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // This runs from 0 for a Sunday start to 6 for a Saturday start; a Wednesday start gives 4
        // - 1 = 3 blank cells.
        mFirstDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * mDensity);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    public void setDataList(List<String> dataList) {
        mDataDays.clear();
        if (dataList != null) {
            for (String day : dataList) {
                try {
                    // Entries that are not integers after trimming, including null entries, are
                    // dropped by the catch. Numbers outside the month are kept but never drawn.
                    mDataDays.add(Integer.parseInt(day.trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        invalidate();
    }

    public void setCurrentSelectedDate(String selectedDate) {
        mSelectedDate = selectedDate;
        invalidate();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        mOnDateSelectedListener = onDateSelectedListener;
    }

    private int getRowCount() {
        // Rounds the used cells up to whole weeks: 31 days starting on Saturday need (6 + 31 + 6)
        // / 7 = 6 rows, and 28 days starting on Sunday need 4.
        return (mFirstDayOffset + mDaysInMonth + 6) / 7;
    }

    private String getDateStr(int day) {
        // Zero-padded so it can be compared with the yyyy-MM-dd strings in mSelectedDate. An
        // unpadded month or day in the selected string never matches.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", mYear, mMonth, day);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mCellWidth = width / 7f;
        // Only the width comes from the parent. Cell and header heights are fixed at 40dp and
        // 30dp.
        mCellHeight = 40 * mDensity;
        mHeaderHeight = 30 * mDensity;
        int height = (int) (mHeaderHeight + mCellHeight * getRowCount());
        // resolveSize keeps the computed height unless the parent's spec requires an exact or
        // smaller one.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ascent is negative, so subtracting the average of ascent and descent from a centre y
        // puts the middle of the text on that line.
        float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        mTextPaint.setColor(COLOR_TEXT_NO_DATA);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], mCellWidth * (i + 0.5f), mHeaderHeight / 2 - textOffset, mTextPaint);
        }
        // The same radius places the data dot, so the dot sits just inside the lower edge of the
        // selection circle.
        float radius = Math.min(mCellWidth, mCellHeight) * 0.4f;
        for (int day = 1; day <= mDaysInMonth; day++) {
            int index = mFirstDayOffset + day - 1;
            float cx = mCellWidth * (index % 7 + 0.5f);
            // index / 7 is the row and index % 7 the column. With offset 3, day 5 gives index 7,
            // row 1, column 0.
            float cy = mHeaderHeight + mCellHeight * (index / 7 + 0.5f);
            boolean hasData = mDataDays.contains(day);
            if (getDateStr(day).equals(mSelectedDate)) {
                mFillPaint.setColor(COLOR_SELECTED);
                canvas.drawCircle(cx, cy, radius, mFillPaint);
                mTextPaint.setColor(Color.WHITE);
            } else {
                mTextPaint.setColor(hasData ? COLOR_TEXT : COLOR_TEXT_NO_DATA);
            }
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, mTextPaint);
            if (hasData) {
                mFillPaint.setColor(COLOR_DATA_DOT);
                // The dot is drawn after the text, including for the selected day, so a selected
                // day with data shows its dot on the red circle.
                canvas.drawCircle(cx, cy + radius * 0.75f, 2 * mDensity, mFillPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming DOWN is needed to receive the later UP. Selection is decided on UP, so the
            // cell under the finger when it lifts is the one chosen.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > mHeaderHeight) {
            int column = (int) (event.getX() / mCellWidth);
            int row = (int) ((event.getY() - mHeaderHeight) / mCellHeight);
            // This reverses the mapping in onDraw: with offset 3, row 0 and column 5 give 0 + 5 -
            // 3 + 1 = 3.
            int day = row * 7 + column - mFirstDayOffset + 1;
            // The day range rejects the blank cells before day 1 and after the last day, and the
            // column check rejects touches beyond the right edge.
            if (column >= 0 && column < 7 && day >= 1 && day <= mDaysInMonth) {
                mSelectedDate = getDateStr(day);
                invalidate();
                if (mOnDateSelectedListener != null) {
                    mOnDateSelectedListener.onDateSelected(mSelectedDate);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String dateStr);
    }
}
