/*
 * Reports whether the device's active network is available, returning false for a null context,
 * when there is no active network, or when any exception is thrown while querying the connectivity
 * service.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetWorkUtils {

    public static boolean isNetWorkConnection(Context context){
        if(context==null){
            return false;
        }
        boolean have = false;
        try {
            // "connectivity" is the service name held by Context.CONNECTIVITY_SERVICE, so this
            // lookup yields the ConnectivityManager.
            ConnectivityManager con = (ConnectivityManager) context.getSystemService("connectivity");
            if(con.getActiveNetworkInfo()!=null){
                have = con.getActiveNetworkInfo().isAvailable();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return have;
    }
}
