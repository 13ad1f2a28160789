/*
 * Fetches the organization list under a department from the server, returns it, and also stores it
 * in the local database through OrganizationSqlManager. Two entry points share the same URL,
 * parameters and parsing. getOrganizationStructure reads through JsonDataCacheImpl under a key
 * built from the URL and the cached user's token and id. getOrganizationById requests directly
 * through OkhttpServiceImpl. Both subscribe on the io scheduler and parse in an RxJava map step. A
 * non-"1000" status or an empty data array yields an empty list.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.JsonDataCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.IGetOrganizationService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrganizationService implements IGetOrganizationService {

    private final String TAG = GetOrganizationService.class.getSimpleName();

    private static GetOrganizationService instance;

    private GetOrganizationService() {
    }

    /**
     * Builds the shared instance on first call, rechecking under the class lock so concurrent
     * first callers get one object.
     */
    public static GetOrganizationService getInstance() {
        if (instance == null) {
            synchronized (GetOrganizationService.class) {
                if (instance == null) {
                    instance = new GetOrganizationService();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<List<Organization>> getOrganizationStructure(String Id, String recling) {
        String url = ConfigSettings.getUrl() + "/SysHLY/GetOrganizationList";
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("departmentId", Id);
        paramsMap.put("recycling", recling);
        IUserCache userCache = UserCacheImpl.getInstance();
        // The user cache is read when this method is called, not on subscription. A cached user
        // must therefore already exist before the call.
        String userId = userCache.getUserCache().getUserId();
        // The key joins the URL, the access token and the user id. The two request parameters are
        // not part of it.
        String cacheKey = url + "?accessToken=" + userCache.getUserCache().getAccessToken() + "userId=" + userId;
        return JsonDataCacheImpl.getInstance().loadJsonStr(url, paramsMap, cacheKey).subscribeOn(Schedulers.io()).map(new Function<String, List<Organization>>() {
            @Override
            public List<Organization> apply(@NonNull String strJson) throws Exception {
                List<Organization> organizations = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(strJson);
                    if (obj.optString("statusCode").equals("1000")) {
                        JSONArray array = obj.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                Organization org = GsonUtil.GsonToBean(array.getString(i), Organization.class);
                                organizations.add(org);
                            }
                            // The insert happens only when at least one organization was parsed.
                            // An empty result makes no insert call.
                            OrganizationSqlManager.insertOrganizations(organizations);
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException partway through the loop returns the organizations parsed so
                    // far. The database insert is skipped, since it comes after the loop.
                    e.printStackTrace();
                }
                return organizations;
            }
        });
    }

    @Override
    public Observable<List<Organization>> getOrganizationById(String departmentId, String recycling) {
        String url = ConfigSettings.getUrl() + "/SysHLY/GetOrganizationList";
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("recycling", recycling);
        paramsMap.put("departmentId", departmentId);
        // Uses the same parsing as getOrganizationStructure, but the reply comes straight from
        // OkhttpServiceImpl rather than through the JSON cache.
        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url, paramsMap, true).subscribeOn(Schedulers.io()).map(new Function<String, List<Organization>>() {
            @Override
            public List<Organization> apply(@NonNull String jsonStr) throws Exception {
                List<Organization> organizations = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if (obj.optString("statusCode").equals("1000")) {
                        JSONArray jsonArray = obj.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Organization org = GsonUtil.GsonToBean(jsonArray.getString(i), Organization.class);
                                organizations.add(org);
                            }
                            OrganizationSqlManager.insertOrganizations(organizations);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Logs the parsed list using its toString form before returning it.
                LogUtil.i(TAG, "organizations:" + organizations);
                return organizations;
            }
        });
    }
}
