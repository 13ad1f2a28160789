/*
 * Stores and reads alarm attachment records (id, file type, file name) in the shared
 * alarm-attachment table. A lazily created singleton supplies the database through the inherited
 * sqliteDB(). A single insert first checks whether the id exists and updates that row instead, and
 * the batch insert runs the single inserts inside one transaction. Looking up a list of ids issues
 * one query per id and skips ids with no row. reset() releases the database and clears the
 * singleton, so the next getInstance() builds a new manager, and its constructor reopens the
 * database.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;

import java.util.ArrayList;
import java.util.List;

public class AlarmAttachmentSqlManager extends AbsSqlManager {

    private static volatile AlarmAttachmentSqlManager instance = null;
    /**
     * Projection used by getAlarmAttachmentById; its order does not matter because columns are
     * read by name.
     */
    private static final String[] columns = new String[]{AlarmAttachmentColum.ID,AlarmAttachmentColum.FILE_TYPE,AlarmAttachmentColum.FILE_NAME};

    /**
     * Double-checked creation on a volatile field. Constructing the instance opens the shared
     * database through the AbsSqlManager constructor.
     */
    public static AlarmAttachmentSqlManager getInstance() {
        if (instance == null) {
            synchronized (AlarmAttachmentSqlManager.class) {
                if (instance == null) {
                    instance = new AlarmAttachmentSqlManager();
                }
            }
        }

        return instance;
    }

    public static long insertAlarmAttachement(AlarmAttachment attachment){
        // An attachment with a null or empty id returns -1. A null attachment passes this check,
        // fails on getId inside the try and also returns -1 through the catch.
        if (attachment!=null&&TextUtils.isEmpty(attachment.getId())) return -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put(AlarmAttachmentColum.ID,attachment.getId());
            cv.put(AlarmAttachmentColum.FILE_TYPE,attachment.getFileExtent());
            cv.put(AlarmAttachmentColum.FILE_NAME,attachment.getFileName());
            // Checking first avoids the unique-id abort. Insert returns the new row id, while an
            // existing id goes to the update below.
            if (!isHasAlarmAttachment(attachment.getId())){
                return getInstance().sqliteDB().insert(DatabaseHelper.TABLES_NAME_ALARMATTACHMENT, null, cv);
            }
            // an existing row is updated in place; the result is still -1
            getInstance().sqliteDB().update(DatabaseHelper.TABLES_NAME_ALARMATTACHMENT, cv, AlarmAttachmentColum.ID + " = ?", new String[]{attachment.getId()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Counts the rows matching the id; the unique constraint keeps that count at 0 or 1. Query
     * errors propagate to the caller's catch.
     */
    private static boolean isHasAlarmAttachment(String id){
        boolean flage = false;
        String sql = "select "+AlarmAttachmentColum.ID+" from "+DatabaseHelper.TABLES_NAME_ALARMATTACHMENT+" where "+AlarmAttachmentColum.ID+" = ?";
        Cursor cursor = getInstance().sqliteDB().rawQuery(sql,new String[]{id});
        if (cursor!=null){
            if (cursor.getCount()>0){
                flage = true;
            }
            cursor.close();
        }
        return flage;
    }

    /**
     * Returns one result per attachment, in input order: a row id for new rows and -1 otherwise.
     * For example, one new and one existing attachment give [rowId, -1].
     */
    public  static List<Long> insertAlarmAttachments(List<AlarmAttachment> alarmAttachments){
        List<Long> subscriptes = new ArrayList<>();
        try {
            // All nested calls get the same static handle, so the single inserts join this
            // transaction.
            getInstance().sqliteDB().beginTransaction();
            for (AlarmAttachment attachment : alarmAttachments){
                subscriptes.add(insertAlarmAttachement(attachment));
            }
            getInstance().sqliteDB().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Ending without setTransactionSuccessful, after an exception, rolls back every insert
            // of the batch.
            getInstance().sqliteDB().endTransaction();
        }
        return subscriptes;
    }

    public static AlarmAttachment getAlarmAttachmentById(String id) {

        AlarmAttachment alarmAttachment = null;
        try {
            Cursor rs = getInstance().sqliteDB().query(DatabaseHelper.TABLES_NAME_ALARMATTACHMENT, columns, AlarmAttachmentColum.ID+" = ?", new String[]{id},
                    null, null, null);
            if (rs != null) {
                if (rs.getCount() > 0) {
                    // Only the first row is read, which is enough because ids are unique.
                    if (rs.moveToNext()) {
                        alarmAttachment = new AlarmAttachment();
                        String alarmAttachment_id = rs.getString(rs.getColumnIndex(AlarmAttachmentColum.ID));
                        String alarmAttachment_fileType = rs.getString(rs.getColumnIndex(AlarmAttachmentColum.FILE_TYPE));
                        String alarmAttachment_fileName = rs.getString(rs.getColumnIndex(AlarmAttachmentColum.FILE_NAME));

                        alarmAttachment.setId(alarmAttachment_id);
                        alarmAttachment.setFileExtent(alarmAttachment_fileType);
                        alarmAttachment.setFileName(alarmAttachment_fileName);
                    }
                }
                rs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alarmAttachment;
    }

    /**
     * Returns null for a null list, and otherwise a list that may be shorter than the input,
     * because missing ids are dropped.
     */
    public static List<AlarmAttachment> getAlarmAttachmentsByIds(List<String> alarmAttachmentIds){
        List<AlarmAttachment> alarmAttachments = null;
        if (alarmAttachmentIds == null) {
            return null;
        }

        try {
            alarmAttachments = new ArrayList<>();
            for (String alarmAttachmentId : alarmAttachmentIds) {
                AlarmAttachment alarmAttachment = getAlarmAttachmentById(alarmAttachmentId);
                if (alarmAttachment != null){
                    alarmAttachments.add(alarmAttachment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return alarmAttachments;
    }

    /**
     * Deletes all rows but keeps the table.
     */
    public static void deleteAllDatas() {
        try {
            getInstance().sqliteDB().delete(DatabaseHelper.TABLES_NAME_ALARMATTACHMENT, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reset(){
        getInstance().release();
    }


    /**
     * Clearing the singleton after the database closes ensures getInstance never hands out a
     * manager whose shared helper has been released.
     */
    @Override
    protected void release() {
        super.release();
        instance = null;
    }
}
