/*
 * Holds one configured map's name, WKID, optional initial extent, lowercased coordinate system and
 * its layer schemas in config order; BaseMapDocument fills it during parsing.
 */
package com.zentatix.arcgisEx;

import com.esri.arcgisruntime.geometry.Envelope;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseMapInfo {

    /**
     * Not set by the constructor; stays null until setId is called.
     */
    String mId;
    String mName;
    int mWkid;
    Envelope mInitExtent;
    String mCoordinateSystem; //lower case

    /**
     * Insertion order keeps layers in config order. getLayerSchemas returns this live map, and
     * callers add to it directly.
     */
    Map<String, LayerSchema> mLayerSchemas = new LinkedHashMap<String, LayerSchema>();

    public BaseMapInfo(String Name, int wkid, Envelope initExtent, String coordinateSystem){
        mName = Name;
        mWkid = wkid;
        mInitExtent = initExtent;
        // Only the constructor lowercases; setmCoordinateSystem stores its argument unchanged.
        mCoordinateSystem = coordinateSystem.toLowerCase();
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getWkid() {
        return mWkid;
    }

    public void setWkid(int mWkid) {
        this.mWkid = mWkid;
    }

    public Envelope getInitExtent() {
        return mInitExtent;
    }

    public void setInitExtent(Envelope mInitExtent) {
        this.mInitExtent = mInitExtent;
    }

    public String getmCoordinateSystem() {
        return mCoordinateSystem;
    }

    public void setmCoordinateSystem(String mCoordinateSystem) {
        this.mCoordinateSystem = mCoordinateSystem;
    }

    public Map<String, LayerSchema> getLayerSchemas() {
        return mLayerSchemas;
    }

    public void loadLayerSchemas(){

    }
}
