/*
 * Opens the fire location in whatever app handles a geo: URI, labelled with the fire's address.
 */
package com.zentatix.pandaForestFireProvincialLeader.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;

/**
 * 导航到火情位置：交给手机上能处理 geo: 地址的地图应用。
 */
public class MapGuide {

    public static void daohangHotspot(Context context, FireData fireData) {
        // Latitude comes first, as the geo: scheme expects.
        String latLng = fireData.getLatitude() + "," + fireData.getLongitude();
        String label = fireData.getAddress() == null ? "" : fireData.getAddress();
        // The label is URI-encoded so spaces or parentheses in the address cannot break the query.
        Uri uri = Uri.parse("geo:" + latLng + "?q=" + latLng + "(" + Uri.encode(label) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastSafe(context, "没有找到可以导航的地图应用");
        }
    }
}
