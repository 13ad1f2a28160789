/*
 * Layer schema for 3D scenes with an elevation source path. LoadSchemaConfig reads nothing and
 * always returns false, so the fields are set only through the constructor and setters.
 */
package com.zentatix.arcgisEx;

public class LayerSchema3D extends LayerSchema {
    private String mElevationSource;

    public LayerSchema3D(String LayerType,String LayerConfigFile) {
        mLayerConfigFile = LayerConfigFile;
        // The type is trimmed, and a null type throws here.
        mLayerType = LayerType.trim();
    }

    public String getmElevationSource() {
        return mElevationSource;
    }

    public void setmElevationSource(String mElevationSource) {
        this.mElevationSource = mElevationSource;
    }

    @Override
    public boolean LoadSchemaConfig() {
        return false;
    }
}
