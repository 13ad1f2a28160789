/*
 * Presenter for the add-notice screen. It posts a CommitNoticeEntity as JSON to the CommitNotice
 * endpoint, and on status 1000 builds a NoticeEntity with recipient names, department lists and a
 * publish time, returns it as the activity result and finishes. It also builds a recipient-picker
 * dialog once and fills a tree adapter from local ranger and organization data. Selected
 * department IDs are kept in list_departmentIDs and checked users in the adapter's map. On confirm
 * it hands the chosen IDs and departments to the view and writes their names into the receiver
 * text. closeDialog drops the dialog and adapter, so the next show rebuilds both and resets the
 * department selection.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.TreeSelectUsersAdapter;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.ChildUsersViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.ParentUsersViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SelectChildrenByIdAndTreeDepth;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.StringUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.CommitNoticeEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.DepartmentViewModel;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.NoticeEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PublishToRangersInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHLYUsersService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AddNoticeActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AddNoticePresenter extends RxPresenter<AddNoticeActivity> {
    private ShowOwnViewDialog dialog;

    private RecyclerView rvContacts;
    private TreeSelectUsersAdapter mTreeSelectUsersAdapter;
    /**
     * Department names from the last confirmed selection. Only the confirm pipeline's map step
     * writes it, and its subscriber reads it to build the receiver text.
     */
    private ArrayList<String> list;
    //父类构造函数
    public AddNoticePresenter(AddNoticeActivity view) {
        super(view);
    }
    //退出当前Activity
    public void doExitActivity(){
        getView().finish();
    }
    //发送通知
    public void doSendNoticeAction(final CommitNoticeEntity commitNoticeEntity){
        // 添加提醒窗
        ProgressTools.showProgressDialog(getView(),"正在发送");
        String url = ConfigSettings.getUrl()+"/Notice/CommitNotice";
        String json = new Gson().toJson(commitNoticeEntity);
        OkhttpServiceImpl.getInstance()
                .asynPostByURLAndJson(url,json,true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    // This recipient list belongs to the subscriber and shadows the presenter's
                    // list field, so sending never disturbs the department names kept for the
                    // picker.
                    private ArrayList<PublishToRangersInfo> list;

                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        try{
                            JSONObject jsonObject = new JSONObject(s);
                            // optString yields an empty string when statusCode is absent, which
                            // falls through to the generic failure toast below.
                            String statusCode = jsonObject.optString("statusCode");
                            // 1000 means success and 9999 a generic failure. Any other code or a
                            // JSON parse error shows a failure toast. Either way the
                            // activity stays open.
                            if("1000".equals(statusCode)){
                                ToastUtils.showToastSafe(getView(),"发送成功");
                                NoticeEntity noticeEntity = new NoticeEntity();

                                // 生成ID
                                noticeEntity.setId(StringUtil.getUUID());
                                // 添加接收人
                                List<String> rangerIdList = commitNoticeEntity.getRangerIdList();
                                // Recipients are added only for a non-empty ID list. Each ID
                                // becomes a PublishToRangersInfo, and the user name is filled only
                                // when the local ranger table has that ID, so unknown IDs keep
                                // just their ID.
                                if(rangerIdList != null && rangerIdList.size() > 0){
                                    list = new ArrayList<>();
                                    for(int i=0;i<rangerIdList.size();i++){
                                        String id = rangerIdList.get(i);
                                        PublishToRangersInfo publishToRangersInfo = new PublishToRangersInfo();
                                        publishToRangersInfo.setId(id);
                                        HLYUser user = HLYUserSqlManager.getForestRangerById(id);
                                        if(user != null){
                                            publishToRangersInfo.setUserName(user.getUserName());
                                        }
                                        list.add(publishToRangersInfo);
                                    }
                                    noticeEntity.setPublishToRangers(list);
                                }
                                List<DepartmentViewModel> departmentCodeList = commitNoticeEntity.getDepartmentCodeList();
                                // Codes and names are collected in parallel, in the same order,
                                // and stored as JSON array strings. For example, departments with
                                // codes A and B give a code string holding the array A, B and a
                                // name string in matching order.
                                if(departmentCodeList!= null && departmentCodeList.size() > 0){
                                    List<String> list = new ArrayList<>();
                                    List<String> list_name = new ArrayList<>();
                                    for(int i=0;i<departmentCodeList.size();i++){
                                        DepartmentViewModel dev = departmentCodeList.get(i);
                                        //添加部门编码
                                        list.add(dev.getCode());
                                        //添加部门名称
                                        list_name.add(dev.getName());
                                    }
                                    noticeEntity.setDepartmentNameList(GsonUtil.GsonString(list_name));//发送目标部门NAME格式转换
                                    noticeEntity.setDepartmentCodeList(GsonUtil.GsonString(list));//发送目标部门CODE自动转换为/Json数组/格式
                                }
                                // The publish time is the device clock at the moment the server
                                // confirms, not a time returned by the server.
                                noticeEntity.setPublishTime(DateTools.getStringDate2(System.currentTimeMillis()));
                                noticeEntity.setTitle(commitNoticeEntity.getTitle());
                                noticeEntity.setContent(commitNoticeEntity.getContent());

                                // The caller gets the locally built NoticeEntity under the key
                                // noticeEntity with RESULT_OK. The activity is finished only on
                                // this success branch.
                                Intent intent = new Intent();
                                intent.putExtra("noticeEntity",noticeEntity);
                                getView().setResult(Activity.RESULT_OK,intent);
                                getView().finish();
                            }else if("9999".equals(statusCode)){
                                ToastUtils.showToastSafe(getView()," 未知原因导致发送失败 ");
                            }else{
                                ToastUtils.showToastSafe(getView()," 发送失败 ");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtils.showToastSafe(getView()," 发送失败 ");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtils.showToastSafe(getView()," 发送失败 ");
                        // 关闭提醒窗
                        ProgressTools.closeProgressDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // 关闭提醒窗
                        ProgressTools.closeProgressDialog();
                    }
                });
    }
    //-----------------收信人Dialog显示开始------------------------
    private ArrayList<DepartmentViewModel> code_list;
    /**
     * Department IDs toggled by the parent checkboxes in the picker. It is recreated only when the
     * dialog is null, that is on first show or after closeDialog, so a hidden dialog keeps its
     * selection.
     */
    private List<String> list_departmentIDs;
    //-----------end---------------------------
    public void showContactsListDialogAction(){
        try{
            //重置已选中的部门ID
            if(dialog == null){
                // A new selection list is started only when the dialog will be rebuilt, matching
                // the new adapter that has nothing checked.
                list_departmentIDs = new ArrayList<>();
            }
            // Reusing the existing dialog keeps the adapter, its check map and list_departmentIDs
            // from the previous session.
            if(dialog != null){
                dialog.show();
            }else{
                View view = LayoutInflater.from(getView()).inflate(R.layout.item_show_contacts_list,null);
                TextView tv_content_parent = (TextView) view.findViewById(R.id.tv_content_parent);
                CheckBox cb_check_all = (CheckBox) view.findViewById(R.id.cb_check_all);
                // The header shows the name of the department of the cached current user, looked
                // up in the local organization table.
                Organization orz = OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId());
                tv_content_parent.setText(" "+orz.getDepartmentName());

                rvContacts = (RecyclerView) view.findViewById(R.id.rv_all_contacts);
                dialog = DialogFactory.getInstance().getShowOwnViewDialog(getView(),view,null);
                dialog.title(getView().getResources().getString(R.string.title_receiver_tips));
                dialog.titleTextColor(Color.BLACK);
                dialog.setCancelable(false);
                dialog.sureText(getView().getResources() .getString(R.string.sure_str));
                dialog.setOnSureClickListener(new ShowOwnViewDialog.OnSureClickListener() {
                    @Override
                    public void doSureClick() {
                        // The dialog is hidden rather than dismissed so it can be shown again with
                        // its checks intact.
                        dialog.hide();//隐藏
                        try{
                            // Because of subscribeOn(io) below, both this collection step and the
                            // map step run off the main thread. Only the final consumer runs on
                            // the main thread.
                            Observable.create(new ObservableOnSubscribe<List<String>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                                    //需选中的人员
                                    HashMap<String,Boolean> mChecked= mTreeSelectUsersAdapter.getMapForCheck();
                                    List<String> list = new ArrayList<>();
                                    // The check map is keyed by ranger ID. Only entries whose
                                    // value is true are considered.
                                    for(HashMap.Entry<String,Boolean> entry: mChecked.entrySet()){
                                        //获取 key ,value 值
                                        if(entry.getValue()){
                                            //获取人员的ID
                                            String key = entry.getKey();
                                            //获取人员的部门ID
                                            String user_department = HLYUserSqlManager.getForestRangerById(key).getDepartmentId();
                                            // A checked user is kept only when their department is
                                            // not itself selected, since the department already
                                            // covers them. With no department selected, every
                                            // checked user is kept. For example, with D1 selected
                                            // and u1 (in D1) and u2 (in D2) checked, the result is
                                            // u2 alone.
                                            if(list_departmentIDs != null && list_departmentIDs.size() > 0){
                                                //用户的部门未被选中时需要添加用户
                                               if(!list_departmentIDs.contains(user_department)){
                                                    list.add(key);
                                                }
                                            }else{
                                                //存储用户
                                                list.add(key);
                                            }
                                        }
                                    }
                                    e.onNext(list);
                                    e.onComplete();
                                }
                            }).map(new Function<List<String>, List<String>>() {
                                @Override
                                public List<String> apply(@NonNull List<String> s) throws Exception {
                                    if(s != null){
                                        List<String> user_list = new ArrayList<>();
                                        for(String id : s){
                                            HLYUser user = HLYUserSqlManager.getForestRangerById(id);
                                            if(user != null){
                                                user_list.add(user.getUserName());
                                            }
                                        }
                                        //存在选中的部门时生成部门列表
                                        code_list = null;
                                        list = null;
                                        if(list_departmentIDs != null && list_departmentIDs.size() > 0){
                                            // code_list and the list field of department names are
                                            // filled only when at least one department is
                                            // selected. Otherwise both stay cleared,
                                            // and the subscriber below reads list from
                                            // this field.
                                            code_list = new ArrayList<DepartmentViewModel>();
                                            list = new ArrayList<String>();
                                            //获取所有部门并且添加进实体类
                                            for(int t=0;t<list_departmentIDs.size();t++){
                                                Organization orz = OrganizationSqlManager.getOrganizationById(list_departmentIDs.get(t));
                                                DepartmentViewModel dev = new DepartmentViewModel();
                                                String parentId = orz.getParentId();
                                                // A null parent ID is left unset on the model
                                                // instead of being copied.
                                                if(parentId != null){
                                                    dev.setParentId(parentId);
                                                }
                                                dev.setId(orz.getDepartmentId());
                                                dev.setLevel(orz.getDepartmentLevel());
                                                dev.setFullName(orz.getDepartmentName());
                                                dev.setName(orz.getDepartmentName());
                                                dev.setCode(orz.getDepartmentCode());
                                                code_list.add(dev);
                                                list.add(orz.getDepartmentName());
                                            }
                                        }
                                        //将HLYUserId数组 和部门 设置进内存
                                        getView().setSelectedHLYUserIds(s,code_list);
                                        return user_list;
                                    }
                                    return null;
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<List<String>>() {
                                        @Override
                                        public void accept(@NonNull List<String> s) throws Exception {
                                            if(s != null && s.size() > 0){
                                                //获取选中的人员
                                                String user_json = GsonUtil.GsonString(s);
                                                //获取选中的部门
                                                if(list != null && list.size() > 0){
                                                    String dep_json = GsonUtil.GsonString(list);
                                                    if(user_json != null && dep_json != null){
                                                        //合并信息
                                                        String replace_use = user_json.replace("[","").replace("]","");
                                                        String replace_dep = dep_json.replace("[","").replace("]","");
                                                        getView().setReceiverTextviewContent(replace_use+","+replace_dep);
                                                    }
                                                }else{
                                                    if(user_json != null){
                                                        String replace_use = user_json.replace("[","").replace("]","");
                                                        getView().setReceiverTextviewContent(replace_use);
                                                    }
                                                }
                                            }else if(s!= null && s.size() == 0 && list != null && list.size() > 0){
                                                if(list != null && list.size() > 0){
                                                    String dep_json = GsonUtil.GsonString(list);
                                                    if(dep_json != null){
                                                        String replace_dep = dep_json.replace("[","").replace("]","");
                                                        getView().setReceiverTextviewContent(replace_dep);
                                                    }
                                                }
                                            }else{
                                                //清空之前的数据
                                                getView().cleanTvHly();
                                                ToastUtils.showToastSafe(getView(),"您没有选中任何内容");
                                            }
                                        }
                                    });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                // The dialog is shown before any data arrives. The adapter is first built with
                // empty data, and then the local load replaces that data.
                dialog.cancelText(getView().getResources().getString(R.string.cacel_str));
                dialog.show();
                //先以空数据初始化列表
                doSetDialogDatasAdapter(null,null,null,cb_check_all);
                //获取数据
                doGetContactsList(cb_check_all);
            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }//showDialog
    /**
     * Holds the ancestor chain built by getParentOrz. It must be non-null before getParentOrz is
     * called.
     */
    private List<Organization> newcheckedlist;
    /**
     * Walks up through parent IDs recursively and inserts each ancestor at index 0, so the list
     * ends up root-first. It stops at an empty or null parent ID. For example, C with parent B
     * with parent A gives A, B.
     */
    public void getParentOrz(Organization orz){
        String parentId = orz.getParentId();
        if(!TextUtils.isEmpty(parentId)){
            Organization portraits = OrganizationSqlManager.getOrganizationById(parentId);
            newcheckedlist.add(0,portraits);
            getParentOrz(portraits);
        }
    }
    //读取本地数据更新Dialog
    private void doGetContactsList(final CheckBox cb_check_all){
        GetHLYUsersService.getInstance().doGetAllForestRangersBySqlite()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ItemData>>() {
                    @Override
                    public void accept(@NonNull List<ItemData> itemDatas) throws Exception {
                        if(itemDatas != null){
                            List<HLYUser> allhlyUsers = HLYUserSqlManager.getAllHLYUsers();
                            if(allhlyUsers != null ){
                                HashMap<String,Boolean> userCheckMap = new HashMap<String, Boolean>();
                                HashMap<String,Boolean> orzCheckMap = new HashMap<String, Boolean>();
                                for(HLYUser user : allhlyUsers){
                                    userCheckMap.put(user.getRangerId(),false);
                                }
                                //把部门选中状态全部赋为未选中
                                List<Organization> allOrzs = OrganizationSqlManager.getAllOrzs();
                                if(allOrzs != null){
                                    for(Organization user : allOrzs){
                                        orzCheckMap.put(user.getDepartmentId(),false);
                                    }
                                }
                                //1.从最顶点开始
                                String departmentId = itemDatas.get(0).getOrganization().getDepartmentId();
                                //获取第一级children数据
                                List<ItemData> children = SelectChildrenByIdAndTreeDepth.getChildrendByIdAndTreeDepth(departmentId,1);
                                // The adapter already exists from the empty first call, so this
                                // reaches the resetData branch and swaps in the real data.
                                doSetDialogDatasAdapter(children,userCheckMap,orzCheckMap,cb_check_all);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtils.showToastSafe(getView(),"加载联系人失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
    //通讯录展示Dialog
    private void doSetDialogDatasAdapter(List<ItemData> itemDatas, HashMap<String, Boolean> userCheckMap, HashMap<String,Boolean> orzCheckMap,final CheckBox cb_check_all){
        try{
            // Null items and a null user map become empty ones. orzCheckMap is passed on as it is,
            // even when null.
            if(itemDatas == null){
                itemDatas = new ArrayList<>();
            }
            if(userCheckMap == null){
                userCheckMap = new HashMap<String, Boolean>();
            }
            // The adapter and both listeners are created once per dialog. rvContacts must already
            // be set by showContactsListDialogAction.
            if(mTreeSelectUsersAdapter == null){
                //部门人员选择
                mTreeSelectUsersAdapter = new TreeSelectUsersAdapter(getView(),itemDatas,userCheckMap,orzCheckMap,true,true);
                rvContacts.setLayoutManager(new LinearLayoutManager(getView()));
                rvContacts.setAdapter(mTreeSelectUsersAdapter);
                //监听人员的选中回调切换
                mTreeSelectUsersAdapter.setOnChildItemClickListener(new ChildUsersViewHolder.ChildItemClickListener() {
                    @Override
                    public void doChilItemClick(View v, String commitcode) {
                        try {
                            //1.获取当前child选中的commitcode所在位置
                            int currentPosition = mTreeSelectUsersAdapter.getCurrentPosition(commitcode);
                            ItemData itemDataByCurrentPosition = mTreeSelectUsersAdapter.getItemDataByCurrentPosition(currentPosition);
                            if (itemDataByCurrentPosition != null) {
                                String id = itemDataByCurrentPosition.getHlyUser().getRangerId();
                                //2.改变map对象中的选中值
                                mTreeSelectUsersAdapter.setCheckedChangeByKey(id);
                            }
                            //3.更新已选择的map
                            mTreeSelectUsersAdapter.setMapChecked(itemDataByCurrentPosition,cb_check_all);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                //实现部门人员的全选操作/全非选操作
                mTreeSelectUsersAdapter.setOnParentCheckAllListener(new ParentUsersViewHolder.CheckAllParentListener() {
                    @Override
                    public void doAllParentCheckListener(View v, String commitcode) {
                        try{
                            //1.获取当前parent选中的commitcode所在位置
                            int currentPosition = mTreeSelectUsersAdapter.getCurrentPosition(commitcode);
                            ItemData itemDataByCurrentPosition = mTreeSelectUsersAdapter.getItemDataByCurrentPosition(currentPosition);
                            if(itemDataByCurrentPosition !=null){
                                String id = itemDataByCurrentPosition.getOrganization().getDepartmentId();
                                //点击部门切换部门的状态
                                if(list_departmentIDs.contains(id)){
                                    list_departmentIDs.remove(id);
                                }else{
                                    list_departmentIDs.add(id);
                                }
                                //2.切换部门选中的 CHECKBOX
                                mTreeSelectUsersAdapter.doSwitchCheckAllUnderORZ(id,cb_check_all);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                mTreeSelectUsersAdapter.resetData(itemDatas,userCheckMap,orzCheckMap);
            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }
    //显示接收人名称
    private void setReceversNames(List<String> departmentCode_rangerId){
        if(departmentCode_rangerId != null && departmentCode_rangerId.size() != 0){
            List<String> users = new ArrayList<>();
            for(String s : departmentCode_rangerId){
                HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(s);
                if(forestRangerById != null){
                    users.add(forestRangerById.getUserName());
                }
            }
            //转化成 json 并去除"[]"
            String s = GsonUtil.GsonString(users);
            if(s != null){
                s = s.replace("[","").replace("]","");
            }
            getView().setReceiverTextviewContent(s);
        }
    }
    //销毁Dialog显示
    //关闭选择界面
    public  void closeDialog(){
        try{
            if(dialog != null){
                dialog.superDismiss();
                dialog = null;
                mTreeSelectUsersAdapter = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
