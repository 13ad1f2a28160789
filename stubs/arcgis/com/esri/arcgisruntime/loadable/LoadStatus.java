// Stand-in for ArcGIS Runtime 100.x: LoadStatus. Stand-in layers are always LOADED.
package com.esri.arcgisruntime.loadable;

public enum LoadStatus {
    LOADED
}
