/*
 * Stores leave applications in the SQLite table table_leaveData and reads them back as LeaveEntity
 * objects. Every public method is static and reaches the database through one lazily created
 * LeaveSqlManager, using the sqliteDB() it inherits from AbsSqlManager. Writes are upserts keyed
 * on the id column: insertLeaveEntity checks for an existing row and then inserts or updates it,
 * and insertLeaveDatas runs a batch of those inside one transaction. Reads turn each cursor row
 * into an entity through getListByCursor. reset drops the cached manager so that the next call
 * builds a new one.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.LeaveEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *休假申请表
 */

public class LeaveSqlManager extends AbsSqlManager {
    /**
     * Shared by every static method. release clears it so that getInstance builds a fresh manager
     * afterwards.
     */
    private static LeaveSqlManager instance;

    /**
     * Checks instance both before and inside the lock, so a thread that waited on the lock reuses
     * the manager built by the thread that held it.
     */
    private static LeaveSqlManager getInstance() {
        if (instance == null) {
            synchronized (AbsSqlManager.class) {
                if (instance == null) {
                    instance = new LeaveSqlManager();
                }
            }
        }
        return instance;
    }

    /**
     * 表字段
     */
    private static final  String[] columns = new String[]{
            "id",
            "user_id",
            "username",
            "applytime",
            "starttime",
            "endtime",
            "uploadtime",
            "daysum",
            "reason",
            "state",
            "type",
            "approvalcontent",
            "approvalname",
            "approvaltime"
    };

    /**
     * 插入一个请假申请
     */
    public static long insertLeaveEntity(LeaveEntity leaveEntity){
        // An entity that is null, or whose id is null or empty, is rejected with -1 before any
        // database access.
        if (leaveEntity != null && !TextUtils.isEmpty(leaveEntity.getId())) {
            try {
                // Column names are taken by index from columns, so positions 0 to 13 here must
                // stay in step with the array order and with the reads in getListByCursor.
                ContentValues contentValues = new ContentValues();
                contentValues.put(columns[0], leaveEntity.getId());
                contentValues.put(columns[1], leaveEntity.getUser_id());
                contentValues.put(columns[2], leaveEntity.getRangerName());
                contentValues.put(columns[3], leaveEntity.getApplytime());
                contentValues.put(columns[4], leaveEntity.getStarttime());
                contentValues.put(columns[5], leaveEntity.getEndtime());
                contentValues.put(columns[6], leaveEntity.getUploadtime());
                contentValues.put(columns[7], leaveEntity.getDaysum());
                contentValues.put(columns[8], leaveEntity.getReason());
                contentValues.put(columns[9], leaveEntity.getState());
                contentValues.put(columns[10], leaveEntity.getType());
                contentValues.put(columns[11], leaveEntity.getApprovalContent());
                contentValues.put(columns[12], leaveEntity.getApprovalName());
                contentValues.put(columns[13], leaveEntity.getApprovalTime());

                // An insert returns the new row id, or -1 if SQLite rejects the row. An existing
                // id is instead overwritten in place, and the method then falls through to return
                // -1, the same value it returns after a caught exception.
                if (!isHasLeaveEntity(leaveEntity.getId())) {
                    return getInstance().sqliteDB().insert("table_leaveData", null, contentValues);
                } else {
                    getInstance().sqliteDB().update("table_leaveData", contentValues,
                            columns[0] + " = ?",
                            new String[]{leaveEntity.getId()});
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
     * 查询表中是否已经存在leaveApplicationEntity
     */
    private static boolean isHasLeaveEntity(String leaveEntityId) {
        boolean isHas = false;
        String sql = "select " + columns[0] + " from table_leaveData where " + columns[0] + " = ?";
        // String.valueOf turns a null id into the text "null", but insertLeaveEntity has already
        // rejected null ids before calling this.
        Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(leaveEntityId)});
        if (cursor != null) {
            // Any matching row counts as present. The cursor is closed on each lookup before the
            // result is returned.
            if (cursor.getCount() > 0) {
                isHas = true;
            }
            cursor.close();
        }
        return isHas;
    }


    /**
     * 插入请假申请数据
     */
    public static List<Long> insertLeaveDatas(List<LeaveEntity> leaveApplicationEntities) {
        List<Long> resultList = new ArrayList<>();
        try {
            // All per-entity upserts share one transaction. Each entity's own exceptions are
            // caught inside insertLeaveEntity, so one bad entity adds a -1 to the result without
            // stopping the loop.
            getInstance().sqliteDB().beginTransaction();
            for (LeaveEntity entity : leaveApplicationEntities) {
                long isSuccess = insertLeaveEntity(entity);
                resultList.add(isSuccess);
            }
            // Skipped when the loop itself throws, as with a null list. endTransaction in finally
            // then rolls back whatever was written, and the partial result list is returned.
            getInstance().sqliteDB().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getInstance().sqliteDB().endTransaction();
        }
        return resultList;
    }

    /**
     * 查询所有请假申请
     */
    public static List<LeaveEntity> getAllLeaveDatas() {
        // Stays null when the table is empty or the query throws, so callers must check for null
        // rather than for an empty list.
        List<LeaveEntity> leaveApplicationEntities = null;
        try {
            Cursor cursor = getInstance().sqliteDB().query("table_leaveData",
                    columns, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                leaveApplicationEntities = getListByCursor(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leaveApplicationEntities;
    }

    @NonNull
    private static ArrayList<LeaveEntity> getListByCursor(Cursor cursor) {
        ArrayList<LeaveEntity> leaveEntities = new ArrayList<>();
        // A freshly queried cursor starts before its first row, so this loop visits every row
        // once.
        while (cursor.moveToNext()) {
            LeaveEntity leaveEntity = new LeaveEntity();
            String id = cursor.getString(cursor.getColumnIndex(columns[0]));
            String user_id = cursor.getString(cursor.getColumnIndex(columns[1]));
            String username = cursor.getString(cursor.getColumnIndex(columns[2]));
            String applytime = cursor.getString(cursor.getColumnIndex(columns[3]));
            String starttime = cursor.getString(cursor.getColumnIndex(columns[4]));
            String endtime = cursor.getString(cursor.getColumnIndex(columns[5]));
            // uploadtime is read as a long and daysum as an int. Every other column is read as
            // text.
            long uploadtime = cursor.getLong(cursor.getColumnIndex(columns[6]));
            int daysum = cursor.getInt(cursor.getColumnIndex(columns[7]));
            String reason = cursor.getString(cursor.getColumnIndex(columns[8]));
            String state = cursor.getString(cursor.getColumnIndex(columns[9]));
            String type = cursor.getString(cursor.getColumnIndex(columns[10]));
            String approvalcontent = cursor.getString(cursor.getColumnIndex(columns[11]));
            String approvalname = cursor.getString(cursor.getColumnIndex(columns[12]));
            String approvaltime = cursor.getString(cursor.getColumnIndex(columns[13]));

            leaveEntity.setId(id);
            leaveEntity.setUser_id(user_id);
            leaveEntity.setRangerName(username);
            leaveEntity.setApplytime(applytime);
            leaveEntity.setStarttime(starttime);
            leaveEntity.setEndtime(endtime);
            leaveEntity.setUploadtime(uploadtime);
            leaveEntity.setDaysum(daysum);
            leaveEntity.setReason(reason);
            leaveEntity.setState(state);
            leaveEntity.setType(type);
            leaveEntity.setApprovalContent(approvalcontent);
            leaveEntity.setApprovalName(approvalname);
            leaveEntity.setApprovalTime(approvaltime);
            leaveEntities.add(leaveEntity);
        }
        return leaveEntities;
    }


    /**
     * 根据审批状态查询请假数据
     *
     * @param state 审批状态
     */
    public static List<LeaveEntity> getLeaveDatasByApprovalStatus(String state) {
        List<LeaveEntity> leaveApplicationEntities = null;
        try {
            // Filters on the state column. A null state is bound as the literal text "null" and
            // matches only rows holding that text. As in getAllLeaveDatas, no match gives null.
            Cursor cursor = getInstance().sqliteDB().query("table_leaveData",
                    columns, columns[9] + " = ?", new String[]{String.valueOf(state)}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                leaveApplicationEntities = getListByCursor(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leaveApplicationEntities;
    }


    /**
     * 删除所有的请假申请数据
     */
    public static void deletAllLeaveDatas() {
        try {
            // A null where clause removes every row in the table.
            getInstance().sqliteDB().delete("table_leaveData",
                    null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getInstance creates a manager if none exists, so release always runs on a live object and
     * instance ends up null.
     */
    public static void reset() {
        getInstance().release();
    }

    @Override
    protected void release() {
        // The base release runs before the static reference is cleared, so the next getInstance
        // builds a new manager.
        super.release();
        instance = null;
    }
}
