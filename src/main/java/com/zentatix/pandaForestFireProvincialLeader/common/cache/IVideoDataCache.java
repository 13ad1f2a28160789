package com.zentatix.pandaForestFireProvincialLeader.common.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import io.reactivex.Observable;

/**
 * Maps video URLs to local files. Downloads and first-frame grabs report back through Observables.
 */
public interface IVideoDataCache {
    /**
     * 根据视频的网络url地址，返回对应的本地路径path
     *
     * @param netUrl
     * @return
     */
    String findFileByVieoUrl(String netUrl);

    /**
     * 异步执行,下载远程svc文件到本地
     *
     * @param url
     */
    Observable<String> doGetFilePath(String url);

    /**
     * 获取视频的第一帧画面
     *
     * @param url
     * @param target
     */
    Observable<Bitmap> loadSceenShot(String url, ImageView target);
}
