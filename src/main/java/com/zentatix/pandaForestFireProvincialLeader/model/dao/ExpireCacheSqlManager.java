/*
 * Stores, for each cache key, the absolute time in milliseconds at which that cache stops being
 * valid. It uses a single lazily created shared instance over AbsSqlManager's database. setExpire
 * updates the key's row and inserts one only when no row matched. isExpire compares the stored
 * time with the current clock. release drops the shared instance, so getInstance builds a fresh
 * one on the next call.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zentatix.pandaForestFireProvincialLeader.common.cache.IExpireCacheManager;

/**
 * 缓存过期时间表 table_expireCache：每个缓存key一行，记录该缓存截止的时间点（毫秒）
 */
public class ExpireCacheSqlManager extends AbsSqlManager implements IExpireCacheManager {

    private static final String TABLE_NAME = "table_expireCache";

    /**
     * volatile lets the double-checked locking in getInstance hand a fully constructed instance to
     * other threads.
     */
    private volatile static ExpireCacheSqlManager instance;

    private ExpireCacheSqlManager() {
        super();
    }

    public static ExpireCacheSqlManager getInstance() {
        if (instance == null) {
            synchronized (ExpireCacheSqlManager.class) {
                if (instance == null) {
                    instance = new ExpireCacheSqlManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void release() {
        super.release();
        instance = null;
    }

    /**
     * 没有记录、截止时间已过或查询失败时都算过期
     */
    @Override
    public boolean isExpire(String key) {
        try {
            Cursor cursor = sqliteDB().query(TABLE_NAME, new String[]{ExpireCacheColum.EXPIRE_ENDTIME},
                    ExpireCacheColum.EXPIRECACHEKEY_ID + " = ?", new String[]{String.valueOf(key)}, null, null, null);
            if (cursor != null) {
                // -1 is kept when no row matches and is below any current time, so a missing key
                // reads as expired.
                long endTime = -1;
                if (cursor.moveToFirst()) {
                    endTime = cursor.getLong(0);
                }
                cursor.close();
                // Example: a row written with expire 60000 at time T reads as valid until T+60000
                // and expired after that. A stored time equal to now still counts as valid.
                return endTime < System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 从现在起 expire 毫秒后过期，已有记录时覆盖
     */
    @Override
    public void setExpire(String key, long expire) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ExpireCacheColum.EXPIRECACHEKEY_ID, key);
            // A zero expire makes the entry expire as soon as the clock moves on; a negative one
            // is already in the past.
            cv.put(ExpireCacheColum.EXPIRE_ENDTIME, System.currentTimeMillis() + expire);
            int rows = sqliteDB().update(TABLE_NAME, cv, ExpireCacheColum.EXPIRECACHEKEY_ID + " = ?", new String[]{String.valueOf(key)});
            // Updating first and inserting only when nothing matched keeps a key to one row when
            // setExpire is called again for it.
            if (rows == 0) {
                sqliteDB().insert(TABLE_NAME, null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有过期时间记录
     */
    public static void deletExpireCache() {
        try {
            // A null where clause deletes every row, so all keys read as expired afterwards.
            getInstance().sqliteDB().delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the shared instance. The next call creates a new one.
     */
    public static void reset() {
        // When no instance exists yet, getInstance creates one just so it can be released.
        getInstance().release();
    }
}
