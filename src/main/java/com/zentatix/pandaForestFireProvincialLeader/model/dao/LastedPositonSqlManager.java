/*
 * Stores each ranger's latest known position in a local SQLite table with one row per userId,
 * through static methods that reach the database via a lazily built singleton.
 * insertLastedPositonInfo upserts a row after checking isHasLastedPositionInfo.
 * insertLastedPositionInfos runs that upsert for a whole list inside one transaction, and
 * getLastedPositionInfoByUserId reads a row back. reset drops the manager, and doDeleteAllDatas
 * empties the table.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.LastedPositonInfo;

import java.util.ArrayList;
import java.util.List;

public class LastedPositonSqlManager extends AbsSqlManager {

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object. release sets it back to null.
     */
    private volatile static LastedPositonSqlManager instance;

    /**
     * Private, so the only instance is the one getInstance builds.
     */
    private LastedPositonSqlManager() {
        super();
    }

    public static LastedPositonSqlManager getInstance() {
        if (instance == null) {
            synchronized (LastedPositonSqlManager.class) {
                if (instance == null) {
                    instance = new LastedPositonSqlManager();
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

    // 所有列名
    private static final String [] columns = {
            "userId", "collecttime", "isValid",
            "latitude", "longitude"
    };

    /**
     * 新增护林员最新位置信息
     * @param lastedPositonInfo
     * @return
     */
    public static long insertLastedPositonInfo(LastedPositonInfo lastedPositonInfo) {
        // Positions without a ranger id are skipped with -1, because that id is the key for the
        // row.
        if (lastedPositonInfo == null || TextUtils.isEmpty(lastedPositonInfo.getRangerId())) return -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("userId", lastedPositonInfo.getRangerId());
            cv.put("collecttime", lastedPositonInfo.getCollectTime());
            cv.put("isValid", lastedPositonInfo.getIsValid());
            cv.put("latitude", lastedPositonInfo.getLatitude());
            cv.put("longitude", lastedPositonInfo.getLongitude());

            // Keeps one row per ranger: an existing row is overwritten by the newer position and
            // -1 is returned, while a ranger without a row gets an insert and its row id is
            // returned.
            if (!isHasLastedPositionInfo(lastedPositonInfo.getRangerId())) {
                // 新增数据
                long id = getInstance().sqliteDB().insert("tables_name_lastedpositoninfo", null, cv);
                return id;
            } else {
                // 更新数据
                String where = "userId = ?";
                getInstance().sqliteDB().update("tables_name_lastedpositoninfo", cv, where, new String[]{lastedPositonInfo.getRangerId()});
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 是否本地数据库存在数据 根据护林员id
     * @return
     */
    public static boolean isHasLastedPositionInfo(String rangerId) {
        try {
            String sql = "select userId from " +
                    "tables_name_lastedpositoninfo" +
                    " where userId = ?";
            // Only the row count is read. The method returns false when the cursor is null or the
            // query throws.
            Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(rangerId)});
            if (cursor != null) {
                boolean isHas = cursor.getCount() > 0;
                cursor.close();
                return isHas;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存最新位置信息集合
     * @param res
     * @return
     */
    public static List<Long> insertLastedPositionInfos(List<LastedPositonInfo> res) {
        // Every position goes through one transaction, with no size limit. insertLastedPositonInfo
        // catches its own errors, so ids holds one entry per input in order, with -1 for skipped,
        // failed or updated rows.
        List<Long> ids = new ArrayList<>();
        try {
            getInstance().sqliteDB().beginTransaction();
            for (LastedPositonInfo entity : res) {
                long id = insertLastedPositonInfo(entity);
                ids.add(id);
            }
            getInstance().sqliteDB().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getInstance().sqliteDB().endTransaction();
        }
        return ids;
    }

    /**
     * 根据id获取实体
     * @return
     */
    public static LastedPositonInfo getLastedPositionInfoByUserId(String userId) {
        LastedPositonInfo entity = null;
        try {
            Cursor cursor = getInstance().sqliteDB().query("tables_name_lastedpositoninfo",
                    columns, "userId = ?", new String[]{String.valueOf(userId)}, null, null, null);
            // Returns null when no row matches. isValid is read as text and the coordinates as
            // doubles, and only the first matching row is used.
            if (cursor != null && cursor.getCount() > 0) {
                entity = new LastedPositonInfo();
                if (cursor.moveToNext()) {
                    String rangerId = cursor.getString(cursor.getColumnIndex("userId"));
                    String collectTime = cursor.getString(cursor.getColumnIndex("collecttime"));
                    String isValid = cursor.getString(cursor.getColumnIndex("isValid"));
                    double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    entity.setRangerId(rangerId);
                    entity.setCollectTime(collectTime);
                    entity.setIsValid(isValid);
                    entity.setLatitude(latitude);
                    entity.setLongitude(longitude);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Same cycle as the ranger manager: getInstance creates a manager if needed, then release
     * frees it and clears the cache.
     */
    public static void reset() {
        getInstance().release();
    }

    /**
     * 删除所有数据
     */
    public static void doDeleteAllDatas() {
        try {
            // A null where clause deletes every stored position.
            getInstance().sqliteDB().delete("tables_name_lastedpositoninfo", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
