/*
 * Keeps a single shared loading dialog. Showing a new dialog first dismisses any that is still
 * showing, and closing it dismisses the dialog and clears the reference.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.app.Activity;

import com.zentatix.pandaForestFireProvincialLeader.view.customview.CustomProgress;

/**
 * 打开加载弹窗的辅助类
 */
public class ProgressTools {

	private static CustomProgress customProgress;

	public static void showProgressDialog(Activity activity, final String str) {

		if (customProgress != null && customProgress.isShowing()) {
			customProgress.dismiss();
		}
		// The new dialog replaces the shared reference that closeProgressDialog later dismisses.
		customProgress = CustomProgress.show(activity, str, true, null);
	}

	public static void closeProgressDialog() {
		// The reference is cleared after dismiss, so repeated calls do nothing.
		if (customProgress != null) {
			customProgress.dismiss();
			customProgress = null;
		}
	}

}
