/*
 * Shows a DetaiMapFragment in the fl container and, half a second after setup, passes it the
 * "title" extra from the launching intent.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.DetaiMapFragment;

public class HLYActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_empty);
        ButterKnife.bind(this);
    }

    private void initData() {
        // When the activity is recreated, the fragment manager may already hold the fragment in
        // fl; reusing it avoids stacking a second copy on top.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl);
        DetaiMapFragment mapFragment = existing instanceof DetaiMapFragment
                ? (DetaiMapFragment) existing : new DetaiMapFragment();
        if (mapFragment != existing) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl, mapFragment);
            transaction.show(mapFragment);
            transaction.commit();
        }
        // commit() is carried out asynchronously, so the fragment may not be attached yet; the 500
        // ms post defers setTitle until later. If the intent has no "title" extra, null is passed.
        getWindow().getDecorView().postDelayed(() -> {
            String title = getIntent().getStringExtra("title");
            mapFragment.setTitle(title);
        }, 500);


    }
}
