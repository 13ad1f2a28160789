/*
 * Shows the detail of one hot job, taken from the Serializable intent extra "HotjobEntity". A job
 * that has replies is fetched again by id through GetHotjobDataService, and the result is rendered
 * on the main thread. A job without replies is rendered directly from the extra. setUI fills the
 * header and groups the replies by ranger name. When more than one ranger replied, a name list
 * chooses which ranger's replies HotJobDetailAdapter shows. The isread flag is handed to the
 * presenter's doExtit both on the toolbar home item and in onDestroy.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.HotJobDetailAdapter;
import com.zentatix.pandaForestFireProvincialLeader.adapter.NameListAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotjobEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TaskRepliesEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.ShowHotjobPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHotjobDataService;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.PhotoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShowHotjobInfoActivity extends BaseActivity {
	
	private RtlToolbar toolbar;
	private TextView tvTitle;
	private TextView tvHotjobHly;
	private TextView tvHotjobSendtime;
	private TextView tvContent;
	private PhotoView ivContent;
	private ListView list;
	private ListView list_name;
	private List<String> mList;
	private TextView tv_hotjob_answer;
	private LinearLayout ll_no_hotjob;
	private LinearLayout ll_all;

	private ShowHotjobPresenter showHotjobPresenter;
	private HotjobEntity entity;
	private HotJobDetailAdapter hotJobDetailAdapter;
	private NameListAdapter nameListAdapter;
	/**
	 * Maps each ranger name to that ranger's replies. LinkedHashMap keeps first-seen order, so the
	 * name list and the initial selection follow the order of the reply list. setUI builds it and
	 * getList reads it, so getList is only reached after setUI has filled it.
	 */
	private Map<String, List<TaskRepliesEntity>> map;
	/**
	 * Becomes true only when setUI sees a job whose isReply() is true. It is the value passed to
	 * doExtit on exit.
	 */
	private boolean isread=false;
	/**
	 * Kept so onDestroy can dispose a detail request that is still pending. After disposal the
	 * subscriber no longer runs, so setUI does not touch the views of a destroyed activity.
	 */
	private Disposable taskDetailDisposable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress shown here is hidden once replies reach the list, once the job turns out
		// to have no replies, or once the detail request fails.
		showProgress();
		// initView must come first: init() can call setUI directly, and initToolBar uses toolbar,
		// and both need the views that initView looks up.
		initView();
		initDate();
	}

	private void initView() {
		setContentView(R.layout.activity_hot_job_info);
		toolbar = (RtlToolbar) findViewById(R.id.toolbar);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvHotjobHly = (TextView) findViewById(R.id.tv_hotjob_hly);
		tvHotjobSendtime = (TextView) findViewById(R.id.tv_hotjob_sendtime);
		tvContent = (TextView) findViewById(R.id.tv_content);
		ivContent = (PhotoView) findViewById(R.id.iv_content);
		list = (ListView) findViewById(R.id.list);
		list_name=(ListView) findViewById(R.id.list_name);
		tv_hotjob_answer=(TextView) findViewById(R.id.tv_hotjob_answer);
		ll_no_hotjob=(LinearLayout) findViewById(R.id.ll_no_hotjob);
		ll_all=(LinearLayout) findViewById(R.id.ll_all);
	}

	private void initDate() {
		showHotjobPresenter = new ShowHotjobPresenter(this);
		showHotjobPresenter.getCommitNoticeReply();
		initToolBar();
		// 初始化detail界面的内容
		init();
	}

	/**
	 * 
	 * 设置界面参数
	 *
	 * @param hotjobEntity
	 */
	private void setUI(HotjobEntity hotjobEntity) {
		ll_all.setVisibility(View.VISIBLE);
		tvTitle.setText(hotjobEntity.getTitle());
		tvHotjobSendtime.setText("发送时间：" + hotjobEntity.getPublishTime());
		tvContent.setText(hotjobEntity.getContent());
		// Ranger names are read from the entity field (the intent extra), not from the
		// hotjobEntity argument. A fetched detail therefore keeps the names from the extra.
		List<String> rangerNames=entity.getRangerNames();
		if(rangerNames==null){
			tvHotjobHly.setText("护林员：" + "未知");
		}else{
			// Joins the names with commas and no trailing separator, e.g. ["A","B","C"] gives
			// "A,B,C". An empty list leaves names as "", so only the label prefix shows.
			String  names="";
	        for (int i = 0; i < rangerNames.size(); i++) {  
	        	String str = rangerNames.get(i); 
	        	if(i==rangerNames.size()-1){
	        		names+=str;
	        	}else{
		        	names+=str+",";
	        	}
	        } 
			tvHotjobHly.setText("护林员：" + names);
		}
		if(hotjobEntity.isReply()){
			ll_no_hotjob.setVisibility(View.GONE);
			isread=true;
			final List<TaskRepliesEntity> taskReplies=hotjobEntity.getTaskReplies();
			if(taskReplies!=null&&taskReplies.size()>0){
				list.setVisibility(View.VISIBLE);
				// Groups replies by ranger name. Replies from A, B, A in that order give
				// {A:[r1,r3], B:[r2]}. The same name always lands in the same bucket.
				map = new LinkedHashMap<String,List<TaskRepliesEntity>>();
				for (int i = 0; i < taskReplies.size(); i++) {
					TaskRepliesEntity taskRepliesEntity=taskReplies.get(i);
					String rangerName=taskRepliesEntity.getRangerName();
					if(map.containsKey(rangerName)){
						List<TaskRepliesEntity> list=map.get(rangerName);
						list.add(taskRepliesEntity);
						// get returns the live list, so the add above already updated the bucket;
						// putting it back stores the same list.
						map.put(rangerName, list);
					}else{
						List<TaskRepliesEntity> list=new ArrayList<>();
						list.add(taskRepliesEntity);
						map.put(rangerName, list);
					}
				}

				// With one ranger, every reply belongs to that ranger. The whole taskReplies list
				// goes to the adapter and the name selector is hidden.
				if(map.size()==1){
					list_name.setVisibility(View.GONE);
					setRecyclerViewAdaper(taskReplies);
				}else{
					list_name.setVisibility(View.VISIBLE);
					// Collects the ranger names in map order for the selector; with the A/B
					// example this is [A, B].
					List<String> list = new ArrayList<String>();
					for (Map.Entry<String, List<TaskRepliesEntity>> entry : map.entrySet()) {
						String key = entry.getKey();
						list.add(key);
					}
					if (list.size() > 0) {
						nameListAdapter = new NameListAdapter(ShowHotjobInfoActivity.this, list);
						list_name.setAdapter(nameListAdapter);
						nameListAdapter.setData(list);
						list_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The clicked name comes from the adapter, and setSelectItem marks
								// the row before getList swaps the reply list to that ranger.
								String name = (String) parent.getAdapter().getItem(position);
								nameListAdapter.setSelectItem(position);
								getList(name);
							}
						});
						// The first ranger's replies are shown at once, so the list is not empty
						// before any click.
						getList(list.get(0));
					}
				}
			}else{
				// A replied job with a null or empty reply list still has to clear the progress
				// shown in onCreate.
				hideProgress();
			}
		}else{
			hideProgress();
			list.setVisibility(View.GONE);
			ll_no_hotjob.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Scans every entry and passes the replies of the entry whose name equals key to
	 * setRecyclerViewAdaper. A key not in the map leaves the adapter unchanged. key must be
	 * non-null, since equals is called on it.
	 */
	private void getList(String key) {
		mList = new ArrayList<String>();
		for (Map.Entry<String, List<TaskRepliesEntity>> entry : map.entrySet()) {
			String name = entry.getKey();
			mList.add(name);
			if (key.equals(name)) {
				List<TaskRepliesEntity> tasks = entry.getValue();
				setRecyclerViewAdaper(tasks);
			}
		}
	}

	/**
	 * 显示列表内容
	 * @param data
	 */
	private void setRecyclerViewAdaper(List<TaskRepliesEntity> data) {
		// This is where the replies path ends the loading that onCreate started.
		hideProgress();
		// The adapter is created once, with the first data it receives. Later calls reuse it and
		// replace its content through setData, so switching rangers keeps one adapter instance.
		if(hotJobDetailAdapter==null){
			hotJobDetailAdapter = new HotJobDetailAdapter(this,data);
		}
		list.setAdapter(hotJobDetailAdapter);
		hotJobDetailAdapter.setData(data);
		// The listener is registered again on every call, each time replacing the previous one. An
		// attachment click asks the presenter to open it with request code 21001;
		// ShowNoticeAttachmentActivity finishes when it gets a result for that same code.
		hotJobDetailAdapter.setOnAttachmentItemClick(new HotJobDetailAdapter.OnAttachmentItemClickListener() {

			@Override
			public void onAttachmentItemClick(AlarmAttachment alarmAttachment) {
				showHotjobPresenter.doStartOpenAttachment(alarmAttachment, REQUEST_CODE_FOR_UPDATE_ATTACHE);
				hotJobDetailAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 初始化detail界面的内容
	 */
	private void init() {
		try {
			// Missing extras or a failed cast throw here. The catch block below logs the exception
			// and closes the screen.
			entity = (HotjobEntity) getIntent().getExtras().getSerializable("HotjobEntity");
			if (null == entity) {
				finish();
			}
			// Replied jobs are fetched by id and the fetched entity goes to setUI. Others render
			// straight from the extra.
			if(entity.isReply()){
				GetTaskDetail(entity.getId());
			}else{
				setUI(entity);
			}

		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	private void GetTaskDetail(String noticeId) {
		// observeOn moves the callbacks to the main thread, because setUI and the toast touch
		// views. On error the progress is hidden and a failure toast appears. The completion
		// action does nothing.
		taskDetailDisposable = GetHotjobDataService.getInstance().getTaskDetail(noticeId).observeOn(
				AndroidSchedulers.mainThread()).subscribe(new Consumer<HotjobEntity>() {
					@Override
					public void accept(@NonNull HotjobEntity hotjobEntity) throws Exception {
						setUI(hotjobEntity);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						hideProgress();
						ToastUtils.showToastSafe(ShowHotjobInfoActivity.this, "获取数据失败！");
						
					}
				}, new Action() {
					@Override
					public void run() throws Exception {
					}
				});
	}

	private void initToolBar() {
		toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
	}

	public PhotoView getImgForPic(){
		return ivContent;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (taskDetailDisposable != null) {
			taskDetailDisposable.dispose();
		}
		// Reports whether replies were seen (isread) to the presenter whenever the activity is
		// destroyed.
		showHotjobPresenter.doExtit(isread);
	}

	private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {

		@Override
		public boolean onMenuItemClick(MenuItem menuItem) {
			// The home item hands isread to the presenter's exit handling. true is returned for
			// every item, so all clicks count as consumed.
			if (menuItem.getItemId() == android.R.id.home) {
				showHotjobPresenter.doExtit(isread);
			}
			return true;
		}
	}
	/**
	 * Passed with attachment open requests. It equals the 21001 case handled in
	 * ShowNoticeAttachmentActivity.onActivityResult.
	 */
	private final int REQUEST_CODE_FOR_UPDATE_ATTACHE = 21001;
}
