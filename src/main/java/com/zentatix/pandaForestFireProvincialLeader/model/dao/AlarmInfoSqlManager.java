/*
 * Persists alarm records in the table tables_name_alarm_info through a lazily created singleton,
 * whose sqliteDB() handle comes from the AbsSqlManager parent. Writes go through insertAlarmInfo:
 * it asks isHasAlarmInfo whether the id already exists and then inserts or updates that row, so
 * the id works as the upsert key. insertAlarmInfos wraps many such writes in one transaction.
 * Reads query with the shared columns array and pass the cursor to setCursorToList, which turns
 * each row into an AlarmInfo. reset releases the parent and clears the static instance, so the
 * next static call builds a fresh manager.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 报警信息</p>
 */

public class AlarmInfoSqlManager extends AbsSqlManager {


    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a manager that is not fully constructed.
     */
    private static volatile AlarmInfoSqlManager instance;

    /**
     * Projection for every read query. setCursorToList looks each of these names up with
     * getColumnIndex, so a name removed here breaks the mapping of that field. The stored column
     * geometryCound holds the entity's geometry count.
     */
    private static final String[] columns = new String[]{
            "id",
            "latitude",
            "longitude",
            "altitude",
            "uploadtime",
            "user_id",
            "alarmtime",
            "alarmtype",
            "description",
            "is24Alarm",
            "jpgCount",
            "voiceCount",
            "videoCount",
            "jpgIdsArr",
            "voiceIdsArr",
            "videoIdsArr",
            "geometryCound",
            "geometryIdsArr"
    };

    /**
     * The unsynchronized first check skips the lock once an instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each creating a manager.
     */
    private static AlarmInfoSqlManager getInstance() {
        if (instance == null) {
            synchronized (AlarmInfoSqlManager.class) {
                if (instance == null) {
                    instance = new AlarmInfoSqlManager();
                }
            }
        }
        return instance;
    }

    /**
     * The returned list has one entry per input, in input order: the new row id, or -1 for an
     * entry that was skipped, updated or failed. If the loop throws (for example on a null list),
     * setTransactionSuccessful is skipped, endTransaction rolls the batch back, and the partial
     * list is still returned.
     */
    public static List<Long> insertAlarmInfos(List<AlarmInfo> infos) {
        List<Long> result = new ArrayList<>();
        try {
            getInstance().sqliteDB().beginTransaction();
            for (AlarmInfo info : infos) {
                long rowId = insertAlarmInfo(info);
                result.add(rowId);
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
     * Only a fresh insert returns a row id. A null info, an empty id, an update of an existing id
     * or a caught exception all give -1. For example, saving an alarm with id "A1" twice returns a
     * row id the first time, then -1 with the row changed in place.
     */
    public static long insertAlarmInfo(AlarmInfo info) {
        long result = -1;
        if (info == null || TextUtils.isEmpty(info.getId())) {
            return result;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", info.getId());
            contentValues.put("latitude", info.getLatitude());
            contentValues.put("longitude", info.getLongitude());
            contentValues.put("altitude", info.getAltitude());
            contentValues.put("uploadtime", info.getUploadTime());
            contentValues.put("user_id", info.getRangerId());
            contentValues.put("alarmtime", info.getAlarmTime());
            contentValues.put("alarmtype", info.getAlarmType());
            contentValues.put("description", info.getDescription());
            contentValues.put("is24Alarm", info.getIs24Alarm());
            contentValues.put("jpgCount", info.getJpgCount());
            contentValues.put("voiceCount", info.getVoiceCount());
            contentValues.put("videoCount", info.getVideoCount());
            contentValues.put("jpgIdsArr", info.getJpgIdsArr());
            contentValues.put("voiceIdsArr", info.getVoiceIdsArr());
            contentValues.put("videoIdsArr", info.getVideoIdsArr());
            contentValues.put("geometryCound", info.getGeometryCount());
            contentValues.put("geometryIdsArr", info.getGeometryIdsArr());
            // The existence check picks insert or update, so this method never writes a second row
            // for the same id.
            if (!isHasAlarmInfo(info.getId())) {
                //不存在,添加
                result = getInstance().sqliteDB().insert("tables_name_alarm_info", null, contentValues);
            } else {
                //存在,更新
                getInstance().sqliteDB().update("tables_name_alarm_info", contentValues, "id = ?", new String[]{info.getId()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * A failed query is swallowed and reads as "not present", which sends insertAlarmInfo down the
     * insert branch.
     */
    private static boolean isHasAlarmInfo(String id) {
        boolean result = false;
        try {
            String sql = "select id from tables_name_alarm_info where id = ?";
            Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{id});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    result = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Queries every row of the table with no selection. Returns null, not an empty list, when the
     * table is empty or the query throws.
     */
    public static List<AlarmInfo> getAllTwentyFourHourAlarmDatas() {
        ArrayList<AlarmInfo> result = null;
        try {
            Cursor cursor = getInstance().sqliteDB().query("tables_name_alarm_info", columns, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = new ArrayList<>();
                setCursorToList(result, cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Reads from the cursor's current position to its end and appends one AlarmInfo per row to the
     * caller's list. is24Alarm and the geometry count are read as strings, while the three media
     * counts are read as ints.
     */
    private static void setCursorToList(ArrayList<AlarmInfo> result, Cursor cursor) {
        while (cursor.moveToNext()) {
            AlarmInfo info = new AlarmInfo();
            String id = cursor.getString(cursor.getColumnIndex("id"));
            double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
            double altitude = cursor.getDouble(cursor.getColumnIndex("altitude"));
            String uploadTime = cursor.getString(cursor.getColumnIndex("uploadtime"));
            String rangerId = cursor.getString(cursor.getColumnIndex("user_id"));
            String alarmTime = cursor.getString(cursor.getColumnIndex("alarmtime"));
            String alarmType = cursor.getString(cursor.getColumnIndex("alarmtype"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            String is24Alarm = cursor.getString(cursor.getColumnIndex("is24Alarm"));
            int jpgCount = cursor.getInt(cursor.getColumnIndex("jpgCount"));
            int voiceCount = cursor.getInt(cursor.getColumnIndex("voiceCount"));
            int videoCount = cursor.getInt(cursor.getColumnIndex("videoCount"));
            String jpgIdsArr = cursor.getString(cursor.getColumnIndex("jpgIdsArr"));
            String voiceIdsArr = cursor.getString(cursor.getColumnIndex("voiceIdsArr"));
            String videoIdsArr = cursor.getString(cursor.getColumnIndex("videoIdsArr"));
            String geometryCount = cursor.getString(cursor.getColumnIndex("geometryCound"));
            String geometryIdsArr = cursor.getString(cursor.getColumnIndex("geometryIdsArr"));
            info.setId(id);
            info.setLatitude(latitude);
            info.setLongitude(longitude);
            info.setAltitude(altitude);
            info.setUploadTime(uploadTime);
            info.setRangerId(rangerId);
            info.setAlarmTime(alarmTime);
            info.setAlarmType(alarmType);
            info.setDescription(description);
            info.setIs24Alarm(is24Alarm);
            info.setJpgCount(jpgCount);
            info.setVoiceCount(voiceCount);
            info.setVideoCount(videoCount);
            info.setJpgIdsArr(jpgIdsArr);
            info.setVoiceIdsArr(voiceIdsArr);
            info.setVideoIdsArr(videoIdsArr);
            info.setGeometryCount(geometryCount);
            info.setGeometryIdsArr(geometryIdsArr);
            result.add(info);
        }
    }


    /**
     * Returns null for a null id list and also when nothing matches. Results are concatenated per
     * user id, in list order, and keep only alarm times from startTime to endTime, compared as text.
     */
    public static List<AlarmInfo> getAlarmInfoByUserIdsAndTimeLimit(List<String> ids, String startTime, String endTime) {
        if (ids == null) return null;
        ArrayList<AlarmInfo> arrayList = new ArrayList<>();
        try {
            // The transaction wraps only reads. An exception stops the loop, and any rows gathered
            // before it are still returned.
            getInstance().sqliteDB().beginTransaction();
            for (String id : ids) {
                // Runs one query per user id, so an id listed twice adds its rows twice.
                Cursor cursor = getInstance().sqliteDB().query("tables_name_alarm_info", columns, "user_id = ? and alarmtime >= ? and alarmtime <= ?", new String[]{id, startTime, endTime}, null, null, null);
                setCursorToList(arrayList, cursor);
                cursor.close();
            }
            getInstance().sqliteDB().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getInstance().sqliteDB().endTransaction();
        }
        // An empty result becomes null, the same contract the other readers follow.
        return arrayList.size() > 0 ? arrayList : null;
    }

    /**
     * Same null-for-empty contract as getAllTwentyFourHourAlarmDatas, but filtered to a single
     * user_id.
     */
    public static List<AlarmInfo> getAlarmInfoByUserId(String id) {
        ArrayList<AlarmInfo> result = null;
        try {
            Cursor cursor = getInstance().sqliteDB().query("tables_name_alarm_info", columns, "user_id = ?", new String[]{id}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = new ArrayList<>();
                setCursorToList(result, cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes every row but keeps the table. Exceptions are only printed.
     */
    public static void deleteAllDatas() {
        try {
            getInstance().sqliteDB().delete("tables_name_alarm_info", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this call the static instance is null, so the next static method constructs a new
     * manager.
     */
    public static void reset() {
        getInstance().release();
    }

    /**
     * Clears the static reference after the parent release, so getInstance cannot return the
     * released manager.
     */
    @Override
    protected void release() {
        super.release();
        instance = null;
    }
}
