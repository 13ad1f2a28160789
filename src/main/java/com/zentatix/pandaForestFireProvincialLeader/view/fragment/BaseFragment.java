/*
 * Base for this app's fragments: it runs the subclass's initData once the view exists, shows and
 * hides a shared progress dialog, forwards observer registration and change notifications to
 * otherDataObservable under the fixed data name "DATA_NAME_OTHER", and owns a CompositeDisposable
 * that is cleared when the view is destroyed.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.observer.IObserver;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.IView;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment implements IView{
    /**
     * Subclasses hand this to their subscriptions; onDestroyView clears it rather than disposing
     * it, so it can still accept new subscriptions if the view is created again.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //初始化数据
        initData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 数据初始化
     */
    public abstract void initData();

    @Override
    public void showProgress(){
        String desc = getResources().getString(R.string.loading_wait);
        ProgressTools.showProgressDialog(getActivity(),desc);
    }

    @Override
    public void hideProgress() {
        ProgressTools.closeProgressDialog();
    }

    @Override
    public void registObserver(IObserver observer){
        otherDataObservable.registerObserver(observer);
    }

    @Override
    public void unRegistObserver(IObserver observer){
        otherDataObservable.unRegisterObserver(observer);
    }

    @Override
    public void notifyDatasetChanged(String value, Object data){
        otherDataObservable.notifyChanged("DATA_NAME_OTHER",value,data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.clear();
    }
}
