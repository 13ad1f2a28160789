/*
 * Fetches chart statistics from the server and turns each JSON reply into a list of entity objects
 * for the caller. Each public method builds a parameter map and issues a GET through the shared
 * OkhttpServiceImpl instance to ConfigSettings.getUrl() plus an endpoint path. It then converts
 * the raw reply string in an RxJava map step. Every map step accepts a reply only when its
 * "statusCode" reads "1000", converts each element of "data", returns an empty list when "data" is
 * absent or empty, and otherwise fails the stream with a JSONException. One lazily created
 * instance is shared through getInstance.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfoChartEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.BaseInfoChartEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.DailyOnlineRangerUnitStaticViewModel;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.MonthCheckEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolInfoChartEntity;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.IGetChartDataService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.IOkhttpService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state; every method builds its own parameter map, so calls for different
 * departments do not interfere.
 */
public class GetChartDataService implements IGetChartDataService {

    /**
     * Marked volatile so a thread reading it outside the lock in getInstance sees a fully
     * constructed object, which the double-checked locking below relies on.
     */
    private static volatile GetChartDataService instance = null;

    /**
     * Private so getInstance is the only way to obtain an object of this class.
     */
    private GetChartDataService() {}

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static GetChartDataService getInstance() {
        if (instance == null) {
            synchronized (GetChartDataService.class) {
                if (instance == null) {
                    instance = new GetChartDataService();
                }
            }
        }
        return instance;
    }

    private final String TAG = GetChartDataService.class.getSimpleName();

    /**
     * Sends departmentId unchanged to the patrol-and-ranger statistics endpoint and yields one
     * BaseInfoChartEntity per element of "data".
     */
    @Override
    public Observable<List<BaseInfoChartEntity>> getBaseInfoChartData(String departmentId) {
        // 进行http请求，拿到数据后通过map转成对应的数据列表
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        // A fresh map per call, so parameters from earlier calls never leak into this request.
        Map<String, Object> params = new HashMap<>();
        params.put("departmentId", departmentId);
        return okhttpService
                .asynGetByURLAndMap
                        (ConfigSettings.getUrl() + "/Statistics/GetHlyAndPatrolStatistics",
                                params,
                                true).map(new Function<String, List<BaseInfoChartEntity>>() {
            @Override
            public List<BaseInfoChartEntity> apply(@NonNull String s) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optString returns an empty string when "statusCode" is missing, so such a
                    // reply falls through to the throw below. A numeric 1000 is turned into the
                    // text "1000" and still matches.
                    if (jsonObject.optString("statusCode").equals("1000")) {
                        List<BaseInfoChartEntity> baseInfoChartEntityList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // optJSONArray gives null when "data" is missing or is not an array. This
                        // guard turns both cases, and an empty array, into an empty list rather
                        // than a NullPointerException.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is taken in string form and handed to
                                // GsonUtil.GsonToBean, so which fields get filled depends on how
                                // that entity class maps JSON names.
                                baseInfoChartEntityList.add(GsonUtil.GsonToBean(jsonArray.getString(i),
                                        BaseInfoChartEntity.class));
                            }
                        }
                        return baseInfoChartEntityList;
                    }
                } catch (JSONException e) {
                    // Rethrown after logging, so the map step reports the parse failure to the
                    // subscriber as an error instead of hiding it.
                    e.printStackTrace();
                    throw e;
                }
                // Reached when the status code differs. The stream then fails with an error
                // instead of emitting null.
                throw new JSONException("Unexpected statusCode in reply");
            }
        });
    }

    /**
     * Unlike the other calls, this one needs a department code rather than an id, so the id is
     * resolved locally first. The date range is passed through without any format check.
     */
    @Override
    public Observable<List<AlarmInfoChartEntity>> getAlarmInfoChartDataByIdAndData(String departmentId, String startDate, String endDate) {
        // 进行http请求，拿到数据后通过map转成对应的数据列表
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        Map<String, Object> params = new HashMap<>();
        // The lookup runs while this method executes, before any request is made. If it yields
        // null, the dereference throws here and no Observable is returned.
        params.put("departmentCode", OrganizationSqlManager.getOrganizationById(departmentId)
                .getDepartmentCode());
        // Lower-case "startdate" and "enddate" are the keys sent to the endpoint, so renaming them
        // changes the request.
        params.put("startdate", startDate);
        params.put("enddate", endDate);
        return okhttpService
                .asynGetByURLAndMap(ConfigSettings.getUrl()
                                + "/Alarm/GetAlarmStatistics", params,
                        true).map(new Function<String, List<AlarmInfoChartEntity>>() {
            @Override
            public List<AlarmInfoChartEntity> apply(@NonNull String s) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("statusCode").equals("1000")) {
                        List<AlarmInfoChartEntity> alarmInfoChartEntityList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                AlarmInfoChartEntity alarmInfoChartEntity = new AlarmInfoChartEntity();
                                // optInt yields 0 when "alarmCount" is absent, so such an entry
                                // still appears with a zero count.
                                alarmInfoChartEntity.setAlarmCount(jsonObject1.optInt("alarmCount"));
                                // Turns the numeric alarm category into the Chinese label shown on
                                // the chart. For example, {"alarmType":2,"alarmCount":5} becomes
                                // an entity with count 5 and the label 火情火灾. Because optString
                                // converts numbers to text, a numeric 2 matches case "2" just as a
                                // string "2" would.
                                switch (jsonObject1.optString("alarmType")) {
                                    case "1":
                                        alarmInfoChartEntity.setAlarmType("毁林案件");
                                        break;
                                    case "2":
                                        alarmInfoChartEntity.setAlarmType("火情火灾");
                                        break;
                                    case "3":
                                        alarmInfoChartEntity.setAlarmType("破坏林业设施");
                                        break;
                                    case "4":
                                        alarmInfoChartEntity.setAlarmType("野生动植物");
                                        break;
                                    case "5":
                                        alarmInfoChartEntity.setAlarmType("病虫害");
                                        break;
                                    case "6":
                                        alarmInfoChartEntity.setAlarmType("其他");
                                        break;
                                    // A category outside 1 to 6 leaves the label unset, but the
                                    // entity is still added with its count.
                                    default:
                                        break;
                                }
                                alarmInfoChartEntityList.add(alarmInfoChartEntity);
                            }
                        }
                        // The list keeps the order of the server's "data" array. No merging or
                        // sorting happens here.
                        return alarmInfoChartEntityList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw e;
                }
                // Reached only on a non-"1000" status, giving the same failure contract as the
                // other chart calls.
                throw new JSONException("Unexpected statusCode in reply");
            }
        });
    }

    /**
     * Sends departmentId unchanged to the per-ranger patrol area endpoint. Parsing follows the
     * same generic element-by-element Gson path as the base info call.
     */
    @Override
    public Observable<List<PatrolInfoChartEntity>> getPatrolInfoChartData(String departmentId) {
        // 进行http请求，拿到数据后通过map转成对应的数据列表
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("departmentId", departmentId);
        return okhttpService
                .asynGetByURLAndMap(ConfigSettings.getUrl()
                                + "/Statistics/GetPatrolAreaPerHlyStatistics",
                        params,
                        true).map(new Function<String, List<PatrolInfoChartEntity>>() {
            @Override
            public List<PatrolInfoChartEntity> apply(@NonNull String s) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("statusCode").equals("1000")) {
                        List<PatrolInfoChartEntity> patrolInfoChartEntityList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                patrolInfoChartEntityList.add(GsonUtil.GsonToBean(jsonArray.getString(i),
                                        PatrolInfoChartEntity.class));
                            }
                        }
                        return patrolInfoChartEntityList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw e;
                }
                // Any status other than "1000" ends the stream with an error rather than an empty
                // list, so callers can tell "no data" apart from "rejected".
                throw new JSONException("Unexpected statusCode in reply");
            }
        });
    }

    /**
     * The request date is today's date in yyyy-MM-dd form. It is fixed when this method runs, so
     * an Observable built before midnight and subscribed after it still asks for the earlier day.
     */
    @Override
    public Observable<List<DailyOnlineRangerUnitStaticViewModel>> getDailyOnlineRangers(String unitCode) {
        // 进行http请求，拿到数据后通过map转成对应的数据列表
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        Map<String, Object> params = new HashMap<>();
        // unitCode is already a department code and is sent as given, whereas the alarm call has
        // to resolve its code from an id.
        params.put("departmentCode", unitCode);
        params.put("date", DateTools.getDate("yyyy-MM-dd"));
        return okhttpService
                .asynGetByURLAndMap(ConfigSettings.getUrl()
                                + "/Statistics/GetDailyOnlineRangers",
                        params,
                        true).map(new Function<String, List<DailyOnlineRangerUnitStaticViewModel>>() {
            @Override
            public List<DailyOnlineRangerUnitStaticViewModel> apply(@NonNull String s) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("statusCode").equals("1000")) {
                        List<DailyOnlineRangerUnitStaticViewModel> dailyOnlineRangerUnitStaticViewModelList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                dailyOnlineRangerUnitStaticViewModelList.add(GsonUtil.GsonToBean(jsonArray.getString(i),
                                        DailyOnlineRangerUnitStaticViewModel.class));
                            }
                        }
                        // Same contract as the other chart calls. The list is empty when "data" is
                        // missing or empty, and the stream fails with an error when the status code differs.
                        return dailyOnlineRangerUnitStaticViewModelList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw e;
                }
                throw new JSONException("Unexpected statusCode in reply");
            }
        });
    }

    /**
     * Sends departmentId and month exactly as supplied. Any month format the endpoint needs is up
     * to the caller, since nothing here checks or rebuilds it.
     */
    @Override
    public Observable<List<MonthCheckEntity>> getMonthlyAssessmentForUnitReport(String departmentId, String month) {
        // 进行http请求，拿到数据后通过map转成对应的数据列表
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("departmentId", departmentId);
        params.put("month", month);
        return okhttpService
                .asynGetByURLAndMap(ConfigSettings.getUrl()
                                + "/Statistics/GetMonthlyAssessmentForUnitReport",
                        params,
                        true).map(new Function<String, List<MonthCheckEntity>>() {
            @Override
            public List<MonthCheckEntity> apply(@NonNull String s) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // As in the other methods, only "1000" counts as success. Every other status,
                    // including a missing one, reaches the throw at the end.
                    if (jsonObject.optString("statusCode").equals("1000")) {
                        List<MonthCheckEntity> monthCheckEntityList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                monthCheckEntityList.add(GsonUtil.GsonToBean(jsonArray.getString(i),
                                        MonthCheckEntity.class));
                            }
                        }
                        // May be empty but is never null, so subscribers can iterate without a
                        // null check.
                        return monthCheckEntityList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw e;
                }
                // Turns a rejected reply into an error on the stream, keeping the failure contract
                // of the other chart calls.
                throw new JSONException("Unexpected statusCode in reply");
            }
        });
    }
}
