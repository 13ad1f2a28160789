// Stand-in for ArcGIS Runtime 100.x: GraphicsOverlay, a list of graphics drawn over the map (later
// graphics on top).
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.util.ListenableList;

public class GraphicsOverlay {

    private final ListenableList<Graphic> mGraphics = new ListenableList<>();

    public ListenableList<Graphic> getGraphics() {
        return mGraphics;
    }

    /**
     * Unselects every graphic of this overlay.
     */
    public void clearSelection() {
        for (Graphic graphic : mGraphics) {
            graphic.setSelected(false);
        }
    }
}
