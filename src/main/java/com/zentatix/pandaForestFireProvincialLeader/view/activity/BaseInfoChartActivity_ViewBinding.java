/*
 * Connects the chart screen's views to the activity's fields and click handlers, and later
 * disconnects them. The one-argument constructor looks up views under the activity's window decor
 * view. The two-argument constructor does the lookups, keeps the two clickable views so unbind can
 * detach their listeners, and sends their clicks to onViewClicked and onBack. unbind may run only
 * once; a second call throws.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.github.mikephil.charting.charts.CombinedChart;

public class BaseInfoChartActivity_ViewBinding implements Unbinder {
    private BaseInfoChartActivity target;

    private View view7f0802c2;
    private View view7f0802b3;

    @UiThread
    public BaseInfoChartActivity_ViewBinding(BaseInfoChartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseInfoChartActivity_ViewBinding(final BaseInfoChartActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler, so a missing view reports which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.tv_chose_area, "field 'TvChoseArea' and method 'onViewClicked'");
        target.TvChoseArea = Utils.castView(view, R.id.tv_chose_area, "field 'TvChoseArea'", TextView.class);
        view7f0802c2 = view;
        // The debouncing listener drops repeated taps that arrive before it re-enables itself, so
        // a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.TvAreaName = Utils.findRequiredViewAsType(source, R.id.Tv_area_name, "field 'TvAreaName'", TextView.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", CombinedChart.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onBack'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        view7f0802b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.llChoseArea = Utils.findRequiredViewAsType(source, R.id.ll_chose_area, "field 'llChoseArea'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseInfoChartActivity target = this.target;
        // Clearing target first makes a second unbind fail at once instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.TvChoseArea = null;
        target.TvAreaName = null;
        target.mChart = null;
        target.tvBack = null;
        target.llChoseArea = null;

        // Removing the listeners releases the anonymous classes' references to the activity, so
        // the views no longer keep it reachable.
        view7f0802c2.setOnClickListener(null);
        view7f0802c2 = null;
        view7f0802b3.setOnClickListener(null);
        view7f0802b3 = null;
    }
}
