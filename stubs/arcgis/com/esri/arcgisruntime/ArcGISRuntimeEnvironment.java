// Stand-in for ArcGIS Runtime 100.x: ArcGISRuntimeEnvironment. No native library is loaded and any
// license key is accepted.
package com.esri.arcgisruntime;

public final class ArcGISRuntimeEnvironment {

    private ArcGISRuntimeEnvironment() {
    }

    public static LicenseResult setLicense(String licenseKey) {
        return new LicenseResult();
    }

    /**
     * The real SDK loads its native runtime here; the stand-in has none, so this does nothing.
     */
    public static void initialize() {
    }
}
