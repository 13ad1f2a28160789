package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolEntity;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.IGetPatrolDataService;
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
import org.json.JSONObject;

/**
 * Patrol attendance (考勤) of the rangers of one department on one date.
 */
public class GetPatrolDataService implements IGetPatrolDataService {

    /**
     * The callers pass the date (yyyy-MM-dd) first and the department code second.
     */
    @Override
    public Observable<List<PatrolEntity>> doGetPatrolDatasByDate(String date, String departmentCode) {
        String url = ConfigSettings.getUrl() + "/Statistics/GetPatrolAttendance";
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("departmentCode", departmentCode);
        paramsMap.put("date", date);
        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url, paramsMap, true).subscribeOn(Schedulers.io()).map(new Function<String, List<PatrolEntity>>() {
            @Override
            public List<PatrolEntity> apply(@NonNull String s) throws Exception {
                // A "1000" response gives the list (empty when there is no array); anything else
                // gives an empty list, which the callers show as "no data".
                List<PatrolEntity> patrolList = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.optString("statusCode").equals("1000")) {
                        JSONArray dataArr = obj.optJSONArray("data");
                        if (dataArr != null) {
                            for (int i = 0; i < dataArr.length(); i++) {
                                patrolList.add(GsonUtil.GsonToBean(dataArr.optString(i), PatrolEntity.class));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return patrolList;
            }
        });
    }
}
