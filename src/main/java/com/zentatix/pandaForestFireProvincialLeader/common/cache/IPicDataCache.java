/*
 * Loads a local or network image as an RxJava Bitmap stream, optionally into an ImageView, and
 * maps a network image URL to its local file path.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import io.reactivex.Observable;

public interface IPicDataCache {
    /**
     * 根据本地或者是网络图片转成bitmap，同时加载到此imageView中，也可以不显示，当且仅当目标imageview为null的时候，相反则显示。
     *
     * @param imgUrl
     * @param target
     */
    Observable<Bitmap> loadBitmap(String imgUrl, ImageView target, boolean isForceLoad);

    /**
     * 根据网络图片的url，才去查找此图片url对应的本地路径
     *
     * @param netUrl
     * @return
     */
    String getFilePathByUrl(String netUrl);
}
