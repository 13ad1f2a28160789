/*
 * Keeps a local cache of online rangers in the SQLite table tables_name_onlineranger, one row per
 * userId, holding the collect time, a validity flag, coordinates and a department id. All methods
 * are static and share one lazily created OnlineRangerSqlManager. Writes go through
 * insertOnlineRanger, which calls isHasOnlineRanger and then inserts or updates, and
 * insertOnlineRangers runs a list of them in one transaction. Reads build entities through
 * setCursorToList and setRangerDataByCursor. Department queries filter on the last entry of
 * columns.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.OnlineRanger;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线护林员列表
 */

public class OnlineRangerSqlManager extends AbsSqlManager {

    /**
     * volatile, so a manager built under the lock in getInstance is fully visible to threads that
     * read it without locking.
     */
    private static volatile OnlineRangerSqlManager instance;

    public static OnlineRangerSqlManager getInstance() {
        if (instance == null) {
            synchronized (OnlineRangerSqlManager.class) {
                if (instance == null) {
                    instance = new OnlineRangerSqlManager();
                }
            }
        }
        return instance;
    }

    /**
     * department_id must stay last, because the department queries use columns[columns.length - 1]
     * rather than naming the column.
     */
    private final static String[] columns = new String[]{
            "userId",
            "collecttime",
            "isValid",
            "latitude",
            "longitude",
            "department_id"};

    /**
     * 将OnlineRanger插入到数据库中
     * 如果已经存在，则更新数据
     * @param onlineRanger 在线护林员的实体类
     * @return RowID
     */
    public static long insertOnlineRanger(OnlineRanger onlineRanger) {
        // A null ranger, or a ranger whose id is null or empty, returns -1 without touching the
        // database.
        if (onlineRanger != null && !TextUtils.isEmpty(onlineRanger.getRangerId())) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(columns[0], onlineRanger.getRangerId());
                contentValues.put(columns[1], onlineRanger.getCollectTime());
                // The boolean is stored as 1 or 0, and setRangerDataByCursor maps only 1 back to
                // true.
                if (onlineRanger.isValid()) {
                    contentValues.put(columns[2], 1);
                } else {
                    contentValues.put(columns[2], 0);
                }
                contentValues.put(columns[3], onlineRanger.getLatitude());
                contentValues.put(columns[4], onlineRanger.getLongitude());
                contentValues.put(columns[5], onlineRanger.getDepartment_id());
                // A new id is inserted and its row id returned. An existing id is updated in
                // place, and the method then returns -1, as it also does after a caught exception.
                if (!isHasOnlineRanger(onlineRanger.getRangerId())) {
                    return getInstance().sqliteDB().insert("tables_name_onlineranger", null, contentValues);
                } else {
                    getInstance().sqliteDB().update("tables_name_onlineranger", contentValues,
                            columns[0] + " = ?",
                            new String[]{onlineRanger.getRangerId()});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return -1;
        }
        return -1;
    }

    /**
     * 判断是否数据库中是否已经存在该护林员
     * @param rangerId 护林员 id
     * @return 是/否
     */
    public static boolean isHasOnlineRanger(String rangerId) {
        // Unlike the other queries in this file, this one has no try block, so a database
        // exception reaches the caller.
        boolean isHas = false;
        String sql = "select " + columns[0] + " from tables_name_onlineranger where " + columns[0] + " = ? ";
        Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(rangerId)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                isHas = true;
            }
            cursor.close();
        }
        return isHas;
    }

    /**
     * 批量将在线护林员存入数据库中
     * @param rangers 护林员列表
     * @return RowID 的 list
     */
    public static List<Long> insertOnlineRangers(List<OnlineRanger> rangers) {
        List<Long> result = new ArrayList<>();
        try {
            // Each ranger's upsert joins one transaction, and errors inside insertOnlineRanger
            // become -1 entries. An exception from the loop itself, such as a null list, leaves
            // the transaction unmarked, so endTransaction rolls it back.
            getInstance().sqliteDB().beginTransaction();
            for (OnlineRanger in : rangers) {
                result.add(insertOnlineRanger(in));
            }
            getInstance().sqliteDB().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getInstance().sqliteDB().endTransaction();
        }
        return result;
    }

    /**
     * 获取所有的在线护林员
     * @return 护林员列表
     */
    public static List<OnlineRanger> getAllOnlineRangers() {
        ArrayList<OnlineRanger> onlineRangers = null;
        try {
            Cursor cursor = getInstance().sqliteDB().query("tables_name_onlineranger",
                    columns, null,
                    null, null, null, null);
            // Returns null, not an empty list, when no rows exist or the query throws.
            if (cursor != null && cursor.getCount() > 0) {
                onlineRangers = new ArrayList<>();
                setCursorToList(onlineRangers, cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onlineRangers;
    }

    /**
     * 将 cursor 里面的数据放到 List 中
     * @param onlineRangers List<OnlineRanger>
     * @param cursor cursor
     */
    private static void setCursorToList(ArrayList<OnlineRanger> onlineRangers, Cursor cursor) {
        // Walks the cursor from its current position, so callers must pass it before its first
        // row, as a freshly queried cursor is.
        while (cursor.moveToNext()) {
            OnlineRanger onlineRanger = new OnlineRanger();
            setRangerDataByCursor(cursor, onlineRanger);
            onlineRangers.add(onlineRanger);
        }
    }

    /**
     * 为 OnlineRanger 填入数据
     * @param cursor cursor
     * @param onlineRanger onlineRanger
     */
    private static void setRangerDataByCursor(Cursor cursor, OnlineRanger onlineRanger) {
        String rangerId = cursor.getString(cursor.getColumnIndex(columns[0]));
        String collectTime = cursor.getString(cursor.getColumnIndex(columns[1]));
        int isValid = cursor.getInt(cursor.getColumnIndex(columns[2]));
        double latitude = cursor.getDouble(cursor.getColumnIndex(columns[3]));
        double longitude = cursor.getDouble(cursor.getColumnIndex(columns[4]));
        String departmentId = cursor.getString(cursor.getColumnIndex(columns[5]));
        onlineRanger.setRangerId(rangerId);
        onlineRanger.setCollectTime(collectTime);
        // Any stored value other than 1 gives false.
        if (isValid == 1) {
            onlineRanger.setValid(true);
        } else {
            onlineRanger.setValid(false);
        }
        onlineRanger.setLatitude(latitude);
        onlineRanger.setLongitude(longitude);
        onlineRanger.setDepartment_id(departmentId);
    }

    /**
     * 根据护林员 Id 获取数据库中缓存的护林员在线信息。
     * @param rangerId 护林员 id
     * @return onlineRanger
     */
    public static OnlineRanger getOnlineRangerByRangerId(String rangerId) {
        OnlineRanger onlineRanger = null;
        try {
            Cursor cursor = getInstance().sqliteDB().query("tables_name_onlineranger",
                    columns, columns[0] + " = ?",
                    new String[]{String.valueOf(rangerId)}, null, null, null);
            // moveToNext moves onto the first row. If several rows share the id, only the first is
            // used, and no match returns null.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                onlineRanger = new OnlineRanger();
                setRangerDataByCursor(cursor, onlineRanger);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onlineRanger;
    }

    /**
     * 通过部门 id 获取护林员的列表
     * @param departmentId 部门 id
     * @return entities
     */
    public static List<OnlineRanger> getOnlineRangersByDepartmentId(String departmentId) {
        ArrayList<OnlineRanger> onlineRangers = null;
        try {
            // columns[columns.length - 1] resolves to department_id, which is index 5 with six
            // columns.
            Cursor cursor = getInstance().sqliteDB().query("tables_name_onlineranger",
                    columns, columns[columns.length - 1] + " = ?",
                    new String[]{String.valueOf(departmentId)}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                onlineRangers = new ArrayList<>();
                setCursorToList(onlineRangers, cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onlineRangers;
    }

    /**
     * 根据部门 ID 获取在线个数
     * @param departmentId 部门 id
     * @return count
     */
    public static int getOnlineCountByDepartmentId(String departmentId) {
        int count = 0;
        try {
            // count(*) always yields one row, so the loop reads a single value. A department with
            // no rows gives 0, and so does a failed query.
            String sql = "select count(*) as number from tables_name_onlineranger where " + columns[columns.length - 1] + " = ?";
            Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(departmentId)});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex("number"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 获取列表中所有护林员的 id
     * @return List<String>
     */
    public static List<String> getAllOnlineRangerIds() {
        List<String> onlineRangers = null;
        try {
            // Reads only userId. Returns null when the table is empty.
            Cursor cursor = getInstance().sqliteDB().rawQuery("select " + columns[0] + " from tables_name_onlineranger", null);
            if (cursor != null && cursor.getCount() > 0) {
                onlineRangers = new ArrayList<>();
                while (cursor.moveToNext()) {
                    onlineRangers.add(cursor.getString(cursor.getColumnIndex(columns[0])));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onlineRangers;
    }

    /**
     * 清空缓存数据
     */
    public static void deleteAllOnlineRangers() {
        try {
            // Null where arguments clear every cached ranger.
            getInstance().sqliteDB().delete("tables_name_onlineranger", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through getInstance, so if no manager exists one is created first and then released.
     */
    public static void reset() {
        getInstance().release();
    }

    @Override
    protected void release() {
        // instance is cleared after the base release, so the next getInstance builds a new
        // manager.
        super.release();
        instance = null;
    }
}
