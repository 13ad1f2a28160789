/*
 * Fetches hot-job tasks from the task web API, converts the JSON replies into HotjobEntity
 * objects, and submits new tasks. Each method builds its URL from ConfigSettings.getUrl(), sends
 * the request through the OkhttpServiceImpl singleton, and parses the reply string in an RxJava
 * map step. Parsing therefore runs only once the returned Observable is subscribed. A reply counts
 * as a success only when its statusCode is "1000". What happens on any other code differs per
 * method, as noted at each one. Callers reach the single shared instance through getInstance.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.CommitTaskInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotjobEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.KeyPointViewModel;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TaskPointsInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TaskRepliesEntity;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.IGetHotjobDataService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.IOkhttpService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.google.gson.Gson;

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

public class GetHotjobDataService implements IGetHotjobDataService {

    /**
     * Holds the one lazily created instance. It is volatile so that a thread passing the first
     * null check in getInstance sees a fully constructed object written by another thread.
     */
    private static volatile GetHotjobDataService instance;

    private GetHotjobDataService() {
    }

    /**
     * Uses double-checked creation. The outer check skips the lock once the instance exists. The
     * inner check, made under the class lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static GetHotjobDataService getInstance() {
        if (instance == null) {
            synchronized (GetHotjobDataService.class) {
                if (instance == null) {
                    instance = new GetHotjobDataService();
                }
            }
        }
        return instance;
    }

    private final String TAG = GetAlarmDataService.class.getSimpleName();

    @Override
    public Observable<List<HotjobEntity>> getTwentyfourHotjob(int pageNumber) {
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        String url = ConfigSettings.getUrl() + "/Task/GetTasks";
        Map<String, Object> pramasMap = new HashMap<>();
        pramasMap.put("pageNumber", pageNumber);
        return okhttpService.asynGetByURLAndMap(url, pramasMap, true).map(new Function<String, List<HotjobEntity>>() {
            @Override
            public List<HotjobEntity> apply(@NonNull String jsonString) throws Exception {
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    // Any status other than "1000" falls through to the empty-list return below.
                    if (obj.optString("statusCode").equals("1000")) {
                        List<HotjobEntity> proList = new ArrayList<HotjobEntity>();
                        // The reply nests twice: the outer data field holds a JSON object whose
                        // own data field holds the task array. Each level is read back as text and
                        // parsed again.
                        String dataStr = obj.optString("data");
                        JSONObject dataJson = new JSONObject(dataStr);
                        // getString throws when the inner field is missing. That exception is
                        // logged below and passed on to the subscriber.
                        String data = dataJson.getString("data");
                        JSONArray array = new JSONArray(data);
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // optJSONObject returns null for an element that is not an object.
                                // The setters below would then throw a NullPointerException, which
                                // the catch logs and rethrows.
                                JSONObject item = array.optJSONObject(i);
                                HotjobEntity hotEntity = new HotjobEntity();
                                hotEntity.setId(item.optString("id"));
                                hotEntity.setContent(item.optString("content"));
                                hotEntity.setTitle(item.optString("title"));
                                hotEntity.setPublishTime(item.optString("publishTime"));
                                // rangerNames holds JSON array text, which Gson turns into a list
                                // of strings, for example ["A","B"] into a two-element list.
                                List<String> rangNameList = GsonUtil.GsonToList(item.optString("rangerNames"), String.class);
                                hotEntity.setRangerNames(rangNameList);
                                hotEntity.setPublisherName(item.optString("publisherName"));
                                // A missing isReply field reads as false through optBoolean.
                                hotEntity.setReply(item.optBoolean("isReply"));
                                proList.add(hotEntity);
                            }
                        }
                        return proList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rethrowing keeps the failure on the Observable, so subscribers get onError
                    // instead of a list that looks like "no tasks".
                    throw e;
                }
                return new ArrayList<HotjobEntity>();
            }
        });
    }

    @Override
    public Observable<HotjobEntity> getTaskDetail(String taskId) {
        IOkhttpService okhttpService = OkhttpServiceImpl.getInstance();
        String url = ConfigSettings.getUrl() + "/Task/GetTaskDetail";
        Map<String, Object> paramsmap = new HashMap<>();
        paramsmap.put("taskId", taskId);
        return okhttpService.asynGetByURLAndMap(url, paramsmap, true).map(new Function<String, HotjobEntity>() {
            @Override
            public HotjobEntity apply(@NonNull String jsonStr) throws Exception {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // JSONException is logged and passed on. Any other exception from parsing
                    // also reaches the subscriber as an error.
                    if (obj.optString("statusCode").equals("1000")) {
                        // optString returns an empty string, not null, when data is absent. In
                        // that case the JSONObject constructor below throws a JSONException, which
                        // is logged and rethrown.
                        String hotjobData = obj.optString("data");
                        if (hotjobData != null) {
                            JSONObject dataJson = new JSONObject(hotjobData);
                            HotjobEntity hotjobEntity = new HotjobEntity();
                            hotjobEntity.setId(dataJson.optString("id"));
                            hotjobEntity.setTitle(dataJson.optString("title"));
                            hotjobEntity.setContent(dataJson.optString("content"));
                            // Gson builds the task points from the field's text. The entity's
                            // points are set only when that list is non-null.
                            List<TaskPointsInfo> taskPtList = GsonUtil.GsonToList(dataJson.optString("taskPoints"), TaskPointsInfo.class);
                            if (taskPtList != null) {
                                hotjobEntity.setTaskPoints(taskPtList);
                            }
                            hotjobEntity.setPublishTime(dataJson.optString("publishTime"));
                            hotjobEntity.setPublisherName(dataJson.optString("publisherName"));
                            hotjobEntity.setReply(dataJson.optBoolean("isReply"));
                            // Replies are built by hand. taskReplies stays unset when the array is
                            // missing or empty.
                            JSONArray taskReplyesArray = dataJson.optJSONArray("taskReplies");
                            if (taskReplyesArray != null && taskReplyesArray.length() > 0) {
                                List<TaskRepliesEntity> taskReplies = new ArrayList<>();
                                for (int i = 0; i < taskReplyesArray.length(); i++) {
                                    // getJSONObject throws a JSONException for a non-object
                                    // element, which fails the whole detail rather than skipping
                                    // that one reply.
                                    JSONObject item = taskReplyesArray.getJSONObject(i);
                                    TaskRepliesEntity taskReply = new TaskRepliesEntity();
                                    taskReply.setId(item.optString("id"));
                                    taskReply.setReplyContent(item.optString("replyContent"));
                                    taskReply.setReplyTime(item.optString("replyTime"));
                                    // The key is read exactly as spelled. A reply's attachment
                                    // list stays unset when this array is missing or empty.
                                    JSONArray attachmentsArray = item.optJSONArray("replyAttachemntList");
                                    if (attachmentsArray != null && attachmentsArray.length() > 0) {
                                        List<AlarmAttachment> attachments = new ArrayList<>();
                                        for (int j = 0; j < attachmentsArray.length(); j++) {
                                            JSONObject attach = attachmentsArray.getJSONObject(j);
                                            AlarmAttachment alarmAttachment = new AlarmAttachment();
                                            alarmAttachment.setId(attach.optString("id"));
                                            alarmAttachment.setFileName(attach.optString("fileName"));
                                            alarmAttachment.setFileExtent(attach.optString("fileExtent"));
                                            alarmAttachment.setFileSize(attach.optString("fileSize"));
                                            attachments.add(alarmAttachment);
                                        }
                                        taskReply.setReplyAttachemntList(attachments);
                                    }
                                    JSONArray geometryList = item.optJSONArray("geometryList");
                                    // Only the first entry of geometryList is kept, so ["POINT(1
                                    // 2)","POINT(3 4)"] stores "POINT(1 2)". A missing or empty
                                    // list gives "" and leaves the reply's geometry unset.
                                    String keyPointItem = geometryList != null ? geometryList.optString(0) : "";
                                    if (!keyPointItem.equals("")) {
                                        taskReply.setGeometryList(keyPointItem);
                                    }
                                    taskReply.setRangerName(item.optString("rangerName"));
                                    taskReplies.add(taskReply);
                                }
                                hotjobEntity.setTaskReplies(taskReplies);
                            }
                            return hotjobEntity;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw e;
                }
                // Reached only when statusCode is not "1000", so a refused request ends in onError
                // with a JSONException.
                throw new JSONException("Unexpected statusCode in reply");
            }
        });
    }

    @Override
    public Observable<String> getHotjobCount() {
        String url = ConfigSettings.getUrl() + "/Task/Get24HFeedBackCount";
        HashMap<String, Object> paramsMap = new HashMap<>();
        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url, paramsMap, true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(@NonNull String respJson) throws Exception {
                try {
                    JSONObject obj = new JSONObject(respJson);
                    if (obj.optString("statusCode").equals("1000")) {
                        return obj.optString("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                // A non-"1000" status reaches subscribers as a plain Exception.
                throw new Exception("Unexpected statusCode in reply");
            }
        });
    }

    @Override
    public Observable<String> sendHotjob(HotjobEntity hotjob, ArrayList<KeyPointViewModel> keyPoints) {
        String url = ConfigSettings.getUrl() + "/Task/CommitTask";
        CommitTaskInfo commitTaskInfo = new CommitTaskInfo();
        commitTaskInfo.setContent(hotjob.getContent());
        commitTaskInfo.setTitle(hotjob.getTitle());
        commitTaskInfo.setRangerIdList(hotjob.getRangerIdList());
        commitTaskInfo.setPublishTime(hotjob.getPublishTime());
        commitTaskInfo.setKeyPoints(keyPoints);
        String hotJsonData = new Gson().toJson(commitTaskInfo);
        return OkhttpServiceImpl.getInstance().asynPostByURLAndJson(url, hotJsonData, true).map(new Function<String, String>() {
            @Override
            public String apply(@NonNull String jsonStr) throws Exception {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if (obj.optString("statusCode").equals("1000")) {
                        // On success the server's data text is passed on unchanged. A
                        // JSONException is logged but not rethrown, so control falls through to
                        // the final return.
                        return obj.optString("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }
}
