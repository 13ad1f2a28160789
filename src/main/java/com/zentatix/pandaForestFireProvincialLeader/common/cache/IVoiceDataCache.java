/*
 * Asynchronously downloads a remote voice file and emits its local path.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache;

import io.reactivex.Observable;

public interface IVoiceDataCache {

    /**
     * 异步执行,下载远程声音文件到本地
     *
     * @param url
     */
    Observable<String> doGetFilePath(String url);
}
