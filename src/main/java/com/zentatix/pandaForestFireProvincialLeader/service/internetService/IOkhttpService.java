package com.zentatix.pandaForestFireProvincialLeader.service.internetService;

import android.content.Context;

import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnDownloadListener;

import io.reactivex.Observable;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * @Description okhttp业务接口类
 */

public interface IOkhttpService {
    /**
     * @Description 通过url地址进行异步get方法请求
     */
    Observable<String> asynGetByURL(String url,boolean isToast);

    /**
     * @Description 通过url地址，传入map参数进行异步get方法请求
     */
    Observable<String> asynGetByURLAndMap(String url,Map<String,Object> map,boolean isToast);

    /**
     * @Description 通过url地址，传入map参数进行异步post方法请求
     */
    Observable<String> asynPostByURLAndMap(String url,Map<String,String> map);

    /**
     * @Description 通过url地址，传入map参数进行异步put方法请求
     */
    Observable<String> asynPutByURLAndMap(String url,Map<String,String> map);

    /**
     * @Description 同步post方法请求
     * @param url
     * @param params
     * @return 返回数据
     */
    public String syncPostByUrl(String url,Map<String,String> params);

    /**
     * @Description 同步get方法请求
     */
    public String syncGetByUrl(String url,Map<String,Object> params);

    /**
     * @Description 通过json字符串进行异步post方法请求
     */
    Observable<String> asynPostByURLAndJson(String url, String json,boolean isToast);

    /**
     * @Description 进行文件下载
     * @param url 请求路径
     * @param params 请求参数
     * @param destDir 下载至本地路径
     * @param iconHead 文件头
     * @param fileType 文件类型
     */
    Observable<Boolean> downLoadFileToDestFile(final String url,Map<String,Object> params,final String destDir,final String iconHead,final String fileType);

    /**
     * @Description 进行文件下载,没有进行文件名加密处理
     * @param url 文件下载路径
     * @param destFile 文件地址
     */
    Observable<Boolean> downloadFileToDestiFileWithoutNameEncrypt(final String url, final File destFile);

    /**
     * @Description 进行APK更新
     */
    void updateDownload(Context context, final String url, final String destFile, final OnDownloadListener onDownloadListener);

    /**
     * @Description 使用OkHttp进行多参数多文件上传
     * @param url 请求路径
     * @param params 请求参数
     * @param files 上传文件列表
     */
    Observable<String> uploadParamsAndFiles(String url, Map<String,String> params, List<File> files);

    /**
     * @Description 下载文件
     * @param url 请求路径
     */
    Observable<InputStream> downloadFileByPost(String url);


}
