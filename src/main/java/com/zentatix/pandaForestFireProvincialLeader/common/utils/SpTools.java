/*
 * Stores and reads single values in the SharedPreferences file named at construction, opened in
 * private mode on every call. Each put uses commit(), which writes to disk before returning, and
 * its boolean result is ignored.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.content.Context;

/**
 * local caches
 *
 */
public class SpTools {

    private Context context;
    private String cacheFileName;

    public SpTools(Context context, String cacheFileName) {
        this.context = context;
        this.cacheFileName = cacheFileName;
    }

    public void putString(String key, String value) {
        context.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE).edit()
                .putString(key, value)
                .commit();
    }

    public String getString(String key, String defValue) {
        return context.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    public void putInt(String key, int value) {
        context.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE).edit()
                .putInt(key, value)
                .commit();
    }

    public int getInt(String key, int defValue) {
        return context.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    /**
     * A null Boolean throws NullPointerException when unboxed for putBoolean.
     */
    public void putBoolean(String key, Boolean value) {
        context.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value)
                .commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return context.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    /**
     * A null Long throws NullPointerException when unboxed for putLong.
     */
    public void putLong(String key, Long value) {
        context.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE).edit()
                .putLong(key, value)
                .commit();
    }

    /**
     * A null default also fails on unboxing, even when the key exists.
     */
    public long getLong(String key,Long defValue) {
        return context.getSharedPreferences(cacheFileName,Context.MODE_PRIVATE).getLong(key,defValue);
    }
}
