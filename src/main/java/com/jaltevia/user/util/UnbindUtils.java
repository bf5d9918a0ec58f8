/*
 * Unbinds a third-party account from the current user by posting the user's id, token, app and
 * device data to the user server on a background thread. handleResponse then turns the reply into
 * one CallbackHisoka unbindSuccess or unbindFail call. On success it also clears the stored uid
 * for the matching service type.
 */
package com.jaltevia.user.util;

import android.app.Activity;

import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.JniInterface;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.user.core.CallbackHisoka;
import com.jaltevia.user.core.PluginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindUtils {

	/**
	 *
	 * @param thirdServiceName FB or Google
	 * @param thirdUserId 第三方用户id
	 */
	public static void unbindUser(final String thirdServiceName,final String thirdUserId) {
		System.out.println("Karmasgame开始解绑");
		// The request and the callbacks both run on this worker thread, not the caller's thread.
		new Thread(){
			@Override
			public void run() {
				try {
					Activity nowActivity = PluginManager.getInstance().getActivity();

					if (nowActivity==null) {
						handleResponse(null);
						return;
					}

					String unbindUrl = GameHelp.getUserUrl() + Params.INTERFACE[18];
					String deviceCode = GameHelp.getDeviceCode();
					JSONObject parmObj = new JSONObject();
					parmObj.put(Params.CONSTVALUE[37], JniInterface.getInstance().getCId());//uid
					parmObj.put(Params.CONSTVALUE[38], JniInterface.getInstance().getCSt());//token
					parmObj.put(Params.CONSTVALUE[31], GameHelp.getAppId(PluginManager.getInstance().getActivity()));
					parmObj.put(Params.CONSTVALUE[45], deviceCode);//设备码
					parmObj.put(Params.CONSTVALUE[18], GameHelp.getPublishRegion());

					parmObj.put(Params.CONSTVALUE[56], thirdServiceName);//用type表示第三方服务
					parmObj.put(Params.CONSTVALUE[60], thirdUserId);
					// This field holds a value read from shared preferences under the key
					// CONSTVALUE[12].
					parmObj.put(Params.CONSTVALUE[102], GameUtils.getValuefromSP(PluginManager.getInstance().getActivity(), Params.CONSTVALUE[12]));
					parmObj.put(Params.CONSTVALUE[41], GameHelp.getCpId(nowActivity));
					parmObj.put(Params.CONSTVALUE[36], GameHelp.getChannelId(nowActivity));

					JSONObject object = ConnectionNet.connectServiceByHisoka(unbindUrl, parmObj, PluginManager.getInstance().getActivity());
					// The service type is written into the reply object so handleResponse knows
					// which stored uid to clear.
					object.put(Params.CONSTVALUE[56], thirdServiceName);
					handleResponse(object);
				} catch (JSONException e) {
					e.printStackTrace();
					handleResponse(null);
				}
			}
		}.start();
	}

	public static void handleResponse(JSONObject unbindRes){
		if (unbindRes!=null) {
			int loginCode = unbindRes.optInt(Params.CONSTVALUE[26]);
			String loginRes = unbindRes.optString(Params.CONSTVALUE[27]);

			switch (loginCode) {
			case 200:
				try {
					JSONObject object = new JSONObject(loginRes);
					// A missing inner code defaults to 0 and so counts as failure.
					int retCode= object.optInt(Params.CONSTVALUE[213], 0);
					String msg = object.optString(Params.CONSTVALUE[214], "");
					if (retCode==200) {
						// unbindSuccess is called before the uid is cleared, so during that
						// callback the old uid is still set.
						CallbackHisoka.getInstance().unbindSuccess();
						String utype = unbindRes.optString(Params.CONSTVALUE[56],"");//用原始里的type

						// Only these two type values clear a uid; any other type clears nothing.
						if (utype.equals(Params.CONSTVALUE[73])) {
							CallbackHisoka.getInstance().setCurGoogleUid("");
						}else if (utype.equals(Params.CONSTVALUE[131])) {
							CallbackHisoka.getInstance().setCurFacebookUid("");
						}

					} else {
						CallbackHisoka.getInstance().unbindFail(retCode,msg);
					}
				}catch (JSONException e) {
					// If the body is not JSON, the failure carries the outer code and the raw body
					// text.
					CallbackHisoka.getInstance().unbindFail(loginCode,loginRes);
					LogHelper.exceptionOut("LoginUtils-TaskGuestLogin"+e.toString());
				}
				break;
			default:
				CallbackHisoka.getInstance().unbindFail(loginCode,loginRes);
				break;
			}

		}else {
			// A null reply becomes a fixed code 400 with the message CONSTVALUE[24].
			CallbackHisoka.getInstance().unbindFail(400, Params.CONSTVALUE[24]);
		}
	}
}
