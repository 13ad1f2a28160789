package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The live ranger map (job 21). */
public class SatelliteActivityTest extends AppTestBase {

    @Test
    public void theBadgesCountTheLastDayOfTheUsersDepartment() throws Exception {
        legacySignIn("chongzhou", "Cz@123456");
        SatelliteActivity map = Robolectric.buildActivity(SatelliteActivity.class).setup().get();
        waitUntil("the badges", () -> !((TextView) map.findViewById(R.id.tv_hostpot)).getText().toString().isEmpty());
        assertEquals("2", ((TextView) map.findViewById(R.id.tv_hostpot)).getText().toString());
    }
}
