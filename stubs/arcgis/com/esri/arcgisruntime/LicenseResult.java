// Stand-in for ArcGIS Runtime 100.x: LicenseResult, the value returned by
// ArcGISRuntimeEnvironment.setLicense (the app ignores it).
package com.esri.arcgisruntime;

public final class LicenseResult {

    LicenseResult() {
    }
}
