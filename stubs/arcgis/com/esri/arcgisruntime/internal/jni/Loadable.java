// Stand-in for ArcGIS Runtime 100.x: internal Loadable, a native object that loads itself.
package com.esri.arcgisruntime.internal.jni;

public interface Loadable {

    CoreError getLoadError();

    CoreLoadStatus getLoadStatus();

    void cancelLoad();

    void load();

    void retryLoad();

    void setDoneLoadingListener(DoneLoadingListener doneLoadingListener);

    void setLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener);

    void setRequestRequiredListener(RequestRequiredListener requestRequiredListener);
}
