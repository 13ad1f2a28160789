// Stand-in for RtlToolbar (com.alirezaafkar:toolbar): the support v7 Toolbar itself, so layouts can inflate it and
// RtlToolbar.OnMenuItemClickListener is Toolbar's own listener type. As the library's own attribute does, the menu that
// a layout names with app:contextMenu is put on the toolbar.
package com.alirezaafkar.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

public class RtlToolbar extends Toolbar {

    public RtlToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("contextMenu")) {
                inflateMenu(attrs.getAttributeResourceValue(i, 0));
            }
        }
    }
}
