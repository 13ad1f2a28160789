// Stand-in for ArcGIS Runtime 100.x: ArcGISRuntimeException with its error code, domain and
// additional message.
package com.esri.arcgisruntime;

public class ArcGISRuntimeException extends RuntimeException {

    public enum ErrorDomain {
        ARCGIS_RUNTIME
    }

    private final int mErrorCode;
    private final ErrorDomain mErrorDomain;
    private final String mAdditionalMessage;

    public ArcGISRuntimeException(int errorCode, ErrorDomain errorDomain, String message, String additionalMessage,
            Throwable cause) {
        super(message, cause);
        mErrorCode = errorCode;
        mErrorDomain = errorDomain;
        mAdditionalMessage = additionalMessage;
    }

}
