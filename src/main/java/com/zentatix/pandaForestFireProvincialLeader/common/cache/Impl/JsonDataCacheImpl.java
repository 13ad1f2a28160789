/*
 * Lazily created singleton that serves a request's JSON from a file under the app cache directory
 * while ExpireCacheSqlManager reports the key as unexpired, and otherwise fetches it through
 * OkhttpServiceImpl and stores the response on its way to the subscriber. The cache file and the
 * expiry entry share one cacheKey, and the write path sets both. stopCache raises one shared flag
 * that blocks writes for in-flight requests until the next loadJsonStr clears it.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl;

import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IExpireCacheManager;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IJsonDataCache;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FileUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.ExpireCacheSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 接口Json数据的本地缓存：内容存为应用缓存目录 JsonCache 下的文件（文件名为cacheKey的MD5），
 * 过期时间记在 ExpireCacheSqlManager 中。未过期时直接读缓存，否则请求网络，statusCode 为 "1000" 的结果写入缓存。
 */
public class JsonDataCacheImpl implements IJsonDataCache {

    private static final String CACHE_DIR_NAME = "JsonCache";

    /**
     * 缓存有效期：24小时
     */
    private static final long CACHE_TIME = IExpireCacheManager.TIME_HLYUSERS_DATA_URL;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile JsonDataCacheImpl instance;

    /**
     * 为true时，当次请求的结果不写入缓存；下次 loadJsonStr 时恢复
     */
    private volatile boolean isStop = false;

    private JsonDataCacheImpl() {
    }

    public static JsonDataCacheImpl getInstance() {
        if (instance == null) {
            synchronized (JsonDataCacheImpl.class) {
                if (instance == null) {
                    instance = new JsonDataCacheImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<String> loadJsonStr(String conn, Map<String, Object> params, final String cacheKey) {
        // The flag is shared by every request on the singleton, so starting any load re-enables
        // writing for all of them.
        isStop = false;
        final File cacheFile = getCacheFile(cacheKey);
        // Both checks are needed: a missing file cannot be served even if its expiry record is
        // current, and an expired key goes to the network even if its file is still there.
        if (cacheFile.exists() && !ExpireCacheSqlManager.getInstance().isExpire(cacheKey)) {
            // fromCallable defers the file read until subscription, on whatever scheduler the
            // caller subscribes on.
            return Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return readFile(cacheFile);
                }
            });
        }
        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap(conn, params, true)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // Checked when each response arrives, so a stopCache call made after the
                        // request started still prevents the write.
                        if (isStop) {
                            return;
                        }
                        try {
                            // Only responses whose statusCode is the string "1000" are stored and
                            // given a fresh expiry; others, and text that is not a JSON object,
                            // pass through uncached.
                            if ("1000".equals(new JSONObject(s).optString("statusCode"))) {
                                FileUtil.writeFile(cacheFile.getAbsolutePath(),
                                        new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)));
                                ExpireCacheSqlManager.getInstance().setExpire(cacheKey, CACHE_TIME);
                            }
                        } catch (Exception e) {
                            // Errors are swallowed so a failed parse or write never breaks the
                            // stream; the response still reaches the subscriber.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void stopCache() {
        isStop = true;
    }

    /**
     * 结果在请求成功时已直接写入文件，没有待写入的数据
     */
    @Override
    public void fluchCache() {
    }

    @Override
    public void deleteCacheByKey(String key) {
        // The file goes first, so the next load misses on cacheFile.exists() and goes to the
        // network.
        getCacheFile(key).delete();
        ExpireCacheSqlManager.getInstance().setExpire(key, 0);
    }

    @Override
    public long getCacheSize() {
        long size = 0;
        // listFiles returns null when the directory does not exist yet, giving size 0; only files
        // directly inside it are counted.
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    private File getCacheDir() {
        return new File(Application.getmAppContext().getCacheDir(), CACHE_DIR_NAME);
    }

    private File getCacheFile(String key) {
        return new File(getCacheDir(), FileUtil.getFileNameByUrlWithEncode(key));
    }

    private String readFile(File file) throws Exception {
        // Reads the whole file into a buffer sized from its length; readFully throws if the file
        // turns out shorter.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream is = new DataInputStream(new FileInputStream(file))) {
            is.readFully(bytes);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
