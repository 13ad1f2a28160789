/*
 * Static file helpers: emptying a directory tree, picking a cache subdirectory, mapping a URL to a
 * stable MD5 file name, and copying a stream to a file. The helpers do not call one another,
 * except that writeFile uses closeQuietly. writeFile and deleteAllFiles work on any path, while
 * the cache code uses getFileNameByUrlWithEncode for its keys.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.content.Context;

import com.zentatix.arcgisEx.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 删除文件夹下的所有文件和子文件夹，文件夹本身保留
     */
    public static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied first because File.delete removes a directory only when it is
            // empty.
            if (file.isDirectory()) {
                deleteAllFiles(file);
            }
            file.delete();
        }
    }

    /**
     * 应用缓存目录下的子目录（有外部存储时用外部缓存目录），不存在则创建
     */
    public static File getCacheDirectory(Context context, String type) {
        File cacheDir = null;
        if (FileUtils.hasSdcard()) {
            // getExternalCacheDir can return null even when the storage check passes, so the
            // internal cache directory below acts as the fallback.
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, type);
        if (!dir.exists()) {
            // A failed mkdirs is not reported, so the returned File may name a directory that does
            // not exist.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 由下载地址生成本地文件名（地址的MD5，32位小写十六进制），同一地址总得到同一文件名
     */
    public static String getFileNameByUrlWithEncode(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0–255, so each byte prints as two
                // hex digits. For example, byte -1 becomes "ff". The 16 digest bytes give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The fallback name is the decimal String hash code, which can be negative and can be
            // the same for two different URLs.
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * True only for an existing regular file; a directory at path gives false.
     */
    public static boolean isFileExist(String path) {
        return new File(path).isFile();
    }

    /**
     * 把输入流写到文件（自动创建上级目录），写完关闭输入流。失败返回false
     */
    public static boolean writeFile(String path, InputStream in) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a copy that fails partway leaves a
            // partial file at path.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on success and on failure. Errors while closing are ignored
            // and do not change the returned value.
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
