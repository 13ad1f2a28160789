/*
 * Read-only wrapper over a native feature-table edit result that exposes its edit results as a
 * CoreArray and its feature table through the matching wrapper factories. dispose is private and
 * called only from finalize, so the native handle is freed only when the garbage collector
 * finalizes the object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureTableEditResult {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativeHandle;

	protected CoreFeatureTableEditResult() {
	}

	public static CoreFeatureTableEditResult fromNativeHandle(long nativeHandle) {
		// Returns null for a zero handle; otherwise the wrapper takes the handle and destroys it
		// during finalization.
		CoreFeatureTableEditResult result = nativeHandle != 0 ? new CoreFeatureTableEditResult() : null;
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

	public CoreArray getEditResults() {
		return CoreArray.fromNativeHandle(nativeGetEditResults(getNativeHandle()));
	}

	public CoreFeatureTable getFeatureTable() {
		return CoreFeatureTable.createFromNativeHandle(nativeGetFeatureTable(getNativeHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreFeatureTableEditResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// The flag makes destruction happen at most once; afterwards the handle reads as 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativeHandle() != 0) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0;
		}
	}

	private static native long nativeGetEditResults(long nativeHandle);

	private static native long nativeGetFeatureTable(long nativeHandle);

	protected static native void nativeDestroy(long nativeHandle);

}
