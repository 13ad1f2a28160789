/*
 * Keeps a local SQLite table of ranger records in step with the app, through static methods that
 * all reach the database via a lazily built singleton's sqliteDB(). Writes are upserts keyed on
 * the ranger id: insertHLYUser checks isHasHLYUser, then inserts or updates, and insertHLYUsers
 * feeds it in transactions of up to 500 rows. Rows are turned back into HLYUser objects with the
 * two flags stored as 1 or 0 and the contact list stored as a Gson JSON array. Depending on the
 * method, a read with no match gives null, an empty entity, an empty list or zero, and exceptions
 * are printed rather than thrown.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.ContactsOfLevelEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * No constructor is declared, so getInstance builds the singleton through the implicit default
 * constructor; every public entry point is static and goes through getInstance().
 */
public class HLYUserSqlManager extends AbsSqlManager {

    /**
     * Shared by all static methods. It is volatile so that the double-checked creation in
     * getInstance hands other threads a fully built object. release clears it so that the next
     * call builds a fresh manager.
     */
    private volatile static HLYUserSqlManager instance;

    /**
     * Projection used by getAllHLYUsers and getForestRangerById. It must hold every column that
     * generateEntityByCursor reads, because Android's getColumnIndex returns -1 for a column the
     * cursor does not contain.
     */
    private static String[] colums = {"id", "userName", "phone_num",
            "address", "department_id", "department_name",
            "IsDeleted", "IsLocked", "ContactsOfLevels"};

    /**
     * Lets the base class free its resources first, then drops the cached singleton so that a
     * released manager is not handed out again after reset().
     */
    @Override
    protected void release() {
        super.release();
        instance = null;
    }

    /**
     * Double-checked locking: the first test skips the lock on most calls, and the second test
     * inside the lock stops two threads that both saw null from each building a manager.
     */
    private static HLYUserSqlManager getInstance() {
        if (instance == null) {
            synchronized (HLYUserSqlManager.class) {
                if (instance == null) {
                    instance = new HLYUserSqlManager();
                }
            }
        }
        return instance;
    }

    /**
     * 新增护林员
     *
     * @param hlyUsers
     */
    public synchronized static List<Long> insertHLYUsers(List<HLYUser> hlyUsers) {
        ArrayList<Long> insertIds = new ArrayList<>();
        // Splits the list into chunks of 500 and recurses on the remainder, so each chunk is
        // written in its own transaction by insertHlyUsersByOnce. For example, 1200 users run as
        // 500, then 500, then 200. The method's monitor is reentrant, so the recursive call does
        // not block on its own lock.
        if(hlyUsers.size() > 500) {
            insertHlyUsersByOnce(hlyUsers.subList(0, 500), insertIds);
            insertIds.addAll(insertHLYUsers(hlyUsers.subList(500, hlyUsers.size())));
        } else {
            insertHlyUsersByOnce(hlyUsers, insertIds);
        }
        // Ids follow the input order. A row holds -1 when it was skipped or failed, and also when
        // it updated an existing row rather than inserting a new one.
        return insertIds;
    }

    /**
     * Writes one chunk inside a single transaction and appends each result to the caller's
     * insertIds. The transaction is marked successful only after the loop finishes; if anything
     * throws, endTransaction in finally rolls the chunk back. insertHLYUser catches its own
     * exceptions and returns -1, so a single failing row does not stop the loop.
     */
    public static void insertHlyUsersByOnce(List<HLYUser> hlyUsers, ArrayList<Long> insertIds) {
        try {
            getInstance().sqliteDB().beginTransaction();
            for (HLYUser user : hlyUsers) {
                long id = insertHLYUser(user);
               insertIds.add(id);
            }
            getInstance().sqliteDB().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getInstance().sqliteDB().endTransaction();
        }
    }

    /**
     * 新增护林员
     *
     * @param user
     */
    public synchronized static long insertHLYUser(HLYUser user) {
        // Rows without a ranger id are skipped with -1, because that id is the key for both the
        // existence check and the update's where clause.
        if (user == null || TextUtils.isEmpty(user.getRangerId())) return -1;
        try {
            ContentValues cv = new ContentValues();

            cv.put("id", user.getRangerId());
            cv.put("userName", user.getUserName());
            cv.put("phone_num", user.getPhone_num());
            cv.put("address", user.getAddress());
            cv.put("department_id", user.getDepartmentId());
            cv.put("department_name", user.getDepartmentName());
            // Flags are stored as 1 or 0, and the readers treat only 1 as true.
            if(user.isDeleted()) {
                cv.put("IsDeleted", 1);
            } else {
                cv.put("IsDeleted", 0);
            }

            if(user.isLocked()) {
                cv.put("IsLocked", 1);
            } else  {
                cv.put("IsLocked", 0);
            }

            // The contact list is stored as JSON text. Gson writes a null list as the text "null",
            // and the readers check for that text before parsing.
            cv.put("ContactsOfLevels", new Gson().toJson(user.getContactsOfLevels()));

            // Upsert: a new id is inserted and its row id returned, while an existing id has its
            // whole row overwritten and -1 returned. A result of -1 therefore stands for an
            // update, a skip or a failure alike.
            if (!isHasHLYUser(user.getRangerId())) {
                // 新增数据
                long id = getInstance().sqliteDB().insert("tables_name_hlyuser", null, cv);
                return id;
            } else {
                // 更新数据
                String where = "id = ?";
                getInstance().sqliteDB().update("tables_name_hlyuser", cv, where, new String[]{user.getRangerId()});
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 是否有护林员
     *
     * @param rangerId
     * @return
     */
    public static boolean isHasHLYUser(String rangerId) {
        // String.valueOf binds a null id as the text "null" rather than SQL NULL. Only the row
        // count is used; the cursor is closed before returning, and a null cursor counts as
        // absent.
        String sql = "select id from tables_name_hlyuser where id = ?";
        Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(rangerId)});
        boolean isHas = false;
        if (cursor != null) {
            isHas = cursor.getCount() > 0;
            cursor.close();
        }
        return isHas;
    }

    /**
     * 获取所有护林员
     *
     * @return
     */
    public static List<HLYUser> getAllHLYUsers() {
        // Returns null, not an empty list, when the table has no rows or the query throws. Row
        // order is whatever SQLite returns, since no ordering is requested.
        List<HLYUser> users = null;
        Cursor cursor = null;
        try {
            cursor = getInstance().sqliteDB().query("tables_name_hlyuser",
                    colums, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                users = new ArrayList<>();
                while (cursor.moveToNext()) {
                    users.add(generateEntityByCursor(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released even if mapping a row throws part
            // way through.
            if (cursor != null)
                cursor.close();
        }
        return users;
    }

    /**
     * Maps the cursor's current row, so the caller must already have moved onto a row and selected
     * every column read here. The contact list is parsed from a JSON array and set only when it is
     * non-empty; an empty array leaves the entity's contacts unset.
     */
    @NonNull
    private static HLYUser generateEntityByCursor(Cursor cursor) {
        HLYUser user = new HLYUser();
        String rangerId = cursor.getString(cursor.getColumnIndex("id"));
        String userName = cursor.getString(cursor.getColumnIndex("userName"));
        String userPhoneNum = cursor.getString(cursor.getColumnIndex("phone_num"));
        String userAddress = cursor.getString(cursor.getColumnIndex("address"));
        String departmentId = cursor.getString(cursor.getColumnIndex("department_id"));
        String departmentName = cursor.getString(cursor.getColumnIndex("department_name"));
        boolean isDeleted;
        boolean isLocked;
        // Any stored value other than 1, including 0, reads as false.
        if (cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1) {
            isDeleted = true;
        } else {
            isDeleted = false;
        }

        if (cursor.getInt(cursor.getColumnIndex("IsLocked")) == 1) {
            isLocked = true;
        } else {
            isLocked = false;
        }

        String contactsOfLevels_Str = cursor.getString(cursor.getColumnIndex("ContactsOfLevels"));
        // Skips parsing for the text "null", which insertHLYUser writes when the list was null.
        if (!contactsOfLevels_Str.equals("null")) {
            Gson gson = new Gson();
            // Gson parses the JSON into an array, and Arrays.asList wraps that array as a
            // fixed-size list.
            List<ContactsOfLevelEntity> settings = Arrays.asList(gson.<ContactsOfLevelEntity[]>fromJson(contactsOfLevels_Str, ContactsOfLevelEntity[].class));
            if (settings != null && settings.size() > 0) {
                user.setContactsOfLevels(settings);
            }
        }

        user.setRangerId(rangerId);
        user.setUserName(userName);
        user.setPhone_num(userPhoneNum);
        user.setAddress(userAddress);
        user.setDepartmentId(departmentId);
        user.setDepartmentName(departmentName);
        user.setDeleted(isDeleted);
        user.setLocked(isLocked);
        return user;
    }

    /**
     * 根据id 获取护林员
     *
     * @param id
     * @return
     */
    public static HLYUser getForestRangerById(String id) {
        HLYUser hlyUser = null;
        try {
            Cursor cursor = getInstance().sqliteDB().query("tables_name_hlyuser",
                    colums,
                    "id = ?",
                    new String[]{String.valueOf(id)}, null, null, null);

            // Only the first matching row is mapped. The method returns null when no row matches
            // or when the query throws.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                hlyUser = generateEntityByCursor(cursor);
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hlyUser;
    }

    /**
     * 根据部门id 获取该部门下的护林员
     *
     * @param departmentId 部门ID
     * @return
     */
    public static List<HLYUser> getHLYUsersByDepartmentId(String departmentId) {
        List<HLYUser> users = null;
        try {
            // Uses the same mapping as generateEntityByCursor, written inline, but sorts rows by
            // userName. Returns null when the department has no rows.
            String sql = "select * from tables_name_hlyuser" +
                    " where department_id" +
                    " = ?" + " order by " + " " + "userName";
            Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(departmentId)});

            if (cursor != null && cursor.getCount() > 0) {
                users = new ArrayList<>();
                while (cursor.moveToNext()) {
                    HLYUser user = new HLYUser();
                    String rangerId = cursor.getString(cursor.getColumnIndex("id"));
                    String userName = cursor.getString(cursor.getColumnIndex("userName"));
                    String userPhoneNum = cursor.getString(cursor.getColumnIndex("phone_num"));
                    String departmentId_str = cursor.getString(cursor.getColumnIndex("department_id"));
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    String departmentName = cursor.getString(cursor.getColumnIndex("department_name"));
                    int isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted"));
                    int isLocked = cursor.getInt(cursor.getColumnIndex("IsLocked"));
                    String contactsOfLevels_Str = cursor.getString(cursor.getColumnIndex("ContactsOfLevels"));
                    if (!contactsOfLevels_Str.equals("null")) {
                        List<ContactsOfLevelEntity> settings = Arrays.asList(new Gson().<ContactsOfLevelEntity[]>fromJson(contactsOfLevels_Str, ContactsOfLevelEntity[].class));
                        if (settings != null && settings.size() > 0) {
                            user.setContactsOfLevels(settings);
                        }
                    }

                    user.setRangerId(rangerId);
                    user.setUserName(userName);
                    user.setPhone_num(userPhoneNum);
                    user.setDepartmentId(departmentId_str);
                    user.setDepartmentName(departmentName);
                    user.setAddress(address);
                    user.setDeleted(isDeleted == 1);
                    user.setLocked(isLocked == 1);
                    users.add(user);
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * 根据电话号码获取护林员
     * @param phoneNum
     * @return
     */
    public static HLYUser getHLYUserByPhoneNum(String phoneNum) {
        // This entity is always returned and never null. When no row matches, the caller gets an
        // object whose fields are unset, so an unset ranger id is the sign of no match.
        HLYUser user = new HLYUser();
        try {
            String sql = "select * from tables_name_hlyuser" +
                    " where phone_num" +
                    " = ?";
            Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(phoneNum)});

            if (cursor != null && cursor.getCount() > 0) {
                // Every matching row writes into the same object, so with several matches each
                // field ends up holding the last row's value. The exception is contacts, which
                // change only when a row has a non-empty list.
                while (cursor.moveToNext()) {
                    String rangerId = cursor.getString(cursor.getColumnIndex("id"));
                    String userName = cursor.getString(cursor.getColumnIndex("userName"));
                    String userPhoneNum = cursor.getString(cursor.getColumnIndex("phone_num"));
                    String departmentId_str = cursor.getString(cursor.getColumnIndex("department_id"));
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    String departmentName = cursor.getString(cursor.getColumnIndex("department_name"));
                    int isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted"));
                    int isLocked = cursor.getInt(cursor.getColumnIndex("IsLocked"));
                    String contactsOfLevels_Str = cursor.getString(cursor.getColumnIndex("ContactsOfLevels"));
                    if (!contactsOfLevels_Str.equals("null")) {
                        List<ContactsOfLevelEntity> settings = Arrays.asList(new Gson().<ContactsOfLevelEntity[]>fromJson(contactsOfLevels_Str, ContactsOfLevelEntity[].class));
                        if (settings != null && settings.size() > 0) {
                            user.setContactsOfLevels(settings);
                        }
                    }

                    user.setRangerId(rangerId);
                    user.setUserName(userName);
                    user.setPhone_num(userPhoneNum);
                    user.setDepartmentId(departmentId_str);
                    user.setDepartmentName(departmentName);
                    user.setAddress(address);
                    user.setDeleted(isDeleted == 1);
                    user.setLocked(isLocked == 1);
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 根据 userName 模糊查询 护林员名单
     *
     * @param userName
     * @return
     */
    public static List<HLYUser> getHLYUsersBySearch(String userName) {
        List<HLYUser> hlyUsers = null;
        try {
            String sql = "select * from tables_name_hlyuser" +
                    " where userName" +
                    " like ?";
            // The term is wrapped in % on both sides for a substring match. Any % or _ inside the
            // term also acts as a wildcard, and SQLite's LIKE ignores case only for ASCII letters.
            Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{"%" + userName + "%"});
            // Unlike the other list readers, this returns an empty list rather than null when
            // nothing matches. It stays null only if an exception is thrown before the list is
            // created.
            if (cursor != null) {
                hlyUsers = new ArrayList<>();
                while (cursor.moveToNext()) {
                    HLYUser user = new HLYUser();
                    String rangerId = cursor.getString(cursor.getColumnIndex("id"));
                    String userName_str = cursor.getString(cursor.getColumnIndex("userName"));
                    String userPhoneNum = cursor.getString(cursor.getColumnIndex("phone_num"));
                    String departmentId_str = cursor.getString(cursor.getColumnIndex("department_id"));
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    String departmentName = cursor.getString(cursor.getColumnIndex("department_name"));
                    int isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted"));
                    int isLocked = cursor.getInt(cursor.getColumnIndex("IsLocked"));
                    String contactsOfLevels_Str = cursor.getString(cursor.getColumnIndex("ContactsOfLevels"));
                    if (!contactsOfLevels_Str.equals("null")) {
                        List<ContactsOfLevelEntity> settings = Arrays.asList(new Gson().<ContactsOfLevelEntity[]>fromJson(contactsOfLevels_Str, ContactsOfLevelEntity[].class));
                        if (settings != null && settings.size() > 0) {
                            user.setContactsOfLevels(settings);
                        }
                    }

                    user.setRangerId(rangerId);
                    user.setUserName(userName_str);
                    user.setPhone_num(userPhoneNum);
                    user.setDepartmentId(departmentId_str);
                    user.setDepartmentName(departmentName);
                    user.setAddress(address);
                    user.setDeleted(isDeleted == 1);
                    user.setLocked(isLocked == 1);
                    hlyUsers.add(user);
                }
                cursor.close();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return hlyUsers;
    }

    /**
     * 根据部门id获取该部门下的护林员数量
     *
     * @param departmentId
     * @return
     */
    public static int getHlyUsersCountByDepartmentId(String departmentId) {
        int count = 0;
        try {
            // count(*) always yields exactly one row, so the loop reads one value. The method
            // returns 0 if the query throws.
            String sql = "select count(*) as number from tables_name_hlyuser" +
                    " where department_id" +
                    " = ?";
            Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(departmentId)});

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex("number"));
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 获取护林员id
     *
     * @return
     */
    public static List<String> getHLYUserIds() {
        // Returns null when the table is empty or the query throws.
        List<String> ids = null;
        try {
            String sql = "select id from tables_name_hlyuser";
            Cursor cursor = getInstance().sqliteDB().rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                ids = new ArrayList<>();
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(cursor.getColumnIndex("id")));
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ids;
    }

    /**
     * 获取该部门下 护林员数量
     *
     * @param departmentId
     * @return
     */
    public static int getHLYNumByDepartmentId(String departmentId) {
        try {
            // Runs the same count as getHlyUsersCountByDepartmentId and gives the same result.
            String sql = "select count(*) as num from tables_name_hlyuser" +
                    " where department_id = ?";
            Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(departmentId)});
            if (cursor != null && cursor.getCount() > 0) {
                // Returns from inside the loop after reading the single count row, closing the
                // cursor first because the later close is skipped.
                while (cursor.moveToNext()) {
                    int num = cursor.getInt(cursor.getColumnIndex("num"));
                    cursor.close();
                    return num;
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据部门id删除护林员
     *
     * @param departmentId
     */
    public static void deleteHlyUsersByDepartmentId(String departmentId) {
        try {
            String where = "department_id = ?";
            // Removes every ranger of the department in one statement; nothing changes if no row
            // matches.
            getInstance().sqliteDB().delete("tables_name_hlyuser", where, new String[]{String.valueOf(departmentId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteHLYUsers(List<HLYUser> hlyUsers) {
        try {
            if (hlyUsers == null || hlyUsers.size() == 0) return;
            // Issues one delete per entity by ranger id with no surrounding transaction. An
            // exception stops the loop and leaves the earlier deletions in place.
            for (HLYUser user : hlyUsers) {
                String where = "id = ?";
                getInstance().sqliteDB().delete("tables_name_hlyuser", where, new String[]{String.valueOf(user.getRangerId())});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有
     */
    public static void deletAllHLYUsers() {
        try {
            // A null where clause deletes every row in the table.
            getInstance().sqliteDB().delete("tables_name_hlyuser", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getInstance creates a manager if none exists, then release frees it and clears the cached
     * instance, so the next call builds a new one.
     */
    public static void reset() {
        getInstance().release();
    }
}
