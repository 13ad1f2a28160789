// Stand-in for ArcGIS Runtime 100.x: Graphic, a geometry with a symbol in a GraphicsOverlay. Keeps
// its selection state and z-index. Graphics compare by identity.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.symbology.Symbol;

public class Graphic {

    private Geometry mGeometry;
    private final Symbol mSymbol;
    private boolean mSelected;
    private int mZIndex;

    public Graphic(Geometry geometry, Symbol symbol) {
        mGeometry = geometry;
        mSymbol = symbol;
    }

    public Geometry getGeometry() {
        return mGeometry;
    }

    public void setGeometry(Geometry geometry) {
        mGeometry = geometry;
    }

    public Symbol getSymbol() {
        return mSymbol;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public int getZIndex() {
        return mZIndex;
    }

    public void setZIndex(int zIndex) {
        mZIndex = zIndex;
    }
}
