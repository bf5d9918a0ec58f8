/*
 * Binds a third-party account to the current user and reports the outcome through CallbackHisoka.
 * bindThirdUser builds a JSON request on a worker thread from SDK identifiers, the stored user id
 * and the third-party details. It sends the request with ConnectionNet, copies the third-party
 * fields onto the response and passes it to handleResponse. handleResponse unwraps a nested status
 * from the message and stores the Facebook or Google uid. For Facebook it also tracks an ad event
 * and starts the friend refresh, then calls bindSuccess or bindFail.
 */
package com.jaltevia.user.util;

import android.app.Activity;

import com.jaltevia.ad.core.ADSDK;
import com.jaltevia.ad.core.AdCustomEvent;
import com.jaltevia.ad.core.bean.EventBean;
import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.JniInterface;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.user.core.CallbackHisoka;
import com.jaltevia.user.core.PluginManager;
import com.jaltevia.user.view.BaseKarmaActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述   第三方账号绑定
 */
public class BindUtils {
	
	public static void bindThirdUser(
			final String thirdNickName,
			final String thirdUserId,
			final String thirdToken, 
			final String thirdPlatformTag, 
			final BaseKarmaActivity activity) {
		
		System.out.println("Karmasgame开始绑定");
		// The request runs on its own thread, so handleResponse and the CallbackHisoka bind
		// callbacks it calls are invoked on this worker thread, not the UI thread.
		new Thread()
		{
			public void run() {
				try
				{
					Activity mAct = PluginManager.getInstance().getActivity();
					if(mAct == null)
					{
						// Without the plugin activity no request is sent; handleResponse(null)
						// turns this into bindFail with code 400.
						handleResponse(null);
						return ;
					}
					
					String url = GameHelp.getUserUrl() + Params.INTERFACE[12];
					
					JSONObject json = new JSONObject();
					json.put(Params.CONSTVALUE[37], JniInterface.getInstance().getCId());
					json.put(Params.CONSTVALUE[38], JniInterface.getInstance().getCSt());
					json.put(Params.CONSTVALUE[31], GameHelp.getAppId(mAct));
					json.put(Params.CONSTVALUE[45], GameHelp.getDeviceCode());
					json.put(Params.CONSTVALUE[18], GameHelp.getPublishRegion());
					json.put(Params.CONSTVALUE[56], thirdPlatformTag);
					json.put(Params.CONSTVALUE[61], thirdNickName);
					json.put(Params.CONSTVALUE[60], thirdUserId);
					String userId = GameUtils.getValuefromSP(mAct, Params.CONSTVALUE[12]);
					json.put(Params.CONSTVALUE[102], userId);
					
					json.put(Params.CONSTVALUE[59], thirdToken);
					json.put(Params.CONSTVALUE[36], GameHelp.getChannelId(mAct));
					json.put(Params.CONSTVALUE[41], GameHelp.getCpId(mAct));
					
					JSONObject object = ConnectionNet.connectServiceByHisoka(url, json, mAct);
					// handleResponse reads the name, id and platform tag back from the result
					// rather than from these parameters, so they must be copied onto it here; a
					// null response makes this put throw and ends in the catch below.
					object.put(Params.CONSTVALUE[61], thirdNickName);
					object.put(Params.CONSTVALUE[60], thirdUserId);
					object.put(Params.CONSTVALUE[56], thirdPlatformTag);
					object.put(Params.CONSTVALUE[41], GameHelp.getCpId(mAct));
					object.put(Params.CONSTVALUE[36], GameHelp.getChannelId(mAct));
					handleResponse(object);
				}catch(Exception e){
					handleResponse(null);
					LogHelper.exceptionOut("GoogleGameServiceActivyt-BindTask:"+e.toString() );
				}
			};
		}.start();
	}
	
	public static void handleResponse(JSONObject result)
	{
		if(result!=null)
		{
			int code = result.optInt(Params.CONSTVALUE[26]);
			String message = result.optString(Params.CONSTVALUE[27]);
			
			switch (code) {
			// An outer 200 only means the call went through: the message is itself JSON with its
			// own status, and only an inner 200 is a success, so an inner 500 gives bindFail(500,
			// inner message).
			case 200:
				try {
					JSONObject obj = new JSONObject(message);
					int subCode = obj.optInt(Params.CONSTVALUE[213], 0);
					message = obj.optString(Params.CONSTVALUE[214], "");
					
					//成功 解析其他数据
					if(subCode == 200)
					{
						String userName = result.optString(Params.CONSTVALUE[61], "");
						String thirdPlatformTag = result.optString(Params.CONSTVALUE[56], "");
						
						// An empty tag skips the per-platform uid handling but still reports
						// bindSuccess.
						if(!thirdPlatformTag.equals("")) 
						{
							if(thirdPlatformTag.equals(Params.CONSTVALUE[131]))
							{
								EventBean event = new EventBean(AdCustomEvent.KEY_BIND_FACEBOOK, "");
								ADSDK.getInstance().trackEvent(event);
								
								String fId = result.optString(Params.CONSTVALUE[60], "");
								CallbackHisoka.getInstance().setCurFacebookUid(fId);
								
								Activity act = PluginManager.getInstance().getActivity();
								// Without an activity the Facebook uid is still stored, but no
								// friend refresh starts.
								if(act != null)
									FacebookFriendsUtils.initFriendsRefreshState(act, CallbackHisoka.getInstance().getCurUserId(), fId);
							}
							else if(thirdPlatformTag.equals(Params.CONSTVALUE[73]))
							{
								String gId = result.optString(Params.CONSTVALUE[60], "");
								CallbackHisoka.getInstance().setCurGoogleUid(gId);
							}
						}
						
						CallbackHisoka.getInstance().bindSuccess(userName);
					}else
						CallbackHisoka.getInstance().bindFail(subCode, message);
				
				} catch (JSONException e) {
					// A message that is not JSON fails before message is reassigned, so the outer
					// code and the raw message are reported.
					CallbackHisoka.getInstance().bindFail(code, message);
					LogHelper.exceptionOut("LoginUtils-TaskGuestLogin"+ e.toString());
				}
				break;
			default:
				CallbackHisoka.getInstance().bindFail(code, message);
			}
		}
		else
			CallbackHisoka.getInstance().bindFail(400, Params.CONSTVALUE[24]);
	}
}
