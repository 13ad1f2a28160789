/*
 * Counts of online people and of all people, either for one department id or summed across an
 * organization and its sub-departments.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

public interface IOnlineDataCache {
    int getOnlineCountByDepartmentId(String departmentId);
    int getAllCountByDepartmentId(String departmentId);
    int getAllOnlineCountUnderOrz(Organization organization);
    int getAllRangerCountUnderOrz(Organization organization);
}
