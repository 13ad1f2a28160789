// Stand-in for RtlToolbar (com.alirezaafkar:toolbar): the support v7 ActionBarDrawerToggle bound to an RtlToolbar.
package com.alirezaafkar.toolbar;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

public class RtlActionBarDrawerToggle extends ActionBarDrawerToggle {

    public RtlActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, RtlToolbar toolbar,
                                    int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
