/*
 * Starts a payment by reading the UserOrder from the intent and building a list of pay activity
 * class names from GameHelp.getPayImply. It opens the listed activity only when exactly one is
 * configured. Otherwise, or if opening fails, it uploads a pay funnel failure event and calls
 * CallbackHisoka payFail. The back key is ignored while this screen is shown.
 */
package com.jaltevia.user.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.jaltevia.bean.PayEventBean;
import com.jaltevia.bean.UserOrder;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.JsonUtil;
import com.jaltevia.core.KarmaPayCode;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.user.core.CallbackHisoka;
import com.jaltevia.user.util.KarmaUtils;
import com.jaltevia.user.widget.KarmaProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayActivity extends Activity {
	private List<HashMap<String, Object>> lstMap;
	private long lastClickTime;
	private UserOrder order;
	private KarmaProgressDialog progDlg;
	private boolean fristOnResume = false;
	private boolean isPaying = false;
	private KarmaProgressDialog karmaDialog;

	/**
	 * Each element of the JSON array must hold a string under CONSTVALUE[169]. On any parse error
	 * the entries read so far are returned, so the list may be empty. For example, an array of two
	 * entries gives size 2, which onCreate reports as no pay set.
	 */
	public List<HashMap<String, Object>> getAdapaterList(Context mContext) {
		List<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();
		try {
			String payImply = GameHelp.getPayImply();
			JSONArray itemArr = new JSONArray(payImply);

			for (int i = 0; i < itemArr.length(); i++) {
				JSONObject json = itemArr.getJSONObject(i);
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put(Params.CONSTVALUE[169], json.getString(Params.CONSTVALUE[169]));
				records.add(item);
			}
		} catch (Exception e) {
			LogHelper.exceptionOut("PayActivity-getAdapaterList:"+e.toString());
		}
		return records;
	}
	
	/**
	 * Only a false result updates lastClickTime, so rapid clicks do not extend the window. For
	 * example, clicks at T, T+600 and T+1100 ms return false, true, then false.
	 */
	public synchronized boolean isFastClick() {
		long currentClickTime = GameHelp.getThirteenTimeLong();
		if ((currentClickTime - lastClickTime) < 1000){ 
			return true; 
		} 
	    lastClickTime = currentClickTime; 
	    return false;
	}
	
	@Override
	public void onBackPressed() {
		//屏蔽返回键
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try { 
			order = (UserOrder) getIntent().getSerializableExtra(Params.CONSTVALUE[70]);
			CallbackHisoka.getInstance().addActivity(this);
			lstMap = getAdapaterList(getApplicationContext());
			// Zero entries and more than one entry are both reported as having no pay set.
			if (lstMap.size()==1) {
				pay(0);
			}else {
				submitPayPunnel(KarmaPayCode.PAYFAIL_NO_PAY_SET, "Not Found A Pay Set");
				CallbackHisoka.getInstance().payFail();
			}
		}catch (Exception e) {
			submitPayPunnel(KarmaPayCode.PAYFAIL_OPEN_ACTIVITYFAIL, JsonUtil.deleteJsonFuhao(e.toString()));
			CallbackHisoka.getInstance().payFail();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progDlg != null) {
			if (progDlg.isShowing()) {
				progDlg.dismiss();
			}
		}
		if (karmaDialog != null) {
			if (karmaDialog.isShowing()) {
				karmaDialog.dismiss();
			}
		}
	}

	/**
	 * 上报支付漏斗
	 * @param failCode
	 * @param failReason
	 */
	private void submitPayPunnel(String failCode,String failReason){
		// A funnel event is sent only when both the order and its payId are non-null. A missing
		// transId and the third-party transId are both set to CONSTVALUE[101].
		if (order!=null){
			String payID = order.getPayId();
			if (payID != null) {
				//如果为空，设置固定值
				String transID = order.getTransId();
				if (transID == null) {
 					transID = Params.CONSTVALUE[101];
				}
				PayEventBean payEvent = new PayEventBean(payID);
				payEvent.setPayStatus(Params.CONSTVALUE[17]);
				payEvent.setFailCode(failCode);
				payEvent.setFailReason(failReason);
				payEvent.setPlatformTransid(transID);
				payEvent.setThirdTransid(Params.CONSTVALUE[101]);
				payEvent.setStep(Params.CONSTVALUE[320]);
				payEvent.setProductSn(KarmaUtils.getProductSnByMarkMsg(order));
				payEvent.setIap(order.getProductId());
				payEvent.setRetryTimes("0");
				GameUtils.uploadPayPunnel(KarmaSDK.getInstance().getContext(), "sdk_pay_handleCallback", "330004", "SdkPayFunnel", new Gson().toJson(payEvent));
			}
		}
	}

	public void pay(int ipos) {
		try {
			// An empty list does nothing. An out-of-range ipos throws and is reported as an open
			// failure.
			if (lstMap.size()>0) {
				// The stored value is loaded as a class name, and the order is passed to the
				// opened activity. An unknown class throws into the catch, so isPaying is set only
				// when openActivity returns normally.
				KarmaUtils.openActivity(this, Class.forName(String.valueOf(lstMap.get(ipos).get(Params.CONSTVALUE[169]))),
						null, null,order);
				isPaying =true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.exceptionOut("PayActivity-pay()"+e.toString());
			submitPayPunnel(KarmaPayCode.PAYFAIL_OPEN_ACTIVITYFAIL, JsonUtil.deleteJsonFuhao(e.toString()));
			CallbackHisoka.getInstance().payFail();
		}
	}

}
