package com.zentatix.arcgisEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
