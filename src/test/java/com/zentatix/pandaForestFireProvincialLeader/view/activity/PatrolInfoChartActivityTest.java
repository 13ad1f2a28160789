/*
 * Checks the chart of patrol area per ranger against figures computed from the fake server's
 * rangers. The city account sees its units, then one county picked below it. The county account's
 * picker must refuse both an empty choice and a township with the given toast.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.MoreFragmentTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.zentatix.pandaForestFireProvincialLeader.view.activity.StatisticsRecords.*;

/** The patrol area per ranger chart. */
public class PatrolInfoChartActivityTest extends AppTestBase {

    private static PatrolInfoChartActivity open(String account, String password) {
        return MoreFragmentTest.open(account, password, R.id.patrolInof, PatrolInfoChartActivity.class);
    }

    /** The unit's patrol area per ranger in mu, to the hundredth. */
    private static double perRanger(String unit) {
        // Multiplying by 100, rounding and dividing by 100 keeps two decimals. With 1234.567 mu
        // over 4 rangers that is 123456.7 / 4 = 30864.175, rounded to 30864, giving 308.64.
        return Math.round(mu(rangers(unit)) * 100 / rangers(unit).size()) / 100d;
    }

    private static boolean shows(PatrolInfoChartActivity chart, String dept) {
        List<Float> bars = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (String unit : units(dept)) {
            // Values are cast to float so the label's list prints them the way float bars print.
            bars.add((float) perRanger(unit));
            expected.add(name(unit));
        }
        // The expected list starts with the data set's label, which carries the bar values, and
        // then the unit names in the order of units.
        expected.add(0, "人均巡护面积=" + bars);
        // The heading must name the department and its own average per ranger, computed like each
        // bar.
        return chart(chart.findViewById(R.id.chart1)).equals(expected) && ((TextView) chart.findViewById(R.id.average)).getText()
                .toString().equals(name(dept) + "护林员巡护面积统计图(平均" + perRanger(dept) + "亩/人)");
    }

    @Test
    public void barsPatrolAreaPerRangerPerSubUnitOfThePickedUnit() {
        PatrolInfoChartActivity chart = open("chengdu", "Cd@123456");
        waitUntil("the city's units", () -> shows(chart, "D510100"));
        String county = Pickers.pickFirstUnitBelow(chart, R.id.tv_chose_area, "D510100");
        waitUntil("the county's units", () -> shows(chart, county));
    }

    @Test
    public void thePickerWantsACountyOrAbove() {
        Pickers.refusesNothingAndATownship(open("chongzhou", "Cz@123456"), R.id.tv_chose_area, "请选中县级及以上部门");
    }
}
