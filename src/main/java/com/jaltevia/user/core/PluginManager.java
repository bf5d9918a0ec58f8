/*
 * Lazily created holder of the game's current activity, which CallbackHisoka uses to post results
 * on the UI thread, and entry point for guest login, pay and unbinding. On construction it reads
 * the third-party plugin list from GameHelp and records the plugin whose name contains a set
 * marker. pay registers the pay callback and tracks a start-pay event. Then it either opens
 * PayActivity or, without Play services, cancels and uploads a failure funnel event. setActivity
 * has to run before any result arrives, or CallbackHisoka drops it.
 */
package com.jaltevia.user.core;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltevia.ad.core.ADSDK;
import com.jaltevia.ad.core.AdCustomEvent;
import com.jaltevia.ad.core.bean.EventBean;
import com.jaltevia.bean.PayEventBean;
import com.jaltevia.bean.UserOrder;
import com.jaltevia.callback.InitCB;
import com.jaltevia.callback.PayCB;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.KarmaPayCode;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.user.util.KarmaUtils;
import com.jaltevia.user.util.LoginUtils;
import com.jaltevia.user.util.UnbindUtils;
import com.jaltevia.user.view.PayActivity;

import java.util.HashMap;

import org.json.JSONArray;

public class PluginManager {
	/**
	 * Created on the first getInstance call.
	 */
	private static PluginManager pluginManager = null;
	private Activity mActivity = null;
	/**
	 * Its only key is the CONSTVALUE[112] entry, and the value is the full name of a plugin that
	 * contains it.
	 */
	private HashMap<String, String> mThirdSDKClassesMap;

	public PluginManager() {
		initThirdSDK();
	}

	public static PluginManager getInstance() {
		if (pluginManager == null) {
			pluginManager = new PluginManager();
		}
		return pluginManager;
	}

	public void setActivity(Activity act) {
		this.mActivity = act;
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * A null or empty config leaves the map empty. A parse error is logged and keeps whatever
	 * entries were added before it. When several plugin names contain the marker, the last one
	 * wins.
	 */
	private void initThirdSDK() {
		try {

			mThirdSDKClassesMap = new HashMap<String, String>();
			String platsJsonStr = GameHelp.getThirdPlugin();
			if (TextUtils.isEmpty(platsJsonStr)) {
				return;
			}
			JSONArray plats = new JSONArray(platsJsonStr);

			int plat_num = plats.length();
			for (int i = 0; i < plat_num; i++) {
				String pname = plats.getJSONObject(i).getString(Params.CONSTVALUE[141]);
				LogHelper.out("InitThirdSDK -", "pluginName::" + pname);
				if (pname.contains(Params.CONSTVALUE[112])) {
					mThirdSDKClassesMap.put(Params.CONSTVALUE[112], pname);
				}
			}
		} catch (Exception e) {
			LogHelper.exceptionOut("PluginManager-initThirdSDK:" + e.toString());
		}
	}

	public void guestLogin() {
		// A stored token leads to token login; a missing or empty one falls back to guest login.
		String tokenStr = GameUtils.getValuefromSP(mActivity, Params.CONSTVALUE[12]);
		if (TextUtils.isEmpty(tokenStr)) {
			LoginUtils.loginWithGuest();
		} else {
			LoginUtils.loginWithToken(tokenStr);
		}
	}

	public void initActivity(Activity act, InitCB initCb) {
		// Reports success at once; act is not used.
		initCb.onInitSuccess();
	}

	public void loginOut(Activity act) {

	}

	public void onDestory(Activity act) {
		// The Play service is disconnected first because System.exit(0) ends the whole process and
		// nothing after it runs.
		KarmaUtils.disconnectGpService();
		System.exit(0);
	}

	public void pay(Activity act, PayCB payCb, UserOrder order) {
		// setPayCB also empties the tracked pay activities, and the start-pay event is tracked
		// before the services check, so it is recorded whichever way the check goes.
		CallbackHisoka.getInstance().setPayCB(payCb);
		EventBean eventbean = new EventBean(AdCustomEvent.KEY_START_PAY, "");
		ADSDK.getInstance().trackEvent(eventbean);
		// 支付前检测是否连接至google服务
		if (GameHelp.checkPlayServices(act, true)) {
			KarmaUtils.openActivity(act, PayActivity.class, null, null, order);
		} else {
			// The game hears the cancel before the funnel upload. The upload happens only when an
			// order with a pay id exists, and a null trans id is replaced by the CONSTVALUE[101]
			// entry, which also fills the third trans id.
			CallbackHisoka.getInstance().payCancel();
			if (order != null) {
				String payId = order.getPayId();
				if (payId != null) {
					String transId = order.getTransId();
					if (transId == null)
						transId = Params.CONSTVALUE[101];
					PayEventBean event = new PayEventBean(payId);
					event.setPayStatus(Params.CONSTVALUE[25]);
					event.setFailCode(KarmaPayCode.PAYFAIL_NO_GP_SERVICE);
					event.setPlatformTransid(transId);
					event.setThirdTransid(Params.CONSTVALUE[101]);
					event.setStep(Params.CONSTVALUE[320]);
					event.setProductSn(KarmaUtils.getProductSnByMarkMsg(order));
					event.setIap(order.getProductId());
					event.setRetryTimes("0");
					GameUtils.uploadPayPunnel(act, "sdk_pay_handleCallback", "330004", "SdkPayFunnel", new Gson().toJson(event));
				}
			}
		}
	}

	public void onPause(Activity act) {

	}

	public void onResume(Activity act) {

	}

	public void onStart(Activity act) {

	}

	public void onExit(Activity act) {

	}

	/**
	 * 0 picks the stored Google id and 1 the stored Facebook id, and either may be empty if
	 * nothing is linked. Any other value sends two empty strings to UnbindUtils.unbindUser.
	 */
	public void unbind(int bindPlatType) {
		System.out.println("Karmasgame解绑开始");
		String curBindedPlat = "";
		String curUid = "";
		if (bindPlatType == 0) {
			curBindedPlat = Params.CONSTVALUE[73];
			curUid = CallbackHisoka.getInstance().getCurGoogleUid();
		} else if (bindPlatType == 1) {
			curBindedPlat = Params.CONSTVALUE[131];
			curUid = CallbackHisoka.getInstance().getCurFacebookUid();
		}
		UnbindUtils.unbindUser(curBindedPlat, curUid);
	}

}
