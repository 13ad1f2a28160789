/*
 * Fetches forest-ranger data from the server's /SysHLY endpoints through the OkHttp service,
 * parses the JSON replies (a statusCode of "1000" means success), and keeps the local ranger,
 * online-ranger and latest-position tables in step with them. It also builds lists of ranger ids
 * for a chosen organization from those tables. Network methods return RxJava Observables whose map
 * step parses on an io thread. The two doGetAllForestRangers overloads share the thread-local
 * responseTime: the inner map stores the reply's updateTime and the outer map saves it through
 * SpTools, so the next call asks only for changes since then.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import android.text.TextUtils;
import android.util.Log;

import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.LastedPositonSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OnlineRangerSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemOnlineData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.LastedPositonInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.OnlineRanger;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.IGetHLYUsersService;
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
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHLYUsersService implements IGetHLYUsersService {
    private static final String TAG=GetHLYUsersService.class.getSimpleName();
    /**
     * The updateTime of the response being handled on the current thread, read by the
     * two-argument overload.
     */
    private final ThreadLocal<String> responseTime = new ThreadLocal<>();

    /**
     * Private so that the only instance is the one handed out by getInstance.
     */
    private GetHLYUsersService(){}

    /**
     * volatile so that a thread passing the first unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile GetHLYUsersService instance;

    public static GetHLYUsersService getInstance(){
        if(instance==null){
            synchronized(GetHLYUsersService.class){
                // Second check inside the lock: two threads can both pass the outer check, and
                // without this each would create its own instance.
                if(instance==null){
                    instance=new GetHLYUsersService();
                }
            }

        }
        return instance;
    }

    @Override
    public Observable<List<ItemOnlineData>> doGetOnlineRangers(final String recycling,final String departmentCode) {
       try {
            String url= ConfigSettings.getUrl()+"/SysHLY/GetOnlineHLYLocation";
            Map<String,Object> map=new HashMap<>();
            final IUserCache userCache = UserCacheImpl.getInstance();
            map.put("recycling",recycling);
            map.put("departmentCode",departmentCode);
            IOkhttpService okhttpService= OkhttpServiceImpl.getInstance();
            return okhttpService.asynGetByURLAndMap(url,map,true).subscribeOn(Schedulers.io()).map(new Function<String, List<ItemOnlineData>>() {
                @Override
                public List<ItemOnlineData> apply(@NonNull String s) throws Exception {
                    try{
                        LogUtil.i(TAG,"就打印s"+s);
                        JSONObject onlineRangersJson=new JSONObject(s);
                        if("1000".equals(onlineRangersJson.optString("statusCode"))){
                            List<OnlineRanger> onlineRangers=new ArrayList<>();
                            JSONArray onlineDatasArray=onlineRangersJson.optJSONArray("data");
                            if(onlineDatasArray!=null&&onlineDatasArray.length()>0){
                                for (int i=0;i<onlineDatasArray.length();i++){
                                    // Each online entry takes its department id from the local
                                    // ranger table. A ranger missing from that table keeps
                                    // whatever department the JSON gave, so loading the ranger
                                    // list first lets the lookups by department in
                                    // addOrzOnlineRangerIdsToList find these rows.
                                    OnlineRanger onlineRanger=GsonUtil.GsonToBean(onlineDatasArray.getString(i), OnlineRanger.class);
                                    HLYUser forestRanger=HLYUserSqlManager.getForestRangerById(onlineRanger.getRangerId());
                                    if(forestRanger!=null){
                                        onlineRanger.setDepartment_id(forestRanger.getDepartmentId());
                                    }
                                    onlineRangers.add(onlineRanger);//将新获取的改为在线状态
                                }
                            }
                            //将在线数据添加到数据库中，由于前一次在线人员没有主动跟踪保报警的都应该变为离线，
                            //由于无法判断哪些离线，所以直接将所有的人员改为离线，然后将当前在线改为在线
                            OnlineRangerSqlManager.deleteAllOnlineRangers();
                            // An empty or missing data array still clears the table above, so
                            // every ranger then counts as offline.
                            if(onlineRangers.size()>0) {
                                OnlineRangerSqlManager.insertOnlineRangers(onlineRangers);
                            }
                            List<ItemOnlineData> onlineDatas=new ArrayList<>();
                            // The user cache must hold a logged-in user here. Otherwise the
                            // exception is logged and passed on as an error.
                            Organization organization = OrganizationSqlManager.getOrganizationById(userCache.getUserCache().getDepartmentId());
                            // A fresh random id is made on each call, so roots from two refreshes
                            // never share an id.
                            ItemOnlineData onlineData=new ItemOnlineData(UUID.randomUUID().toString(), 0, organization, null,0,null);
                            onlineDatas.add(onlineData);
                            return onlineDatas;
                        }else{
                            LogUtil.i(TAG,"获取在线护林员数据失败");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        throw e;
                    }
                    // Reached only when the status is not 1000; the online table is left as it
                    // was.
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Observable<List<HLYUser>> doGetAllForestRangers(final String departmentCode,final String recycleTag) {

        String userCache = UserCacheImpl.getInstance().getUserCache().getUserId();
        final SpTools userSpTools = new SpTools(Application.getmAppContext(), "HLYDataDate" + userCache);
        return doGetAllForestRangers(departmentCode,recycleTag, userSpTools.getString(departmentCode + recycleTag, ""))
                .subscribeOn(Schedulers.io())
                .map(new Function<List<HLYUser>, List<HLYUser>>() {
                    @Override
                    public List<HLYUser> apply(List<HLYUser> hlyUsers) throws Exception {
                        // Read and removed together so that a later, unrelated response handled on
                        // the same pooled io thread cannot pick up this time.
                        String responseUpdateTime = responseTime.get();
                        responseTime.remove();
                        if (hlyUsers != null && responseUpdateTime != null) {
                            // This outer map runs on the same thread right after the inner map of
                            // the three-argument overload, so responseTime holds the updateTime
                            // from this same response. A non-null result means the server answered
                            // 1000. If the ranger list came back as JSON null, no updateTime was
                            // read and the stored value is kept.
                            userSpTools.putString(departmentCode + recycleTag, responseUpdateTime);
                        }
                        return hlyUsers;
                    }
                });
    }

    @Override
    public Observable<List<HLYUser>> doGetAllForestRangers(String departmentCode,final String recycling, final String updateTime) {
        try {
            String url= ConfigSettings.getUrl()+"/SysHLY/GetHLYUser";
            Map<String,Object> map=new HashMap<>();
            map.put("recycling",recycling);
            map.put("departmentCode",departmentCode);
            if(!updateTime.equals(""))
                map.put("updateTime", updateTime);
            IOkhttpService okhttpService= OkhttpServiceImpl.getInstance();
            return okhttpService.asynGetByURLAndMap(url,map,true).subscribeOn(Schedulers.io()).map(new Function<String, List<HLYUser>>() {
                @Override
                public List<HLYUser> apply(@NonNull String s) throws Exception {
                    // Cleared first so that a failed or non-1000 reply leaves no time behind for
                    // the outer map to save.
                    responseTime.remove();
                    try{
                        JSONObject allForestRangersJson = new JSONObject(s);
                        if("1000".equals(allForestRangersJson.optString("statusCode"))){
                            // data is read as text and parsed again. If it is missing, optString
                            // yields "", new JSONObject("") throws, and the catch below passes the
                            // error on.
                            JSONObject hlyDatas = new JSONObject(allForestRangersJson.optString("data"));
                            // A missing childDepartmentHLYUsersVOs key throws here, and the catch
                            // below passes it on as an error.
                            String hlyUsersStrings=hlyDatas.getString("childDepartmentHLYUsersVOs");
                            List<HLYUser> hlyUsers=new ArrayList<>();
                            List<HLYUser> deletedHlyUsers = new ArrayList<>();
                            List<HLYUser> datas = new ArrayList<>();
                            // A JSON null is read back by getString as the text "null". In that
                            // case the local tables and stored time are left untouched and an empty list
                            // is returned.
                            if(!hlyUsersStrings.equals("null")) {
                                JSONArray allForestRangerObjects = new JSONArray(hlyUsersStrings);
                                if (allForestRangerObjects.length() > 0) {
                                    datas = HLYUser.fromJson(allForestRangerObjects);
                                    if (datas != null && datas.size() > 0)
                                        for (int k = 0; k < datas.size(); k++) {
                                            HLYUser allForestRanger = datas.get(k);
                                            // Entries flagged deleted go to one list and the rest
                                            // to another, so a single reply can both add and
                                            // remove rows in the local ranger table.
                                            if (allForestRanger.isDeleted()) {
                                                deletedHlyUsers.add(allForestRanger);
                                            } else {
                                                hlyUsers.add(allForestRanger);
                                            }
                                        }
                                }
                                if (hlyUsers.size() > 0) {
                                    HLYUserSqlManager.insertHLYUsers(hlyUsers);
                                }

                                if (deletedHlyUsers.size() > 0) {
                                    //处理被标记为删除的护林员
                                    HLYUserSqlManager.deleteHLYUsers(deletedHlyUsers);
                                }
                                // Read only after the table writes. If the key is missing,
                                // getString throws, the error is passed on and no time is saved,
                                // so the next call asks again from the previously stored time.
                                responseTime.set(hlyDatas.getString("updateTime"));
                            }
                            // Returns every parsed entry, deleted ones included. For example, a
                            // reply of three rangers with one flagged deleted returns three,
                            // writes two and deletes one.
                            return datas;
                        }else{
                            LogUtil.i(TAG,"获取所有护林员数据失败");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        throw e;
                    }
                    // Non-1000 status: responseTime stays cleared, so the outer map saves nothing
                    // and the stored time is kept.
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes the local rangers of departmentId and, when recyleTag is "T" in any case, those of
     * its direct child organizations only; grandchildren are not reached. Any exception, including
     * one from a null tag, is printed and swallowed.
     */
    private void deleteHlyUsersBydepartmentIdAndRecycleTag(String departmentId,String recyleTag){
        try{
            HLYUserSqlManager.deleteHlyUsersByDepartmentId(departmentId);
            if(recyleTag.equalsIgnoreCase("T")){
                List<Organization> children = OrganizationSqlManager.getOrganizationsByParentId(departmentId);
                if(children != null && children.size() > 0){
                    for(Organization organization : children){
                        HLYUserSqlManager.deleteHlyUsersByDepartmentId(organization.getDepartmentId());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Observable<List<ItemData>> doGetAllForestRangersBySqlite() {
        return Observable.create(new ObservableOnSubscribe<List<ItemData>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ItemData>> e) throws Exception {
                List<ItemData> onlineDatas=new ArrayList<>();
                Organization organization = OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId());
                ItemData onlineData=new ItemData(UUID.randomUUID().toString(), 0, organization, null,0,null);
                onlineDatas.add(onlineData);
                e.onNext(onlineDatas);
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<List<LastedPositonInfo>> doGetLastedPositionInfo(List<String> rangerIds) {
        IOkhttpService okhttpService= OkhttpServiceImpl.getInstance();
        String url= ConfigSettings.getUrl()+"/SysHLY/GetHLYLocation";
        if(rangerIds!=null){
            for (int i=0;i<rangerIds.size();i++){
                if(i==0){
                    url+="?rangerIds="+rangerIds.get(i);
                }else{
                    url+="&rangerIds="+rangerIds.get(i);
                }
            }
        }
        // observeOn keeps the parsing and database insert on an io thread, whichever thread the
        // response arrives on.
        return okhttpService.asynGetByURL(url,true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<String, List<LastedPositonInfo>>() {
            @Override
            public List<LastedPositonInfo> apply(@NonNull String s) throws Exception {
                // An empty body gives null without any attempt to parse it.
                if(TextUtils.isEmpty(s)){
                    return null;
                }else{
                    List<LastedPositonInfo> lastedPositonInfos=null;
                    try {
                        JSONObject lastedPositonInfoJson=new JSONObject(s);
                        // A status other than 1000 falls through to the final return null. A 1000
                        // response with an empty or missing data array returns an empty list.
                        if("1000".equals(lastedPositonInfoJson.optString("statusCode"))){
                            JSONArray lastedPositionArray=lastedPositonInfoJson.optJSONArray("data");
                            if(lastedPositionArray!=null&&lastedPositionArray.length()>0){
                                lastedPositonInfos=new ArrayList<>();
                                for (int i=0;i<lastedPositionArray.length();i++){
                                    LastedPositonInfo lastedPositonInfo=GsonUtil.GsonToBean(lastedPositionArray.getString(i), LastedPositonInfo.class);
                                    lastedPositonInfos.add(lastedPositonInfo);
                                }
                                if(lastedPositonInfos.size()>0){
                                    // The insert runs only after every entry has parsed. If an
                                    // entry throws first, for example the third of five, the two
                                    // entries already parsed are returned by the catch but none
                                    // are written.
                                    LastedPositonSqlManager.insertLastedPositionInfos(lastedPositonInfos);
                                }
                            }
                            return lastedPositonInfos != null ? lastedPositonInfos : new ArrayList<LastedPositonInfo>();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        //已解析的部分位置信息仍然返回
                        return lastedPositonInfos;
                    }
                }
                return null;
            }
        });
    }

    @Override
    public Observable<List<String>> getAllHlyUserIdsUnderSelectedOrz(final Organization orz) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                String departmentId=orz.getDepartmentId();
                int departmentLevel=orz.getDepartmentLevel();
                boolean isBenji=orz.isBenji();
                List<String> orzHlyIds=new ArrayList<>();
                if(isBenji){
                    addOrzHlyUserIdsToList(departmentId,orzHlyIds);
                }else{//如果不是本级，就将孩子也添加到里面去
                    addNextHLYUsersToListByDeferentLevel(departmentId,departmentLevel,orzHlyIds);
                }
                emitter.onNext(orzHlyIds);
                emitter.onComplete();
            }
        });
    }

    /**
     * 获取当前机构下的所有子机构对应的护林员,根据不同的等级添加不同的级别的护林员
     * @param departmentId
     * @param departmentLevel
     * @param orzHlyIds
     */
    private void addNextHLYUsersToListByDeferentLevel(String departmentId,int departmentLevel, List<String> orzHlyIds) {
        //将当前机构本身的护林员添加到列表中
        addOrzHlyUserIdsToList(departmentId,orzHlyIds);
        // Worked trace: an organization at level 32 recurses into its children, and a child at
        // level 64 adds its own rangers but goes no deeper. Ids are appended in walk order and are
        // not de-duplicated.
        if(departmentLevel<64){ //等级小于64时继续添加下级机构的护林员
            List<Organization> organizations=OrganizationSqlManager.getOrganizationsByParentId(departmentId);
            if(organizations!=null){
                for (Organization organization:organizations){
                    addNextHLYUsersToListByDeferentLevel(organization.getDepartmentId(),organization.getDepartmentLevel(),orzHlyIds);
                }
            }
        }
    }
    @Override
    public Observable<List<String>> getAllOnlineRangerIdsUnderSelectedOrz(final Organization orz) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                String departmentId=orz.getDepartmentId();
                int departmentLevel=orz.getDepartmentLevel();
                List<String> orzHlyIds=new ArrayList<>();
                addOrzOnlineRangerIdsToList(departmentId,orzHlyIds);
                // Empty on purpose: when isBenji() is true, the ids of the organization itself are
                // the whole answer.
                if(orz.isBenji()){

                }else{//如果不是本级，就将孩子也添加到里面去
                    if(departmentLevel==32){//支队级别下面的大队都是最低级别，就直接添加孩子的护林员进来
                        List<Organization> organizations=OrganizationSqlManager.getOrganizationsByParentId(departmentId);
                        if(organizations!=null){
                            for (Organization organization:organizations){
                                addOrzOnlineRangerIdsToList(organization.getDepartmentId(),orzHlyIds);
                            }
                        }
                    }
                }
                emitter.onNext(orzHlyIds);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<HLYUser> getOneHLYuserByUserId(String hlyRangerId) {
        IOkhttpService okhttpService= OkhttpServiceImpl.getInstance();
        Map<String,Object> map=new HashMap<>();
        map.put("rangerId",hlyRangerId);
        return okhttpService.asynGetByURLAndMap(ConfigSettings.getUrl()+"/SysHLY/GetHLYUserById",map,true)
                .subscribeOn(Schedulers.io()).map(new Function<String, HLYUser>() {
                    @Override
                    public HLYUser apply(@NonNull String s) throws Exception {
                        HLYUser hlyUser=null;
                        try {
                            JSONObject hlyUserJson=new JSONObject(s);
                            if("1000".equals(hlyUserJson.optString("statusCode"))){
                                hlyUser= GsonUtil.GsonToBean(hlyUserJson.optString("data"), HLYUser.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return hlyUser;
                    }
                });
    }

    @Override
    public Observable<List<HLYUser>> getOneHLYuserByUserIdList(String hlyRangerId) {
        IOkhttpService okhttpService= OkhttpServiceImpl.getInstance();
        Map<String,Object> map=new HashMap<>();
        map.put("hlyIds",hlyRangerId);
        return okhttpService.asynGetByURLAndMap(ConfigSettings.getUrl()+"/SysHLY/GetHLYUserByIdList",map,true)
                .subscribeOn(Schedulers.io()).map(new Function<String, List<HLYUser>>() {
                    @Override
                    public List<HLYUser> apply(@NonNull String str) throws Exception {
                        try {
                            JSONObject hlyUserJson=new JSONObject(str);
                            if("1000".equals(hlyUserJson.optString("statusCode"))){
                                List<HLYUser> hlyUsers=new ArrayList<>();
                                String hlyUsersStrings=hlyUserJson.optString("data");
                                JSONObject dataJson = new JSONObject(hlyUsersStrings);
                                String childHLYUsersString = dataJson.getString("childDepartmentHLYUsersVOs");
                                JSONArray hlyUserArray=new JSONArray(childHLYUsersString);
                                if(hlyUserArray.length()>0){
                                    for (int i=0;i<hlyUserArray.length();i++){
                                        HLYUser hlyUser =GsonUtil.GsonToBean(hlyUserArray.getString(i), HLYUser.class);
                                        hlyUsers.add(hlyUser);
                                    }
                                }
                                return hlyUsers;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
    }

    @Override
    public int getHlyNumByDepartmentId(String departmentId, String recyleTag) {
        try{
            IOkhttpService okhttpService= OkhttpServiceImpl.getInstance();
            Map<String,Object> map=new HashMap<>();
            map.put("departmentId",departmentId);
            map.put("recycling",recyleTag);
            String result =okhttpService.syncGetByUrl(ConfigSettings.getUrl()+"/SysHLY/GetHLYCount",map);
            final JSONObject resultJson= new JSONObject(result);
            if("1000".equals(resultJson.optString("statusCode"))){
                JSONObject hlyCountJson=resultJson.optJSONObject("data");
                return hlyCountJson.optInt("offlineCount")+hlyCountJson.optInt("onlineCount");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Observable<String> getCurrentDepartmentWkt(String departmentId) {
        IOkhttpService okhttpService= OkhttpServiceImpl.getInstance();
        Map<String,Object> map=new HashMap<>();
        map.put("departmentId",departmentId);
        return okhttpService.asynGetByURLAndMap(ConfigSettings.getUrl()+"/SysHLY/GetCurrentDepartmentWkt",map,true)
                .subscribeOn(Schedulers.io()).map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        String wktStr="";
                        try {
                            JSONObject wktJson=new JSONObject(s);
                            if("1000".equals(wktJson.optString("statusCode"))){
                                wktStr=wktJson.optString("data");
                                Log.i("wktwkt",wktStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return wktStr;
                    }
                });
    }

    /**
     * Appends the ranger ids stored locally for departmentId to the caller's list; a null result
     * from the table adds nothing.
     */
    private void addOrzHlyUserIdsToList(String departmentId, List<String> orzHlyIds) {
        List<HLYUser> hlyUsers=HLYUserSqlManager.getHLYUsersByDepartmentId(departmentId);
        if(hlyUsers!=null){
            for (HLYUser hlyUser:hlyUsers){
                orzHlyIds.add(hlyUser.getRangerId());
            }
        }
    }

    /**
     * Same as addOrzHlyUserIdsToList but reads the online-ranger table, so it reflects only the
     * most recent doGetOnlineRangers refresh.
     */
    private void addOrzOnlineRangerIdsToList(String departmentId, List<String> orzHlyIds) {
        List<OnlineRanger> hlyUsers=OnlineRangerSqlManager.getOnlineRangersByDepartmentId(departmentId);
        if(hlyUsers!=null){
            for (OnlineRanger hlyUser:hlyUsers){
                orzHlyIds.add(hlyUser.getRangerId());
            }
        }
    }
}
