package com.zentatix.pandaForestFireProvincialLeader.common.listener;

/**
 * 文件下载进度回调
 */
public interface OnDownloadListener {

    /**
     * 下载完成
     */
    void onDownloadSuccess();

    /**
     * 下载中
     *
     * @param progress 下载进度，0-100
     */
    void onDownloading(int progress);

    /**
     * 下载失败
     */
    void onDownloadFailed();
}
