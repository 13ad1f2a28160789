/*
 * Shows a contact list for a selected region. On each resume it fetches address data for the
 * current region code off the main thread, then fills a RecyclerView and toggles the loading,
 * error and data panels. The title bar opens a district picker that swaps the code and name and
 * refetches, and tapping the error panel retries. The panels move from loading to either data or
 * error, and code and name are shared by the title text and every fetch.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.AddressBookAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.DataCallBack;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.District;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData.AddressListDTO;
import com.zentatix.pandaForestFireProvincialLeader.view.popupwindow.SelectDistrictPopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddressBookFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Default region code and display name, used until the district picker returns a choice; code
     * goes into each request and name into the title.
     */
    String code = "510000";
    String name = "四川省";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_book, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * The request runs on the IO scheduler and its callbacks on the main thread, which both
     * callbacks need because they touch views; the fragment's compositeDisposable goes to BaseApi,
     * and BaseFragment clears that set in onDestroyView.
     */
    private void getData() {
        HttpManager.getInstance().getHttpApi()
                .getAddress(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseApi<AddressListDTO>(compositeDisposable) {
                    @Override
                    public void onSuccess(AddressListDTO o) {
                        // A fresh adapter and layout manager are attached on every successful
                        // response, so each fetch replaces the list rather than adding to it.
                        AddressBookAdapter adapter = new AddressBookAdapter(getContext());
                        rv.setLayoutManager(new LinearLayoutManager(getContext()));
                        rv.setAdapter(adapter);
                        adapter.setData(o);
                        ll_data.setVisibility(View.VISIBLE);
                        ll_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // If a list is already showing, a failed refresh leaves it in place
                        // instead of swapping it for the error panel.
                        if(ll_data.getVisibility() == View.VISIBLE){
                            return;
                        }
                        ll_loading.setVisibility(View.GONE);
                        ll_error.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick(R.id.ll_title)
    public void changeCity(View view) {
        new SelectDistrictPopupWindow(getActivity(), code, new DataCallBack<District>() {
            @Override
            public void callback(District data) {
                // A null result changes nothing; otherwise the new code and name are stored before
                // getData so the request uses the newly chosen region.
                if(data != null){
                    tv_title.setText(data.getName() + "指挥机构");
                    code = data.getCode();
                    name = data.getName();
                    ll_data.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.VISIBLE);
                    getData();
                }
            }
        }).showBottomPopupWindow();
    }

    @OnClick(R.id.ll_error)
    public void error(View view) {
        // Retry swaps the error panel for the loading panel before refetching, matching the
        // loading-first order the callbacks expect.
        ll_error.setVisibility(View.GONE);
        ll_loading.setVisibility(View.VISIBLE);
        getData();
    }

    @Override
    public void onResume(){
        // Title and data are refreshed on every resume, so returning to this screen always
        // refetches for the current region.
        tv_title.setText(name + "指挥机构");
        getData();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, only the title is restored; no
        // fetch happens here.
        if(!hidden) {
            tv_title.setText(name + "指挥机构");
        }
    }
}
