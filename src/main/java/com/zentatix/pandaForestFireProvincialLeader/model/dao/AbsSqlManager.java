/*
 * Opens one SQLite database that every subclass shares, and defines the names of its tables and
 * columns. Constructing any subclass resolves the file name. On first use it also creates the
 * static DatabaseHelper and a writable handle, and sqliteDB() later reopens that handle on demand
 * through the same helper. The helper creates every table when the file is new, and adds the
 * organ_order column when upgrading from schema version 1. Each manager instance owns its own
 * observable for change callbacks. The helper, the handle and the name are static, so destroy,
 * release or closeDataBase close them for every manager at once.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.observer.IObserver;
import com.zentatix.pandaForestFireProvincialLeader.observer.observableImpl.DaoDataObservable;

/**
 * 类描述：创建数据库
 */

public class AbsSqlManager {

    // 定义数据库操作
    private static DatabaseHelper databaseHelper;
    /**
     * Cached file name. It is filled by getDataBaseName and cleared by closeDataBase, so the next
     * constructor resolves it again.
     */
    private static String database_name;
    /**
     * The single open handle shared by all managers; null means closed. open() recreates it from
     * databaseHelper when it is needed.
     */
    private static SQLiteDatabase sqliteDB;

    /**
     * Unlike the static database fields, each manager instance has its own observable, so
     * observers registered on one manager hear only that manager's notifyChanged calls.
     */
    private final DaoDataObservable daoDataObservable = new DaoDataObservable();

    /**
     * Resolves the name and opens the shared database. Because the helper and handle are static,
     * only the first constructed manager, or the first after a close, actually creates them.
     */
    public AbsSqlManager() {
        String fileName = getDataBaseName();
        // Without a name the manager is left with no helper or handle.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        // Schema version 2. A file stored at version 1 is brought up to date by
        // DatabaseHelper.onUpgrade when the handle is first obtained.
        openDatabase(Application.getmAppContext(), fileName, 2);
    }

    /**
     * Synchronized so concurrent constructors see one cached name. It returns the cached value if
     * one is present; otherwise it stores and returns the fixed file name.
     */
    private static synchronized String getDataBaseName() {
        if (AbsSqlManager.database_name != null) {
            return AbsSqlManager.database_name;
        }

        try {
            AbsSqlManager.database_name = "HLYManager20.db";
            return AbsSqlManager.database_name;
        } catch (Exception e) {
            return null;
        }
    }

    // 创建数据库文件
    private void openDatabase(Context context, String fileName, int version) {

        // Double-checked creation under the class lock, so two managers built at once do not
        // create two helpers for the same file.
        if (databaseHelper == null) {
            synchronized (AbsSqlManager.class) {
                if (databaseHelper == null) {
                    // The helper keeps a reference to the manager that created it; later managers
                    // reuse this helper.
                    databaseHelper = new DatabaseHelper(context, fileName, this, version);
                }
            }
        }

        if (sqliteDB == null) {
            synchronized (AbsSqlManager.class) {
                if (sqliteDB == null) {
                    // The first getWritableDatabase call creates or upgrades the file, running
                    // onCreate or onUpgrade before the handle is returned.
                    sqliteDB = databaseHelper.getWritableDatabase();
                }
            }
        }
    }

    /**
     * Closing the helper first and then clearing the cached handle leaves both static fields null.
     * Any exception is printed and swallowed, so callers always return normally.
     */
    public void destroy() {
        try {
            if (databaseHelper != null) {
                databaseHelper.close();
                databaseHelper = null;
            }
            // closeDB is still needed after the helper closes, because it is what sets the static
            // sqliteDB reference to null.
            closeDB();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * With flag true it asks for a readable handle, otherwise a writable one. Nothing happens
     * while a handle is cached. The helper must already exist, because this method never creates
     * it. Every shown call passes false.
     */
    private void open(boolean flag) {
        if (sqliteDB == null) {
            if (flag) {
                sqliteDB = databaseHelper.getReadableDatabase();
            } else {
                sqliteDB = databaseHelper.getWritableDatabase();
            }
        }
    }

    /**
     * Forces a fresh writable handle from the existing helper; the helper itself is kept.
     */
    public final void reopen() {
        closeDB();
        open(false);
    }

    /**
     * Closes and forgets the shared handle, so the next sqliteDB() call opens a new one.
     */
    private void closeDB() {
        if (sqliteDB != null) {
            sqliteDB.close();
            sqliteDB = null;
        }
    }

    /**
     * Accessor used by subclasses. It reopens a writable handle if a close cleared it, then
     * returns the shared instance.
     */
    protected final SQLiteDatabase sqliteDB() {
        open(false);
        return sqliteDB;
    }

    /**
     * Observers are held by this manager's own DaoDataObservable and receive the tag, info and
     * payload passed to notifyChanged.
     */
    protected void registerObserver(IObserver observer) {
        daoDataObservable.registerObserver(observer);
    }

    protected void unRegisterObserver(IObserver observer) {

        daoDataObservable.unRegisterObserver(observer);
    }

    protected void notifyChanged(String tag, String info, Object msgObj) {

        daoDataObservable.notifyChanged(tag, info, msgObj);
    }

    /**
     * Closes the helper and the handle through destroy. The extra closeDB and the null assignment
     * leave both static fields cleared even if destroy's catch swallowed an exception part-way.
     */
    protected void release() {
        destroy();
        closeDB();
        databaseHelper = null;

    }

    /**
     * Static and synchronized, so it can run without a manager. Besides closing, it clears both
     * stored names, and the next constructor sets them again through getDataBaseName and the
     * DatabaseHelper constructor.
     */
    public static  synchronized void closeDataBase(){
        if (databaseHelper!=null){
            databaseHelper.close();
            databaseHelper = null;
        }
        if (sqliteDB!=null){
            sqliteDB.close();
            sqliteDB = null;
        }
        // DATABASE_NAME is private to the nested helper but reachable here because nested and
        // enclosing classes share private access.
        DatabaseHelper.DATABASE_NAME = null;
        database_name = null;
    }

    /**
     * Supplies the _ID column that most tables below use as an autoincrement primary key; the
     * last-position table does not include it.
     */
    class BaseColum {
        public static final String _ID = "_ID";
    }

    /**
     * Column names for the expiry cache: a unique cache key and the end time, stored as INTEGER.
     */
    public class ExpireCacheColum extends BaseColum {

        public static final String EXPIRECACHEKEY_ID = "expireCacheKeyId";  //缓存的key
        public static final String EXPIRE_ENDTIME = "expireEndTime";      //缓存截至的时间点
    }

    public class HLYUserColum extends BaseColum {

        public static final String ID = "id";
        public static final String USERNAME = "userName";
        public static final String PHONE_NUM = "phone_num";
        public static final String ADDRESS = "address";
        public static final String DEPARTMENT_ID = "department_id";
        public static final String DEPARTMENT_NAME = "department_name";
        public static final String ISDELETED = "IsDeleted";
        public static final String ISLOCKED = "IsLocked";
        public static final String CONTACTSOFLEVELS = "ContactsOfLevels";
        public static final String SDUTYPHONE = "sdutyphone";
        public static final String SNAME = "sname";
        public static final String TOWNCONTACT = "towncontact";
        public static final String TOWNCONTACTPHONE = "towncontactphone";
        public static final String VILLAGECONTACT = "villagecontact";
        public static final String VILLAGECONTACTPHONE = "villagecontactphone";
        public static final String XDUTYPHONE = "xdutyphone";
        public static final String XNAME = "xname";
    }

    /**
     * Column names for sent notices. The uniqueness constraint on that table is on content, not on
     * id.
     */
    public class NoticeColum extends BaseColum {
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String NOTICEUSER = "noticeUser";
        public static final String PUBLISHTIME = "publish_time";
    }

    public class LeaveColum extends BaseColum {
        public static final String ID = "id";
        public static final String USER_ID = "user_id";
        public static final String USERNAME = "username";
        public static final String APPLYTIME = "applytime";
        public static final String STARTTIME = "starttime";
        public static final String ENDTIME = "endtime";
        public static final String UPLOADTIME = "uploadtime";
        public static final String DAYSUM = "daysum";
        public static final String REASON = "reason";
        public static final String STATE = "state";
        public static final String TYPE = "type";
        public static final String APPROVALCONTENT = "approvalcontent";
        public static final String APPROVALNAME = "approvalname";
        public static final String APPROVALTIME = "approvaltime";
    }

    public class AlarmInfoColum extends BaseColum {
        public static final String ID = "id";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String ALTITUDE = "altitude";
        public static final String UPLOADTIME = "uploadtime";
        public static final String USER_ID = "user_id";
        public static final String ALARMTIME = "alarmtime";
        public static final String ALARMTYPE = "alarmtype";
        public static final String DESCRIPTION = "description";
        public static final String IS24ALARM = "is24Alarm";
        public static final String JPGCOUNT = "jpgCount";
        public static final String VOICECOUNT = "voiceCount";
        public static final String VIDEOCOUNT = "videoCount";
        public static final String JPGIDSARR = "jpgIdsArr";
        public static final String VOICEIDSARR = "voiceIdsArr";
        public static final String VIDEOIDSARR = "videoIdsArr";
        public static final String GEOMETRYCOUNT = "geometryCound";
        public static final String GEOMETRYIDSARR = "geometryIdsArr";
    }

    public class OnlineRangerColum extends BaseColum {
        public static final String USERID = "userId";
        public static final String COLLECTTIME = "collecttime";
        public static final String ISVALID = "isValid";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String DEPARTMENT_ID = "department_id";
    }

    public class DepartmentColum extends BaseColum {
        public static final String DEPARTMENTID = "departmentId";
        public static final String DEPARTMENTNAME = "departmentName";
        public static final String PARENTDEPARTMENTID = "parentDepartmentId";
    }

    public class OnlineDepartmentColum extends BaseColum {
        public static final String DEPARTMENTID = "departmentId";
        public static final String DEPARTMENTNAME = "departmentName";
        public static final String PARENTDEPARTMENTID = "parentDepartmentId";
    }

    public class AlarmAttachmentColum extends BaseColum {

        public static final String ID = "id";
        public static final String FILE_TYPE = "file_type";
        public static final String FILE_NAME = "file_name";
    }

    public class OrganizationColum extends BaseColum {

        public static final String ORGAN_ID = "organ_id";
        public static final String ORGAN_CODE = "organ_code";
        public static final String ORGAN_LEVEL = "organ_level";
        public static final String ORGAN_NAME = "organ_name";
        public static final String PARENT_ID = "parent_id";
        public static final String ORGAN_ORDER = "organ_order";
    }

    /**
     * Column names for last known positions. Its table has no _ID and no unique column, so
     * repeated rows for one user are allowed.
     */
    public class LastedPositionColum extends BaseColum {

        public static final String USERID = "userId";
        public static final String COLLECTTIME = "collecttime";
        public static final String ISVALID = "isValid";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
    }

    public class NoticeReplyAttachmentColum extends BaseColum {

        public static final String ID = "id";
        public static final String FILE_TYPE = "file_type";
        public static final String FILE_NAME = "file_name";
    }

    public class NoticeReplyColum extends BaseColum {

        public static final String ID = "id";
        public static final String NOTICEID = "noticeId";
        public static final String ISREAD = "isRead";
    }

    public class FireGroundColum extends BaseColum {

        public static final String ID = "id";
        public static final String GEOMETRY = "geometry";
    }
    // 数据库操作
    static class DatabaseHelper extends SQLiteOpenHelper {


        /**
         * Holds the file name given to the first constructor; closeDataBase resets it to null.
         */
        private static String DATABASE_NAME = "";

        /**
         * Table names used by the create statements here and by the subclasses' queries.
         */
        static final String TABLES_NAME_EXPIRECACHE = "table_expireCache";
        static final String TABLES_NAME_HLYUSER = "tables_name_hlyuser";
        static final String TABLES_NAME_NOTICESEND = "table_noticeSend";
        static final String TABLES_NAME_LEAVE_DATA = "table_leaveData";
        static final String TABLES_NAME_ALARM_INFO = "tables_name_alarm_info";
        static final String TABLES_NAME_ONLINERANGER = "tables_name_onlineranger";
        static final String TABLES_NAME_DEPARTMENT = "tables_name_department";
        static final String TABLES_NAME_ONLINEDEPARTMENT = "tables_name_onlineDepartment";
        static final String TABLES_NAME_ALARMATTACHMENT = "tables_name_alarmattachment";
        static final String TABLES_NAME_ORGANIZATION = "tables_name_organization";
        static final String TABLES_NAME_LASTEDPISITONINFO = "tables_name_lastedpositoninfo";
        static final String TABLES_NAME_NOTICEREPLY = "tables_name_noticereply";

        static final String TABLES_NAME_FIREGROUND = "tables_name_fireground";

        private AbsSqlManager mAbsSqlManager;

        /**
         * Delegates to the full constructor with a null cursor factory, which makes the platform
         * use its default cursors, and then records the file name.
         */
        public DatabaseHelper(Context context, String fileName, AbsSqlManager absSqlManager, int version) {
            this(context, absSqlManager, fileName, null, version);
            AbsSqlManager.DatabaseHelper.DATABASE_NAME = fileName;
        }

        public DatabaseHelper(Context context, AbsSqlManager absSqlManager, String fileName, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, fileName, factory, version);

            mAbsSqlManager = absSqlManager;
        }

        /**
         * Runs only when the file does not yet exist; the full current schema, including
         * organ_order, is created in one pass.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        /**
         * Only the step from version 1 exists. For example, a file at version 1 opened with
         * version 2 calls onUpgrade(db, 1, 2), which adds organ_order to the organization table.
         * For any other old version the schema is left unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion == 1){
                updateTable(db);
            }
        }

        /**
         * Each statement uses CREATE TABLE IF NOT EXISTS, so running the list against a file that
         * already has some tables only adds the missing ones.
         */
        private void createTables(SQLiteDatabase sqLitedatabase) {

            createTableForExpireCache(sqLitedatabase);
            createTableForHLYUser(sqLitedatabase);
            createTableForNoticeSended(sqLitedatabase);
            createTableForLeaveData(sqLitedatabase);
            createTableForAlarmInfo(sqLitedatabase);
            createTableForOnlineRanger(sqLitedatabase);
            createTablesForDepartment(sqLitedatabase);
            createTalbesForOnlineDepartment(sqLitedatabase);
            createTalbesForAlarmAttachment(sqLitedatabase);
            createTalbesForNoticeReplyAttachment(sqLitedatabase);
            createTableForLastedPositionInfo(sqLitedatabase);
            createTableForOrganization(sqLitedatabase);
            createTableForNoticeReplay(sqLitedatabase);
            createTableForFireGround(sqLitedatabase);
        }

        /**
         * The ALTER fails if the column already exists. The error is only logged, so the upgrade
         * still finishes and the new version number is recorded.
         */
        private void updateTable(SQLiteDatabase db){
            try {
                db.execSQL("ALTER TABLE tables_name_organization ADD organ_order INTEGER");
            }catch (Exception e){
                Log.e("error",e.getLocalizedMessage());
            }
        }



        /**
         * One row per fire-ground id. ON CONFLICT ABORT makes a duplicate id fail that insert or
         * update statement instead of replacing the row.
         */
        private void createTableForFireGround(SQLiteDatabase db) {
            String CREATE_TABLE_NOTICEREPLY = "CREATE TABLE IF NOT EXISTS " + TABLES_NAME_FIREGROUND + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + FireGroundColum.ID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + FireGroundColum.GEOMETRY + " TEXT)";
            db.execSQL(CREATE_TABLE_NOTICEREPLY);
        }

        /**
         * Reply rows are unique by reply id; noticeId links them to a notice and isRead stores the
         * read state as text.
         */
        private void createTableForNoticeReplay(SQLiteDatabase db) {
            String CREATE_TABLE_NOTICEREPLY = "CREATE TABLE IF NOT EXISTS " + TABLES_NAME_NOTICEREPLY + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + NoticeReplyColum.ID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + NoticeReplyColum.NOTICEID + " TEXT, "
                    + NoticeReplyColum.ISREAD + " TEXT" + " )";
            db.execSQL(CREATE_TABLE_NOTICEREPLY);
        }

        /**
         * organ_id is unique. organ_order is already part of fresh installs, which is why
         * onUpgrade needs it only for version-1 files.
         */
        private void createTableForOrganization(SQLiteDatabase db) {
            String CREATE_ORGANI_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLES_NAME_ORGANIZATION + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + OrganizationColum.ORGAN_ID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + OrganizationColum.ORGAN_CODE + " TEXT, "
                    + OrganizationColum.ORGAN_LEVEL + " INTEGER, "
                    + OrganizationColum.ORGAN_NAME + " INTEGER, "
                    + OrganizationColum.ORGAN_ORDER + " INTEGER, "
                    + OrganizationColum.PARENT_ID + " TEXT)";
            db.execSQL(CREATE_ORGANI_TABLE);
        }

        /**
         * Built without an autoincrement key or uniqueness, so each insert appends a row.
         */
        private void createTableForLastedPositionInfo(SQLiteDatabase db) {
            String CREATE_TABLE_LASTEDPOSITIONINFO = "CREATE TABLE IF NOT EXISTS " + TABLES_NAME_LASTEDPISITONINFO + " ("
                    + LastedPositionColum.USERID + " TEXT, "
                    + LastedPositionColum.COLLECTTIME + " TEXT, "
                    + LastedPositionColum.ISVALID + " TEXT, "
                    + LastedPositionColum.LATITUDE + " TEXT, "
                    + LastedPositionColum.LONGITUDE + " TEXT)";
            db.execSQL(CREATE_TABLE_LASTEDPOSITIONINFO);
        }

        /**
         * Shared by AlarmAttachmentSqlManager. The unique id is what lets that class choose
         * between insert and update.
         */
        private void createTalbesForAlarmAttachment(SQLiteDatabase db) {
            String CREATE_TALBE_ALARMATTACHMENT = "CREATE TABLE IF NOT EXISTS " + TABLES_NAME_ALARMATTACHMENT + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + AlarmAttachmentColum.ID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + AlarmAttachmentColum.FILE_TYPE + " TEXT, "
                    + AlarmAttachmentColum.FILE_NAME + " TEXT)";
            db.execSQL(CREATE_TALBE_ALARMATTACHMENT);
        }

        /**
         * Builds its statement from TABLES_NAME_ALARMATTACHMENT and AlarmAttachmentColum.
         * createTables calls it right after createTalbesForAlarmAttachment, so IF NOT EXISTS
         * leaves that existing table unchanged.
         */
        private void createTalbesForNoticeReplyAttachment(SQLiteDatabase db) {
            String CREATE_TALBE_ALARMATTACHMENT = "CREATE TABLE IF NOT EXISTS " + TABLES_NAME_ALARMATTACHMENT + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + AlarmAttachmentColum.ID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + AlarmAttachmentColum.FILE_TYPE + " TEXT, "
                    + AlarmAttachmentColum.FILE_NAME + " TEXT)";
            db.execSQL(CREATE_TALBE_ALARMATTACHMENT);
        }

        private void createTalbesForOnlineDepartment(SQLiteDatabase db) {
            String CREATE_TABLE_ONLINEDEPARTMENT = "CREATE TABLE IF NOT EXISTS " + TABLES_NAME_ONLINEDEPARTMENT + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + OnlineDepartmentColum.DEPARTMENTID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + OnlineDepartmentColum.DEPARTMENTNAME + " TEXT, "
                    + OnlineDepartmentColum.PARENTDEPARTMENTID + " TEXT)";
            db.execSQL(CREATE_TABLE_ONLINEDEPARTMENT);
        }

        /**
         * SQLite keywords are case-insensitive, so the lowercase spelling defines the same kind of
         * table as the others.
         */
        private void createTablesForDepartment(SQLiteDatabase db) {
            String CREATE_TABLE_DEPARTMENT = "create table if not exists " + TABLES_NAME_DEPARTMENT + " ("
                    + BaseColum._ID + " integer primary key autoincrement, "
                    + DepartmentColum.DEPARTMENTID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + DepartmentColum.DEPARTMENTNAME + " text, "
                    + DepartmentColum.PARENTDEPARTMENTID + " text)";
            db.execSQL(CREATE_TABLE_DEPARTMENT);
        }

        /**
         * userId is unique, so the table holds at most one location row per ranger.
         */
        private void createTableForOnlineRanger(SQLiteDatabase db) {
            String CREATE_TABLE_ONLINE_LOCATIONS = "CREATE TABLE IF NOT EXISTS "
                    + TABLES_NAME_ONLINERANGER + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + OnlineRangerColum.USERID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + OnlineRangerColum.COLLECTTIME + " TEXT, "
                    + OnlineRangerColum.ISVALID + " TEXT, "
                    + OnlineRangerColum.LATITUDE + " TEXT, "
                    + OnlineRangerColum.LONGITUDE + " TEXT, "
                    + OnlineRangerColum.DEPARTMENT_ID + " TEXT)";
            db.execSQL(CREATE_TABLE_ONLINE_LOCATIONS);
        }

        /**
         * Alarm ids are unique. The three media counts are INTEGER, while the id lists and other
         * fields are stored as TEXT.
         */
        private void createTableForAlarmInfo(SQLiteDatabase db) {
            String CREATE_TABLE_ALARM_INFOS = "CREATE TABLE IF NOT EXISTS "
                    + TABLES_NAME_ALARM_INFO + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + AlarmInfoColum.ID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + AlarmInfoColum.LATITUDE + " TEXT, "
                    + AlarmInfoColum.LONGITUDE + " TEXT, "
                    + AlarmInfoColum.ALTITUDE + " TEXT, "
                    + AlarmInfoColum.UPLOADTIME + " TEXT, "
                    + AlarmInfoColum.USER_ID + " TEXT, "
                    + AlarmInfoColum.ALARMTIME + " TEXT, "
                    + AlarmInfoColum.ALARMTYPE + " TEXT, "
                    + AlarmInfoColum.DESCRIPTION + " TEXT, "
                    + AlarmInfoColum.IS24ALARM + " TEXT, "
                    + AlarmInfoColum.JPGCOUNT + " INTEGER, "
                    + AlarmInfoColum.VOICECOUNT + " INTEGER, "
                    + AlarmInfoColum.VIDEOCOUNT + " INTEGER, "
                    + AlarmInfoColum.JPGIDSARR + " TEXT, "
                    + AlarmInfoColum.VOICEIDSARR + " TEXT, "
                    + AlarmInfoColum.VIDEOIDSARR + " TEXT, "
                    + AlarmInfoColum.GEOMETRYCOUNT + " TEXT, "
                    + AlarmInfoColum.GEOMETRYIDSARR + " TEXT)";
            db.execSQL(CREATE_TABLE_ALARM_INFOS);
        }

        private void createTableForLeaveData(SQLiteDatabase db) {
            String CREATE_TABLE_NOTICE_SEND = "CREATE TABLE IF NOT EXISTS " + TABLES_NAME_LEAVE_DATA + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + LeaveColum.ID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + LeaveColum.USER_ID + " TEXT, "
                    + LeaveColum.USERNAME + " TEXT, "
                    + LeaveColum.APPLYTIME + " TEXT, "
                    + LeaveColum.STARTTIME + " TEXT, "
                    + LeaveColum.ENDTIME + " TEXT, "
                    + LeaveColum.UPLOADTIME + " TEXT, "
                    + LeaveColum.DAYSUM + " TEXT, "
                    + LeaveColum.REASON + " TEXT, "
                    + LeaveColum.STATE + " TEXT, "
                    + LeaveColum.TYPE + " TEXT, "
                    + LeaveColum.APPROVALCONTENT + " TEXT, "
                    + LeaveColum.APPROVALNAME + " TEXT, "
                    + LeaveColum.APPROVALTIME + " TEXT)";
            db.execSQL(CREATE_TABLE_NOTICE_SEND);
        }

        /**
         * Uniqueness is placed on content, so two notices with equal content cannot both be
         * stored, while the id column accepts repeats.
         */
        private void createTableForNoticeSended(SQLiteDatabase db) {
            String CREATE_TABLE_NOTICE_SEND = "CREATE TABLE IF NOT EXISTS " + TABLES_NAME_NOTICESEND + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + NoticeColum.CONTENT + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + NoticeColum.ID + " TEXT, "
                    + NoticeColum.NOTICEUSER + " TEXT, "
                    + NoticeColum.PUBLISHTIME + " TEXT, "
                    + NoticeColum.TITLE + " TEXT)";
            db.execSQL(CREATE_TABLE_NOTICE_SEND);
        }

        /**
         * One row per user id; every other user field, including the deleted and locked flags, is
         * stored as TEXT.
         */
        private void createTableForHLYUser(SQLiteDatabase db) {
            String CREATE_TABLE_HLYUSER = "CREATE TABLE IF NOT EXISTS " + TABLES_NAME_HLYUSER + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + HLYUserColum.ID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + HLYUserColum.USERNAME + " TEXT, "
                    + HLYUserColum.PHONE_NUM + " TEXT, "
                    + HLYUserColum.ADDRESS + " TEXT, "
                    + HLYUserColum.DEPARTMENT_ID + " TEXT, "
                    + HLYUserColum.DEPARTMENT_NAME + " TEXT, "
                    + HLYUserColum.ISDELETED + " TEXT, "
                    + HLYUserColum.ISLOCKED + " TEXT, "
                    + HLYUserColum.CONTACTSOFLEVELS + " TEXT, "
                    + HLYUserColum.SDUTYPHONE + " TEXT, "
                    + HLYUserColum.SNAME + " TEXT, "
                    + HLYUserColum.TOWNCONTACT + " TEXT, "
                    + HLYUserColum.TOWNCONTACTPHONE + " TEXT, "
                    + HLYUserColum.VILLAGECONTACT + " TEXT, "
                    + HLYUserColum.VILLAGECONTACTPHONE + " TEXT, "
                    + HLYUserColum.XDUTYPHONE + " TEXT, "
                    + HLYUserColum.XNAME + " TEXT)";
            db.execSQL(CREATE_TABLE_HLYUSER);
        }

        /**
         * Cache keys are unique, and the end time is an INTEGER, which allows numeric comparison
         * against the current time.
         */
        private void createTableForExpireCache(SQLiteDatabase sqLiteDatabase) {

            String CREATE_TABLE_EXPIRECACHE = "CREATE TABLE IF NOT EXISTS " + TABLES_NAME_EXPIRECACHE + " ("
                    + BaseColum._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ExpireCacheColum.EXPIRECACHEKEY_ID + " TEXT UNIQUE ON CONFLICT ABORT, "
                    + ExpireCacheColum.EXPIRE_ENDTIME + " INTEGER" + ")";
            sqLiteDatabase.execSQL(CREATE_TABLE_EXPIRECACHE);
        }
    }
}
