/*
 * Inflates the detail map layout and binds it. Its observer callback, initData and setTitle have
 * empty bodies, so it shows only the static layout and ignores data updates and title changes.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.observer.IObserver;

public class DetaiMapFragment extends BaseFragment implements IObserver {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_map, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Implementing IObserver lets this fragment be passed to registObserver, but every update that
     * arrives here is discarded.
     */
    @Override
    public void dateUpdate(String dataName, String dataKey, Object data) {

    }

    @Override
    public void initData() {

    }

    public void setTitle(String mqttLocation) {
    }

}
