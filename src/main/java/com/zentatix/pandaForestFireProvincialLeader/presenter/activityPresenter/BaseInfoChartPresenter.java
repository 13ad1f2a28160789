/*
 * Loads base statistics for one organization on an io thread and turns them into two charts: a
 * line of patrol area sums in units of ten thousand, and grouped bars of patrol area counts beside
 * getHlyCount values. The line points and bar groups share x positions, so each point sits over
 * the middle of its group. Organization choice follows a SelectAddressDialog whose path comes from
 * newcheckedlist or from the id saved per user under "basechart". A valid pick reloads the data,
 * saves its id and dismisses the dialog.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.text.TextUtils;
import android.view.View;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MyValueFormatter;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SelectAddressDialog;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ValueFormatter;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.BaseInfoChartEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetChartDataService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.BaseInfoChartActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BaseInfoChartPresenter extends RxPresenter<BaseInfoChartActivity> {
    public BaseInfoChartPresenter(BaseInfoChartActivity view) {
        super(view);
    }

    /**
     * 通过id获取折线图的相关数据，需要订阅呢
     * @param departments_id
     */
    public void getBaseInfoChartData(String departments_id,final String organ_name){
        // The progress dialog is closed in both the success and the error consumer.
        ProgressTools.showProgressDialog(getView(),"正在加载，请稍等...");
        // A non-empty list sets the data, while a null or empty one clears the chart, and the name
        // is set in both cases. The chart is not cleared before new data is set, and the
        // completion action is empty.
        GetChartDataService.getInstance().getBaseInfoChartData(departments_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BaseInfoChartEntity>>() {

                    @Override
                    public void accept(@NonNull List<BaseInfoChartEntity> baseInfoChartEntities) throws Exception {
                        ProgressTools.closeProgressDialog();
                        if (baseInfoChartEntities != null && baseInfoChartEntities.size() > 0){
                            getView().setData(baseInfoChartEntities);
                            getView().setChoseName(organ_name);
                        }else{
                            getView().cleanChart();
                            getView().setChoseName(organ_name);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showToastSafe(getView(),"加载失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Builds one LineDataSet with one point per entity in list order; an empty list gives a data
     * set with no entries.
     */
    public LineData generateLineData(List<BaseInfoChartEntity> entities) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < entities.size(); index++) {
            //换算成万，保留一位小数，四舍五入
            double value = (entities.get(index).getPatrolAreaSum() * 1.0) / 10000;
            // BigDecimal.valueOf(double) uses the decimal text of the value, so rounding applies
            // to that text.
            BigDecimal bd = BigDecimal.valueOf(value);
            // Multiplying by 1.0 makes the division floating point, and the result is rounded
            // half-up to one decimal: a sum of 123456 gives 12.3456 and then 12.3, and a sum of
            // 12500 gives 1.25 and then 1.3.
            float f = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            // Points sit at index + 0.5, the centre of the bar group that generateBarData builds
            // for the same index.
            entries.add(new Entry(index+0.5f, f));
        }
        LineDataSet set = new LineDataSet(entries, "巡护面积");
        set.setValueFormatter(new MyValueFormatter());
        set.setColor(ColorTemplate.rgb("#2d9660"));

        //设置折线的宽度
        set.setLineWidth(2f);
        //设置圆点的颜色
        set.setCircleColor(ColorTemplate.rgb("#2d9660"));
        //设置每一个点的大小
        set.setCircleRadius(5f);
        //设置填充色
        set.setFillColor(ColorTemplate.rgb("#2d9660"));
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawValues(true);
        set.setValueTextSize(6f);
        //设置数据标注的颜色
        set.setValueTextColor(ColorTemplate.rgb("#2d9660"));

        //y轴数据点关联左边,不关联右边
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);

        return d;
    }

    /**
     * 用来展示柱状图的方法
     * @param entities
     * @return
     */
    public BarData generateBarData(List<BaseInfoChartEntity> entities) {

        // Each entity adds one bar to each set at x = index; groupBars below moves them into their
        // group positions.
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();
        for (int index = 0; index < entities.size(); index++) {
            entries.add(new BarEntry(index, entities.get(index).getPatrolAreaCount()));
            entries2.add(new BarEntry(index, entities.get(index).getHlyCount()));
        }

        BarDataSet set1 = new BarDataSet(entries, "巡护区域块数");
        set1.setValueFormatter(new ValueFormatter());
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(ColorTemplate.rgb("#c9483b"));

        BarDataSet set2 = new BarDataSet(entries2, "护林员人数");
        set2.setValueFormatter(new ValueFormatter());
        set2.setColor(ColorTemplate.rgb("#3399db"));
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);


        set1.setValueTextSize(6f);
        set1.setValueTextColor(ColorTemplate.rgb("#c9483b"));
        set2.setValueTextSize(6f);
        set2.setValueTextColor(ColorTemplate.rgb("#3399db"));

        // set1 is passed first, so its patrol area count bar is the left bar of each group.
        BarData d = new BarData(set1, set2);
        //适当地缩小两个数据之间的间隔
        d.setBarWidth(0.3f);
        // Group width is (0.3 bar + 0.04 space) * 2 bars + 0.32 group space = 1.0, so starting at
        // 0, group i spans i to i + 1 with its centre at i + 0.5.
        d.groupBars(0, 0.32f, 0.04f);
        return d;
    }


    /**
     * Root-first path preselected in the dialog; each accepted selection replaces it with the
     * dialog's list.
     */
    private List<Organization> newcheckedlist;
    /**
     * Organization the dialog opens on, from the saved id, the user's own organization or the last
     * accepted pick.
     */
    private Organization orz;
    private boolean showbenji = false;
    private SelectAddressDialog selectAddressDialog;

    /**
     * 递归向上获取当前机构的父机构
     * @param child
     */
    public void getParentOrz(Organization child){
        // Walks up through parent ids until one is empty, inserting each ancestor at index 0;
        // starting from [X] where X's parent is P and P's parent R has none, the list becomes [P,
        // X] and then [R, P, X].
        String parentId = child.getParentId();
        if (!TextUtils.isEmpty(parentId)){
            Organization parent = OrganizationSqlManager.getOrganizationById(parentId);
            newcheckedlist.add(0, parent);      //由于是选择中级别较低的部门,所以将父部门放在第一位
            getParentOrz(parent);
        }
    }

    /**
     * 显示地址
     * @param myselforz
     */
    public void showSelectAddressDialog(Organization myselforz){
        try {
            String userName = UserCacheImpl.getInstance().getUserCache().getUserName();
            SpTools spTools = new SpTools(getView(),userName+"basechart");
            String basechartselectorzid = spTools.getString("basechartselectorzid", "");
            // Looked up on every call but used only when the path is rebuilt below.
            Organization fromsp = OrganizationSqlManager.getOrganizationById(basechartselectorzid);

            // Rebuilt only while null or empty; after a selection the list from doSelect is reused
            // and the saved id is ignored.
            if (newcheckedlist == null || newcheckedlist.size() == 0){
                newcheckedlist = new ArrayList<>();
                orz = new Organization();
                if (TextUtils.isEmpty(basechartselectorzid)){
                    //如果保存的orzName为空，就会继续查询按照主机构进行查找
                    newcheckedlist.add(myselforz);
                    orz = myselforz;

                }else{
                    //从缓存中获取数据后，需要获取跟该数据匹配的机构信息，从表中查找
                    orz = fromsp;
                    // A saved organization deeper than level 32 is not added itself, only its
                    // ancestors, while orz still points at it.
                    if (fromsp.getDepartmentLevel() <= 32){
                        //判断选中的部门级别是否小于或等于32(县级级别)
                        newcheckedlist.add(fromsp);
                    }

                    //递归上查所有的父机构，否则无法进行全部选中
                    getParentOrz(fromsp);


                }
            }

            //创建一个view
            View addressView = View.inflate(getView(), R.layout.dialog_layout_address_select_landscape,null);
            selectAddressDialog = new SelectAddressDialog(getView(),orz,newcheckedlist,showbenji,addressView) {

                @Override
                public void doSelect(ShowOwnViewDialog dialog , Organization checkedOrz, List<Organization> checkedList) {
                    /*根据选中的情况确定checkedOrz*/
                    if (checkedOrz == null){
                        ToastUtils.showToastSafe(BaseInfoChartPresenter.this.getView(),"请选中县级及以上非直属部门");
                        return;
                    }
                    // Accepted picks are level 32 or below, or any level with isBenji true. For
                    // example, level 64 without isBenji shows the toast and returns, while level
                    // 64 with isBenji passes on to the trimming below. Null and rejected picks
                    // leave the dialog open.
                    int departmentLevel = checkedOrz.getDepartmentLevel();
                    boolean ishow = checkedOrz.isBenji();
                    if (departmentLevel <= 32 || ishow){
                        //县级及以上或直属部门可以查看
                    }else{
                        ToastUtils.showToastSafe(BaseInfoChartPresenter.this.getView(),"请选中县级及以上非直属部门");
                        return;
                    }

                    BaseInfoChartPresenter.this.orz = checkedOrz;
                    // Only isBenji picks reach here at level 64 or more: the last path entry is
                    // dropped and orz moves to the parent for the next opening, while the load and
                    // the saved id still use checkedOrz.
                    if (checkedOrz.getDepartmentLevel() >= 64){
                        //如果选中的级别为64,则就是选中的村级，不能进行查找，只能返回上一级(有机构选择的方法默认不选,只能取消此条,那么其实这条不选也是满足查看条件的)
                        checkedList.remove(checkedList.size() - 1);      //移除最后一个元素
                        //最后一个元素就是用户可以选择的部级
                        Organization lastOrzobj = OrganizationSqlManager.getOrganizationById(checkedOrz.getParentId());
                        BaseInfoChartPresenter.this.orz = lastOrzobj;
                    }
                    BaseInfoChartPresenter.this.newcheckedlist = checkedList;

                    boolean ischecked = checkedOrz.isBenji();
                    String selectOrzName = checkedOrz.getDepartmentName();
                    if (ischecked){
                        //如果是本级就加个后缀
                        selectOrzName += "直属";
                    }
                    ToastUtils.showToastSafe(BaseInfoChartPresenter.this.getView(),"选中的单位是:"+selectOrzName);

                    // The view receives the suffixed name, but the id is the picked organization's
                    // own.
                    BaseInfoChartPresenter.this.getBaseInfoChartData(checkedOrz.getDepartmentId(),selectOrzName);


                    //将选中的id存入到shareperference中去
                    String myUserName = UserCacheImpl.getInstance().getUserCache().getUserName();
                    SpTools mySpTools = new SpTools(BaseInfoChartPresenter.this.getView(),myUserName+"basechart");
                    // showSelectAddressDialog reads this id back whenever the path is empty.
                    mySpTools.putString("basechartselectorzid",checkedOrz.getDepartmentId());
                    //退出当前对话框
                    dialog.dismiss();

                }

                @Override
                protected void dismiss() {

                }
            };
        }catch (Exception e){
            // Failures from the cache, preferences or database only print a stack trace, and no
            // new dialog is built.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog has been built yet.
     */
    public void releaseData(){
        if (selectAddressDialog != null){
            selectAddressDialog.releaseDialog();
        }
    }

}
