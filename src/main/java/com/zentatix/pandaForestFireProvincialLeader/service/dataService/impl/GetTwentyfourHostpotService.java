/*
 * Reads hotspot data and YSspotInfo data from HTTP GET endpoints through the shared OkHttp-backed
 * service, exposing each as an RxJava Observable parsed from JSON. The hotspot calls cover a 24H
 * count, a 24H list, a list filtered by date range and the cached user's department code, and the
 * feedback for one hotspot. These calls treat statusCode "1000" as success. The two YSspotInfo
 * calls use a fixed host rather than the configured one and test a boolean Success flag instead.
 * Failed statuses and parse errors reach subscribers through onError, and the service itself is a
 * lazily created singleton.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtilss;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotFeedBackInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.YSspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.IGetTwentyfourHostpotDataService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.IOkhttpService;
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

public class GetTwentyfourHostpotService implements IGetTwentyfourHostpotDataService {
    /**
     * volatile makes the double-checked locking below publish a fully constructed instance to
     * other threads.
     */
    private static volatile GetTwentyfourHostpotService instance;
    private GetTwentyfourHostpotService() {
    }

    public static GetTwentyfourHostpotService getInstance() {
        // The outer test skips the lock once the instance exists. The inner test, made under the
        // lock, stops a second instance from being created.
        if (instance == null) {
            synchronized (GetTwentyfourHostpotService.class) {
                if (instance == null) {
                    instance = new GetTwentyfourHostpotService();
                }
            }
        }

        return instance;
    }
    /**
     * Emits the count exactly as the server sends it in data, as a string. No number parsing
     * happens here.
     */
    @Override
    public Observable<String> getTwentyfourHostpotCount() {
        final String url = ConfigSettings.getUrl() + "/Hotspot/Get24HHotspotCount";
        Map<String, Object> map = new HashMap<>();
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        Observable<String> stringObservable = okhttpService.asynGetByURLAndMap(url, map, true);
        // observeOn(Schedulers.io()) placed before map makes the parsing run on the IO scheduler,
        // whatever thread the reply arrives on.
        return stringObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<String, String>() {

            @Override
            public String apply(@NonNull String s) throws Exception {
                try {
                    JSONObject object = new JSONObject(s);
                    // Only status "1000" returns a value. Any other status or malformed JSON leads
                    // to an error on the stream.
                    if (object.optString("statusCode").equals("1000")){
                        // optString returns an empty string when data is missing, so a successful
                        // reply without a count emits "" rather than an error.
                        return object.optString("data");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                throw new Exception("Unexpected reply status");
            }
        });

    }

    @Override
    public Observable<List<HotspotInfo>> getTwentyfourHostpotData() {
        final String url = ConfigSettings.getUrl() + "/Hotspot/Get24HHotspotList";
        Map<String, Object> map = new HashMap<>();
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        Observable<String> stringObservable = okhttpService.asynGetByURLAndMap(url, map, true);
        // No scheduler is set on this stream, so parsing runs on whichever thread the upstream
        // emits on.
        return stringObservable.map(new Function<String, List<HotspotInfo>>() {

            @Override
            public List<HotspotInfo> apply(@NonNull String s) throws Exception {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optString("statusCode").equals("1000")){
                        List<HotspotInfo> range = new ArrayList<>();
                        JSONArray data = object.optJSONArray("data");
                        // A successful reply with no items yields an empty list, which is distinct
                        // from the error raised for a failed one.
                        if (data == null || data.length() <= 0){
                            return range;
                        }

                        for (int i=0; i<data.length(); i++){
                            // optString gives "" for missing text fields, optDouble gives NaN for
                            // missing numbers and optBoolean gives false for a missing isReply.
                            JSONObject data_year = data.optJSONObject(i);

                            HotspotInfo hotspotinfo = new HotspotInfo();
                            hotspotinfo.setId(data_year.optString("id"));
                            hotspotinfo.setNo(data_year.optString("no"));
                            hotspotinfo.setLongitude(data_year.optDouble("longitude"));
                            hotspotinfo.setLatitude(data_year.optDouble("latitude"));
                            // fireArea is read as a double, as in the date-range call.
                            hotspotinfo.setFireArea(data_year.optDouble("fireArea"));
                            hotspotinfo.setSmokeFlag(data_year.optString("smokeFlag"));
                            hotspotinfo.setContinueFlag(data_year.optString("continueFlag"));
                            hotspotinfo.setSiteType(data_year.optString("siteType"));
                            hotspotinfo.setHotspotSite(data_year.optString("hotspotSite"));
                            hotspotinfo.setReciveTime(data_year.optString("reciveTime"));
                            hotspotinfo.setReportTime(data_year.optString("reportTime"));
                            hotspotinfo.setPushTime(data_year.optString("pushTime"));
                            String rangerNames = data_year.optString("rangerNames");
                            if (null != rangerNames){
                                hotspotinfo.setRangerNames(rangerNames);
                            }
                            hotspotinfo.setAddress(data_year.optString("address"));
                            hotspotinfo.setReply(data_year.optBoolean("isReply"));

                            range.add(hotspotinfo);
                        }
                        return range;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                throw new Exception("Unexpected reply status");
            }
        });

    }


    /**
     * The start and end dates are sent exactly as given, under the keys "startdate" and "endDate".
     * The department code is read from the user cache when this method is called, not when the
     * stream is subscribed.
     */
    @Override
    public Observable<List<HotspotInfo>> getTwentyfourHostpotCountByTime(String startdate, String enddate) {
        final String url = ConfigSettings.getUrl() + "/Hotspot/GetHotspotList";
        String departmentCode = UserCacheImpl.getInstance().getUserCache().getDepartmentCode();
        Map<String, Object> map = new HashMap<>();
        map.put("startdate",startdate);
        map.put("endDate",enddate);
        map.put("departmentCode",departmentCode);
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        Observable<String> stringObservable = okhttpService.asynGetByURLAndMap(url, map, true);
        return stringObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<String, List<HotspotInfo>>() {

            @Override
            public List<HotspotInfo> apply(@NonNull String s) throws Exception {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optString("statusCode").equals("1000")){
                        List<HotspotInfo> range = new ArrayList<>();
                        JSONArray data = object.optJSONArray("data");
                        // As in the 24H list, a successful reply with no items gives an empty
                        // list, not an error.
                        if (data == null || data.length() <= 0){
                            return range;
                        }

                        for (int i=0; i<data.length(); i++){
                            JSONObject data_year = data.optJSONObject(i);

                            HotspotInfo hotspotinfo = new HotspotInfo();
                            hotspotinfo.setId(data_year.optString("id"));
                            hotspotinfo.setNo(data_year.optString("no"));
                            hotspotinfo.setLongitude(data_year.optDouble("longitude"));
                            hotspotinfo.setLatitude(data_year.optDouble("latitude"));
                            hotspotinfo.setFireArea(data_year.optDouble("fireArea"));
                            hotspotinfo.setSmokeFlag(data_year.optString("smokeFlag"));
                            hotspotinfo.setContinueFlag(data_year.optString("continueFlag"));
                            hotspotinfo.setSiteType(data_year.optString("siteType"));
                            hotspotinfo.setHotspotSite(data_year.optString("hotspotSite"));
                            hotspotinfo.setReciveTime(data_year.optString("reciveTime"));
                            hotspotinfo.setReportTime(data_year.optString("reportTime"));
                            hotspotinfo.setPushTime(data_year.optString("pushTime"));
                            String rangerNames = data_year.optString("rangerNames");
                            if (null != rangerNames){
                                hotspotinfo.setRangerNames(rangerNames);
                            }
                            hotspotinfo.setAddress(data_year.optString("address"));
                            hotspotinfo.setReply(data_year.optBoolean("isReply"));

                            range.add(hotspotinfo);
                        }
                        return range;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                throw new Exception("Unexpected reply status");
            }
        });

    }

    /**
     * There is no try/catch here, but a malformed body still ends the stream with an error because
     * the map function may throw.
     */
    @Override
    public Observable<List<HotspotFeedBackInfo>> getHotspotFeedBack(String hostspotId) {
        final String url = ConfigSettings.getUrl() + "/Hotspot/GetHotspotFeedBack";
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("hotspotId",hostspotId);
        Observable<String> stringObservable = okhttpService.asynGetByURLAndMap(url, map, true);
        return stringObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<String, List<HotspotFeedBackInfo>>() {

            @Override
            public List<HotspotFeedBackInfo> apply(@NonNull String s) throws Exception {
                JSONObject object = new JSONObject(s);
                if (object.optString("statusCode").equals("1000")){
                    List<HotspotFeedBackInfo> feedBackInfoList=new ArrayList<>();
                    JSONArray data = object.optJSONArray("data");
                    if (data == null || data.length() <= 0){
                        return feedBackInfoList;
                    }
                    for(int i = 0; i < data.length(); i++){
                        // Each element is taken as text with getString and bound to
                        // HotspotFeedBackInfo by Gson, so the field mapping follows that class
                        // rather than keys named here.
                        HotspotFeedBackInfo hmODStype= GsonUtil.GsonToBean(data.getString(i),HotspotFeedBackInfo.class);
                        feedBackInfoList.add(hmODStype);
                    }
                    return feedBackInfoList;
                }
                throw new Exception("Unexpected reply status");

            }
        });
    }

    /**
     * The URL is a fixed literal, not built from ConfigSettings.getUrl(), so changing the
     * configured server does not affect this call. No scheduler is set on this stream.
     */
    @Override
    public Observable<List<YSspotInfo>> getTwentyfourYDSData() {
        String url = "http://203.0.113.10:5012/api/v1/Thunder/GetICThunders";
        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url,new HashMap<>(),true).map(new Function<String, List<YSspotInfo>>() {
            @Override
            public List<YSspotInfo> apply(@NonNull String s) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing Success flag reads as false and gives an error on the stream.
                    if (jsonObject.optBoolean("Success")){
                        // Data is read as a raw string and deserialised as a whole into a list by
                        // GsonUtilss.fromJsonArray.
                        return GsonUtilss.fromJsonArray(jsonObject.optString("Data"),YSspotInfo.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                throw new Exception("Reply not successful");
            }
        });

    }

    /**
     * Parsing is identical to getTwentyfourYDSData; only the endpoint path differs. A change to
     * the reply format must be made in both methods.
     */
    @Override
    public Observable<List<YSspotInfo>> getTwentyfourYJSData() {
        String url = "http://203.0.113.10:5012/api/v1/Thunder/GetCGThunders";
        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url,new HashMap<>(),true).map(new Function<String, List<YSspotInfo>>() {
            @Override
            public List<YSspotInfo> apply(@NonNull String s) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optBoolean("Success")){
                        return GsonUtilss.fromJsonArray(jsonObject.optString("Data"),YSspotInfo.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                throw new Exception("Reply not successful");
            }
        });

    }

}
