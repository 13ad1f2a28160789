/*
 * Fetches a ranger's patrol tracks for one day, and the days of a month that have tracks, from
 * HTTP GET endpoints through the shared OkHttp-backed service. The JSON replies are turned into
 * entity lists inside RxJava map steps. Each public call builds a parameter map, gets an
 * Observable<String> from asynGetByURLAndMap and parses the body in map. The daily-track call ends
 * the stream with an error on a bad reply, while the month-days call returns an empty list
 * instead. A static helper groups raw GPS points into per-line track entities, converting
 * coordinates with one shared CoordinateConverter, and puts a whole-track summary at index 0.
 * Instances come from a lazily created singleton.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.GPSInfoEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TrackLineEntity;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.IGetTrackDataService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.IOkhttpService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTrackDataService implements IGetTrackDataService {
    private  final String TAG = GetTrackDataService.class.getSimpleName();
    /**
     * Holds the single lazily created instance; the private constructor below means callers can
     * only reach it through getInstance.
     */
    private static GetTrackDataService instance;
    private GetTrackDataService(){}
    public static GetTrackDataService getInstance(){
        // Double-checked locking: the outer test skips the lock once the instance exists. The
        // inner test, made under the class lock, stops two threads that both saw null from each
        // creating an instance.
        if (null == instance){
            synchronized (GetTrackDataService.class){
                if (instance == null){
                    instance = new GetTrackDataService();
                }
            }
        }
        return instance;
    }

    /**
     * The date must start with a four-digit year, then two month digits, and end with two day
     * digits. For example, "20190315" gives year 2019, month 3 and day 15. A string that is too
     * short or not numeric throws during this call, before any request is made or any Observable
     * is returned.
     */
    @Override
    public Observable<List<TrackLineEntity>> getTrackDataByDateAndUserToken(String userToken, String date) {
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        final String url  = ConfigSettings.getUrl() + "/RangerRoute/GetRoutesByDay";
        Map<String, Object> map = new HashMap<>();
        int year=Integer.parseInt(date.substring(0,4));
        int month=Integer.parseInt(date.substring(4,6));
        // The day is cut from the end of the string rather than from a fixed offset, so for an
        // eight-digit date the two cuts agree.
        int day=Integer.parseInt(date.substring(date.length()-2,date.length()));
        map.put("year", year);
        map.put("month", month);
        map.put("day", day);
        // The user token is sent to the server under the rangerId key.
        map.put("rangerId",userToken);
        Observable<String> stringObservable = okhttpService.asynGetByURLAndMap(url, map, true);
        // subscribeOn puts the subscription to the request on the IO scheduler. Nothing here moves
        // delivery to the main thread, so callers that update views must switch threads
        // themselves.
        return stringObservable.subscribeOn(Schedulers.io()).map(new Function<String, List<TrackLineEntity>>() {

            @Override
            public List<TrackLineEntity> apply(@NonNull String s) throws Exception {
                LogUtil.i(TAG,"获取的轨迹数据"+s);
                int index;
                try {
                    JSONObject object = new JSONObject(s);
                    // Only status "1000" is parsed. Any other status, or a parse exception, ends
                    // the stream with an error. optString yields "" for a missing key, so
                    // the comparison itself does not throw.
                    if (object.optString("statusCode").equals("1000")){
                        List<TrackLineEntity> data = new ArrayList<>();
                        JSONArray datas = object.optJSONArray("data");
                        // A successful reply with no track array gives an empty list, which
                        // callers can tell apart from the error of a failed reply.
                        if (datas == null || datas.length() <= 0){
                            return data;
                        }
                        for (int i=0; i<datas.length(); i++) {
                            JSONObject lineJson = datas.optJSONObject(i);
                            TrackLineEntity trackLineEntity = new TrackLineEntity();
                            trackLineEntity.setId(lineJson.optString("id"));
                            // optDouble yields NaN, not 0, when a numeric field is missing or not
                            // a number, so totals or mileage can arrive as NaN.
                            trackLineEntity.setTotalTime(lineJson.optDouble("totalTime"));
                            trackLineEntity.setValidPatrolTime(lineJson.optDouble("validPatrolTime"));
                            trackLineEntity.setStartDateTime(lineJson.optString("startDateTime"));
                            trackLineEntity.setEndDateTime(lineJson.optString("endDateTime"));
                            trackLineEntity.setTotalMileage(lineJson.optDouble("totalMileage"));
                            trackLineEntity.setValidMileage(lineJson.optDouble("validMileage"));
                            JSONArray gpsInfos = lineJson.optJSONArray("gpsInfos");
                            // setGpsInfoList is only called when the reply carries a non-empty
                            // gpsInfos array. Otherwise the entity keeps whatever list it was
                            // built with.
                            if (gpsInfos != null && gpsInfos.length()>0){
                                ArrayList<GPSInfoEntity> tempGpsInfosArray = new ArrayList<>();
                                for (index=0; index<gpsInfos.length(); index++){
                                    JSONObject object1 = gpsInfos.optJSONObject(index);
                                    GPSInfoEntity gpsInfoEntity = new GPSInfoEntity();
                                    gpsInfoEntity.setLongitude(object1.optDouble("longitude"));
                                    gpsInfoEntity.setLatitude(object1.optDouble("latitude"));
                                    gpsInfoEntity.setAltitude(object1.optDouble("altitude"));
                                    gpsInfoEntity.setProvider(object1.optString("provider"));
                                    gpsInfoEntity.setCollectTime(object1.optString("collectTime"));
                                    // optBoolean yields false when isvalid is missing, so such
                                    // points count as invalid.
                                    gpsInfoEntity.setIsvalid(object1.optBoolean("isvalid"));
                                    gpsInfoEntity.setAddress(object1.optString("address"));
                                    tempGpsInfosArray.add(gpsInfoEntity);
                                }
                                trackLineEntity.setGpsInfoList(tempGpsInfosArray);
                            }
                            data.add(trackLineEntity);
                        }
                        return data;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is logged and rethrown, so a malformed body reaches
                    // subscribers through onError rather than as an empty list.
                    throw e;
                }
                // Reached only when the status is not "1000", because every branch under that
                // status returns.
                throw new Exception("Unexpected reply status");
            }
        });
    }

    /**
     * Returns the days of the given month that have tracks, as decimal strings. Unlike the daily
     * call, this stream never errors on a bad reply: a status other than "1000", missing data or a
     * parse failure all give an empty list.
     */
    @Override
    public Observable<List<String>> getTrackTagData(int year, int month, String userToken) {
        final String url  = ConfigSettings.getUrl() + "/RangerRoute/GetDaysInMonth";
        Map<String, Object> map = new HashMap<>();
        map.put("year", year);
        map.put("month", month);
        map.put("rangerId",userToken);
        Observable<String> stringObservable = OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url, map, true);
        return stringObservable.subscribeOn(Schedulers.io()).map(new Function<String, List<String>>() {
            @Override
            public List<String> apply(@NonNull String s) throws Exception {
                List<String> stringList=new ArrayList<>();
                // Because year and month are ints, they are added together before being joined to
                // the body. For example, year 2019 and month 3 are logged as "2022" followed by
                // the reply.
                Log.i("datedatedatedate",year+month+s);
                try{
                    JSONObject data=new JSONObject(s);
                    if ("1000".equals(data.optString("statusCode"))){
                        // getString throws when data is missing, which the catch below turns into
                        // an empty list. Each integer in the Gson-parsed list becomes its decimal
                        // string, so [3, 15] gives ["3", "15"].
                        List<Integer> stringTrackList = (List<Integer>) GsonUtil.fromJson(data.getString("data"),new TypeToken<List<Integer>>(){}.getType());
                        if(null != stringTrackList && stringTrackList.size() > 0){
                            for(Integer j : stringTrackList){
                                stringList.add(String.valueOf(j));
                            }
                        }
                    }
                    else if("9999".equals(data.optString("statusCode"))){
                        // Status "9999" also shows a message, but the result is still the empty
                        // list.
                        ToastUtils.showToastSafe(Application.getmAppContext(),"未知原因错误");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return stringList;
            }
        });
    }

    /**
     * Shared by every call of classfyByLine and created there on first use. It is set once to
     * convert from GPS coordinates, then fed one point at a time.
     */
    private static CoordinateConverter mConverter;

    // Groups points by line id; index 0 of the result holds the whole track.
    private static List<TrackLineEntity> classfyByLine(
            List<GPSInfoEntity> rawPoints) {
        if (mConverter == null) {
            mConverter = new CoordinateConverter();
            mConverter.from(CoordinateConverter.CoordType.GPS);
        }

        // Accumulators keyed by line id: valid walk time, valid walk distance, the raw points and
        // their converted LatLngs. allPoints keeps every converted point, in input order, across
        // all lines.
        Map<String, Double> timeMap = new HashMap<String, Double>();
        Map<String, Double> distanceMap = new HashMap<String, Double>();
        Map<String, List<GPSInfoEntity>> lineMap =
                new HashMap<String, List<GPSInfoEntity>>();
        Map<String, List<LatLng>> linePointMap =
                new HashMap<String, List<LatLng>>();
        List<LatLng> allPoints = new ArrayList<LatLng>();
        if (mConverter == null) {
            mConverter = new CoordinateConverter().
                    from(CoordinateConverter.CoordType.GPS);
        }
        Double totalTime = 0d, totalDistance = 0d;
        Double timeTemp,distanceTemp ;
        timeTemp=0d;
        distanceTemp=0d;
        for (GPSInfoEntity point : rawPoints) {
            String lineId = point.getLineid();
            // Each raw point is converted before being stored. LatLng takes latitude first, so the
            // arguments follow that order.
            LatLng ll = mConverter.coord(new LatLng(point.getLatitude(),
                    point.getLongitude())).convert();

            // The first point seen for a line id creates both lists and later points append to
            // them, so each list keeps the points in their input order.
            if (lineMap.containsKey(lineId)) {
                lineMap.get(lineId).add(point);
                linePointMap.get(lineId).add(ll);
            } else {
                List<GPSInfoEntity> linePoints = new ArrayList<GPSInfoEntity>();
                linePoints.add(point);
                lineMap.put(lineId, linePoints);
                List<LatLng> lls = new ArrayList<LatLng>();
                lls.add(ll);
                linePointMap.put(lineId, lls);
            }
            // Only valid points add to the per-line time and distance. A line whose points are all
            // invalid has no map entry, so the entity built below gets null for both.
            if (point.isvalid()){
                if (timeMap.containsKey(lineId)){
                    timeTemp=point.getWalkTime();
                    timeMap.put(lineId, timeMap.get(lineId)+ timeTemp);
                }else {
                    timeMap.put(lineId, point.getWalkTime());
                }
                if (distanceMap.containsKey(lineId)){
                    distanceTemp=point.getWalkdistance();
                    distanceMap.put(lineId, distanceMap.get(lineId)+ distanceTemp);
                }else {
                    distanceMap.put(lineId, point.getWalkdistance());
                }
            }
            else{
                // An invalid point resets both temporaries, so it adds nothing to the overall
                // totals below.
                timeTemp=0d;
                distanceTemp=0d;
            }
            allPoints.add(ll);
            // A null walk time or distance adds 0 here instead of failing on unboxing.
            totalTime+=timeTemp==null?0:timeTemp;
            totalDistance+=distanceTemp==null?0:distanceTemp;

        }


        // HashMap iteration order is arbitrary, which is why the lines are sorted after they are
        // built.
        Iterator<String> iterator = lineMap.keySet().iterator();

        List<TrackLineEntity> lines = new ArrayList<TrackLineEntity>();

        while (iterator.hasNext()) {
            String lineId = iterator.next();
            List<GPSInfoEntity> pointList = lineMap.get(lineId);
            // A line with fewer than two points is left out of the result. Its points still appear
            // in allPoints and in the summary entry's point list.
            if (pointList.size() < 2) {
                continue;
            }
            // Start and end times come from the first and last points of the line in input order,
            // not from the earliest and latest collect times.
            lines.add(new TrackLineEntity(
                    lineId,
                    pointList.get(0).getCollectTime(),
                    pointList.get(pointList.size() - 1).getCollectTime(),
                    timeMap.get(lineId),
                    distanceMap.get(lineId),
                    linePointMap.get(lineId), pointList));
        }
        // Lines are ordered by comparing start date-time strings, which gives chronological order
        // only when every string uses the same fixed-width format, such as year first.
        Collections.sort(lines, new Comparator<TrackLineEntity>() {
            @Override
            public int compare(TrackLineEntity point, TrackLineEntity nextPoint) {
                String pointTime = point.getStartDateTime();
                String nextPointTime = nextPoint.getStartDateTime();
                return pointTime.compareTo(nextPointTime);
            }
        });
        // The summary has an empty id and runs from the first sorted line's start to the last
        // one's end, with the overall totals, all converted points and all raw points. At least
        // one line must have two or more points; otherwise lines.get(0) throws
        // IndexOutOfBoundsException.
        lines.add(0, new TrackLineEntity("", lines.get(0).getStartDateTime(),
                lines.get(lines.size() - 1).getEndDateTime(),
                totalTime, totalDistance, allPoints, rawPoints));
        return lines;
    }
}
