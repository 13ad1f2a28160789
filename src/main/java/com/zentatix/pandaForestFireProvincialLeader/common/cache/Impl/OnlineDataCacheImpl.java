/*
 * Counts people per department from the local SQL managers and sums those counts across an
 * organization. Per-department methods read OnlineRangerSqlManager for online counts and
 * HLYUserSqlManager for totals, returning 0 if a query throws. The organization methods add the
 * organization's own count to its direct children's counts when its level is above 16 and not 64,
 * and use only its own count otherwise.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl;

import com.zentatix.pandaForestFireProvincialLeader.common.cache.IOnlineDataCache;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OnlineRangerSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

import java.util.List;

public class OnlineDataCacheImpl implements IOnlineDataCache {
    private static OnlineDataCacheImpl instance;

    private OnlineDataCacheImpl() {

    }

    /**
     * Double-checked lazy creation under the class lock; the constructor is private, so this is
     * the only way to get the object.
     */
    public static OnlineDataCacheImpl getInstance() {
        if (null == instance) {
            synchronized (OnlineDataCacheImpl.class) {
                if (null == instance)
                    instance = new OnlineDataCacheImpl();
            }
        }
        return instance;
    }

    @Override
    public int getOnlineCountByDepartmentId(String departmentId) {
        // Any exception from either query is printed and 0 returned.
        try {
            HLYUserSqlManager.getHLYUsersByDepartmentId(departmentId);
            return OnlineRangerSqlManager.getOnlineCountByDepartmentId(departmentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getAllCountByDepartmentId(String departmentId) {
        try {
            return HLYUserSqlManager.getHlyUsersCountByDepartmentId(departmentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getAllOnlineCountUnderOrz(Organization organization) {
        int onlineCount = 0;
        // An organization without a department id yields 0 without querying.
        if (null == organization || null == organization.getDepartmentId()) {
            return 0;
        }
        try {
            String departmentId = organization.getDepartmentId();
            int departmentLevel = organization.getDepartmentLevel();
            // Children come from getOrganizationsByParentId, one level only, so grandchildren are
            // not counted. Example: level 32, own 2 online, children with 3 and 4, gives 9; level
            // 64 or 16 gives just the own count.
            if (departmentLevel > 16 && departmentLevel != 64) {
                //本身的
                onlineCount += getOnlineCountByDepartmentId(departmentId);

                //下级的
                List<Organization> organizations = OrganizationSqlManager.getOrganizationsByParentId(departmentId);
                // A null or empty child list leaves just the organization's own count.
                if ((null != organizations && organizations.size() > 0)) {
                    for (Organization item : organizations) {
                        onlineCount = onlineCount + getOnlineCountByDepartmentId(item.getDepartmentId());
                    }
                }
            } else {
                onlineCount += getOnlineCountByDepartmentId(departmentId);
            }

        } catch (Exception e) {
            // An exception after some counts were added returns the partial sum gathered so far.
            e.printStackTrace();
        }
        return onlineCount;
    }

    @Override
    public int getAllRangerCountUnderOrz(Organization organization) {
        int allCoount = 0;
        // Same rule as the online sum, but each term is the full head count from
        // HLYUserSqlManager.
        if (null == organization || null == organization.getDepartmentId()) {
            return 0;
        }
        try {
            String departmentId = organization.getDepartmentId();
            int departmentLevel = organization.getDepartmentLevel();
            if (departmentLevel > 16 && departmentLevel != 64) {
                //本身的
                allCoount += getAllCountByDepartmentId(departmentId);

                //下级的
                List<Organization> organizations = OrganizationSqlManager.getOrganizationsByParentId(departmentId);
                if ((null != organizations && organizations.size() > 0)) {
                    for (Organization item : organizations) {
                        allCoount = allCoount + getAllCountByDepartmentId(item.getDepartmentId());
                    }
                }
            } else {
                allCoount += getAllCountByDepartmentId(departmentId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return allCoount;
    }
}
