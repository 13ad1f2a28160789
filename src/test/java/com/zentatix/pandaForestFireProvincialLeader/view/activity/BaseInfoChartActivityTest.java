/*
 * Checks the rangers and patrol areas chart against values that StatisticsRecords computes from
 * the fake server's records. expected builds one line per series plus the unit names, and shows
 * compares them, along with the title, with what the StatisticsRecords chart helper reads from the
 * CombinedChart.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.MoreFragmentTest;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.zentatix.pandaForestFireProvincialLeader.view.activity.StatisticsRecords.*;

/** The rangers and patrol areas chart. */
public class BaseInfoChartActivityTest extends AppTestBase {

    private static BaseInfoChartActivity open(String account, String password) {
        return MoreFragmentTest.open(account, password, R.id.baseInof, BaseInfoChartActivity.class);
    }

    /** Per unit below the department: patrol area in 10 000 mu (line), patrol area blocks and rangers (bars), and the names. */
    private static List<String> expected(String dept) {
        // Each list takes one value per unit below dept, in the order units returns, so every
        // series lines up with the names.
        List<Float> area = new ArrayList<>(), blocks = new ArrayList<>(), rangers = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String unit : units(dept)) {
            // The area is given in units of 10 000 mu and rounded half up to one decimal: 123456
            // mu gives 12.3456, which becomes 12.3.
            area.add(BigDecimal.valueOf(mu(rangers(unit)) / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            blocks.add((float) blocks(rangers(unit)));
            rangers.add((float) rangers(unit).size());
            names.add(name(unit));
        }
        List<String> out = new ArrayList<>();
        // Each series is turned into one string of its label and the list's text, so a single
        // equals call compares the whole chart.
        out.add("巡护面积=" + area);
        out.add("巡护区域块数=" + blocks);
        out.add("护林员人数=" + rangers);
        out.addAll(names);
        return out;
    }

    private static boolean shows(BaseInfoChartActivity chart, String dept) {
        // Both the series and the title must match, so a chart left on the previous unit does not
        // pass.
        return chart(chart.findViewById(R.id.chart1)).equals(expected(dept))
                && ((TextView) chart.findViewById(R.id.Tv_area_name)).getText().toString().equals(name(dept) + "护林员基本信息统计图");
    }

    @Test
    public void chartsRangersAndPatrolAreasPerSubUnitOfThePickedUnit() {
        BaseInfoChartActivity chart = open("chengdu", "Cd@123456");
        waitUntil("the city's units", () -> shows(chart, "D510100"));
        // The picked county's id is returned, so the expected values can be computed for it.
        String county = Pickers.pickFirstUnitBelow(chart, R.id.tv_chose_area, "D510100");
        waitUntil("the county's units", () -> shows(chart, county));
    }

    @Test
    public void thePickerWantsACountyOrAbove() {
        Pickers.refusesNothingAndATownship(open("chongzhou", "Cz@123456"), R.id.tv_chose_area, "请选中县级及以上非直属部门");
    }
}
