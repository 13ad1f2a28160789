/*
 * Runs the patrol-check screen. It loads patrol records for a date and an organization code with
 * RxJava, fetching on an io thread and handing the results to the attached CheckWorkActivity on
 * the main thread. It offers a calendar dialog that accepts only today or earlier, and an
 * organization picker. The chosen organization is saved as JSON under "checkworkselectorzid" in a
 * per-user SpTools store, and later loads and labels read it back. The fields orz and
 * newcheckedlist keep the current selection and its ancestor chain between openings of the picker.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SelectAddressDialog;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetPatrolDataService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.CheckWorkActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.DetailCheckWorkActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.MyDPTheme;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckWorkPresenter extends RxPresenter<CheckWorkActivity> {
	
	private final String TAG = CheckWorkPresenter.class.getSimpleName();

	private List<PatrolEntity> patroliEntites;
	private SelectAddressDialog selectAddressDialog;
	private Organization orz;
	private boolean showbenji = true;
	private List<Organization> newcheckedlist;

	public CheckWorkPresenter(CheckWorkActivity view) {
		super(view);
		
	}
	  /**
     *获取巡查数据
     */
    public void doGetPatrolDatasByDate(final String dateStr,String orzCode){
        // The progress dialog opens before the request, and each of the three callbacks closes it,
        // so neither a result nor an error leaves it on screen.
        ProgressTools.showProgressDialog(getView(),"正在加载，请稍等...");
        GetPatrolDataService dataService = new GetPatrolDataService();
		// subscribeOn moves the fetch to an io thread and observeOn brings the callbacks back to
		// the main thread, where all the view calls below must run.
		dataService.doGetPatrolDatasByDate(dateStr,orzCode)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<PatrolEntity>>() {
					@Override
					public void accept(@NonNull List<PatrolEntity> list) throws Exception {
						// 关闭对话框
						ProgressTools.closeProgressDialog();
						// The user's own department name supplies the button label when nothing
						// has been saved. This depends on the cached user and on that department
						// existing in the local organization table.
						IUserCache userCache = com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl.getInstance();
						String userName = userCache.getUserCache().getUserName();
						String departmentId = userCache.getUserCache().getDepartmentId();
						Organization organizationById = OrganizationSqlManager.getOrganizationById(departmentId);
						String departmentName = organizationById.getDepartmentName();
						// A null result and an empty result both take the else branch, which hands
						// the view a new empty list, so the adapter and the list never receive
						// null.
						if (list != null && list.size() > 0) {
							// 清空EditText的数据
							getView().doClearEditText();
							getView().setRvAdapter(list);
							getView().setList(list);
							// Only the list reference is kept, in patroliEntites; it is not
							// copied.
							setListData(list);
							// The store name is built per user: user "zhang" reads from
							// "zhangcheckwork", so each account keeps its own saved selection.
							SpTools spTools = new SpTools(getView(), userName + "checkwork");
							String organization = spTools.getString("checkworkselectorzid", "");
							Organization gsonToBean = GsonUtil.GsonToBean(organization, Organization.class);
							// With no parsed saved organization, the label is the user's own
							// department plus the "直属" suffix; otherwise it is the saved
							// department's name.
							if (gsonToBean == null) {
								getView().setButtonName(departmentName + "直属");
							} else {
								getView().setButtonName(gsonToBean.getDepartmentName());
							}

						} else {
							List<PatrolEntity> emptyList = new ArrayList<>();
							// 清空EditText的数据
							getView().doClearEditText();
							// 展示一个空的集合数据
							getView().setRvAdapter(emptyList);
							getView().setList(emptyList);
							setListData(emptyList);
							SpTools spTools = new SpTools(getView(), userName + "checkwork");
							String organization = spTools.getString("checkworkselectorzid", "");
							Organization gsonToBean = GsonUtil.GsonToBean(organization, Organization.class);
							if (gsonToBean == null) {
								getView().setButtonName(departmentName + "直属");
							} else {
								getView().setButtonName(gsonToBean.getDepartmentName());
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						// 关闭对话框
						ProgressTools.closeProgressDialog();
					}
				}, new Action() {
					@Override
					public void run() throws Exception {
						// 关闭对话框
						ProgressTools.closeProgressDialog();

					}
				});

    }

	/**
	 * Unlike doGetPatrolDatasByDate, this leaves the edit text, patroliEntites and the button
	 * label untouched, and an empty or null result switches the view to its no-records state. The
	 * completion action is empty, so only a result or an error closes the progress dialog.
	 */
	public void doGetPatrolDatasByDateNoUI(final String dateStr,String orzCode){
		ProgressTools.showProgressDialog(getView(),"正在加载，请稍等...");
		GetPatrolDataService dataService = new GetPatrolDataService();
		dataService.doGetPatrolDatasByDate(dateStr,orzCode)
				// io线程
				.subscribeOn(Schedulers.io())
				// android主线程
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<PatrolEntity>>() {
					@Override
					public void accept(@NonNull List<PatrolEntity> list) throws Exception {
						// 关闭对话框
						ProgressTools.closeProgressDialog();

						if (list != null && list.size()>0){
							getView().setRvAdapter(list);
							getView().setList(list);

						}else{
							getView().setRvnocheckwork();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						// 关闭对话框
						ProgressTools.closeProgressDialog();
					}
				}, new Action() {
					@Override
					public void run() throws Exception {
					}
				});


	}

	private void setListData(List<PatrolEntity> list) {

		this.patroliEntites = list;
	}
	/**
	 * 展示时间选择对话框
	 */
	public void doShowDatePickerDialog(String selectDate , String orzCode) {
		// The theme is set on the shared DPTManager before the picker layout is inflated, so the
		// picker uses MyDPTheme.
		DPTManager.getInstance().initCalendar(new MyDPTheme());
		View convertView = View.inflate(getView(), R.layout.dialog_layout_datepicker, null);
		final DatePicker picker = (DatePicker) convertView.findViewById(R.id.datePicker_dialog_checkWork);
		// selectDate must be in yyyy-MM-dd form. Calendar.MONTH counts from zero, so a March date
		// gives 2, which is passed to the picker as 3.
		Date tempSelectedDate = DateTools.getDateDate(selectDate, "yyyy-MM-dd");
		Calendar instance = Calendar.getInstance();
		instance.setTime(tempSelectedDate);
		picker.setDate(instance.get(Calendar.YEAR), (instance.get(Calendar.MONTH) + 1));
		// 设置为单选模式
		picker.setMode(DPMode.SINGLE);
		
		// 设置自定义的布局
		final ShowOwnViewDialog datePickerDialog = DialogFactory.getInstance().getShowOwnViewDialog(getView(),convertView,null);
		
	     // 为datePicker添加监听器
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener(){
			// Holds the department code resolved on the most recent pick, and it is passed to the
			// reload.
			private String departmentCode;

			@Override
            public void onDatePicked(String date) {
        		// 根据时间字串，获取Date对象
				Date tempSelectedDate = DateTools.getDateDate(date, "yyyy-MM-dd");
				// 根据时间获取年月日格式的时间字串
                String currentSelectDate = DateTools.getDateYearMonthDayStr(tempSelectedDate);
                // 根据时间获取星期字串
                final String dayOfWeek = DateTools.getDayOfWeek(getView(), tempSelectedDate);
                // 获取今天的时间
				String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
				// 如果选择时间在今天之后的话，提示错误信息
				if(Integer.parseInt(currentSelectDate.replace("-", "")) > Integer.parseInt(today.replace("-", ""))){
					ToastUtils.showToastSafe(getView(), "请选择之前的日期");
					// 结束方法调用
					return;
				}
							
				// 将当前选择的时间和星期设置到对应TextView上
				getView().doSetDateStrsAndUpDateUI(currentSelectDate,dayOfWeek);
				
				// 获取用户名
				IUserCache userCache = UserCacheImpl.getInstance();
				String userName = userCache.getUserCache().getUserName();

				String departmentId = userCache.getUserCache().getDepartmentId();
				SpTools spTools = new SpTools(getView(), userName + "checkwork");

				String organization = spTools.getString("checkworkselectorzid", "");
				Organization gsonToBean = GsonUtil.GsonToBean(organization, Organization.class);
				// With no saved selection, the code comes from the user's own department.
				// Otherwise the saved department is looked up again by id, so the code is read
				// from the local table, not from the stored JSON.
				if (gsonToBean == null || "".equals(gsonToBean)) {
					Organization organizationById = OrganizationSqlManager.getOrganizationById(departmentId);
					String departmentName = organizationById.getDepartmentName();
					int departmentLevel = organizationById.getDepartmentLevel();
					if (departmentLevel == 32) {
						List<HLYUser> hlyUsers = HLYUserSqlManager
								.getHLYUsersByDepartmentId(organizationById.getDepartmentId());
						if (hlyUsers != null) {
							int size = hlyUsers.size();
						}
					}
					departmentCode = organizationById.getDepartmentCode();
				} else {
					Organization organizationById = OrganizationSqlManager.getOrganizationById(gsonToBean.getDepartmentId());
					departmentCode = organizationById.getDepartmentCode();
				}
				// 根据时间字串获取巡查数据
				doGetPatrolDatasByDateNoUI(currentSelectDate, departmentCode);
				// 对话框消失
				datePickerDialog.dismiss();
				// 关闭进度条对话框
				ProgressTools.closeProgressDialog();
            }
        });

		// The positive button is hidden, so tapping a valid date is the only way to confirm.
		datePickerDialog.title(getView().getResources().getString(R.string.select_date_str));
		// 设置确定按钮是否可见
		datePickerDialog.doSetPositiveButtonVisibility(false);
		// 展示对话框
		datePickerDialog.show();
	}
	/**
	 * 通过实体类启动详细巡查信息Activity
	 */
	public void doStartDetailActivityByEntity(PatrolEntity patrolEntity) {
		// The entity travels under the key "PatrolEntity", and DetailCheckWorkActivity has to read
		// it with that same key.
		Intent intent = new Intent(getView(), DetailCheckWorkActivity.class);
		intent.putExtra("PatrolEntity", patrolEntity);
		getView().startActivity(intent);
	}
	/**
	 * Recursively walks up parentId, inserting each ancestor at index 0, so the list ends
	 * root-first. For a chain province > city > county started from [county], the list becomes
	 * [city, county] and then [province, city, county]. The walk stops at an empty parentId.
	 * newcheckedlist must already exist.
	 */
	public void getParentOrz(Organization checkedOrz){
		String parentId = checkedOrz.getParentId();
		if (!TextUtils.isEmpty(parentId)){
			Organization orz = OrganizationSqlManager.getOrganizationById(parentId);
			newcheckedlist.add(0, orz);
			getParentOrz(orz);
			return ;
		}else {
			return;
		}
	}
	/**
	 * 显示选择地址的对话框
	 */
	public void showSelectAddressDialog(Organization checkedOrz,String level) {
		try {
			IUserCache userCache = com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl.getInstance();
			String userName = userCache.getUserCache().getUserName();

			SpTools spTools = new SpTools(getView(), userName + "checkwork");

			String organization = spTools.getString("checkworkselectorzid", "");
			Organization gsonToBean = GsonUtil.GsonToBean(organization, Organization.class);
			// The chain is built only when it is null or empty. Later calls reuse the orz and
			// newcheckedlist left by the last selection.
			if (newcheckedlist == null || newcheckedlist.size() == 0) {
				newcheckedlist = new ArrayList<>();
				orz = new Organization();
				// With nothing saved, the chain starts as checkedOrz alone. Otherwise the saved
				// organization is the current one, added to the chain only at level 32 or below,
				// and its ancestors are then prepended.
				if (TextUtils.isEmpty(organization)) {
					newcheckedlist.add(checkedOrz);
					orz = checkedOrz;
				} else {
					orz = gsonToBean;
					if (orz.getDepartmentLevel() <= 32) {
						newcheckedlist.add(gsonToBean);
					}
					getParentOrz(gsonToBean);
				}
			}
			// 设置对话框要显示的布局
			final View convertView = View.inflate(getView(), R.layout.dialog_layout_address_select, null);
			// 初始化对话框
			selectAddressDialog = new SelectAddressDialog(getView(),
					 orz,newcheckedlist,showbenji,  convertView) {

				@Override
				protected void dismiss() {
				}

				@Override
				public void doSelect(ShowOwnViewDialog dialog,Organization organization,List<Organization> organizations) {
					// With no organization passed, the last entry of the chain is used. With
					// neither, a toast asks for a department and nothing changes.
					if (organization == null){
						if (organizations == null || organizations.size() == 0) {
							ToastUtils.showToastSafe(CheckWorkPresenter.this.getView(), "请选中查询部门");
							return ;
						} else {
							organization = organizations.get(organizations.size() - 1);
						}
					}
					CheckWorkPresenter.this.orz = organization;
					// For levels of 64 or more, the last chain entry is dropped and orz becomes
					// the parent. The label, the query and the stored value still use the selected
					// organization itself.
					if (organization.getDepartmentLevel() >= 64){
						organizations.remove(organizations.size() - 1);
						Organization parent = OrganizationSqlManager.getOrganizationById(organization.getParentId());
						CheckWorkPresenter.this.orz = parent;
					}

					// The dialog's own list becomes the chain for the next opening; it is not
					// copied.
					CheckWorkPresenter.this.newcheckedlist = organizations;
					boolean isbenji = organization.isBenji();
					String departmentname = organization.getDepartmentName();
					// isBenji adds the "直属" suffix to the label and the toast.
					if (isbenji){
						departmentname = departmentname + "直属";
					}
					ToastUtils.showToastSafe(CheckWorkPresenter.this.getView(),"选中的单位是:"+departmentname);
					CheckWorkPresenter.this.getView().setButtonName(departmentname);
					// The date is read back from the activity's time text, so the same day reloads
					// for the new organization.
					String dateStr = CheckWorkPresenter.this.getView().getTextViewTime();
					Organization organizationById = OrganizationSqlManager.getOrganizationById(organization.getDepartmentId());
					CheckWorkPresenter.this.doGetPatrolDatasByDateNoUI(dateStr,organizationById.getDepartmentCode());
					IUserCache userCache = com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl.getInstance();
					String userName = userCache.getUserCache().getUserName();

					SpTools spTools = new SpTools(CheckWorkPresenter.this.getView(), userName + "checkwork");

					// Saving here is what makes later loads and date picks use this organization.
					spTools.putString("checkworkselectorzid", GsonUtil.GsonString(organization));
					dialog.dismiss();
				}
			};


		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	/**
	 * The root is the logged-in user's own department, looked up from the cached department id.
	 */
	public Organization getRootOrz(){
		String departmentId = UserCacheImpl.getInstance().getUserCache().getDepartmentId();
        return OrganizationSqlManager.getOrganizationById(departmentId);
	}

	/**
	 * Does nothing when showSelectAddressDialog has never built a dialog.
	 */
	public void releaseData() {
		if (selectAddressDialog != null){
            selectAddressDialog.releaseDialog();
        }
	}
}
