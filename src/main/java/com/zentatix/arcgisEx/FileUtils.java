/*
 * Helpers for files under device storage: they format and parse sizes, delete files, read and
 * write text, save bitmaps as PNG, and turn absolute paths into labels for display. Each method is
 * static and stands alone; none keeps state between calls. Most methods catch I/O exceptions,
 * print them and return a fallback value (null, "" or false), so callers must check results rather
 * than rely on exceptions. The folder name constants are shared with other classes, and
 * convertInnerOrSdCardPath uses the project folder name to spot paths that are not under the
 * built-in external storage root.
 */
package com.zentatix.arcgisEx;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class FileUtils {

    private static final String mAttachment = "attachment";//关联附件存放路径
    private static final String mProjectPath = "padplot";//工程存放路径
    public static final String mImgUrl = "image";//截屏存放路径
    public static final String mThumbnailimageUrl = "thumbnailimage";//缩略图存放路径
    public static final String mScreenShotPath = "林火标绘截图";//截屏存放路径
    public static final String mVideoPath = "林火标绘录像";//录像存放路径

    /**
     * 文件扩展名的分隔符
     */
    public static final String FILE_EXTENSION_SEPARATOR = ".";

    /**
     * 返回格式化的文件大小
     *
     * @param filePath 文件路径
     * @return 文件大小K、M
     */
    public static String getFileSize(String filePath) {
        // Stays null when the file is missing, when reading fails, or when the size is 1024 M or
        // more, because no branch covers that range.
        String fileSize = null;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                // The stream's available() count is taken as the file length.
                long length = fis.available();
                fis.close();
                if (length < 1024) {
                    fileSize = String.valueOf(length) + "B";
                } else if (length < 1024 * 1024) {
                    // Integer division truncates: 1536 bytes gives "1K", and 5,000,000 bytes gives
                    // 4882 K, which the next branch turns into "4M".
                    fileSize = String.valueOf(length / 1024) + "K";
                } else if (length < 1024 * 1024 * 1024) {
                    fileSize = String.valueOf(length / 1024 / 1024) + "M";
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileSize;
    }

    /**
     * 删除指定路径的文件
     *
     * @param filePath 待删除文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String filePath) {
        boolean success;
        File file = new File(filePath);
        if (file.exists()) {
            success = file.delete();
        } else {
            // A missing file counts as a failed delete.
            success = false;
        }
        return success;
    }

    /**
     * 遍历目录，删除文件
     *
     * @param dir      待删除路径
     * @param filename 删除特定类型的格式
     */
    public static void delete(String dir, FilenameFilter filename) {
        // Only deletes the files directly inside dir; subdirectories and their contents are kept.
        // A null or empty path does nothing.
        if (TextUtils.isEmpty(dir)) {
            return;
        }

        File file = new File(dir);
        if (!file.exists()) {
            return;
        }

        // 1. 如果当前是文件。
        if (file.isFile()) {
            // A plain file path is deleted even if the filter would not accept it, because the
            // filter only applies when dir is a folder.
            file.delete();
            return;
        }

        // 2. 如果是目录，
        if (!file.isDirectory()) {
            return;
        }

        // 3. 遍历目录内文件
        // (1). 判断有传入过滤器，
        File[] listFiles = null;
        if (filename != null) {
            listFiles = file.listFiles(filename);
        } else {
            listFiles = file.listFiles();
        }

        // listFiles returns null when the folder cannot be read.
        if (listFiles == null) {
            return;
        }
        // (2). 对所有文件删除
        for (File f : listFiles) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }

    public static void writeTime(String content) {
        // Always overwrites temp.txt at the root of external storage; content is encoded with the
        // platform default charset.
        File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "temp.txt");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile);
            fos.write(content.getBytes());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 检测当前系统是否存在sd卡
     *
     * @return 是否存在sd卡
     */
    public static boolean hasSdcard() {
        // A card mounted read-only reports a different state, so it counts as absent here.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 得到不带扩展名的文件名
     *
     * @param filename 文件名
     * @return 不带扩展名的文件名
     */
    public static String getFileNameWithoutExtension(String filename) {
        // Null and empty input are returned as they are.
        if (TextUtils.isEmpty(filename)) {
            return filename;
        }

        // Only the last dot counts, so "file.tar.gz" gives "file.tar".
        int extenPosi = filename.lastIndexOf(FILE_EXTENSION_SEPARATOR);
        int filePosi = filename.lastIndexOf(File.separator);
        if (filePosi == -1) {
            return (extenPosi == -1 ? filename : filename.substring(0, extenPosi));
        }
        if (extenPosi == -1) {
            return filename.substring(filePosi + 1);
        }
        // A dot that comes before the last separator belongs to a folder name: "a.b/c" gives "c",
        // while "a/b.txt" gives "b".
        return (filePosi < extenPosi ? filename.substring(filePosi + 1,
                extenPosi) : filename.substring(filePosi + 1));
    }

    /**
     * Makes sure the directory exists and then returns the same path, so a call can be used
     * inline; a failed mkdirs is ignored.
     */
    private static String check(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 读文件
     *
     * @param in
     * @return
     */
    public static String ReadFileContent(InputStream in) {
        // Lines are joined with no separator, blank lines are skipped, and only the text before
        // the first '+' on each line is kept: "ab+cd" adds "ab", and "+x" adds nothing.
        String subject = "";
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                if (!"".equals(line)) {
                    subject += line.split("\\+")[0];
                }
            }
            inputStreamReader.close();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The caller's stream is closed here whether reading worked or not, so it must not be
            // reused.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return subject;
    }

    /**
     * 读txt文档
     *
     * @param filePath 文件路径
     * @return
     */
    public static String ReadFileContent(String filePath) {
        // Returns "" when the path is missing or is a folder.
        String subject = "";
        try {
            File f = new File(filePath);
            if (f.exists()) {
                if (f.isFile()) {
                    FileInputStream in = new FileInputStream(f);
                    subject = ReadFileContent(in);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return subject;
    }

    /**
     * 取得文件类,不存在创建
     *
     * @param filePath
     * @return
     */
    public static File getFile(String filePath) {
        File file = new File(filePath);

        // A missing path is created as an empty file, along with its parent folders.
        if (!file.exists()) {
            if (file.isDirectory()) {
                file.mkdirs();
            } else {
                try {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * @param content      需要写入的数据
     * @param outputFileTo 保存地址
     */
    public static boolean writeFile(String content, String outputFileTo) {
        boolean bool = true;
        // getFile creates the file first; the FileOutputStream then truncates any existing
        // content.
        File file = getFile(outputFileTo);

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            // Encoded with the platform default charset, whereas ReadFileContent reads UTF-8.
            outStream.write(content.getBytes(Charset.defaultCharset()));
            outStream.flush();

        } catch (IOException e) {
            // Only an IOException makes the result false.
            bool = false;
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bool;
    }


    /**
     * 获取外置SD卡的剩余容量
     *
     * @return 剩余容量
     */
    public static long getExternalSDCardCapacity(String path) {
        StatFs sdcardStat = new StatFs(path);
        long sectorSize = sdcardStat.getBlockSizeLong();
        long availableSectors = sdcardStat.getFreeBlocksLong();

        // Free bytes are free blocks times block size: 1,000 blocks of 4096 bytes give 4,096,000.
        return availableSectors * sectorSize;
    }

    public static long getFileByteSize(String fileSize) {
        if (TextUtils.isEmpty(fileSize)) {
            return 0;
        }

        // "1.5G" parses as a float and gives 1.5 × 1,073,741,824 = 1,610,612,736 bytes; the +0.5
        // rounds to the nearest byte.
        if (fileSize.endsWith("G")) {
            float size = Float.parseFloat(fileSize.substring(0, fileSize.indexOf("G")));
            return (long) (size * 1024 * 1024 * 1024 + 0.5);

        } else if (fileSize.endsWith("g")) {
            // The lowercase form is parsed as a long, so it accepts whole numbers only; "2g" gives
            // 2,147,483,648. Any other suffix returns 0.
            long size = Long.parseLong(fileSize.substring(0, fileSize.indexOf("g")));
            return (long) (size * 1024 * 1024 * 1024 + 0.5);
        }

        return 0;
    }

    public static void saveBitmapToSDCard(Bitmap bmp, String filePath, String filename) {
        File file = new File(filePath);
        if (!file.exists()) {
            // The folder must exist before the FileOutputStream can create the file.
            file.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            File file1 = new File(filePath, filename);
            fos = new FileOutputStream(file1);
            // PNG is lossless, so Android ignores the quality value of 90.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String convertInnerOrSdCardPath(String fullPath) {
        String ioPath = null;

        String ioPath1 = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (fullPath.contains(ioPath1)) {
            int listIndex = fullPath.indexOf(ioPath1);
            // Math.min keeps the substring in range when fullPath is the storage root itself,
            // which gives "内置存储/". For example, "<root>/padplot/a.mxd" becomes
            // "内置存储/padplot/a.mxd".
            ioPath = "内置存储/" + fullPath.substring(Math.min(listIndex + ioPath1.length() + 1, fullPath.length()));
        } else {
            // Any other path that contains the project folder name is labelled from that folder
            // onward; paths that contain neither return null.
            if (fullPath.contains(FileUtils.mProjectPath)) {
                int listIndex = fullPath.indexOf(FileUtils.mProjectPath);
                ioPath = "外置SD卡/" + fullPath.substring(listIndex);
            }
        }

        return ioPath;
    }//方法结束

}
