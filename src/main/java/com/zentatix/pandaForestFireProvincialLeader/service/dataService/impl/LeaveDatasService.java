/*
 * Fetches leave requests from the server and submits approval decisions. Each call to
 * OkhttpServiceImpl is wrapped in an RxJava Observable that parses the JSON reply on an IO thread.
 * A reply counts as successful only when its statusCode is "1000". The list call reads a page of
 * records from a nested data object, and the detail and approval calls throw so that subscribers
 * receive onError. A further method filters an already fetched list by state in memory, so callers
 * load a page first and then pass that result to the filter.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.LeaveEntity;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.ILeaveDatasService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.IOkhttpService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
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
 * 用来获取请假数据的服务类
 */
public class LeaveDatasService implements ILeaveDatasService{
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile LeaveDatasService instance = null;
    private final String TAG = LeaveDatasService.class.getSimpleName();


    private LeaveDatasService() {
    }

    /**
     * Checks once without locking as the fast path, then again inside the class lock, so
     * concurrent first calls still create only one service.
     */
    public static LeaveDatasService getInstance() {
        if (instance == null) {
            synchronized (LeaveDatasService.class) {
                if (instance == null) {
                    instance = new LeaveDatasService();
                }
            }
        }

        return instance;
    }


    /**
     * Requests one page by GET with pageNumber and the flag true. The outer data field is read as
     * a string, parsed again, and its inner data holds the array. Parse errors are printed and
     * swallowed, so a failure, a non-"1000" code or an empty array each emit an empty list rather
     * than onError.
     */
    @Override
    public Observable<List<LeaveEntity>> getAllLeaveDatasByPageNo(int pageNo) {
        String url = ConfigSettings.getUrl()+"/Leave/GetLeaveList";


        Map<String,Object> map = new HashMap<>();
        map.put("pageNumber",pageNo);

        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url,map,true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(s -> {
                    //解析请假数据s
                    List<LeaveEntity> leaveEntities = null;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("1000".equals(jsonObject.optString("statusCode"))) {
                            String data = jsonObject.optString("data");

                            //解析data
                            String data1 = new JSONObject(data).getString("data");
                            //数据在data1中
                            JSONArray jsonArray = new JSONArray(data1);

                            // The list is created only when the array has elements; otherwise the
                            // loop below runs zero times, so add never meets a null list.
                            if (jsonArray.length() > 0) {
                                leaveEntities = new ArrayList<>();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                LeaveEntity leaveEntity = GsonUtil.GsonToBean(jsonArray.getString(i),LeaveEntity.class);
                                // Records that fail to convert, or lack a ranger name or a state,
                                // are dropped: a page of 10 with 2 such records emits 8.
                                if (leaveEntity != null && leaveEntity.getRangerName() != null && leaveEntity.getState() != null) {
                                    leaveEntities.add(leaveEntity);
                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogUtil.i(TAG,"解析完s得到的leaveEntities:"+leaveEntities);
                    return leaveEntities != null ? leaveEntities : new ArrayList<LeaveEntity>();
                });
    }

    /**
     * Fetches one record by Id. Unlike the list call, failures surface here: JSON errors
     * propagate, and a missing or unconvertible record throws, so subscribers get onError.
     */
    @Override
    public Observable<LeaveEntity> getLeaveDetail(String leaveId) {
        String url = ConfigSettings.getUrl()+"/Leave/GetLeaveDetail";
        Map<String,Object>map = new HashMap<>();
        map.put("Id",leaveId);
        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url,map,true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).map(new Function<String, LeaveEntity>() {
                    // Held on the Function object, which each getLeaveDetail call creates anew, so
                    // it starts as null for every new Observable.
                    private LeaveEntity leaveEntity ;
                    @Override
                    public LeaveEntity apply(@NonNull String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        // optString yields an empty string for a missing key, so this comparison
                        // cannot hit null.
                        if(jsonObject.optString("statusCode").equals("1000")){//成功
                            String data = jsonObject.optString("data");
                            // optString returns "" rather than null when data is absent, so this
                            // check passes and the empty string goes to GsonToBean.
                            if(data != null){
                                leaveEntity = GsonUtil.GsonToBean(data,LeaveEntity.class);
                            }
                        }

                        if(leaveEntity == null){
                            throw new Exception("未获取到请假详情");
                        }
                        return leaveEntity;
                    }
                });
    }



    /**
     * Filters in memory and emits one list, then completes. Status "3" passes the given list
     * object through unchanged. Any other value keeps only the entries whose state equals it
     * exactly, so "1" against states [1, 2, 1] yields two entries. A null argument throws inside
     * subscribe, and RxJava delivers that as onError.
     */
    @Override
    public Observable<List<LeaveEntity>> getLeaveDatasByApprovalStatus(List<LeaveEntity> leaveEntities, String approvalStatus) {
        return Observable.create(new ObservableOnSubscribe<List<LeaveEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LeaveEntity>> e) throws Exception {
                // Emits nothing if the subscriber has already disposed.
                if(e.isDisposed()){
                    return;
                }

                if(approvalStatus.equals("3")){
                    //全部审批数据
                    e.onNext(leaveEntities);
                    e.onComplete();
                }else{

                    List<LeaveEntity> sendData = new ArrayList<>();
                    //其他审批数据
                    for(LeaveEntity entity : leaveEntities){
                        if(entity.getState()!=null && entity.getState().equals(approvalStatus)){
                            sendData.add(entity);
                        }
                    }

                    e.onNext(sendData);
                    e.onComplete();
                }
            }
        });
    }

    /**
     * Sends id, IsAgree and approvalContent by GET. A "1000" reply emits the data field as a
     * string; any other code, or an unparsable body, ends in the thrown exception.
     */
    @Override
    public Observable<String> approvalLeanveData(String leaveId, boolean isAgree , String approvalContent) {
        IOkhttpService iOkhttpService = OkhttpServiceImpl.getInstance();
        String url = ConfigSettings.getUrl()+"/Leave/ApproveLeave";

        LogUtil.i(TAG,"url:审批:"+url);

        Map<String,Object> params = new HashMap<>();
        params.put("id",leaveId);
        params.put("IsAgree",isAgree);
        params.put("approvalContent",approvalContent);


        return iOkhttpService.asynGetByURLAndMap(url,params,true)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(s -> {
                try{
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.optString("statusCode");
                    if("1000".equals(statusCode)){
                        return jsonObject.optString("data");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                // Reached both after a caught parse error and after a non-success code, so
                // subscribers cannot tell these apart.
                throw new Exception("审批失败");
            });
    }


}
