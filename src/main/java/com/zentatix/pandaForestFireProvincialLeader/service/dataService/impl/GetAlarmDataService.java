/*
 * Fetches alarm data over HTTP through OkhttpServiceImpl, turns the JSON replies into AlarmInfo
 * lists and mirrors them into the local SQL tables. Each query builds a URL from
 * ConfigSettings.getUrl(), gets an Observable of the raw response, and parses it in a map step
 * that checks the top-level statusCode before reading data. Both list queries share
 * extrctListAlarmAndAttachement, which fills caller-supplied lists of alarms, attachments and
 * fire-ground rows in one pass. The caller then writes all three to AlarmInfoSqlManager,
 * AlarmAttachmentSqlManager and FireGroundSqlManager. The class is a lazily created singleton with
 * no mutable state besides its instance.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.AlarmAttachmentSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.AlarmInfoSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.FireGroundSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmFireGroundEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfo;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.IGetAlarmDataService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.vividsolutions.jts.io.ParseException;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAlarmDataService implements IGetAlarmDataService {

    private final String TAG = GetAlarmDataService.class.getSimpleName();
    private static volatile GetAlarmDataService instance;

    private GetAlarmDataService() {

    }

    /**
     * The field is volatile, so a thread that sees it non-null also sees the fully constructed
     * object.
     */
    public static GetAlarmDataService getInstance() {
        if (instance == null) {
            synchronized (GetAlarmDataService.class) {
                if (instance == null) {
                    instance = new GetAlarmDataService();
                }
            }
        }
        return instance;
    }

    /**
     * 获取24小时内预警信息总数
     */
    @Override
    public Observable<String> get24HAlarmCount() {
        String url = ConfigSettings.getUrl() + "/Alarm/Get24HAlarmCount";
        // The count needs no filters, so an empty map is sent. Subscription and the parsing map
        // both run on the io scheduler, so callers must switch to the main thread themselves
        // before touching views.
        HashMap<String, Object> params = new HashMap<>();
        // Emits the data field only when statusCode is 1000. Any other status or a parse failure
        // is signalled as an error carrying the cause rather than an item.
        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url, params, true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String response) throws Exception {
                        String count = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString yields an empty string when statusCode is absent, so the
                            // equals check never meets null and a missing code takes the error
                            // branch.
                            String statusCode = jsonObject.optString("statusCode");
                            if (statusCode.equals("1000")) {
                                count = jsonObject.optString("data");
                            } else {
                                throw new Exception("Unexpected statusCode " + statusCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rethrown after printing, so the failure ends the stream through
                            // onError instead of emitting a count.
                            throw e;
                        }
                        return count;
                    }
                });

    }

    /**
     * 读取24小时预警列表
     */
    @Override
    public Observable<List<AlarmInfo>> get24HAlarmList() {
        String url = ConfigSettings.getUrl() + "/Alarm/Get24HAlarmList";
        HashMap<String, Object> params = new HashMap<>();
        // No subscribeOn or observeOn is set here, so parsing and the database writes run on
        // whichever thread the HTTP Observable emits on.
        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url, params, true)
                .map(new Function<String, List<AlarmInfo>>() {
                    @Override
                    public List<AlarmInfo> apply(@NonNull String response) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String statusCode = jsonObject.optString("statusCode");
                            // Created before the status check so that both accepted codes can
                            // return it: it is filled for "1000" and left empty for "9999".
                            List<AlarmInfo> alarmInfos = new ArrayList<>();
                            if (statusCode.equals("1000")) {
                                List<AlarmAttachment> alarmAttachments = new ArrayList<>();
                                List<AlarmFireGroundEntity> fireGrounds = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // The cache is replaced only when data holds at least one alarm; a
                                // missing or empty array returns an empty list and leaves stored
                                // rows as they were.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    extrctListAlarmAndAttachement(alarmInfos, alarmAttachments, fireGrounds, jsonArray);
                                    // The alarm and attachment tables are cleared before the
                                    // inserts so they hold only this response; the fire-ground
                                    // table is inserted into without a delete first.
                                    AlarmInfoSqlManager.deleteAllDatas();
                                    AlarmAttachmentSqlManager.deleteAllDatas();
                                    AlarmInfoSqlManager.insertAlarmInfos(alarmInfos);
                                    FireGroundSqlManager.insertAlarmAttachments(fireGrounds);
                                    AlarmAttachmentSqlManager.insertAlarmAttachments(alarmAttachments);
                                }
                                return alarmInfos;
                            } else if (statusCode.equals("9999")) {
                                return alarmInfos;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse and database errors are rethrown so they reach the subscriber
                            // as onError.
                            throw e;
                        }
                        // Reached only for a status other than "1000" or "9999".
                        throw new Exception("Unexpected statusCode in alarm list response");
                    }
                });
    }

    /**
     * Appends one AlarmInfo per element of jsonArray to alarmInfos, every attachment of every
     * alarm to the shared alarmAttachments, and at most one row per alarm to fireGrounds. The
     * lists are filled in place, so the caller passes empty lists and stores them afterwards.
     * Attachments are classed by exact, case-sensitive fileExtent: jpg, jpeg and png count as
     * images, aac as voice, and 3gp and mp4 as video. Any other extension is kept as an attachment
     * but counted nowhere. For extensions [jpg, png, aac, pdf] this gives jpgCount 2, voiceCount
     * 1, videoCount 0 and four attachments.
     */
    private void extrctListAlarmAndAttachement(List<AlarmInfo> alarmInfos, List<AlarmAttachment> alarmAttachments, List<AlarmFireGroundEntity> fireGrounds, JSONArray jsonArray) throws JSONException, ParseException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
            AlarmInfo alarmInfo = new AlarmInfo();
            // Per-alarm id lists, serialised to JSON strings through GsonUtil and stored on the
            // alarm.
            List<String> jpgIds = new ArrayList<>();
            List<String> voiceIds = new ArrayList<>();
            List<String> videoIds = new ArrayList<>();
            alarmInfo.setId(jsonObject2.optString("id"));
            alarmInfo.setDescription(jsonObject2.optString("description"));
            // optDouble gives NaN when a coordinate is missing or not numeric.
            alarmInfo.setLongitude(jsonObject2.optDouble("longitude"));
            alarmInfo.setLatitude(jsonObject2.optDouble("latitude"));
            alarmInfo.setAlarmTime(jsonObject2.optString("alarmTime"));
            alarmInfo.setUploadTime(jsonObject2.optString("uploadTime"));
            alarmInfo.setRangerId(jsonObject2.optString("rangerId"));
            alarmInfo.setAlarmType(jsonObject2.optString("alarmType"));
            JSONArray jsonArray2 = jsonObject2.optJSONArray("alarmAttachment");
            // Without an alarmAttachment array, none of the counts, id strings or the attachment
            // list are set, so the alarm keeps whatever defaults AlarmInfo has.
            if (jsonArray2 != null) {
                List<AlarmAttachment> attachments = new ArrayList<>();
                int jpgCount = 0;
                int voiceCount = 0;
                int videoCount = 0;
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject3 = jsonArray2.optJSONObject(j);
                    AlarmAttachment alarmAttachment = new AlarmAttachment();
                    alarmAttachment.setId(jsonObject3.optString("id"));
                    alarmAttachment.setFileExtent(jsonObject3.optString("fileExtent"));
                    alarmAttachment.setFileName(jsonObject3.optString("fileName"));
                    // Goes into the cross-alarm list for the attachment table here, and into this
                    // alarm's own list further down.
                    alarmAttachments.add(alarmAttachment);
                    // A value like "JPG" matches none of the branches, because equals is
                    // case-sensitive.
                    String valuable = jsonObject3.optString("fileExtent");
                    String id = jsonObject3.optString("id");
                    if (valuable.equals("jpg")) {
                        jpgCount++;
                        jpgIds.add(id);
                    } else if (valuable.equals("jpeg")) {
                        jpgCount++;
                        jpgIds.add(id);
                    } else if (valuable.equals("png")) {
                        jpgCount++;
                        jpgIds.add(id);
                    } else if (valuable.equals("aac")) {//设置语音id
                        voiceCount++;
                        voiceIds.add(id);
                    } else if (valuable.equals("3gp")) {
                        videoCount++;
                        videoIds.add(id);
                    } else if (valuable.equals("mp4")) {//视频以mp4结尾的类型
                        videoCount++;
                        videoIds.add(id);
                    }
                    // Recomputed and set after every attachment, so once the loop ends the alarm
                    // holds the totals over all its attachments; an empty array sets nothing.
                    String jpgIdsArr = GsonUtil.GsonString(jpgIds);
                    String voiceIdsArr = GsonUtil.GsonString(voiceIds);
                    String videoIdsArr = GsonUtil.GsonString(videoIds);
                    alarmInfo.setJpgCount(jpgCount);
                    alarmInfo.setVoiceCount(voiceCount);
                    alarmInfo.setVideoCount(videoCount);
                    alarmInfo.setJpgIdsArr(jpgIdsArr);
                    alarmInfo.setVoiceIdsArr(voiceIdsArr);
                    alarmInfo.setVideoIdsArr(videoIdsArr);
                    attachments.add(alarmAttachment);//图片,声音、以及视频
                }
                alarmInfo.setAlarmAttachment(attachments);
            }
            // Only the first fire-ground entry is kept, in its string form, on the alarm and as the
            // alarm's row of the fire-ground table.
            JSONArray jsonArray3 = jsonObject2.optJSONArray("alarmFireGroundList");
            if (jsonArray3 != null && jsonArray3.length() > 0) {
                alarmInfo.setAlarmFireGroundList(jsonArray3.getString(0));
                AlarmFireGroundEntity fireGround = new AlarmFireGroundEntity();
                // The fire-ground row reuses the alarm's id, which ties it to its alarm in the
                // fire-ground table.
                fireGround.setId(alarmInfo.getId());
                fireGround.setGeometry(jsonArray3.getString(0));
                fireGrounds.add(fireGround);
            }
            alarmInfos.add(alarmInfo);
        }
    }


    @Override
    public Observable<List<AlarmInfo>> getAlarmDatasByDateAndName(String startData, String endDate, List<String> rangerIds, String alarmType) {
        // The department code comes from the cached logged-in user, so the user cache must be
        // filled before this is called, and the search is scoped to that department.
        String departmentCode = UserCacheImpl.getInstance().getUserCache().getDepartmentCode();
        // Values are concatenated into the query string as given. With code D, type T, dates S and
        // E and ranger ids [a, b], the URL ends in
        // ?departmentCode=D&alarmType=T&startdate=S&enddate=E&rangerIdList=a&rangerIdList=b.
        String url = ConfigSettings.getUrl() + "/Alarm/GetAlarmList?departmentCode=" + departmentCode + "&alarmType=" + alarmType + "&startdate=" + startData + "&enddate=" + endDate;
        // rangerIds must be non-null; each id becomes its own repeated rangerIdList parameter.
        if (rangerIds.size() > 0) {
            for (int i = 0; i < rangerIds.size(); i++) {
                url = url + "&rangerIdList=" + rangerIds.get(i);
            }
        }
        return OkhttpServiceImpl.getInstance().asynGetByURL(url, true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<String, List<AlarmInfo>>() {
                    @Override
                    public List<AlarmInfo> apply(@NonNull String response) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String statusCode = jsonObject.optString("statusCode");
                            List<AlarmInfo> infoList2 = new ArrayList<>();
                            if (statusCode.equals("1000")) {
                                List<AlarmAttachment> alarmAttachments = null;
                                List<AlarmFireGroundEntity> fireGrounds = null;
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    alarmAttachments = new ArrayList<>();
                                    fireGrounds = new ArrayList<>();
                                    extrctListAlarmAndAttachement(infoList2, alarmAttachments, fireGrounds, jsonArray);

                                }
                                // Unlike get24HAlarmList, results are added to the tables without
                                // clearing earlier rows first.
                                AlarmInfoSqlManager.insertAlarmInfos(infoList2);
                                AlarmAttachmentSqlManager.insertAlarmAttachments(alarmAttachments);
                                FireGroundSqlManager.insertAlarmAttachments(fireGrounds);
                                List<AlarmInfo> infoList = new ArrayList<>();
                                // Filters by ranger again on the client, looping over the
                                // requested ids in order, so results are grouped by that order.
                                // Ids [r2, r1] with alarms A(r1), B(r2), C(r1) give [B, A, C], and
                                // a repeated id adds its alarms twice.
                                if (rangerIds.size() > 0) {//如果检索了巡护员
                                    for (String rangerId : rangerIds) {
                                        for (AlarmInfo alarmInfo : infoList2) {
                                            if (alarmInfo.getRangerId().equals(rangerId)) {
                                                infoList.add(alarmInfo);
                                            }
                                        }
                                    }
                                } else {//没有选择巡护员
                                    infoList = infoList2;
                                }
                                List<AlarmInfo> infoList1 = new ArrayList<>();
                                // A null or empty alarmType keeps every alarm; otherwise only
                                // exact matches stay, so type T drops alarms whose type is t or
                                // empty.
                                if (!TextUtils.isEmpty(alarmType)) {
                                    for (AlarmInfo alarmInfo1 : infoList) {
                                        String alarmType1 = alarmInfo1.getAlarmType();
                                        if (alarmType.equals(alarmType1)) {
                                            infoList1.add(alarmInfo1);
                                        }
                                    }
                                } else {
                                    infoList1 = infoList;
                                }
                                return infoList1;
                            }
                        } catch (Exception e) {
                            // Exceptions are printed and swallowed here, not rethrown as they are
                            // in the two 24-hour queries.
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
    }

    @Override
    public Observable<AlarmInfo> getAlarmInfoByPosition(double longitude, double latitude) {
        return null;
    }
}
