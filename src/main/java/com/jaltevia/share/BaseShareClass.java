package com.jaltevia.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jaltevia.callback.ShareCB;

/**
 * Contract for one share provider. ShareSDK builds implementations by reflection, so each one
 * needs a public no-argument constructor, and the Activity lifecycle calls are forwarded to them.
 */
public abstract class BaseShareClass {
	/**
	 * 初始化Activity，ShareSDK
	 * @param activity
	 */
	public abstract void initShareSDK(Activity activity);

	/**
	 * 初始化Application
	 * @param mApplication
	 * @param context 
	 */
	public abstract void initApplication(Context context,Application mApplication);

	/**
	 * 在Activity的OnActivityResult中调用
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public abstract void onActivityResult(Activity activity,int requestCode, int resultCode,
			Intent data);
	/**
	 * 在Activity的onPause中执行
	 */
	public abstract void onPause(Activity activity);
	/**
	 * 在Activity的onResume中执行
	 */
	public abstract void onResume(Activity activity);
	/**
	 *  分享URL，结果通过ShareCB回调
	 */
	public abstract void shareURL(Activity activity,int shareType, String URLpath, ShareCB sc);
}
