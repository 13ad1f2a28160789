// Stand-in for ArcGIS Runtime 100.x: IdentifyGraphicsOverlayResult, the graphics of one overlay found
// at a tapped screen point, top-most first.
package com.esri.arcgisruntime.mapping.view;

import java.util.Collections;
import java.util.List;

public class IdentifyGraphicsOverlayResult {

    private final GraphicsOverlay mGraphicsOverlay;
    private final List<Graphic> mGraphics;

    IdentifyGraphicsOverlayResult(GraphicsOverlay graphicsOverlay, List<Graphic> graphics) {
        mGraphicsOverlay = graphicsOverlay;
        mGraphics = Collections.unmodifiableList(graphics);
    }

    public GraphicsOverlay getGraphicsOverlay() {
        return mGraphicsOverlay;
    }

    public List<Graphic> getGraphics() {
        return mGraphics;
    }
}
