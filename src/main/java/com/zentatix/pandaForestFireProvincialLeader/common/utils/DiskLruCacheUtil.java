/*
 * Connects DiskLruCache to download URLs. doOpen places the cache directory under the app's
 * external or internal cache. URLs become keys through FileUtil.getFileNameByUrlWithEncode, so
 * doGetFileName and doEditFile address the same file for the same URL.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 以下载地址为key的磁盘缓存辅助类。key为地址的MD5，文件存为 缓存目录/名称/key.0
 */
public class DiskLruCacheUtil {

    /**
     * 100 MiB, passed as maxSize to every cache opened here.
     */
    private static final long MAX_SIZE = 100L * 1024 * 1024;

    private final Context context;

    public DiskLruCacheUtil(Context context) {
        this.context = context;
    }

    /**
     * 打开名为fileName的缓存
     */
    public DiskLruCache doOpen(String fileName) {
        return DiskLruCache.open(getDiskCacheDir(context, fileName), MAX_SIZE);
    }

    /**
     * 已缓存时返回url对应的key（缓存文件名去掉 ".0"），未缓存返回null
     */
    public String doGetFileName(String url, DiskLruCache diskLruCache) {
        String key = FileUtil.getFileNameByUrlWithEncode(url);
        // get also refreshes the entry's modification time, so checking whether a URL is cached
        // counts as a use when trimming.
        return diskLruCache.get(key) != null ? key : null;
    }

    /**
     * 把输入流存为url对应的缓存文件，失败返回false
     */
    public boolean doEditFile(InputStream inputStream, String url, DiskLruCache diskLruCache) {
        try {
            diskLruCache.put(FileUtil.getFileNameByUrlWithEncode(url), inputStream);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 缓存目录：有外部存储时为外部缓存目录，否则为内部缓存目录，再加上uniqueName
     */
    public File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        // The external cache is tried when storage is mounted or is not removable.
        // getExternalCacheDir can still return null, and then the internal cache directory is
        // used. The directory is not created here; DiskLruCache.open creates it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }
}
