/*
 * Shows one alarm attachment, received as the serialized "alarmAttachment" extra, using a photo
 * view and a video view. init reads the extra before the layout is set, and initView binds the
 * views. initData then hands the attachment to ShowAttachmentPresenter, and the two getters expose
 * both views.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.ShowAttachmentPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.CustomVideoView;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.PhotoView;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.PhotoViewAttacher;

public class ShowAttachmentActivity extends BaseActivity {
  private AlarmAttachment attachment;
  private ShowAttachmentPresenter mShowAttachmentPresenter;
  @BindView(R.id.videoView_show_attachment)
  CustomVideoView videoViewShowAttachment;
  @BindView(R.id.iv_show_pic)
  PhotoView ivShowPic;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    init();
    initView();
    initData();
  }

  private void init(){
    Bundle extras = getIntent().getExtras();
    // finish() only schedules the close; onCreate still goes on to initView and initData, with
    // attachment left null.
    if (extras == null) {
      finish();

      return;
    }
    attachment = (AlarmAttachment) extras.getSerializable("alarmAttachment");
  }

  private void initView(){
    setContentView(R.layout.activity_show_attachment);
    ButterKnife.bind(this);

  }

  private void initData(){
    mShowAttachmentPresenter = new ShowAttachmentPresenter(this);
    //开始显示界面
    mShowAttachmentPresenter.initShowData(attachment);

    // Tapping the picture closes the screen through the presenter.
    ivShowPic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
      @Override public void onPhotoTap(View view, float x, float y) {
        mShowAttachmentPresenter.doExitActivity();
      }
    });
  }

  public PhotoView getImgForPic(){
    return ivShowPic;
  }

  public CustomVideoView getVideoView(){
    return videoViewShowAttachment;
  }

  /**
   * Does not call super; sets result -1, which equals Activity.RESULT_OK, with an empty Intent and
   * then finishes.
   */
  @Override public void onBackPressed() {
    Intent i = new Intent();
    setResult(-1,i);
    finish();
  }

  @Override protected void onDestroy() {

    super.onDestroy();
  }
}
