/*
 * A progress dialog that replaces its content at creation with a layout that ResManager resolves
 * from entry 168 of Params.CONSTVALUE.
 */
package com.jaltevia.user.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.jaltevia.core.Params;
import com.jaltevia.core.ResManager;

public class KarmaProgressDialog extends ProgressDialog {

	private ResManager resManager;
	
	
	public KarmaProgressDialog(Context context) {
		super(context);
		resManager = ResManager.getInstance(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must follow super.onCreate, and it relies on the constructor having already
		// set resManager.
		setContentView(resManager.getResLayoutView(Params.CONSTVALUE[168]));
	}

}
