/*
 * Hosts a SateliteFragment in an otherwise empty layout and forwards the "title" intent extra to
 * it.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SateliteFragment;

/****************************************************
 * 卫星界面
 *****************************************************/
public class SatelliteActivity extends BaseActivity {



  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initView();
    initData();
  }

  private void initView(){
    setContentView(R.layout.activity_empty);
    ButterKnife.bind(this);

  }

  private void initData(){
    SateliteFragment sateliteFragment = new SateliteFragment();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Adds the fragment into the R.id.fl container of activity_empty; show() has no extra effect
    // on a fragment that was just added.
    transaction.add(R.id.fl,sateliteFragment);
    transaction.show(sateliteFragment);
    transaction.commit();

    // commit() runs the transaction later, so the title is handed over 500 ms afterwards on the
    // main thread rather than right away.
    getWindow().getDecorView().postDelayed(() ->  {
        String title = getIntent().getStringExtra("title");
        sateliteFragment.setTitle(title);

    },500);
  }
}
