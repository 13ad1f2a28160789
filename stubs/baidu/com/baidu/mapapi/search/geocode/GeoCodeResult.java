// Stand-in for the Baidu Map SDK 4.x/5.x: GeoCodeResult (forward geocoding, never asked for here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
