/*
 * Base activity that keeps one progress dialog per instance, creating it on the first showDialog
 * and reshowing it afterwards, and dismisses it when the activity is destroyed.
 */
package com.jaltevia.user.view;

import android.annotation.TargetApi;
import android.app.Activity;

import com.jaltevia.core.LogHelper;
import com.jaltevia.user.util.KarmaUtils;
import com.jaltevia.user.widget.KarmaProgressDialog;

/**
 * activity基类
 *
 */
public class BaseKarmaActivity extends Activity {

	private KarmaProgressDialog proDialog = null;

	public void showDialog() {
		if (proDialog == null) {
			// The field keeps whatever KarmaUtils.showDialog returns for the new dialog.
			proDialog = KarmaUtils.showDialog(new KarmaProgressDialog(this));
		} else {
			System.out.println("不为空");
			proDialog.show();
		}

	}

	public void closeDialog() {
		try {
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
			}
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
	}
	
	@TargetApi(17)
	public void closeActivity(){
		// This check skips finish when the activity is already finishing or destroyed; isDestroyed
		// requires API 17.
		if (!this.isFinishing() && !this.isDestroyed()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
 			LogHelper.out("BaseKarmaActivity", "-释放onDestroy");
 			closeDialog();
		
	}
}
