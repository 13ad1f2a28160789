// Stand-in for ArcGIS Runtime 100.x: FeatureTable, the base of the tables a FeatureLayer shows.
package com.esri.arcgisruntime.data;

public abstract class FeatureTable {
}
