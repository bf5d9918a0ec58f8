/*
 * Requests and reports invite codes for the SDK. getInviteCode, reportInviteCode and
 * checkInviteCode each upload a start event, then post a parameter map to a user-service endpoint
 * on a new thread. The response goes through handleResponse or handleCheckResult, which reduce it
 * to success or a code and message. They pass that to callbackCp or callbackCPCheckResult, which
 * upload a result event and queue the caller's callback on the UI thread. handleInviteCode takes
 * codes from web (ori 1) or deeplink (ori 2); before SDK init it parks the code in static fields
 * and starts a polling timer that saves it once init completes.
 */
package com.jaltevia.core;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltevia.ad.core.ADSDK;
import com.jaltevia.ad.core.bean.EventBean;
import com.jaltevia.bean.InviteEventBean;
import com.jaltevia.bean.InviteStatusBean;
import com.jaltevia.callback.CheckInviteCB;
import com.jaltevia.callback.InviteCB;

import java.util.HashMap;

import org.json.JSONObject;

public class InviteUtils {
	
	private static final String TAG = "InviteUtils-";
	
	
	/**
	 * Written by handleInviteCode while the SDK is uninitialised and read by initTimer; a later
	 * call before init replaces the earlier code.
	 */
	private static String tmpInviteCode = "";
	private static int tmpInviteOri = 0;

	
	/**
	 * Polls every 10 ms for up to 60 s, and the first tick that sees the SDK initialised saves the
	 * parked code, then cancels and nulls the timer. If init never comes within 60 s, onFinish
	 * only logs and nothing is saved.
	 */
	static CountDownTimer initTimer = new CountDownTimer(60*1000, 10) {
		
		public void onTick(long millisUntilFinished) {
			try {
				if(KarmaSDK.getInstance().isbSdkInit()){
					System.out.println("Jaltevia :invite friend CountDownTimer is cancel");
					// The SDK context is cast to Activity, so it must be one; a failed cast is
					// logged and the timer keeps ticking.
					saveSP((Activity)KarmaSDK.getInstance().getContext(), new InviteStatusBean(tmpInviteCode, tmpInviteOri));
					initTimer.cancel();
					// With the field null, later handleInviteCode calls made before init store the
					// code but start no timer.
					initTimer = null;
				}
			} catch (Exception e) {
				LogHelper.exceptionOut(e.toString());
			}
			
		}
		
		public void onFinish() {
			System.out.println("Jaltevia :invite friend CountDownTimer is finish");
		}
	};
	
	/**
	 * 获取邀请码
	 * @param activity
	 * @param callback
	 */
	public static void getInviteCode(final Activity activity, final InviteCB callback){
		LogHelper.out(TAG, "开始获取邀请码");
		GameUtils.uploadSDKInnerEvent(activity, "get_invite_code", "430001", "invite_friend", null);
		// The request runs off the calling thread; any exception while building or sending it
		// reaches the callback as failure 400 through handleResponse(null).
		new Thread(){
			public void run() {
				try {
					//url
					String url = GameHelp.getUserUrl() + "api/v1/invite/getInviteCode.json";
					//params
					HashMap<String, String> params = new HashMap<String, String>();
					params.put(Params.CONSTVALUE[37], JniInterface.getInstance().getCId());
                    params.put(Params.CONSTVALUE[38], JniInterface.getInstance().getCSt());
                    params.put(Params.CONSTVALUE[31], GameHelp.getAppId(activity));
                    params.put(Params.CONSTVALUE[45], GameHelp.getDeviceCode());
                    params.put(Params.CONSTVALUE[18], GameHelp.getPublishRegion());
                    params.put(Params.CONSTVALUE[41], GameHelp.getCpId(activity));
                    params.put(Params.CONSTVALUE[102],GameUtils.getValuefromSP(activity, Params.CONSTVALUE[12]));
                    params.put(Params.CONSTVALUE[21], KarmaSDK.mDataBean.getUserId());
                    params.put(Params.CONSTVALUE[36], GameHelp.getChannelId(activity));
                    JSONObject resObj = ConnectionNet.connectService(url, params, activity);               
                    handleResponse(resObj, callback, activity);
				} catch (Exception e) {
					handleResponse(null, callback, activity);
					LogHelper.exceptionOut(TAG + "getInviteCode:" + e.toString());
				}
			}
		}.start();

	}
	
	
	
	
	/**
	 * Two layers of codes: the outer code says whether the server answered, and its body string is
	 * parsed as JSON that carries its own code, message and data. Example: outer 200 with inner
	 * 200 and data holding inviteCode and inviteUrl succeeds; unparsable JSON or a null response
	 * fails as 400; outer 500 fails with 500 and the raw body as its message.
	 */
	public static void handleResponse(JSONObject resObj, final InviteCB callback, final Activity activity){
		if(resObj!=null){
			int errorCode = resObj.optInt(Params.CONSTVALUE[26]);
			String strGeneralreturn = resObj.optString(Params.CONSTVALUE[27]);
			if(errorCode == 200){ //200: 后台有返回         非200: 后台无返回
				try {
					JSONObject jobject = new JSONObject(strGeneralreturn);
					int respCode = jobject.optInt(Params.CONSTVALUE[213], 0);
					String msg = jobject.optString(Params.CONSTVALUE[214], "");				
					String data = jobject.optString(Params.CONSTVALUE[157], "");
					if(respCode == 200){//邀请码获取成功
						// If the inner code is 200 but data is empty, it fails as code 400.
						if(!TextUtils.isEmpty(data)){
							JSONObject jobj = new JSONObject(data);
							// Missing fields come back as empty strings rather than causing a
							// failure.
							String url = jobj.optString("inviteUrl", "");
							String susCode = jobj.optString("inviteCode", "");
							callbackCp(callback, activity, true, susCode, url, 0, null);
						}else{
							callbackCp(callback, activity, false, null, null, 400, Params.CONSTVALUE[24]);
						}
					} else{//返回错误码
						callbackCp(callback, activity, false, null, null, respCode, msg);
					}
				} catch (Exception e) {
					callbackCp(callback, activity, false, null, null, 400, Params.CONSTVALUE[24]);
				}
			} else{//服务器的错误，网络错误
				callbackCp(callback, activity, false, null, null, errorCode, strGeneralreturn);
			}		
		}else{//空指针，null
			callbackCp(callback, activity, false, null, null, 400, Params.CONSTVALUE[24]);
		}
	}
	
	
	
	
	
	/**
	 * callback
	 * @param callback
	 * @param activity
	 * @param suc
	 * @param inviteCode
	 * @param url
	 * @param errorCode
	 * @param errMsg
	 */
	private static void callbackCp(final InviteCB callback, final Activity activity, final boolean suc,
			final String inviteCode, final String url, final int errorCode, final String errMsg){
		//event
		if(suc){
			// The result event is uploaded on the worker thread before the callback is queued;
			// failures pass a null inviteCode, so their event carries no code.
			InviteEventBean inviteEventBean = new InviteEventBean(inviteCode, "200", "Success", null);
			GameUtils.uploadSDKInnerEvent(activity, "get_invite_code_res", "430002", "invite_friend", new Gson().toJson(inviteEventBean));
		}else{
			InviteEventBean inviteEventBean = new InviteEventBean(inviteCode, String.valueOf(errorCode), errMsg, null);
			GameUtils.uploadSDKInnerEvent(activity, "get_invite_code_res", "430002", "invite_friend", new Gson().toJson(inviteEventBean));
		}
		//cb
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(suc){
					callback.onSuccess(inviteCode, url);
				}else{
					callback.onFailed(errorCode, errMsg);
				}
			}
		});
		
	}
	
	
	
	
	/**
	 * 上报邀请码给服务器
	 * @param activity
	 * @param inviteCode
	 * @param ori web=1 deeplink=2  cp上报3
	 */
	public static void reportInviteCode(final Activity activity, final String inviteCode, final int ori){
		// Used for web and deeplink codes; it passes no callback, so the outcome shows only in
		// events and in the reported flags that handleCheckResult writes.
		LogHelper.out(TAG, "开始上报邀请码");
		
		//event record
		InviteEventBean eventBean = new InviteEventBean(inviteCode, null, null, String.valueOf(ori));
		GameUtils.uploadSDKInnerEvent(activity, "check_invite_code", "430003", "invite_friend", new Gson().toJson(eventBean));
		
		new Thread(){
			public void run() {
				try {
					//url
					String url = GameHelp.getUserUrl() + "api/v1/invite/reportInviteInfo.json";
					//params
					HashMap<String, String> params = new HashMap<String, String>();
					params.put(Params.CONSTVALUE[37], JniInterface.getInstance().getCId());
                    params.put(Params.CONSTVALUE[38], JniInterface.getInstance().getCSt());
                    params.put(Params.CONSTVALUE[31], GameHelp.getAppId(activity));
                    params.put(Params.CONSTVALUE[45], GameHelp.getDeviceCode());
                    params.put(Params.CONSTVALUE[18], GameHelp.getPublishRegion());
                    params.put(Params.CONSTVALUE[41], GameHelp.getCpId(activity));
                    params.put(Params.CONSTVALUE[102],GameUtils.getValuefromSP(activity, Params.CONSTVALUE[12]));
                    params.put(Params.CONSTVALUE[21], KarmaSDK.mDataBean.getUserId());
                    // The invite code goes under the same key that handleCheckResult reads the
                    // response code from.
                    params.put(Params.CONSTVALUE[213], inviteCode);
					params.put(Params.CONSTVALUE[36], GameHelp.getChannelId(activity));
                    JSONObject resObj = ConnectionNet.connectService(url, params, activity);               
			handleCheckResult(resObj, null, activity, inviteCode, ori);
				} catch (Exception e) {
					LogHelper.exceptionOut(TAG + "checkInviteCode:" + e.toString());
					callbackCPCheckResult(activity, false, 400, Params.CONSTVALUE[24], null, inviteCode, ori);
				}
			}
		}.start();
	}
	
	
	
	
	/**
	 * 校验邀请码 (cp上报3)
	 * @param activity
	 * @param inviteCode 校验邀请码
	 * @param callback
	 */
	public static void checkInviteCode(final Activity activity, final String inviteCode, final CheckInviteCB callback){
		// Sends the same request as reportInviteCode, but with ori fixed at 3 and a caller
		// callback; since ori is neither 1 nor 2, no reported flag is written.
		LogHelper.out(TAG, "开始校验邀请码");
		
		//event record
		InviteEventBean eventBean = new InviteEventBean(inviteCode, null, null, "3");
		GameUtils.uploadSDKInnerEvent(activity, "check_invite_code", "430003", "invite_friend", new Gson().toJson(eventBean));
		
		new Thread(){
			public void run() {
				try {
					//url
					String url = GameHelp.getUserUrl() + "api/v1/invite/reportInviteInfo.json";
					//params
					HashMap<String, String> params = new HashMap<String, String>();
					params.put(Params.CONSTVALUE[37], JniInterface.getInstance().getCId());
                    params.put(Params.CONSTVALUE[38], JniInterface.getInstance().getCSt());
                    params.put(Params.CONSTVALUE[31], GameHelp.getAppId(activity));
                    params.put(Params.CONSTVALUE[45], GameHelp.getDeviceCode());
                    params.put(Params.CONSTVALUE[18], GameHelp.getPublishRegion());
                    params.put(Params.CONSTVALUE[41], GameHelp.getCpId(activity));
                    params.put(Params.CONSTVALUE[102],GameUtils.getValuefromSP(activity, Params.CONSTVALUE[12]));
                    params.put(Params.CONSTVALUE[21], KarmaSDK.mDataBean.getUserId());
                    params.put(Params.CONSTVALUE[213], inviteCode);
					params.put(Params.CONSTVALUE[36], GameHelp.getChannelId(activity));
                    JSONObject resObj = ConnectionNet.connectService(url, params, activity);               
			handleCheckResult(resObj, callback, activity, inviteCode, 3);
				} catch (Exception e) {
					LogHelper.exceptionOut(TAG + "checkInviteCode:" + e.toString());
					callbackCPCheckResult(activity, false, 400, Params.CONSTVALUE[24], callback, inviteCode, 3);
				}
			}
		}.start();
	}
	
	
	
	
	
	/**
	 * Outer and inner codes are handled as in handleResponse, but success also tracks an
	 * AdjustInvite event through ADSDK before the callback. ori only selects which reported flag
	 * to write, and callback may be null.
	 */
	public static void handleCheckResult(JSONObject resObj, final CheckInviteCB callback, final Activity activity, final String inviteCode, final int ori){
		if(resObj!=null){
			int errorCode = resObj.optInt(Params.CONSTVALUE[26]);
			String strGeneralreturn = resObj.optString(Params.CONSTVALUE[27]);
			if(errorCode == 200){ //200: 后台有返回         非200: 后台无返回
				try {
					JSONObject jobject = new JSONObject(strGeneralreturn);
					int respCode = jobject.optInt(Params.CONSTVALUE[213], 0);
					String msg = jobject.optString(Params.CONSTVALUE[214], "");
					if(respCode == 200){// 校验邀请码成功
						//对接adjust
						EventBean event = new EventBean("AdjustInvite", "");
                        ADSDK.getInstance().trackEvent(event);
                        
                        
						callbackCPCheckResult(activity, true, 0, null, callback, inviteCode, ori);
					} else{//返回错误码
						callbackCPCheckResult(activity, false, respCode, msg, callback, inviteCode, ori);
					}
					// Example: inner 638 calls back as a failure with code 638 yet still writes
					// the reported flag for ori 1 or 2; any other failure code leaves the flag
					// unset.
					if(respCode == 200 || respCode == 638 || respCode == 640 || respCode == 639){ //这些结果码记为已上报
						if(ori == 2){
							System.out.println("adjust deeplink has report");
							// This flag ends in &&2 where saveSP's pending entry ends in &&0;
							// deeplink flags go to the KarmaInviteAdjust file, web flags to
							// KarmaInviteWeb.
							GameUtils.setValueforSPByFileByAlltime(activity, "KarmaInviteAdjust", 
									Params.CONSTVALUE[323]+Params.CONSTVALUE[4]+inviteCode+"&&2");
							
						}else{
							if(ori == 1){
								System.out.println("web has report");
								GameUtils.setValueforSPByFileByAlltime(activity, "KarmaInviteWeb", 
										Params.CONSTVALUE[323]+Params.CONSTVALUE[4]+inviteCode+"&&1");
							}
						}
					}
				} catch (Exception e) {
					callbackCPCheckResult(activity, false, 400, Params.CONSTVALUE[24], callback, inviteCode, ori);
				}
			} else{//服务器的错误，网络错误
				callbackCPCheckResult(activity, false, errorCode, strGeneralreturn, callback, inviteCode, ori);
			}		
		}else{//空指针，null
			callbackCPCheckResult(activity, false, 400, Params.CONSTVALUE[24], callback, inviteCode, ori);
		}
	}
	
	
	
	/**
	 * Uploads result event 430004 with the origin included, then queues the callback only when one
	 * was given, so reportInviteCode's null callback just skips that step.
	 */
	private static void callbackCPCheckResult(final Activity activity, final boolean res, final int errorCode, 
				final String errMsg, final CheckInviteCB callback, final String inviteCode, final int ori){
		//event
		if(res){
			InviteEventBean inviteEventBean = new InviteEventBean(inviteCode, "200", "Success", String.valueOf(ori));
			GameUtils.uploadSDKInnerEvent(activity, "check_invite_code_res", "430004", "invite_friend", new Gson().toJson(inviteEventBean));
		}else{
			InviteEventBean inviteEventBean = new InviteEventBean(inviteCode, String.valueOf(errorCode), errMsg, String.valueOf(ori));
			GameUtils.uploadSDKInnerEvent(activity, "check_invite_code_res", "430004", "invite_friend", new Gson().toJson(inviteEventBean));
		}
		//cb
		if(callback != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(res){
						callback.onSuccess();
					}else{
						callback.onFail(errorCode, errMsg);
					}
				}
			});
		}
	}
	
	
	/**
	 * web和deeplink上报邀请码
	 * @param inviteCode
	 * @param activity
	 * @param ori
	 */
	public static void handleInviteCode(String inviteCode, final Activity activity, int ori){
		try {
			// Before SDK init the code is parked and the timer started; after init it is saved at
			// once and is reported to the server only for a logged-in user with a non-null
			// activity.
			if(!KarmaSDK.getInstance().isbSdkInit()){
				tmpInviteCode = inviteCode;
				tmpInviteOri    = ori;
				if(initTimer != null){
					initTimer.start();
				}
			}else{
				// Saving comes before the login check, so a code received while logged out is kept
				// locally even though nothing is sent.
				saveSP(activity, new InviteStatusBean(inviteCode, ori));
				if(KarmaSDK.getInstance().isCheckLoginSuc()){//已登录
					if(activity != null){//SDK上下文不为空
						reportInviteCode(activity, inviteCode, ori);
					}
				}
			}
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
	}
	
	
	/**
	 * 存sp
	 * @param activity
	 * @param bean
	 */
	private static void saveSP(Activity activity, InviteStatusBean bean){
		try {
			//本地存
			int ori = bean.getOri();
			String inviteCode = bean.getInviteCode();
			if(ori == 2){//deeplink
				System.out.println("Jaltevia:adjust deeplink has save");
				String inviteinfo_adjust = GameUtils.getValuefromSpByFile(activity, "KarmaInviteAdjust", "INVITE_FRIEND");
				// A deeplink code is stored only when the file has no INVITE_FRIEND value yet, so
				// the first one is kept; a web code is written on every call.
				if(TextUtils.isEmpty(inviteinfo_adjust)){
					GameUtils.setValueforSPByFileByAlltime(activity, "KarmaInviteAdjust", "INVITE_FRIEND-"+inviteCode+"&&0");
				}
			}else{
				if(ori == 1){//web投放
					System.out.println("Jaltevia:web has save");
					GameUtils.setValueforSPByFileByAlltime(activity, "KarmaInviteWeb", "INVITE_FRIEND-"+inviteCode+"&&0");
				}
			}			
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
	}
	

}
