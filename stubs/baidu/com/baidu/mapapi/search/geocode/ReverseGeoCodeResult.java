// Stand-in for the Baidu Map SDK 4.x/5.x: ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private final String mAddress;

    ReverseGeoCodeResult(String address) {
        error = ERRORNO.NO_ERROR;
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }
}
