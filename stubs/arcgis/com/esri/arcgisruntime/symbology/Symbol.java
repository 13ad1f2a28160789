// Stand-in for ArcGIS Runtime 100.x: Symbol, the base of all symbols. Nothing is drawn.
package com.esri.arcgisruntime.symbology;

public abstract class Symbol {
}
