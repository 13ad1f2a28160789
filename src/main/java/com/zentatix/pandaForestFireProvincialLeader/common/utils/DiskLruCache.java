/*
 * Stores one file per key in a directory and keeps the directory's total byte size under a limit.
 * put streams the data into "key.tmp", renames it to "key.0" and then trims the directory. get
 * only touches the file's modification time. Trimming deletes files oldest-modified first until
 * the total fits. get and put are synchronized on the instance, so threads sharing one cache never
 * interleave a write with a trim. Separate instances over the same directory do not coordinate
 * with each other.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 简单的磁盘缓存：每个key对应目录下的一个文件 "key.0"。
 * 写入先写临时文件再改名；总大小超过上限时按最近使用时间删除最旧的文件。
 */
public class DiskLruCache {

    private static final String VALUE_SUFFIX = ".0";
    private static final String TEMP_SUFFIX = ".tmp";

    private final File directory;
    private final long maxSize;

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * 打开（必要时创建）缓存目录
     */
    public static DiskLruCache open(File directory, long maxSize) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new DiskLruCache(directory, maxSize);
    }

    /**
     * key对应的缓存文件，不存在返回null。读取会刷新其最近使用时间
     */
    public synchronized File get(String key) {
        File file = new File(directory, key + VALUE_SUFFIX);
        if (!file.isFile()) {
            return null;
        }
        // Touching the modification time marks the entry as recently used, because trimToSize
        // orders deletions by lastModified alone.
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    /**
     * 把输入流存为key对应的文件，完成后关闭输入流
     */
    public synchronized void put(String key, InputStream in) throws IOException {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File temp = new File(directory, key + TEMP_SUFFIX);
        File target = new File(directory, key + VALUE_SUFFIX);
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (out != null) {
                out.close();
            }
            // The input stream is closed whether copying succeeds or throws, so callers must not
            // reuse it after put.
            in.close();
        }
        // Whether renameTo can replace an existing file depends on the platform, so the old value
        // is removed first. If the rename still fails, the temp file is deleted and the key is
        // left with no value.
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot rename " + temp + " to " + target);
        }
        trimToSize();
    }

    private void trimToSize() {
        // Sizes are summed over every file in the directory, including any leftover ".tmp" files,
        // not only the ".0" values.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        if (size <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        // Example: maxSize 100 and files of 60 (oldest), 30 and 50 bytes give a total of 140.
        // Deleting the 60-byte file leaves 80, and the loop stops. A file whose delete fails is
        // not subtracted, and trimming moves on to the next-oldest file.
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                size -= length;
            }
        }
    }
}
