/*
 * Wraps a native array builder handle. Elements are appended by handle through addElement, then
 * toArray passes the builder's handle to nativeMoveToArray and wraps the handle it returns as a
 * CoreArray. The builder's own handle is freed once, by an explicit dispose or by finalization,
 * whichever comes first.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Internal builder for a CoreArray.
 * Builds a CoreArray object from the added elements.
 */
public class CoreArrayBuilder {
	static {
		// Runs when the class is first initialized, so the runtime environment is set up before
		// any constructor or native method of this class runs.
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativeHandle;

	protected CoreArrayBuilder() {
	}

	public static CoreArrayBuilder fromNativeHandle(long nativeHandle) {
		// A zero handle yields null rather than a wrapper. A nonzero handle is adopted, and this
		// wrapper destroys it on release.
		CoreArrayBuilder result = nativeHandle != 0 ? new CoreArrayBuilder() : null;
		if (result != null) {
			if (result.nativeHandle != 0) {
				nativeDestroy(result.nativeHandle);
			}
			result.nativeHandle = nativeHandle;
		}
		return result;
	}

	public long getNativeHandle() {
		return nativeHandle;
	}

	public void addElement(CoreElement element) {
		// A null element is passed to native code as handle 0.
		nativeAdd(getNativeHandle(), element != null ? element.getNativeHandle() : 0);
	}

	public CoreArray toArray() {
		return CoreArray.fromNativeHandle(nativeMoveToArray(getNativeHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreArrayBuilder.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Frees native builder handle
	 */
	public void dispose() {
		release();
	}

	/**
	 * Releases the native builder.
	 */
	private void release() {
		// compareAndSet lets only the first of dispose and finalize destroy the handle, so a
		// repeated or concurrent call cannot free it twice.
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativeHandle() != 0) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0;
		}
	}

	private static native void nativeAdd(long nativeHandle, long element);

	private static native long nativeMoveToArray(long nativeHandle);

	protected static native void nativeDestroy(long nativeHandle);

}
