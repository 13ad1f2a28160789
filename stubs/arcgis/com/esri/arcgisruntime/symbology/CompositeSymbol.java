// Stand-in for ArcGIS Runtime 100.x: CompositeSymbol, a stack of symbols (the app only creates an
// empty one).
package com.esri.arcgisruntime.symbology;

public class CompositeSymbol extends Symbol {
}
