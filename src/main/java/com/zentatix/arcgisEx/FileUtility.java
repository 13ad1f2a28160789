/*
 * Two static helpers for map files: an existence check that treats a null path as missing, and a
 * save that passes the stream and path to FileUtil.writeFile and returns its result.
 */
package com.zentatix.arcgisEx;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.FileUtil;

import java.io.File;
import java.io.InputStream;

/**
 * 地图配置和数据文件的存在判断与保存
 */
public class FileUtility {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 把输入流保存到文件（自动创建上级目录，已有文件被覆盖），完成后关闭输入流。失败返回false
     */
    public static boolean save(InputStream inputStream, String path) {
        return FileUtil.writeFile(path, inputStream);
    }
}
