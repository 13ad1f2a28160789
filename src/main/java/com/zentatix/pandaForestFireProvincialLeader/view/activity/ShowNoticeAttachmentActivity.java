/*
 * Full-screen viewer for an attachment passed in the Serializable extra "noticereplyattachment".
 * The attachment goes to ShowNoticeAttachmentPresenter, which is given this activity. Getters
 * expose the bound picture and video views. A tap on the photo exits through the presenter. Back
 * returns RESULT_OK with an empty intent. A result for request code 21001 closes the screen.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.ShowNoticeAttachmentPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.CustomVideoView;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.PhotoView;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.PhotoViewAttacher;

/**
 * 查看文件界面
 */
public class ShowNoticeAttachmentActivity extends BaseActivity  {
	@BindView(R.id.iv_show_pic)
	PhotoView ivShowPic;
	@BindView(R.id.videoView_show_attachment)
	CustomVideoView videoViewShowAttachment;
	private ShowNoticeAttachmentPresenter mShowAttachmentPresenter;
	private AlarmAttachment attachment;
	private final String TAG = ShowNoticeAttachmentActivity.class.getSimpleName();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initView();
		initData();
		
	}
	

	/**
	 * 获取传入的附件
	 */
	private void init() {
		Bundle b = getIntent().getExtras();

		if (null == b) {
			// finish() only asks for the activity to close. onCreate still continues to initView
			// and initData with attachment left null.
			finish();
			return;
		}
		attachment = (AlarmAttachment) b.getSerializable("noticereplyattachment");
	}

	/**
	 * 初始化页面UI
	 */
	private void initView() {
		setContentView(R.layout.activity_show_attachment);
		ButterKnife.bind(this);
	}

	
	/**
	 * 初始化页面数据
	 */
	private void initData() {
		mShowAttachmentPresenter = new ShowNoticeAttachmentPresenter(this);
		// The attachment, possibly null, goes to the presenter before the tap listener is
		// attached.
		mShowAttachmentPresenter.initShowData(attachment);
		// 单击图片
		ivShowPic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// Any tap on the picture, whatever x and y are, exits through the presenter.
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

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		
		// An empty intent with RESULT_OK tells the caller the viewer closed normally.
		setResult(RESULT_OK, data);
		finish();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 附件更新请求
		case 21001:
			finish();
			break;

		default:
			break;
		}
	}

}
