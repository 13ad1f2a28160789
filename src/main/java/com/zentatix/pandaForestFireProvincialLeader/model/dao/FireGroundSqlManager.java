/*
 * Stores fire-ground geometry records keyed by id in tables_name_fireground, using the same
 * singleton and upsert-by-id flow as the alarm manager. insertAlarmAttachement checks existence
 * through isHasAlarmAttachment and then inserts or updates; insertAlarmAttachments runs those
 * calls in one transaction. Lookups go by a single id, and getAlarmAttachmentsByIds repeats that
 * lookup for each id in a list.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmFireGroundEntity;

import java.util.ArrayList;
import java.util.List;

public class FireGroundSqlManager extends AbsSqlManager {


    private static volatile FireGroundSqlManager instance;
    /**
     * The two stored columns, read back by name in getAlarmFireGroundById.
     */
    private static final String[] columns = new String[]{"id", "geometry"};

    public static FireGroundSqlManager getInstance() {
        if (instance == null) {
            synchronized (FireGroundSqlManager.class) {
                if (instance == null) {
                    instance = new FireGroundSqlManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存火场线标
     *
     * @param entity
     */
    public static long insertAlarmAttachement(AlarmFireGroundEntity entity) {
        // Only a fresh insert returns a row id. An empty id, an update of an existing row or a
        // caught exception gives -1. A null entity passes this check and ends at -1 through the
        // exception caught below.
        if (entity != null && TextUtils.isEmpty(entity.getId())) {
            return -1;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", entity.getId());
            contentValues.put("geometry", entity.getGeometry());
            if (!isHasAlarmAttachment(entity.getId())) {
                return getInstance().sqliteDB().insert("tables_name_fireground", null, contentValues);
            } else {
                getInstance().sqliteDB().update("tables_name_fireground", contentValues, "id = ?", new String[]{entity.getId()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Has no try/catch of its own, so a query failure propagates to the caller's catch, which
     * returns -1.
     */
    private static boolean isHasAlarmAttachment(String id) {
        String sql = "select id from tables_name_fireground where id = ?";
        Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{id});
        boolean result = false;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                result = true;
            }
            cursor.close();
        }
        return result;
    }


    /**
     * One entry per input, in input order. If the loop throws, setTransactionSuccessful is skipped
     * and endTransaction rolls the batch back.
     */
    public static List<Long> insertAlarmAttachments(List<AlarmFireGroundEntity> infos) {
        List<Long> result = new ArrayList<>();
        try {
            getInstance().sqliteDB().beginTransaction();
            for (AlarmFireGroundEntity info : infos) {
                long rowId = insertAlarmAttachement(info);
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
     * Maps only the first matching row. Returns null when the id has no row or the query throws.
     */
    public static AlarmFireGroundEntity getAlarmFireGroundById(String id) {
        AlarmFireGroundEntity result = null;
        try {
            Cursor cursor = getInstance().sqliteDB().query("tables_name_fireground", columns, "id = ?", new String[]{id}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    result = new AlarmFireGroundEntity();
                    String attachmentId = cursor.getString(cursor.getColumnIndex("id"));
                    String geometry = cursor.getString(cursor.getColumnIndex("geometry"));
                    result.setId(attachmentId);
                    result.setGeometry(geometry);
                }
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
     * Returns null only for a null list. Otherwise it returns a list, possibly empty, with the
     * found entities in id order; ids without a row are skipped and repeated ids are repeated.
     */
    public static List<AlarmFireGroundEntity> getAlarmAttachmentsByIds(List<String> ids) {
        if (ids == null) return null;
        ArrayList<AlarmFireGroundEntity> result = null;
        try {
            result = new ArrayList<>();
            for (String id : ids) {
                AlarmFireGroundEntity alarmFireGroundById = getAlarmFireGroundById(id);
                if (alarmFireGroundById != null) {
                    result.add(alarmFireGroundById);
                }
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
            getInstance().sqliteDB().delete("tables_name_fireground", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reset() {
        getInstance().release();
    }

    /**
     * Nulls the static instance after the parent release, so the next getInstance call builds a
     * new manager.
     */
    @Override
    protected void release() {
        super.release();
        instance = null;
    }
}
