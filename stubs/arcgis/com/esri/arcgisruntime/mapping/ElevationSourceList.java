// Stand-in for ArcGIS Runtime 100.x: ElevationSourceList, the elevation sources of a Surface.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.util.ListenableList;

public class ElevationSourceList extends ListenableList<ElevationSource> {

    ElevationSourceList() {
    }
}
