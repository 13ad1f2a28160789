package com.zentatix.pandaForestFireProvincialLeader.service.updateService;

import android.content.Context;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.VersionInfo;

import io.reactivex.Observable;

/**
 * @Description 版本更新接口
 */

public interface IUpdateManger {
    /**
     * @Description 获取最新App程序版本信息
     */
    Observable<VersionInfo> checkVersion();

    /**
     * @Description 下载最新版本apk安装包到本地
     * @param url 下载地址
     * @param destFile 下载路径
     */
    void downLoadAPKTask(Context context, String url, String destFile);

    /**
     * @Description 带进度框下载文件并启动安装
     * @param url 下载路径
     * @param destfile 文件夹路径
     * @param name 文件名
     */
    void downLoadFile(final Context context, final String url, final String destfile, final String name);
}
