/*
 * Queries about HLYUser records and organization units. They cover the ids of all or only online
 * users under a chosen Organization, user lists read from the local SQLite store or fetched by
 * token and name, latest positions for a list of user ids, single-user lookups, a count per
 * department, and a department's WKT geometry.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemOnlineData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.LastedPositonInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

import io.reactivex.Observable;

import java.util.List;

public interface IGetHLYUsersService {

    Observable<List<String>> getAllHlyUserIdsUnderSelectedOrz(Organization selectedItem);

    Observable<List<String>> getAllOnlineRangerIdsUnderSelectedOrz(Organization selectedItem);

    Observable<List<ItemData>> doGetAllForestRangersBySqlite();

    Observable<List<HLYUser>> doGetAllForestRangers(String token, String name);

    Observable<List<HLYUser>> doGetAllForestRangers(String token, String userName, String ltp);//获取巡护员信息

    Observable<List<ItemOnlineData>> doGetOnlineRangers(String token, String name);

    Observable<List<LastedPositonInfo>> doGetLastedPositionInfo(List<String> userIdList);

    Observable<HLYUser> getOneHLYuserByUserId(String userId);

    /**
     * Takes a single userId string yet emits a list of HLYUser.
     */
    Observable<List<HLYUser>> getOneHLYuserByUserIdList(String userId);

    /**
     * Returns its count directly rather than through an Observable, so the caller gets the value
     * synchronously.
     */
    int getHlyNumByDepartmentId(String departmentID, String type);

    Observable<String> getCurrentDepartmentWkt(String departmentId);
}
