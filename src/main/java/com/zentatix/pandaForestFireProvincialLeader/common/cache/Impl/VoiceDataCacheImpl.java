/*
 * Caches downloaded voice files on disk in a DiskLruCache folder named VoiceFile, behind a lazily
 * created singleton. doGetFilePath gives callers a local path: it is emitted at once when
 * findFileByVoiceUrl finds an entry, or otherwise after OkhttpServiceImpl downloads the file on an
 * io thread and the stream is written into the cache. The lookup and storing follow the same steps
 * as VideoDataCacheImpl, but with a separate folder and instance.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zentatix.pandaForestFireProvincialLeader.common.cache.IVoiceDataCache;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DiskLruCache;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DiskLruCacheUtil;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

public class VoiceDataCacheImpl implements IVoiceDataCache {

    private static final HashMap<String, ImageView> img_map = new HashMap<>();

    private final String fileName = "VoiceFile";

    private static volatile VoiceDataCacheImpl instance = null;
    private DiskLruCacheUtil mDiskLruCacheUtil;
    private DiskLruCache mDiskLruCache = null;
    private Context context;

    private VoiceDataCacheImpl(Context context) {
        mDiskLruCacheUtil = new DiskLruCacheUtil(context);
        mDiskLruCache = mDiskLruCacheUtil.doOpen(fileName);
        this.context = context;
    }

    /**
     * Only the context passed on the first call opens the cache and is kept; contexts passed later
     * are ignored.
     */
    public static VoiceDataCacheImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceDataCacheImpl.class) {
                if (instance == null) {
                    instance = new VoiceDataCacheImpl(context);
                }
            }
        }
        return instance;
    }

    public String findFileByVoiceUrl(String url) {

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
    public Observable<String> doGetFilePath(final String url) {
        // Checked once, when doGetFilePath runs on the caller's thread, so a file cached between
        // this call and subscription is not seen.
        final String fileByVoiceUrl = findFileByVoiceUrl(url);
        if (!TextUtils.isEmpty(fileByVoiceUrl)) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    e.onNext(fileByVoiceUrl);
                    e.onComplete();
                }
            });
        } else {
            // Cache miss: the download and the write both run on io threads, then the url is
            // looked up again so the emitted path matches what a later hit would return.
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
                                if (!cacheDir.exists()) {
                                    cacheDir.mkdirs();
                                }
                                // The stream is stored under this url's entry before the second
                                // lookup, which can only find the file once this write has
                                // finished.
                                mDiskLruCacheUtil.doEditFile(inputStream, url, mDiskLruCache);
                            }
                            String path = findFileByVoiceUrl(url);
                            if (path != null) {
                                return path;
                            }
                            return null;
                        }
                    });
        }
    }
}
