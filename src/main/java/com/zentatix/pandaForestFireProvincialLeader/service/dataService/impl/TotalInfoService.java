/*
 * Fetches aggregate statistics from the server on each subscription and converts the data object
 * into a TotalInfoEntity. Only a "1000" reply yields a value; other codes and unparsable bodies
 * end in the thrown failure exception. No scheduler is applied here, so the caller picks the
 * threads.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TotalInfoEntity;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.ITotalInfoService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.IOkhttpService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalInfoService implements ITotalInfoService {
    private static TotalInfoService instance;

    private TotalInfoService() {
    }

    /**
     * Creates the instance lazily, checking again under the class lock so concurrent first calls
     * see one instance.
     */
    public static TotalInfoService getInstance() {
        if (instance == null) {
            synchronized (TotalInfoService.class) {
                if (instance == null) {
                    instance = new TotalInfoService();
                }
            }
        }

        return instance;
    }

    @Override
    public Observable<TotalInfoEntity> getTotalInfoData() {
        IOkhttpService iOkhttpService = OkhttpServiceImpl.getInstance();
        String url = ConfigSettings.getUrl() + "/Statistics/GetStatisticsInfo";
        // The request has no parameters, but an empty map is still passed along with the flag
        // true.
        Map<String, Object> params = new HashMap<>();
        return iOkhttpService.asynGetByURLAndMap(url, params, true)
                .map(new Function<String, TotalInfoEntity>() {
                    @Override
                    public TotalInfoEntity apply(@NonNull String s) throws Exception {
                        //解析数据
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optString("statusCode").equals("1000")) {
                                JSONObject dataJsonStr = jsonObject.optJSONObject("data");
                                // If data is absent or not an object, optJSONObject returns null
                                // and toString throws a NullPointerException. The JSONException
                                // catch does not cover that, so it reaches the subscriber
                                // directly.
                                return GsonUtil.GsonToBean(dataJsonStr.toString(), TotalInfoEntity.class);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached for any non-"1000" code and after a caught JSON parse error.
                        throw new Exception("获取统计数据失败");
                    }
                });
    }
}
