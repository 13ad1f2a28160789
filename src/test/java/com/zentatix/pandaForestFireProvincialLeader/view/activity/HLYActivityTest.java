/*
 * Starts the ranger activity under Robolectric and checks that its container holds a map fragment
 * that has reached the resumed state.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import com.zentatix.pandaForestFireProvincialLeader.AppTestBase;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.DetaiMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class HLYActivityTest extends AppTestBase {

    @Test
    public void opensWithItsMapFragment() throws Exception {
        HLYActivity hly = Robolectric.buildActivity(HLYActivity.class).setup().get();
        idle(600); // the title goes to the fragment half a second on
        // The fragment's type and its resumed state are both checked, so a fragment that is only
        // attached would fail here.
        assertTrue(hly.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof DetaiMapFragment);
        assertTrue(hly.getSupportFragmentManager().findFragmentById(R.id.fl).isResumed());
    }
}
