// Stand-in for ArcGIS Runtime 100.x: ListenableList, the live lists of a map or view (layers,
// overlays, graphics). A plain ArrayList; the stand-in has no change listeners.
package com.esri.arcgisruntime.util;

import java.util.ArrayList;

public class ListenableList<E> extends ArrayList<E> {
}
