/*
 * Wraps a native horizontal-vertical transformation step that is created from a WKID, from
 * well-known text, or adopted from an existing handle. Each query passes the handle to a native
 * method and converts the result. Booleans and numbers pass through unchanged, text arrives as
 * UTF-8 bytes, and object results such as the filename array and the inverse step are wrapped in
 * new Java objects. The native step is destroyed once, during finalization, because dispose is
 * private.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A horizontal-vertical transformation step, identified by a WKID or well-known text.
 */
public class CoreHorizontalVerticalTransformationStep {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativeHandle;

	protected CoreHorizontalVerticalTransformationStep() {
	}

	public static CoreHorizontalVerticalTransformationStep fromNativeHandle(long nativeHandle) {
		// Zero maps to null, so getInverse returns null when native code reports no inverse
		// handle.
		CoreHorizontalVerticalTransformationStep result =
				nativeHandle != 0 ? new CoreHorizontalVerticalTransformationStep() : null;
		if (result != null) {
			if (result.nativeHandle != 0) {
				nativeDestroy(result.nativeHandle);
			}
			result.nativeHandle = nativeHandle;
		}
		return result;
	}

	public CoreHorizontalVerticalTransformationStep(int wkid) {
		// The constructors store whatever handle native code returns, and nothing here checks it
		// for zero.
		nativeHandle = nativeCreateWithWKID(wkid);
	}

	public CoreHorizontalVerticalTransformationStep(String wkText) {
		nativeHandle = nativeCreateWithWKText(wkText);
	}

	public long getNativeHandle() {
		return nativeHandle;
	}

	public int getWkid() {
		return nativeGetWKID(getNativeHandle());
	}

	public String getWkText() {
		// Native text comes back as bytes. Null bytes give a null string; other bytes are decoded
		// as UTF-8.
		byte[] result = nativeGetWKText(getNativeHandle());
		if (result != null) {
			try {
				return new String(result, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch does not run
				// in practice. The checked exception is still wrapped as an ArcGISRuntimeException
				// carrying the user-defined-failure code.
				throw new ArcGISRuntimeException(CoreErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		} else {
			return null;
		}
	}

	public boolean isInverse() {
		return nativeGetIsInverse(getNativeHandle());
	}

	public boolean isMissingProjectionEngineFiles() {
		return nativeGetIsMissingProjectionEngineFiles(getNativeHandle());
	}

	public CoreArray getProjectionEngineFilenames() {
		return CoreArray.fromNativeHandle(nativeGetProjectionEngineFilenames(getNativeHandle()));
	}

	public boolean isSameAs(CoreHorizontalVerticalTransformationStep other) {
		// Equality is decided in native code from the two handles; a null argument is passed as 0.
		return nativeEquals(getNativeHandle(), other != null ? other.getNativeHandle() : 0);
	}

	public long getHash() {
		// The hash is computed natively and returned as a 64-bit value.
		return nativeGetHash(getNativeHandle());
	}

	public CoreHorizontalVerticalTransformationStep getInverse() {
		// The inverse is a separate native object with its own wrapper, destroyed independently of
		// this one.
		return CoreHorizontalVerticalTransformationStep.fromNativeHandle(nativeGetInverse(getNativeHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreHorizontalVerticalTransformationStep.\n"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativeHandle() != 0) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0;
		}
	}

	private static native long nativeCreateWithWKID(int nativeHandle);

	private static native long nativeCreateWithWKText(String nativeHandle);

	private static native int nativeGetWKID(long nativeHandle);

	private static native byte[] nativeGetWKText(long nativeHandle);

	private static native boolean nativeGetIsInverse(long nativeHandle);

	private static native boolean nativeGetIsMissingProjectionEngineFiles(long nativeHandle);

	private static native long nativeGetProjectionEngineFilenames(long nativeHandle);

	private static native boolean nativeEquals(long nativeHandle, long other);

	private static native long nativeGetHash(long nativeHandle);

	private static native long nativeGetInverse(long nativeHandle);

	protected static native void nativeDestroy(long nativeHandle);

}
