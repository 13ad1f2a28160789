// Stand-in for ArcGIS Runtime 100.x: LayerList, the base or operational layers of a map or scene.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.util.ListenableList;

public class LayerList extends ListenableList<Layer> {

    LayerList() {
    }
}
