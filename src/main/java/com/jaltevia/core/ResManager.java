package com.jaltevia.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Finds the app's resources by name, so SDK code needs no R class of the app.
 */
public class ResManager {
	private static ResManager mInstance;
	private final Context mContext;

	private ResManager(Context context) {
		mContext = context;
	}

	public static synchronized ResManager getInstance(Context context) {
		if (mInstance == null || mInstance.mContext != context) {
			mInstance = new ResManager(context);
		}
		return mInstance;
	}

	/** The layout of that name, inflated without a parent. */
	public View getResLayoutView(String layoutName) {
		int id = mContext.getResources().getIdentifier(layoutName, "layout", mContext.getPackageName());
		return LayoutInflater.from(mContext).inflate(id, null);
	}
}
