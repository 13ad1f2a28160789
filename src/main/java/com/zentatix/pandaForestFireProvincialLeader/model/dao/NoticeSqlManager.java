/*
 * Caches notices in the SQLite table table_noticeSend, one row per notice id, and returns them
 * ordered by publish_time, newest first. The static methods share one lazily created
 * NoticeSqlManager and its sqliteDB(). Single notices are upserted by insertNotice or
 * insertNoticeWithoutNotify, and insertNotices runs the latter over a list inside one transaction.
 * reset releases the manager and clears the cached instance.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.NoticeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通告 DAO
 */
public class NoticeSqlManager extends AbsSqlManager {
    private static NoticeSqlManager instance;

    private static NoticeSqlManager getInstance() {
        if (instance == null) {
            synchronized (NoticeSqlManager.class) {
                if (instance == null) {
                    instance = new NoticeSqlManager();
                }
            }
        }
        return instance;
    }

    /**
     * The id sits at index 1, not 0, so key lookups, updates and reads all use columns[1].
     * Reordering the array changes which column every put and every get touches.
     */
    private final static String[] columns = new String[]{
            "content",
            "id",
            "noticeUser",
            "publish_time",
            "title",
    };


    /**
     * 新增一个通告
     */
    public static long insertNotice(NoticeEntity notice) {
        // Only a null id is rejected here, so a notice with an empty-string id is still stored,
        // unlike in insertNoticeWithoutNotify.
        if (notice != null && notice.getId() != null) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(columns[0], notice.getContent());
                contentValues.put(columns[1], notice.getId());
                contentValues.put(columns[2], notice.getNoticeUser());
                contentValues.put(columns[3], notice.getPublishTime());
                contentValues.put(columns[4], notice.getTitle());
                // Returns the new row id on insert. When the id already exists, the row is updated
                // and the method returns -1, the same value it gives for rejected input or a
                // caught exception.
                if (!isHasNotice(notice.getId())) {
                    return getInstance().sqliteDB().insert("table_noticeSend", null, contentValues);
                } else {
                    getInstance().sqliteDB().update("table_noticeSend", contentValues, columns[1] + " = ?", new String[]{notice.getId()});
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
     * 插入一个通告，用于批量操作
     */
    public static long insertNoticeWithoutNotify(NoticeEntity entity){
        // Same upsert as insertNotice, except that an empty id is also rejected with -1.
        if (entity != null && !TextUtils.isEmpty(entity.getId())) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(columns[0], entity.getContent());
                contentValues.put(columns[1], entity.getId());
                contentValues.put(columns[2], entity.getNoticeUser());
                contentValues.put(columns[3], entity.getPublishTime());
                contentValues.put(columns[4], entity.getTitle());
                if (!isHasNotice(entity.getId())) {
                    return getInstance().sqliteDB().insert("table_noticeSend", null, contentValues);
                } else {
                    getInstance().sqliteDB().update("table_noticeSend", contentValues,
                            columns[1] + " = ?",
                            new String[]{entity.getId()});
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
     * 插入数据
     */
    public static List<Long> insertNotices(List<NoticeEntity> list) {
        List<Long> result = new ArrayList<>();
        try {
            // Batch writes share one transaction. Per-notice errors are caught inside
            // insertNoticeWithoutNotify and show up as -1 entries. An exception from the loop
            // itself, such as a null list, skips setTransactionSuccessful, so endTransaction rolls
            // the batch back.
            getInstance().sqliteDB().beginTransaction();
            for (NoticeEntity in : list) {
                result.add(insertNoticeWithoutNotify(in));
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
     * 查询表中是否已经存在notice
     */
    private static boolean isHasNotice(String noticeId) {
        boolean isHas = false;
        String sql = "select " + columns[1] + " from table_noticeSend where " + columns[1] + " = ?";
        // A null id would be bound as the text "null". A count above zero means at least one row
        // already uses the id.
        Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(noticeId)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                isHas = true;
            }
            cursor.close();
        }
        return isHas;
    }

    /**
     * 查询所有的通告
     */
    public static List<NoticeEntity> getAllNotices() {
        List<NoticeEntity> noticeEntities = null;
        try {
            // Sorted by publish_time descending, so the first element is the notice with the
            // largest publish_time value.
            Cursor cursor = getInstance().sqliteDB().query("table_noticeSend", columns, null, null, null, null, "publish_time DESC");
            String id = "";
            String publishTime = "";
            String title = "";
            String content = "";
            String noticeUser = "";
            // The list is created only when rows exist. An empty table or a failed query returns
            // null.
            if (cursor != null && cursor.getCount() > 0) {
                noticeEntities = new ArrayList<>();
                while (cursor.moveToNext()) {
                    id = cursor.getString(cursor.getColumnIndex(columns[1]));
                    publishTime = cursor.getString(cursor.getColumnIndex(columns[3]));
                    title = cursor.getString(cursor.getColumnIndex(columns[4]));
                    content = cursor.getString(cursor.getColumnIndex(columns[0]));
                    noticeUser = cursor.getString(cursor.getColumnIndex(columns[2]));
                    NoticeEntity noticeEntity = new NoticeEntity();
                    noticeEntity.setId(id);
                    noticeEntity.setPublishTime(publishTime);
                    noticeEntity.setTitle(title);
                    noticeEntity.setContent(content);
                    noticeEntity.setNoticeUser(noticeUser);
                    noticeEntities.add(noticeEntity);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noticeEntities;
    }

    /**
     * 删除所有的通知
     */
    public static void deletAllNoticeSend() {
        try {
            // Null where arguments delete every notice row.
            getInstance().sqliteDB().delete("table_noticeSend", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reset() {
        getInstance().release();
    }

    @Override
    protected void release() {
        // Clearing instance after the base release makes the next static call build a new manager.
        super.release();
        instance = null;
    }
}
