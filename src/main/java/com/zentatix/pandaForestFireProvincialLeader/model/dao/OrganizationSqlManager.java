/*
 * Stores the organization tree in the SQLite table tables_name_organization, one row per organ_id
 * with a parent_id link to its parent, and maps rows to Organization objects. All methods are
 * static and share one lazily created OrganizationSqlManager. insertOrganization upserts by
 * organ_id after checking isHasOrganization, insertOrganizations wraps a list of them in one
 * transaction, and getOrganizationByCursor builds each entity for the readers. Lists of all
 * organizations and lists of child organizations come back ordered by organ_order.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织信息表
 */
public class OrganizationSqlManager extends AbsSqlManager {
    /**
     * volatile, so threads that skip the lock in getInstance still see a fully built manager.
     */
    private static volatile OrganizationSqlManager instance;

    public static OrganizationSqlManager getInstance() {
        if (instance == null) {
            synchronized (OnlineRangerSqlManager.class) {
                if (instance == null) {
                    instance = new OrganizationSqlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Indexes matter here. organ_order is index 3 and serves as the sort key, and parent_id is
     * index 5 and is used for child lookups and deletes.
     */
    private final static String[] columns = new String[]{
            "organ_id",
            "organ_code",
            "organ_level",
            "organ_order",
            "organ_name",
            "parent_id",
    };

    /**
     * 插入或者更新一条 tables_name_organization 数据
     *
     * @return RowID
     */
    public static long insertOrganization(Organization organization) {
        // A null organization, or one whose department id is null or empty, returns -1 without
        // database access.
        if (organization != null && !TextUtils.isEmpty(organization.getDepartmentId())) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(columns[0], organization.getDepartmentId());
                contentValues.put(columns[1], organization.getDepartmentCode());
                contentValues.put(columns[2], organization.getDepartmentLevel());
                // The order of the puts does not matter, because each value goes to the column it
                // names, so the name lands at index 4 and the order at index 3.
                contentValues.put(columns[4], organization.getDepartmentName());
                contentValues.put(columns[3], organization.getOrder());
                contentValues.put(columns[5], organization.getParentId());
                // An insert returns the new row id. An existing organ_id is updated, and the
                // method then returns -1, the same value it returns after a caught exception.
                if (!isHasOrganization(organization.getDepartmentId())) {
                    return getInstance().sqliteDB().insert("tables_name_organization", null, contentValues);
                } else {
                    getInstance().sqliteDB().update("tables_name_organization", contentValues, columns[0] + " = ?", new String[]{organization.getDepartmentId()});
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
     * 查询表中是否已经存在id= organId 的organ
     */
    private static boolean isHasOrganization(String organId) {
        boolean isHas = false;
        // Exceptions here are caught and give false, so a failed lookup makes insertOrganization
        // attempt an insert.
        try {
            String sql = "select " + columns[0] + " from tables_name_organization where " + columns[0] + " = ?";
            Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(organId)});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    isHas = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHas;
    }

    /**
     * 插入数据
     */
    public static List<Long> insertOrganizations(List<Organization> organizations) {
        List<Long> result = new ArrayList<>();
        try {
            // All upserts share one transaction, and per-item failures are caught inside
            // insertOrganization as -1 entries. An exception from the loop itself, such as a null
            // list, skips setTransactionSuccessful, so endTransaction rolls back.
            getInstance().sqliteDB().beginTransaction();
            for (Organization in : organizations) {
                result.add(insertOrganization(in));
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
     * 获取所有的 organization 的 id
     *
     * @return list
     */
    public static List<String> getAllOrzIds() {
        List<String> ids = null;
        try {
            // Selects only organ_id. Returns null rather than an empty list when there are no
            // rows.
            Cursor cursor = getInstance().sqliteDB().query("tables_name_organization", new String[]{columns[0]},
                    null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                ids = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(columns[0]));
                    ids.add(id);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * 获取所有的 organization
     */
    public static List<Organization> getAllOrzs() {
        List<Organization> list = null;
        try {
            // orderBy columns[3] sorts by organ_order ascending, the SQL default, so list
            // positions follow the stored order values.
            Cursor cursor = getInstance().sqliteDB().query("tables_name_organization", columns,
                    null, null, null, null, columns[3]);
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add(getOrganizationByCursor(cursor));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 通过ID查找部门信息
     * @return Organization
     */
    public static Organization getOrganizationById(String id) {
        Organization organization = null;
        try {
            Cursor cursor = getInstance().sqliteDB().query("tables_name_organization", columns,
                    columns[0] + " = ?", new String[]{String.valueOf(id)}, null, null, null);
            // Only the first matching row is mapped. No match, or a failed query, returns null.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                organization = getOrganizationByCursor(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return organization;
    }

    /**
     * Reads the cursor's current row by column name and never advances the cursor, so the caller
     * must already have moved it onto a row.
     */
    @NonNull
    private static Organization getOrganizationByCursor(Cursor cursor) {
        Organization organization = new Organization();
        String organId = cursor.getString(cursor.getColumnIndex(columns[0]));
        String organCode = cursor.getString(cursor.getColumnIndex(columns[1]));
        int organLevel = cursor.getInt(cursor.getColumnIndex(columns[2]));
        String organName = cursor.getString(cursor.getColumnIndex(columns[4]));
        int organOrder = cursor.getInt(cursor.getColumnIndex(columns[3]));
        String parentId = cursor.getString(cursor.getColumnIndex(columns[5]));
        organization.setDepartmentId(organId);
        organization.setDepartmentCode(organCode);
        organization.setDepartmentLevel(organLevel);
        organization.setDepartmentName(organName);
        organization.setOrder(organOrder);
        organization.setParentId(parentId);
        return organization;
    }

    /**
     * 根据父节点id获取所有下级部门的信息
     */
    public static List<Organization> getOrganizationsByParentId(String organId) {
        List<Organization> list = null;
        try {
            // Returns only the direct children whose parent_id equals organId, sorted by
            // organ_order. Deeper descendants need repeated calls, one level at a time.
            Cursor cursor = getInstance().sqliteDB().query("tables_name_organization", columns,
                    columns[5] + " = ?", new String[]{String.valueOf(organId)}, null, null, columns[3]);
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    list.add(getOrganizationByCursor(cursor));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 删除指定父节点ID下的所有部门信息
     *
     * @param parentId 父ID
     */
    public static void deleteOrzByParentOrzId(String parentId) {
        try {
            // Deletes only the rows whose parent_id matches, so the children of those rows keep
            // their own rows.
            getInstance().sqliteDB().delete("tables_name_organization",
                    columns[5] + " = ?", new String[]{String.valueOf(parentId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除所有数据
     */
    public static void deleteAllDatas() {
        try {
            // Null where arguments remove every organization row.
            getInstance().sqliteDB().delete("tables_name_organization", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a manager first if none exists, then releases it.
     */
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
