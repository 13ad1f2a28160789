// Stand-in for ArcGIS Runtime 100.x: Surface, the ground of a scene with its elevation sources.
package com.esri.arcgisruntime.mapping;

public class Surface {

    private final ElevationSourceList mElevationSources = new ElevationSourceList();

    public ElevationSourceList getElevationSources() {
        return mElevationSources;
    }
}
