/*
 * Wraps a native image frame, which is an image or a URI placed on an envelope extent or a polygon
 * quadrilateral, and implements Loadable by forwarding load, retry and cancel to native code.
 * There are three listener slots: done loading, load status changed and request required. Each
 * slot pairs a weak reference to the Java listener with a native callback handle. Setting a
 * listener first drops the old registration and then registers this object with native code, and
 * events arrive in the on* methods. dispose unregisters every callback before destroying the frame
 * handle, because unregistering takes that handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreImageFrame implements Loadable {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Guards dispose so the callback teardown and the handle destruction each run once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativeHandle;

	/**
	 * Nonzero while a native done-loading callback is registered. 0 means nothing is registered,
	 * which is the value the unregister methods test; the other two handle fields follow the same
	 * rule.
	 */
	private long mDoneLoadingCallbackHandle;
	/**
	 * A weak reference, so registering a listener does not keep it reachable. Once the listener is
	 * collected, its events are no longer delivered.
	 */
	private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<LoadStatusChangedListener> mLoadStatusChangedCallbackListener;
	private long mRequestRequiredCallbackHandle;
	private WeakReference<RequestRequiredListener> mRequestRequiredCallbackListener;

	protected CoreImageFrame() {
	}

	public static CoreImageFrame fromNativeHandle(long nativeHandle) {
		CoreImageFrame result = nativeHandle != 0 ? new CoreImageFrame() : null;
		if (result != null) {
			if (result.nativeHandle != 0) {
				nativeDestroy(result.nativeHandle);
			}
			result.nativeHandle = nativeHandle;
		}
		return result;
	}

	public CoreImageFrame(CoreImage image, CoreEnvelope extent) {
		// A null image or extent is passed as handle 0; the other constructors use the same
		// convention for their arguments.
		nativeHandle = nativeCreateWithImageEnvelope(image != null ? image.getNativeHandle() : 0,
				extent != null ? extent.getNativeHandle() : 0);
	}

	public CoreImageFrame(CoreImage image, CorePolygon quadrilateral) {
		nativeHandle = nativeCreateWithImagePolygon(image != null ? image.getNativeHandle() : 0,
				quadrilateral != null ? quadrilateral.getNativeHandle() : 0);
	}

	public CoreImageFrame(String uri) {
		nativeHandle = nativeCreateWithURI(uri);
	}

	public CoreImageFrame(String uri, CoreEnvelope extent) {
		nativeHandle = nativeCreateWithURIEnvelope(uri, extent != null ? extent.getNativeHandle() : 0);
	}

	public CoreImageFrame(String uri, CorePolygon quadrilateral) {
		nativeHandle = nativeCreateWithURIPolygon(uri, quadrilateral != null ? quadrilateral.getNativeHandle() : 0);
	}

	public long getNativeHandle() {
		return nativeHandle;
	}

	public String getUri() {
		// Null bytes give a null URI; other bytes are decoded as UTF-8, and the encoding exception
		// is wrapped the same way as elsewhere.
		byte[] result = nativeGetURI(getNativeHandle());
		if (result != null) {
			try {
				return new String(result, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		} else {
			return null;
		}
	}

	public CoreEnvelope getExtent() {
		return CoreEnvelope.fromNativeHandle(nativeGetExtent(getNativeHandle()));
	}

	public CoreImage getImage() {
		return CoreImage.fromNativeHandle(nativeGetImage(getNativeHandle()));
	}

	@Override
	public CoreError getLoadError() {
		return CoreError.fromNativeHandle(nativeGetLoadError(getNativeHandle()));
	}

	@Override
	public CoreLoadStatus getLoadStatus() {
		// The native status arrives as an int and is mapped through CoreLoadStatus.fromValue.
		return CoreLoadStatus.fromValue(nativeGetLoadStatus(getNativeHandle()));
	}

	public CorePolygon getQuadrilateral() {
		return CorePolygon.fromNativeHandle(nativeGetQuadrilateral(getNativeHandle()));
	}

	@Override
	public void cancelLoad() {
		nativeCancelLoad(getNativeHandle());
	}

	@Override
	public void load() {
		nativeLoad(getNativeHandle());
	}

	@SuppressWarnings("unused")
	protected void onDoneLoading(long error) {
		// The error is wrapped before the listener check. When no live listener exists, the
		// wrapper is disposed here. When a listener exists, the CoreError is handed to it and this
		// method does not dispose it.
		CoreError mParam = CoreError.fromNativeHandle(error);
		DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
		if (listener != null) {
			listener.doneLoading(mParam);
		} else if (mParam != null) {
			mParam.dispose();
		}
	}

	@SuppressWarnings("unused")
	protected void onLoadStatusChanged(int status) {
		// When no live listener exists, the event is ignored; the status is a plain int, so
		// nothing needs freeing.
		LoadStatusChangedListener listener =
				mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
		}
	}

	@SuppressWarnings("unused")
	protected void onRequestRequired(long request) {
		// Uses the same ownership rule as onDoneLoading: the request is disposed here only when no
		// listener receives it.
		CoreRequest mParam = CoreRequest.createFromNativeHandle(request);
		RequestRequiredListener listener =
				mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
		if (listener != null) {
			listener.requestRequired(mParam);
		} else if (mParam != null) {
			mParam.dispose();
		}
	}

	@Override
	public void retryLoad() {
		nativeRetryLoad(getNativeHandle());
	}

	@Override
	public void setDoneLoadingListener(DoneLoadingListener doneLoadingListener) {
		// Unregistering first keeps at most one native callback per slot. Passing null clears the
		// slot without registering a new one.
		unregisterDoneLoadingCallback();
		if (doneLoadingListener != null) {
			mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingListener);
			// This object is given to native code as the callback target, and the returned handle
			// is kept so the registration can be removed later.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.nativeHandle, this);
		}
	}

	@Override
	public void setLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
		unregisterLoadStatusChangedCallback();
		if (loadStatusChangedListener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusChangedListener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.nativeHandle, this);
		}
	}

	@Override
	public void setRequestRequiredListener(RequestRequiredListener requestRequiredListener) {
		unregisterRequestRequiredCallback();
		if (requestRequiredListener != null) {
			mRequestRequiredCallbackListener = new WeakReference<>(requestRequiredListener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.nativeHandle, this);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreImageFrame.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Callbacks are removed before nativeDestroy because their teardown takes the frame
		// handle, which is set to 0 right after.
		if (mDisposed.compareAndSet(false, true)) {
			unregisterAllCallbacks();
			if (getNativeHandle() != 0) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0;
		}
	}

	private void unregisterAllCallbacks() {
		unregisterDoneLoadingCallback();
		unregisterLoadStatusChangedCallback();
		unregisterRequestRequiredCallback();
	}

	private void unregisterDoneLoadingCallback() {
		// Calling this again is harmless because a zero handle means nothing is registered. The
		// listener reference is cleared along with the handle.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyImageFrameDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void unregisterLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyImageFrameLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void unregisterRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyImageFrameRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	private static native long nativeCreateWithImageEnvelope(long nativeHandle, long extent);

	private static native long nativeCreateWithImagePolygon(long nativeHandle, long quadrilateral);

	private static native long nativeCreateWithURI(String nativeHandle);

	private static native long nativeCreateWithURIEnvelope(String nativeHandle, long extent);

	private static native long nativeCreateWithURIPolygon(String nativeHandle, long quadrilateral);

	private static native byte[] nativeGetURI(long nativeHandle);

	private static native long nativeGetExtent(long nativeHandle);

	private static native long nativeGetImage(long nativeHandle);

	private static native int nativeGetLoadStatus(long nativeHandle);

	private static native long nativeGetLoadError(long nativeHandle);

	private static native long nativeGetQuadrilateral(long nativeHandle);

	private static native void nativeRetryLoad(long nativeHandle);

	private static native void nativeLoad(long nativeHandle);

	private static native void nativeCancelLoad(long nativeHandle);

	private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object mParam);

	private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object mParam);

	private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object mParam);

	protected static native void nativeDestroy(long nativeHandle);

	private static native void nativeDestroyImageFrameDoneLoadingCallback(long nativeHandle, long callbackHandle);

	private static native void nativeDestroyImageFrameLoadStatusChangedCallback(long nativeHandle, long callbackHandle);

	private static native void nativeDestroyImageFrameRequestRequiredCallback(long nativeHandle, long callbackHandle);

}
