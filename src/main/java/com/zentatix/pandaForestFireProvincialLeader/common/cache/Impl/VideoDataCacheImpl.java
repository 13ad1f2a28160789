/*
 * Caches downloaded video files on disk through a DiskLruCache folder named VideoFile, and draws
 * frames from cached videos into ImageViews. doGetFilePath returns a local path, either at once
 * from the cache or after downloading through OkhttpServiceImpl and storing the stream. Both
 * routes use findFileByVieoUrl for the lookup. loadSceenShot records the target view for each url
 * in a shared map; setBitmap removes that entry on the UI thread when it sets the frame, and a
 * later request for the same url replaces the earlier view.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zentatix.pandaForestFireProvincialLeader.common.cache.IVideoDataCache;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DiskLruCache;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DiskLruCacheUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ThreadUtils;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class VideoDataCacheImpl implements IVideoDataCache {

    /**
     * Static and shared by every caller. Each access is inside synchronized(img_map), because
     * entries are added on the caller's thread and removed on the subscribing thread or the UI
     * thread.
     */
    private static final HashMap<String, ImageView> img_map = new HashMap<>();

    private final String fileName = "VideoFile";
    private Context context;

    private static volatile VideoDataCacheImpl instance = null;
    private DiskLruCacheUtil mDiskLruCacheUtil;
    private DiskLruCache mDiskLruCache = null;

    private VideoDataCacheImpl(Context context) {
        mDiskLruCacheUtil = new DiskLruCacheUtil(context);
        mDiskLruCache = mDiskLruCacheUtil.doOpen(fileName);
        this.context = context;
    }

    /**
     * Only the context passed on the first call opens the cache and is kept; contexts passed later
     * are ignored.
     */
    public static VideoDataCacheImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoDataCacheImpl.class) {
                if (instance == null) {
                    instance = new VideoDataCacheImpl(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String findFileByVieoUrl(String url) {
        // When the key is empty or null, the method returns null without listing the folder.
        String key = mDiskLruCacheUtil.doGetFileName(url, mDiskLruCache);

        if (!TextUtils.isEmpty(key)) {
            File dir = mDiskLruCacheUtil.getDiskCacheDir(context, fileName);
            File target = new File(dir, key);

            File[] files = dir.listFiles();
            // Any file whose absolute path contains the key's path counts as a hit.
            for (File file : files) {
                if (file.getAbsolutePath().contains(target.getAbsolutePath())) {
                    // the cache stores the entry's first value as "<key>.0"
                    return target.getAbsolutePath() + ".0";
                }
            }
        }
        return null;
    }

    @Override
    public Observable<String> doGetFilePath(String url) {
        // Looked up once, when doGetFilePath is called on the caller's thread, not at subscription
        // time.
        final String fileByVieoUrl = findFileByVieoUrl(url);
        if (!TextUtils.isEmpty(fileByVieoUrl)) {
            // Cache hit: emits the stored path and completes with no scheduler set, so it runs on
            // the subscribing thread.
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    e.onNext(fileByVieoUrl);
                    e.onComplete();
                }
            });
        } else {
            // Cache miss: downloads on an io thread and writes the stream into the cache, then
            // looks the url up again so the emitted path is the same .0 file that a later hit
            // would return.
            return OkhttpServiceImpl.getInstance().downloadFileByPost(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Function<InputStream, String>() {
                        @Override
                        public String apply(@NonNull InputStream inputStream) throws Exception {
                            if (inputStream == null) {
                                return null;
                            } else {
                                File cacheDir = mDiskLruCacheUtil.getDiskCacheDir(context, fileName);
                                // doEditFile writes into this folder, so it is created first.
                                if (!cacheDir.exists()) {
                                    cacheDir.mkdirs();
                                }
                                mDiskLruCacheUtil.doEditFile(inputStream, url, mDiskLruCache);
                            }
                            String path = findFileByVieoUrl(url);
                            if (path != null) {
                                return path;
                            }
                            return null;
                        }
                    });
        }
    }

    @Override
    public Observable<Bitmap> loadSceenShot(final String url, ImageView imageView) {
        // A null view returns null instead of an Observable, so callers must check before
        // subscribing; otherwise the view replaces any view stored earlier for the same url.
        synchronized (img_map) {
            if (imageView == null) {
                return null;
            }
            img_map.put(url, imageView);
        }
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                String fileName = findFileByVieoUrl(url);
                if (!TextUtils.isEmpty(fileName)) {
                    Bitmap bitmap = getVideoThumbnail(fileName);
                    // The bitmap goes to the UI thread because views can only be changed there. It
                    // is also emitted, and it may be null if frame extraction failed.
                    setBitmap(bitmap, url);
                    e.onNext(bitmap);
                    e.onComplete();
                } else {
                    synchronized (img_map) {
                        img_map.remove(url);
                    }
                    e.onComplete();
                }
            }
        });
    }

    private void setBitmap(final Bitmap bitmapNew, final String url) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                ImageView imageView;
                synchronized (img_map) {
                    // remove both fetches and clears the entry, so each stored view gets at most
                    // one bitmap, and a url whose entry is already gone yields null and is
                    // skipped.
                    imageView = img_map.remove(url);
                }
                if (imageView != null) {
                    imageView.setImageBitmap(bitmapNew);
                }
            }
        });
    }


    private Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime with no argument returns a frame chosen by the retriever; if it
            // throws, bitmap stays null.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release is attempted even after a failure, and its own exceptions are only logged,
            // so the method still returns.
            try {
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
