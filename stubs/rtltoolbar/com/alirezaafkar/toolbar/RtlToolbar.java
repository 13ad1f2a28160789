// Stand-in for RtlToolbar (com.alirezaafkar:toolbar): the support v7 Toolbar itself, so layouts can inflate it and
// RtlToolbar.OnMenuItemClickListener is Toolbar's own listener type. As the library's own attributes do, the menu that
// a layout names with app:optionsMenu is put on the toolbar, the icon named with app:navigationIcon is shown, and a tap
// on that icon reaches the OnMenuItemClickListener as the item android.R.id.home (unless another navigation click
// listener is set, as RtlActionBarDrawerToggle does). app:title is the support Toolbar's own; app:direction and app:font,
// which no layout names, are not read.
package com.alirezaafkar.toolbar;

import android.content.Context;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

public class RtlToolbar extends Toolbar {

    private OnMenuItemClickListener listener;

    public RtlToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("optionsMenu")) {
                inflateMenu(attrs.getAttributeResourceValue(i, 0));
            }
        }
        final ActionMenuItem home = new ActionMenuItem(context, 0, android.R.id.home, 0, 0, null);
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onMenuItemClick(home);
            }
        });
    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        super.setOnMenuItemClickListener(listener);
        this.listener = listener;
    }
}
