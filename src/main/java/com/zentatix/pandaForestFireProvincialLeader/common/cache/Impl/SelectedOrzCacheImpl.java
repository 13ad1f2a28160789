/*
 * Keeps the organization the user last picked in a preferences file that is separate for each
 * user, plus five in-memory organization lists, all behind a lazily created singleton.
 * setSelectedOrz writes five fields under fixed keys, and getSelectedOrz rebuilds an Organization
 * from them, or returns null when the saved entry is incomplete or fails the level rule.
 * clearCache blanks those keys and drops the singleton, so the next getInstance opens the file of
 * whichever user is cached then.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl;

import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.ISelectedOrzCache;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

import java.util.ArrayList;
import java.util.List;

public class SelectedOrzCacheImpl implements ISelectedOrzCache
{
    /**
     * Bound to the user id read at construction; clearCache sets it back to null.
     */
    private static SelectedOrzCacheImpl instance;
    private SpTools spTools;

    /**
     * Each list only grows until clearCache drops the instance, and the getters hand out the live
     * list, so a caller's changes are seen by every other caller.
     */
    private List<Organization> detailList = new ArrayList<>();
    private List<Organization> checkList = new ArrayList<>();
    private List<Organization> alarmChartList = new ArrayList<>();
    private List<Organization> baseChartList = new ArrayList<>();
    private List<Organization> patrolChartList = new ArrayList<>();

    private SelectedOrzCacheImpl()
    {
        // UserCacheImpl must already hold the user, because its id prefixes the file name: user id
        // u1 gives u1SP_LAST_AREA_CACHE_NAME, and an empty id gives the bare suffix.
        String userId = UserCacheImpl.getInstance().getUserCache().getUserId();
        String name = userId + "SP_LAST_AREA_CACHE_NAME";
        spTools = new SpTools(Application.getmAppContext(), name);
    }

    public static SelectedOrzCacheImpl getInstance()
    {
        // This fast path takes no lock; the null check is repeated under the class lock so
        // concurrent first calls build only one instance.
        if (instance != null)
        {
            return instance;
        }
        synchronized (SelectedOrzCacheImpl.class)
        {
            if (instance == null)
            {
                instance = new SelectedOrzCacheImpl();
            }
        }
        return instance;
    }

    @Override
    public void setSelectedOrz(Organization organ)
    {
        String id = organ.getDepartmentId();
        String name = organ.getDepartmentName();
        String parentId = organ.getParentId();
        int level = organ.getDepartmentLevel();
        boolean mine = organ.isBenji();

        spTools.putString("organ_id", id);
        spTools.putString("organ_name", name);
        spTools.putString("parent_id", parentId);
        spTools.putInt("organ_level", level);
        spTools.putBoolean("benji", mine);
    }

    @Override
    public Organization getSelectedOrz()
    {
        Organization organ = new Organization();

        String id = spTools.getString("organ_id", "");
        String name = spTools.getString("organ_name", "");
        String parentId = spTools.getString("parent_id", "");
        int level = spTools.getInt("organ_level", 0);
        // benji defaults to true when it was never saved; clearCache stores false, but the level 0
        // it also stores already makes this method return null.
        boolean mine = spTools.getBoolean("benji", true);

        // A missing id or name, or the level 0 written by clearCache, means there is no usable
        // selection, so callers get null rather than an empty Organization.
        if (TextUtils.isEmpty(id) ||
                TextUtils.isEmpty(name) ||
                level == 0)
        {
            return null;
        }

        organ.setDepartmentId(id);
        organ.setDepartmentName(name);
        organ.setParentId(parentId);
        organ.setDepartmentLevel(level);
        organ.setBenji(mine);

        // Entries not marked benji are returned only at level 32 or above: level 20 with benji
        // false gives null, level 32 with benji false returns the organization, and level 5 with
        // benji true returns it.
        if (!mine && level < 32)
        {
            return null;
        }

        return organ;
    }

    @Override
    public void setDetaiList(List<Organization> list)
    {
        if (list == null)
        {
            return;
        }
        // Appends rather than replaces, so passing the same list twice duplicates its items; a
        // null list changes nothing.
        detailList.addAll(list);
    }

    @Override
    public List<Organization> getDetailList()
    {
        return detailList;
    }

    @Override
    public void setCheckList(List<Organization> list) {
        if (list == null)
        {
            return;
        }
       checkList.addAll(list);
    }

    @Override
    public List<Organization> getChecklList() {
        return checkList;
    }

    @Override
    public void setAlarmChartList(List<Organization> list)
    {
        if (list == null)
        {
            return;
        }
        alarmChartList.addAll(list);
    }

    @Override
    public List<Organization> getAlarmChartList()
    {
        return alarmChartList;
    }

    @Override
    public void setBaseChartList(List<Organization> list)
    {
        if (list == null)
        {
            return;
        }
        baseChartList.addAll(list);
    }

    @Override
    public List<Organization> getBaseChartlList()
    {
        return baseChartList;
    }

    @Override
    public void setPatrolChartList(List<Organization> list)
    {
        if (list == null)
        {
            return;
        }
        patrolChartList.addAll(list);
    }

    @Override
    public List<Organization> getPatrollList()
    {
        return patrolChartList;
    }

    public void clearCache()
    {
        spTools.putString("organ_id", "");
        spTools.putString("organ_name", "");
        spTools.putString("parent_id", "");
        spTools.putInt("organ_level", 0);
        spTools.putBoolean("benji", false);
        // Dropping the instance also discards the five in-memory lists, and the next getInstance
        // reads the current user id again.
        instance = null;
    }
}
