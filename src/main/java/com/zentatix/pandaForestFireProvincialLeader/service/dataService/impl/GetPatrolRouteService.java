/*
 * Fetches a ranger's patrol areas from the server and turns each area's WKT geometry into JSON
 * lists of outer-ring coordinates for drawing. doGetPatrolRouteByDate makes the request through
 * OkhttpServiceImpl and builds each PatrolRouteEntity in an RxJava map step. It calls
 * getPatrolRouteJson on every entity before adding it to the result. getPatrolRouteJson rebuilds
 * the JTS factory, reader and writer fields on each call and keeps the parsed geometry in a field.
 * Two static helpers give a buffer distance and convert meters to degrees.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.JsonUtility;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolPointEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolRouteEntity;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.IGetPatrolRouteService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.IOkhttpService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.geom.PrecisionModel;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;
import com.vividsolutions.jts.io.WKTWriter;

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

public class GetPatrolRouteService implements IGetPatrolRouteService {

    /**
     * These hold only the objects from the latest getPatrolRouteJson call. Each call replaces
     * them, and only that method reads them.
     */
    private WKTReader mWKTReader;
    private WKTWriter mWKTWriter;
    private GeometryFactory mGeometryFactory;
    private Geometry geometry;

    @Override
    public Observable<List<PatrolRouteEntity>> doGetPatrolRouteByDate(String date, String forestry) {
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        String url = ConfigSettings.getUrl() + "/PatrolArea/GetRangerPatrolArea";
        Map<String, Object> pramasMap = new HashMap<>();
        pramasMap.put("rangerId", forestry);
        return okhttpService.asynGetByURLAndMap(url, pramasMap, true).map(new Function<String, List<PatrolRouteEntity>>() {
            @Override
            public List<PatrolRouteEntity> apply(@NonNull String obj) throws Exception {
                List<PatrolRouteEntity> patrolRouteEntities = null;
                try {

                    JSONObject responseJson = new JSONObject(obj);
                    if (responseJson.optString("statusCode").equals("1000")) {
                        JSONArray dataArry=responseJson.optJSONArray("data");
                        if (dataArry!=null){
                            patrolRouteEntities=new ArrayList<>();
                            for (int i=0;i<dataArry.length();i++){
                                JSONObject item=dataArry.optJSONObject(i);
                                PatrolRouteEntity patrolRoute=new PatrolRouteEntity();
                                // getString throws a JSONException when id or geometry is missing.
                                // The catch below then ends the loop, and the routes built so far
                                // are returned.
                                patrolRoute.setId(item.getString("id"));
                                patrolRoute.setGeometry(item.getString("geometry"));
                                patrolRoute.setNo(item.optString("no"));
                                patrolRoute.setName(item.optString("name"));
                                // Gson builds the patrol points from the field's JSON text.
                                patrolRoute.setPatrolPointList(GsonUtil.GsonToList(item.optString("patrolPointList"),PatrolPointEntity.class));
                                // This call must come after setGeometry, because it reads the
                                // geometry from the entity.
                                getPatrolRouteJson(patrolRoute);
                                patrolRouteEntities.add(patrolRoute);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return patrolRouteEntities != null ? patrolRouteEntities : new ArrayList<PatrolRouteEntity>();
            }
        });
    }

    /**
     * Parses the WKT with floating precision and SRID 4326. For a MultiPolygon, each member
     * polygon contributes its exterior ring. For a Polygon, getNumGeometries is 1 and
     * getGeometryN(0) returns the polygon itself. Holes are dropped, and other types such as
     * LineString leave drawQYGeometry and lastUpdateTime unset. For example, POLYGON((0 0, 1 0, 1
     * 1, 0 0)) gives one ring of four [x, y] pairs, with the closing point repeated.
     */
    private void getPatrolRouteJson(PatrolRouteEntity patrolRoute) {
        String track = patrolRoute.getGeometry();
        // A route without geometry text keeps no drawing data.
        if (track == null)
            return;
        mGeometryFactory = new GeometryFactory(new PrecisionModel(PrecisionModel.FLOATING), 4326);
        mWKTReader = new WKTReader(mGeometryFactory);
        mWKTWriter = new WKTWriter(2);
        mWKTWriter.setFormatted(true);
        try {
            // Malformed WKT raises a ParseException, which is logged. The entity then keeps only
            // its raw geometry text.
            geometry = mWKTReader.read(track);

            List<List<double[]>> qyResultList = new ArrayList<>();
            String geometryType = geometry.getGeometryType();
            if (geometryType.equals("MultiPolygon")) {
                MultiPolygon multiPolygon = (MultiPolygon) geometry;
                for (int i = 0; i < multiPolygon.getNumGeometries(); i++) {
                    Geometry g2 = multiPolygon.getGeometryN(i);
                    Polygon p2 = (Polygon) g2;
                    LineString lineString = p2.getExteriorRing();
                    Coordinate resultArys[] = lineString.getCoordinates();
                    List<double[]> tempLists = new ArrayList<>();
                    for (int j = 0; j < resultArys.length; j++) {
                        Coordinate point = resultArys[j];
                        tempLists.add(new double[]{point.x, point.y});
                    }
                    qyResultList.add(tempLists);
                }
                patrolRoute.setDrawQYGeometry(JsonUtility.toJson(qyResultList));
                // Stamps the entity with the current time, formatted as yyyy-MM-dd HH:mm:ss.
                patrolRoute.setLastUpdateTime(DateTools.getDate("yyyy-MM-dd HH:mm:ss"));
            } else if (geometryType.equals("Polygon")) {
                com.vividsolutions.jts.geom.Polygon polygon = (com.vividsolutions.jts.geom.Polygon) geometry;
                for (int i = 0; i < polygon.getNumGeometries(); i++) {
                    Geometry g2 = polygon.getGeometryN(i);
                    Polygon p2 = (Polygon) g2;
                    LineString lineString = p2.getExteriorRing();
                    Coordinate resultArys[] = lineString.getCoordinates();
                    List<double[]> tempLists = new ArrayList<>();
                    for (int j = 0; j < resultArys.length; j++) {
                        Coordinate point = resultArys[j];
                        tempLists.add(new double[]{point.x, point.y});
                    }
                    qyResultList.add(tempLists);
                }
                patrolRoute.setDrawQYGeometry(JsonUtility.toJson(qyResultList));
                patrolRoute.setLastUpdateTime(DateTools.getDate("yyyy-MM-dd HH:mm:ss"));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0.0 on every call.
     */
    public static double getTrackBufferDistance() {
        double defaultDist = 0.0;

        return defaultDist;
    }

    /**
     * 米转为基于30°b面的经纬度
     *
     * @param meters 要转化的米数
     * @param J      纬度，此纬度为小数在计算过程中会直接和pi作除运算，请注意输入
     */
    private static double MetersToDegree(double meters, double J) {
        // Up to 130 meters, the result is a fixed division. Above that, K = 30.887·cos(latitude)
        // and degrees = meters / (K·3600). Worked cases: 100 m gives 100/111319.5 ≈ 0.000898. 1000
        // m at latitude 0 gives K = 30.887 and 1000/111193.2 ≈ 0.008993. At latitude 60, cos is
        // 0.5, so K = 15.4435 and 1000/55596.6 ≈ 0.017987.
        double cosValue = Math.cos(J / 180d * Math.PI);
        double K = 30.887 * cosValue;
        double degree = 0;
        if (meters <= 130) {
            degree = meters / 111319.5;
        } else {
            degree = 1 / (K * 3600) * meters;
        }
        return degree;
    }
}
