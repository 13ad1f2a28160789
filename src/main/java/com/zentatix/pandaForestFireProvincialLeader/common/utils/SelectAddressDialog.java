/*
 * Runs an organization picker inside a dialog built from a caller-supplied view. The view has a
 * horizontal list of the chosen path at the top, a vertical list of the current node's children,
 * and a letter side bar for jumping within that list. The path (orzlist), the current pick
 * (selectedOrganization) and the letter index (lettes) are shared by the two click handlers.
 * Clicking a child moves down a level, or finishes the pick through doSelect. Clicking a path
 * entry trims the path back to that entry. Subclasses supply doSelect and dismiss.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.SelectAddressAdapter;
import com.zentatix.pandaForestFireProvincialLeader.adapter.SelectedOrzHAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHLYUsersService;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetOrganizationService;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织机构选择框
 */

public abstract class SelectAddressDialog {
    private final Context context;
    private final Organization rootOrz;
    /**
     * The caller's list itself, not a copy, so path edits made here are visible to the caller and
     * to doSelect.
     */
    private List<Organization> orzlist;
    private ShowOwnViewDialog addressDialog;
    private SelectAddressAdapter selectAddressAdapter;
    /**
     * Maps an upper-case first pinyin letter to the index of the first child whose name starts
     * with it, in the order the list was passed in.
     */
    private ArrayMap<String, Integer> lettes;
    private RecyclerView rv_selected_orz, rv_select_address;
    private SideBar sideBar;
    private TextView dialog;
    private PinyinComparator pinyinComparator;
    private SelectedOrzHAdapter selectedOrzHAdapter;
    /**
     * Set by clicks in either list and read when doSelect is called.
     */
    private volatile Organization selectedOrganization;//标记查找组织时 当前选中的是哪个

    private boolean showshowbenji;//是否要显示 本级组织

    /**
     * The view must contain the ids rv_selected_orz, rv_select_address, sidrbar and dialog, or the
     * casts and calls below fail. The dialog is shown first, then the path list is filled from
     * orzlists and the children of rootOrz are loaded asynchronously.
     */
    public SelectAddressDialog(Context context, Organization rootOrz, final List<Organization> orzlists, boolean showshowbenji, View view) {
        this.context = context;
        this.rootOrz = rootOrz;
        this.showshowbenji = showshowbenji;
        this.orzlist = orzlists;

        if (addressDialog != null) {
            addressDialog.show();
        } else {
            selectedOrganization = null;
            rv_selected_orz = (RecyclerView) view.findViewById(R.id.rv_selected_orz);//标题滑动控件
            rv_select_address = (RecyclerView) view.findViewById(R.id.rv_select_address); //省市县区
            sideBar = (SideBar) view.findViewById(R.id.sidrbar);//侧边字母栏
            dialog = (TextView) view.findViewById(R.id.dialog);
            sideBar.setTextView(dialog);
            pinyinComparator = new PinyinComparator();
            //设置右侧SideBar触摸监听
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                @Override
                public void onTouchingLetterChanged(String s) {
                    //该字母首次出现的位置
                    selectRecyclerView(s);
                }
            });
            // The confirm handler does not close the dialog itself; doSelect receives the dialog
            // and decides.
            addressDialog = DialogFactory.getInstance().getShowOwnViewDialog(context, view, null);
            addressDialog.title(context.getResources().getString(R.string.select_str));
            addressDialog.titleTextColor(Color.BLACK);
            addressDialog.setOnSureClickListener(new ShowOwnViewDialog.OnSureClickListener() {
                @Override
                public void doSureClick() {
                    getSelectAddressOrn();//当点击了确定之后 才设置当前选中的组织机构
                    doSelectAddressDialogSureClick();
                }
            });
            addressDialog.setOnCancelClickListener(new ShowOwnViewDialog.OnCancleClickListener() {
                @Override
                public void doCancelClick() {
                    // The subclass hook runs before the dialog is closed.
                    dismiss();
                    addressDialog.dismiss();
                }
            });
            addressDialog.cancelText(context.getResources().getString(R.string.cacel_str));

            addressDialog.show();
            //初始化当前显示的 已选择的组织梯形
            setHorizontalRvAdapter(orzlists);
            //初始化下一级的组织
            initNextOrzDataByOrzNow(rootOrz);//初始化的时候 默认是当前的用户级别
        }

    }

    /**
     * "搜" and "#" jump to the top. A letter missing from lettes is ignored, so touching a letter
     * with no children leaves the list where it is.
     */
    private void selectRecyclerView(String s) {
        int position;
        if (s.equals("搜") || s.equals("#")) {
            rv_select_address.scrollToPosition(0);
        } else {
            if (lettes != null && lettes.containsKey(s)) {
                // "Z" jumps to the last item rather than to its recorded index.
                if (s.equals("Z")) {
                    position = rv_select_address.getLayoutManager().getItemCount();
                    rv_select_address.scrollToPosition(position - 1);
                } else {
                    position = lettes.get(s);
                    rv_select_address.scrollToPosition(position);
                }
            }
        }
    }

    public Organization getSelectAddressOrn() {
        return selectedOrganization;
    }

    private void doSelectAddressDialogSureClick() {
        // Passes the live path list, so doSelect sees every trim and append made by the click
        // handlers.
        doSelect(addressDialog, selectedOrganization, orzlist);
    }

    //设置顶部 水平组织梯形
    private void setHorizontalRvAdapter(List<Organization> orzlist) {
        // The first call creates the adapter, click handler and horizontal layout. Later calls
        // only reset the adapter's data. Any exception is printed and swallowed.
        try {
            if (orzlist == null) orzlist = new ArrayList<>();
            if (selectedOrzHAdapter == null) {
                selectedOrzHAdapter = new SelectedOrzHAdapter(context, orzlist);
                selectedOrzHAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //点击某个节点
                        selectedOrganization = selectedOrzHAdapter.getOrzByPosition(position);
                        // Clicking a breadcrumb trims the path to the entries up to and including
                        // it. For example, with a path of 4 entries, clicking index 1 keeps 2. The
                        // later entries are removed from the same list in place.
                        if (SelectAddressDialog.this.orzlist.size() > 0) {
                            SelectAddressDialog.this.orzlist.subList(position + 1, SelectAddressDialog.this.orzlist.size()).clear();
                        }
                        // The adapter is refreshed from the trimmed list, and then the clicked
                        // node's children replace the lower list.
                        setHorizontalRvAdapter(SelectAddressDialog.this.orzlist);
                        initNextOrzDataByOrzNow(selectedOrganization);//当前节点变化 获取到 下一级组织的信息
                    }
                });
                rv_selected_orz.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rv_selected_orz.setAdapter(selectedOrzHAdapter);
            } else {
                selectedOrzHAdapter.resetData(orzlist);//重置 已经选择的组织数据
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //根据当前的组织 获取到 下一级组织的信息
    private void initNextOrzDataByOrzNow(Organization cruentOrz) {
        // Level codes of 64 or more are swapped for their parent, so the parent's children are
        // listed. isLf still comes from the original code: a node at 64 queries with "T" under its
        // parent's id.
        int levelCode = cruentOrz.getDepartmentLevel();
        if (levelCode >= 64) {
            //如果是林农直接显示 林农的列表即可
            cruentOrz = OrganizationSqlManager.getOrganizationById(cruentOrz.getParentId());
        }
        boolean isLFDepartment = levelCode >= 32;
        final String isLf = isLFDepartment ? "T" : "F";//查询是否为 林农

        final String organId = cruentOrz.getDepartmentId();
        String organCode = cruentOrz.getDepartmentCode();
        // The department code is taken from the database row when the given object lacks one.
        if (organCode == null) { //没有部门代码时 从数据库中按id查找
            organCode = OrganizationSqlManager.getOrganizationById(organId).getDepartmentCode();
        }
        final Organization organization = cruentOrz;
        // The service call runs on an IO thread and its result arrives on the main thread. The
        // local database reads below happen only after it emits.
        GetHLYUsersService.getInstance().doGetAllForestRangers(organCode, isLf).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<HLYUser>>() {
            @Override
            public void accept(@NonNull List<HLYUser> hlyUsers) throws Exception {
                //本级就要显示的内容
                List<HLYUser> hlyUserslist = HLYUserSqlManager.getHLYUsersByDepartmentId(organId);
                // Stays empty unless this department has local rangers. If it has them, the entry
                // copies the current node and is flagged as the node itself.
                final Organization benjiOrz = new Organization();//添加本级组织进去
                if (hlyUserslist != null && hlyUserslist.size() > 0) {
                    benjiOrz.setDepartmentId(organization.getDepartmentId());
                    benjiOrz.setDepartmentName(organization.getDepartmentName());
                    benjiOrz.setDepartmentLevel(organization.getDepartmentLevel() );
                    benjiOrz.setParentId(organization.getParentId());
                    benjiOrz.setBenji(true);
                }
                //从数据库中取到本级组织的所有下级组织
                List<Organization> organization1 = OrganizationSqlManager.getOrganizationsByParentId(organId);
                // Only a null result triggers the network fetch. An empty list from the database
                // is handled locally.
                if (organization1 == null) {
                    //如果本地没有数据，就 从网络拉取数据
                    GetOrganizationService.getInstance().getOrganizationById(organId, "F").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Organization>>() {
                        @Override
                        public void accept(@NonNull List<Organization> organizations) throws Exception {
                            try {
                                List<Organization> organizationtemp = new ArrayList<Organization>();
                                // A set id means local rangers were found above, so the node's own
                                // entry goes first.
                                if(benjiOrz.getDepartmentId() != null) {
                                    organizationtemp.add(benjiOrz);
                                }
                                if (organizations != null && organizations.size() > 0)
                                    organizationtemp.addAll(organizations);
                                setAddressGridRvAdapterData(organizationtemp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
                } else {
                    if (hlyUserslist != null && hlyUserslist.size() > 0) {
                        //本级有人员时 把本级组织放在最前面
                        organization1.add(0, benjiOrz);
                    }
                    // An empty child list leaves the previous content of the lower list on screen.
                    if (organization1.size() > 0)
                        setAddressGridRvAdapterData(organization1);
                }
            }
        }, new Consumer<Throwable>() {
            // Failures of the ranger query are dropped, and the lower list keeps its previous
            // content.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    //设置中间选择的地址列表的数据
    private void setAddressGridRvAdapterData(List<Organization> organizations) {
        // Sort letters are assigned first. Node entries get "@". Other entries get the upper-case
        // first pinyin letter when it is A–Z; otherwise they keep whatever letter they already
        // had. Then lettes is rebuilt, and finally the adapter is created or reset.
        if (organizations == null) {
            organizations = new ArrayList<>();
        }


        CharacterParser characterParser = new CharacterParser();
        if (selectAddressAdapter == null) {
            selectAddressAdapter = new SelectAddressAdapter(context, organizations);

            lettes = new ArrayMap<>();
            for (int i = 0; i < organizations.size(); i++) {
                Organization sr = organizations.get(i);
                if (sr.isBenji()) {
                    sr.setSortLetters("@");
                } else {

                    //获取组织名称的首字母
                    String pinyin = characterParser.getSelling(organizations.get(i).getDepartmentName());
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sr.setSortLetters(sortString.toUpperCase());
                    }
                }

            }

            // Node entries are indexed by their name's letter, not by "@". Example: pinyin
            // starting B, A, B gives {B:0, A:1}.
            for (int i = 0; i < organizations.size(); i++) {
                String pinyin = characterParser.getSelling(organizations.get(i).getDepartmentName());
                String letter = pinyin.substring(0, 1).toUpperCase();
                if (!lettes.containsKey(letter)) {
                    lettes.put(letter, i);
                }
            }

            selectAddressAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //点击某个节点
                    if (selectAddressAdapter.getIsSelectedBenji() && orzlist != null && orzlist.size() > 0) {
                        orzlist.remove(orzlist.size() - 1);//移除最后一个本级选中的组织(林农)
                    }
                    selectAddressAdapter.doSelectBenji(true);
                    Organization orz = selectAddressAdapter.getOrzByPosition(position);
                    boolean flagBenji = orz.isBenji();
                    int childLevelcode = orz.getDepartmentLevel();
                    // With an empty path the parent level defaults to 100, so only codes above 100
                    // can be appended then.
                    int parentLevelcode = orzlist != null && orzlist.size() > 0 ? orzlist.get(orzlist.size() - 1).getDepartmentLevel() : 100;
                    // A child is appended only when its level code is higher than the path's last
                    // entry. For example, a last entry at 16 accepts a child at 32 but not the
                    // node entry at 16.
                    if (!orzlist.contains(orz) && parentLevelcode < childLevelcode) {
                        //如果当前orzlist已经包含了 选中的组织 就不添加
                        orzlist.add(orz);
                    }
                    selectedOrganization = orz;//当前被 选中的组织
                    //设置当前状态下的选中列表
                    if (flagBenji || orz.getDepartmentLevel() >= 64) {
                        getSelectAddressOrn();//当点击了确定之后 才设置当前选中的组织机构
                        doSelectAddressDialogSureClick();
                    } else {
                        setHorizontalRvAdapter(orzlist);
                        // Codes up to 32 load their children. Other codes only update the path
                        // list.
                        if (orz.getDepartmentLevel() <= 32) {
                            //获取下一级数据,并设置
                            initNextOrzDataByOrzNow(orz);
                        }
                    }

                }
            });
            rv_select_address.setLayoutManager(new LinearLayoutManager(context));
            rv_select_address.setAdapter(selectAddressAdapter);

        } else {
            //不是第一次进入，重置列表数据
            for (int i = 0; i < organizations.size(); i++) {
                Organization sr = organizations.get(i);
                if (sr.isBenji()) {
                    sr.setSortLetters("@");
                } else {
                    //获取组织名称的首字母
                    String pinyin = characterParser.getSelling(organizations.get(i).getDepartmentName());
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sr.setSortLetters(sortString.toUpperCase());
                    }
                }

            }

            // The letter index is rebuilt for the new list, so old positions do not leak across
            // levels.
            lettes.clear();
            for (int i = 0; i < organizations.size(); i++) {
                String pinyin = characterParser.getSelling(organizations.get(i).getDepartmentName());
                String letter = pinyin.substring(0, 1).toUpperCase();
                if (!lettes.containsKey(letter)) {
                    lettes.put(letter, i);
                }
            }
            selectAddressAdapter.resetData(organizations);
            // Returns to the top, because the new list can be shorter than the old scroll
            // position.
            rv_select_address.scrollToPosition(0);

        }

    }

    /**
     * 抽象方法，在dialog的回调方法中，执行方法
     *
     * @param selectTypeDialog
     * @param selectOrg
     * @param path
     */
    public abstract void doSelect(ShowOwnViewDialog selectTypeDialog, Organization selectOrg, List<Organization> path);

    /**
     * Called on cancel, before the dialog is closed.
     */
    protected abstract void dismiss();

    /**
     * 获取到当前账号的所属组织对象
     *
     * @return
     */
    public Organization getRootOrz() {
        // Looks up the organization whose id is the department id of the cached user.
        return OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId());
    }

    /**
     * Closes the dialog and drops the reference, so later calls do nothing.
     */
    public void releaseDialog() {
        if (addressDialog != null) {
            addressDialog.superDismiss();
            addressDialog = null;
        }
    }
}
