/*
 * Hosts the Unity player as the app's single Activity and bridges it to two platform SDKs
 * (riverSDKApi and KarmaSDK) plus AppsFlyer. Unity calls the public SDK* methods by name, and each
 * call either forwards straight to an SDK or runs on the UI thread. Results come back as
 * '|'-joined strings through SendMessageToUnity to the SDKManager object. Login results are cached
 * in the sessionId, sign, timeStamp and appsflyerId fields, which SDKSendGameEvent later attaches
 * to every event. Static helpers probe /proc and /sys so that CPU and memory figures can be
 * reported once at startup, and every lifecycle and input callback is forwarded to the Unity
 * player and the SDKs.
 */
package com.global.west;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.lanrato.riversdk.core.RiverSDKApi;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.callback.ShowViewCallback;
import com.lanrato.riversdk.core.login.model.UserType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.callback.InitCB;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;
import com.jaltevia.gs.GSSDK;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity reaches the public methods here by name from script code, so renaming or changing the
 * parameters of any SDK* method breaks the game-side caller without a compile error.
 */
public class UnityPlayerActivity extends Activity {


    /**
     * Sentinel -1 returned by the hardware probes below whenever a value cannot be read or parsed.
     */
    public static final int DEVICEINFO_UNKNOWN = -1;
    public static final int DEVICE_LEVEL_LOW   = 0;
    public static final int DEVICE_LEVEL_MID   = 1;
    public static final int DEVICE_LEVEL_HIGH  = 2;
    public static final int DEVICE_LEVEL_UNKNOWN = -1;

	
	protected UnityPlayer mUnityPlayer; 
	/**
	 * Assigned only in SDKInit, so every method that uses it depends on onCreate having already
	 * run SDKInit.
	 */
	private RiverSDKApi riverSDKApi;
	/**
	 * Filled from the login result's afid and, when still empty, fetched from AppsFlyer on the
	 * first SDKSendGameEvent.
	 */
	private String appsflyerId = "";

	/**
	 * sessionId, sign and timeStamp stay empty until loginSuccess fills them, so events sent
	 * before login carry empty values.
	 */
	private String sessionId ="";
	private String sign ="";
	private String timeStamp ="";
	/**
	 * Computed once, when the instance is constructed, as country + "_" + language. It is not
	 * refreshed later, even after ChangeLanguage.
	 */
	String country_language = GameHelp.getCountry()+"_"+GameHelp.getLanguage();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before any content is set, which is why it runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);

		// The player is created before PhoneInfo and SDKInit because both of them send messages to
		// Unity.
		mUnityPlayer = new UnityPlayer(this);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		PhoneInfo();
		SDKInit();
		// A successful init is reported to Unity as RecvKarmaSDKInitSuccess with an empty payload.
		// A failed init sends nothing, so Unity only ever sees success.
		KarmaSDK.getInstance().initActivityV2(this, new InitCB() {
			@Override
			public void onInitSuccess() {
				SendMessageToUnity("SDKManager","RecvKarmaSDKInitSuccess","");
			}

			@Override
			public void onInitFailed() {

			}
		});
		KarmaSDK.getInstance().onCreate(this);
	}


	//上报玩家角色数据给游戏服务端
	public void SDKReportServer(String mServerId,String mRoleId,String mRoleName){
		// Passes the role data through unchanged and reports no result back to Unity.
		riverSDKApi.sqSDKReportServerCode(this,mServerId,mRoleId,mRoleName);
	}
    //获取谷歌商品详情
	public void SDKRequestGoogleSkuDetail(){
		// The product ids are fixed here; a new store product is only queried after it is added to
		// this list.
		List<String> list = new ArrayList<>();
		list.add("west.app.credit1");
		list.add("west.app.credit2");
		list.add("west.app.credit3");
		list.add("west.app.credit4");
		list.add("west.app.credit5");
		list.add("west.app.credit6");
		list.add("west.app.credit7");

		// The argument 1 selects the product type; SDKRchargeBySUBS passes 2 for the subscription
		// path.
		riverSDKApi.sqSDKRequestGoogleSkuDetail(this,1, list,new SDKCallback() {
			@Override
			public void onResult(int stateCode, Map<String, String> argMap) {

				// On success each map value is one product's JSON, and each product produces its
				// own RecvGoodsInfo message.
				if (1 == stateCode) {
					for (Map.Entry<String, String> entry : argMap.entrySet()) {

						String productJson = entry.getValue();
						try {
							// A malformed entry is skipped after its stack trace is printed, and
							// the remaining products are still sent.
							JSONObject json = new JSONObject(productJson);
							Log.i("看看有没有币种",json.toString());

							String productId = json.optString("productId");

							String description = json.optString("description");
							String title = json.optString("title");
							String price = json.optString("price");
							// optString yields "" and optLong yields 0 for missing keys, so the
							// payload always has five fields, for example "id|desc|title|price|0".
							Long priceMicros = json.optLong("priceMicros");
							StringBuilder sb = new StringBuilder();
							sb.append(productId);
							sb.append('|');
							sb.append(description);
							sb.append('|');
							sb.append(title);
							sb.append('|');
							sb.append(price);
							sb.append('|');
							sb.append(priceMicros);
							RequestSuccess(sb.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else {
					// On failure only the numeric state code is sent, for example "0" to
					// RecvGoodsInfoFail.
					StringBuilder sb = new StringBuilder();
					sb.append(stateCode);
					Log.i("SDKRequestGoogle",sb.toString());
					SendMessageToUnity("SDKManager","RecvGoodsInfoFail",sb.toString());
				}

			}
		});
	}
    //调用用户中心页，以提供玩家的账号管理服务。
	public void SDKUserProfile() {
		// Wrapped in runOnUiThread so the view is always presented from the main thread, whatever
		// thread the caller is on.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
                riverSDKApi.sqSDKPresentUserCenterView(UnityPlayerActivity.this, new ShowViewCallback() {
					@Override
					public void onViewShow() {
						Log.i("","UserCenter onViewShow");
					}

					@Override
					public void onViewDismiss() {
						Log.i("","UserCenter onViewDismiss");
					}
				});
			}
		});
	}


    //调用自动登录功能
	public void SDKAutoLogin(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
                riverSDKApi.sqSDKAutoLogin(UnityPlayerActivity.this, new SDKCallback() {
					@Override
					public void onResult(int stateCode, Map<String, String> argMap) {
						// State code 1 means success and goes down the same path as the
						// switch-account callback.
						if (1 == stateCode) {
							loginSuccess(argMap,stateCode);
						} else {
							// A missing msg is appended by StringBuilder as the text "null", so
							// Unity receives "null" rather than an empty string.
							String errorMessage = argMap.get("msg");
                            StringBuilder sb = new StringBuilder();
                            sb.append(errorMessage);
							SendMessageToUnity("SDKManager", "RecvLoginFailMsg", sb.toString());
						}
					}
				});
			}
		});
	}

    //调用游戏自定义事件上报函数
	public void SDKTrackGameEvent(String eventType,String eventCode,String eventData) {
		// The event is forwarded first and then logged as eventType|eventCode|eventData.
		riverSDKApi.sqSDKTrackGameEvent(eventType,eventCode,eventData);
        StringBuilder sb = new StringBuilder();
        sb.append(eventType);
        sb.append('|');
        sb.append(eventCode);
        sb.append('|');
        sb.append(eventData);
		Log.i("SDKTrackGameEvent",sb.toString());
	}

    //展示FAQ页面
	public void SDKCustomerServiceView(){
        // Opens the SDK's FAQ view (compare sqSDKPresentLocalFAQView in SDKPresentFAQView), and
        // the show and dismiss callbacks are only logged.
        riverSDKApi.sqSDKPresentFAQView(this, new ShowViewCallback() {
			@Override
			public void onViewShow() {
				Log.i("SDKCustomerServiceView","faq: onViewShow");
			}

			@Override
			public void onViewDismiss() {
				Log.i("SDKCustomerServiceView","faq: onViewDismiss");
			}
		});
	}

	/**
	 * 延时本地推送信息
	 * **/
	 public void SDKDelayLocalPush(String push_id,String title,String content,String next_time,String dead) {
		 // push_id and next_time must be numeric strings. Otherwise Integer.valueOf or
		 // Long.valueOf throws NumberFormatException, which this method does not catch.
		 KarmaSDK.getInstance().localPush( this,Integer.valueOf(push_id),title,content,Long.valueOf(next_time),dead);
	 }

    //取消所有本地推送信息
	public void SDKCancelAllLocalPush() {
		KarmaSDK.getInstance().cancelAllLocalPushOnce(this);
	}

    //取消指定的本地推送信息
	public void SDKCancelLocalPush(String id){
		// The id is passed on as a string, unlike SDKDelayLocalPush, which parses push_id into an
		// int.
		KarmaSDK.getInstance().cancelLocalPushOnce(this,id);
	}


	//调用支付接口,实现调用支付接口进行支付操作，支持普通支付与自动订阅支付
	public void SDKRcharge(String mServerId,String mRoleId,String mRoleName,String mRoleLevel,String mProductId,String orderId,String remark){

        // The log line leaves out mRoleId even though it is passed to the purchase.
        StringBuilder sb = new StringBuilder();
        sb.append(mServerId);
        sb.append('|');
        sb.append(mRoleName);
        sb.append('|');
        sb.append(mRoleLevel);
        sb.append('|');
        sb.append(mProductId);
        sb.append('|');
        sb.append(orderId);
        sb.append('|');
        sb.append(remark);
		Log.i("SDKRcharge", sb.toString());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // Purchase type 1 is used here and 2 in SDKRchargeBySUBS. The parameters are
                // captured by the Runnable, so they must stay unassigned.
                riverSDKApi.sqSDKInAppPurchase(UnityPlayerActivity.this, mRoleId, mRoleName, mRoleLevel, mServerId,
                        mProductId, orderId, remark, 1,new SDKCallback() {
					@Override
					public void onResult(int stateCode, Map<String, String> argMap) {
						// Success sends only the state code, which is always "1" on this branch,
						// to RecvPaySuccessMsg.
						if (1 == stateCode) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(stateCode);
							SendMessageToUnity("SDKManager", "RecvPaySuccessMsg", sb.toString());
						} else {
							// The failure text looks like "stateCode:0 errorMessage: xxx", and a
							// missing msg shows as null.
							String errorMessage = argMap.get("msg");
							String msg = "stateCode:" + stateCode + " errorMessage: " + errorMessage;
							SendMessageToUnity("SDKManager", "RecvPayFailMsg", msg);
						}
					}
				});
			}
		});

	}

	//调用支付接口,实现调用支付接口进行支付操作，支持普通支付与自动订阅支付
	public void SDKRchargeBySUBS(String mServerId,String mRoleId,String mRoleName,String mRoleLevel,String mProductId,String orderId,String remark){
		// Unlike SDKRcharge, neither result reaches Unity here: success and failure are only shown
		// as a long Toast.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				riverSDKApi.sqSDKInAppPurchase(UnityPlayerActivity.this, mRoleId, mRoleName, mRoleLevel, mServerId,
						mProductId, orderId, remark, 2,new SDKCallback() {
							@Override
							public void onResult(int stateCode, Map<String, String> argMap) {
								if (1 == stateCode) {
									String productId = argMap.get("productId");
									String msg = "productId: " + productId;
									Toast.makeText(UnityPlayerActivity.this, msg, Toast.LENGTH_LONG).show();
								} else {
									String msg = "message: " + argMap.get("msg");
									Toast.makeText(UnityPlayerActivity.this, msg, Toast.LENGTH_LONG).show();
								}
							}
						});
			}
		});

	}

	/**游戏事件统一上报接口
	 * isDev 表明当前是不是开发模式
	 */
	public void SDKSendGameEvent(String event, String argInfo, String roleCode, int roleLevel, int rechargeStatus, int roleType, int isHaveJM, String check, String param, String paymentAmount, String isDev,String transactionId) {
		// Any exception in this method, including bad JSON in transactionId, is only logged, and
		// the event is then not sent.
		try {
			JsonObject obj = null;
			// transactionId must be a JSON object text when it is present. That object becomes the
			// extra-data carrier, and the fields below are added to it.
			if (!TextUtils.isEmpty(transactionId)) {           //勿动。
				obj = new Gson().fromJson(transactionId, JsonObject.class);
			} else {
				obj = new JsonObject();
			}
			// These keys use the values cached by loginSuccess, so they are empty strings before
			// the first login.
			obj.addProperty("37loginTimestamp",timeStamp); //勿动。
			obj.addProperty("37loginSign",sign); //勿动。
			obj.addProperty("isDev",isDev); //勿动。

			obj.addProperty("country_language",country_language); //国家语言
			StringBuilder sb = new StringBuilder();
			sb.append(event);
			sb.append('|');
			sb.append(argInfo);
			sb.append('|');
			sb.append(roleCode);
			sb.append('|');
			sb.append(roleLevel);
			sb.append('|');
			sb.append(rechargeStatus);
			sb.append('|');
			sb.append(roleType);
			sb.append('|');
			sb.append(isHaveJM);
			sb.append('|');
			sb.append(check);
			sb.append('|');
			sb.append(paymentAmount);
			sb.append('|');
			sb.append(obj.toString());
			sb.append('|');
			sb.append(sessionId);
			Log.i("SDKSendGameEvent", sb.toString());


			// TextUtils.isEmpty also treats null as empty, which covers a login result with no
			// afid key.
			if (TextUtils.isEmpty(appsflyerId)) {
				appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
			}

			// param goes into the bean but is not part of the log line above. The last two
			// constructor arguments are always empty strings.
			UploadDataBean bean = new UploadDataBean(this, event, appsflyerId, argInfo, roleCode, roleLevel,
					rechargeStatus, roleType, isHaveJM, check, paymentAmount, obj, param, sessionId, "", "");
			KarmaSDK.getInstance().sendGameEvent(this, bean);
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
	}


	/**
	 * Registers the init, account-bind and switch-account callbacks before riverSDKApi.onCreate
	 * runs. It must run before any other method that uses riverSDKApi.
	 */
	public void SDKInit() {

		// Sends the start-of-init notice to Unity before the SDK instance even exists.
		SendMessageToUnity("SDKManager", "Recv37StartInit", "");

		riverSDKApi = RiverSDKApi.getInstance("global");

		// 游戏初始化
		riverSDKApi.sqSDKInit(this, new SDKCallback() {
			@Override
			public void onResult(int stateCode, Map<String, String> argMap) {
				String packageName = argMap.get("packageName");
				String gid = argMap.get("gid");
				String pid = argMap.get("pid");
				String ptCode = argMap.get("ptCode");
				String device = argMap.get("device");
				Log.d("sqSDKInit", "----------sqSDKInit-------------" + packageName + "  :" + gid + "  :" + pid + " :" + ptCode + " :" + device);
				// InitSuccess runs whatever the state code is; the code is included in the payload
				// so that Unity can decide.
				InitSuccess(argMap, stateCode);

			}
		});
		//回调三方所有绑定账号的状态
		riverSDKApi.sqSDKSetAccountBindCallback(new SDKCallback() {
			@Override
			public void onResult(int stateCode, Map<String, String> argMap) {
				String gp_bind = argMap.get("is_gp_bind");
				String fb_bind = argMap.get("is_fb_bind");
				String tw_bind = argMap.get("is_tw_bind");
				String line_bind = argMap.get("is_line_bind");
				String naver_bind = argMap.get("is_naver_bind");
				String gp_name = argMap.get("gp_name");
				String tw_name = argMap.get("tw_name");
				String fb_name = argMap.get("fb_name");
				String line_name = argMap.get("line_name");
				String naver_name = argMap.get("naver_name");
				// Bind flags come in the order gp, fb, tw, line, naver, but names come in the
				// order gp, tw, fb, line, naver, so a receiver must split the ten fields by
				// position.
				StringBuilder sb = new StringBuilder();
				sb.append(gp_bind);
				sb.append('|');
				sb.append(fb_bind);
				sb.append('|');
				sb.append(tw_bind);
				sb.append('|');
				sb.append(line_bind);
				sb.append('|');
				sb.append(naver_bind);
				sb.append('|');
				sb.append(gp_name);
				sb.append('|');
				sb.append(tw_name);
				sb.append('|');
				sb.append(fb_name);
				sb.append('|');
				sb.append(line_name);
				sb.append('|');
				sb.append(naver_name);
				Log.i("绑定成功",sb.toString());
				SendMessageToUnity("SDKManager", "FristBindSuccess", sb.toString());
			}
		});

		//注册 切换账号回调
		riverSDKApi.sqSDKSetSwitchAccountCallback(new SDKCallback() {
			@Override
			public void onResult(int stateCode, Map<String, String> argMap) {
				// A successful account switch reuses loginSuccess, which overwrites the cached
				// sign, timeStamp, sessionId and appsflyerId.
				if (1 == stateCode) {
					loginSuccess(argMap, stateCode);
				} else {
					// A failed switch shows only a short Toast and sends nothing to Unity.
					String errorMessage = argMap.get("msg");
					Toast.makeText(UnityPlayerActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		});


		// Runs last, so that all callbacks are registered before the SDK's create hook.
		riverSDKApi.onCreate(this);
	}
	public void Test() {
		Log.i("Test000", "Success");
		SendMessageToUnity("SDKManager", "FristBindSuccess", "");
	}

    //调用游戏内切换语言功能
	public void ChangeLanguage(String language) {
		// Only "1" to "14" map to their own number. Any other string, such as "15" or "", falls
		// back to 2.
		int localLanguage = 2;//默认
		switch(language){
			case "1" :
				localLanguage = 1;
				break;
			case "2" :
				localLanguage = 2;
				break;
			case "3":
				localLanguage = 3;
				break;
			case "4":
				localLanguage = 4;
				break;
			case "5":
				localLanguage = 5;
				break;
			case "6":
				localLanguage = 6;
				break;
			case "7":
				localLanguage = 7;
				break;
			case "8":
				localLanguage = 8;
				break;
			case "9":
				localLanguage = 9;
				break;
			case "10":
				localLanguage = 10;
				break;
			case "11":
				localLanguage = 11;
				break;
			case "12":
				localLanguage = 12;
				break;
			case "13":
				localLanguage = 13;
				break;
			case "14" :
				localLanguage = 14;
				break;
		}
		riverSDKApi.sqSDKSetLocalLanguage(this, localLanguage);
	}

    //调用SDK的FAQ界面，支持直接调用查看
	public void SDKPresentFAQView() {
        // The show and dismiss callbacks only log, so Unity gets no signal when the FAQ view
        // closes.
        riverSDKApi.sqSDKPresentLocalFAQView(this, new ShowViewCallback() {
			@Override
			public void onViewShow() {
				Log.i("SDKPresentFAQView","faq: onViewShow");
			}

			@Override
			public void onViewDismiss() {
				Log.i("SDKPresentFAQView","faq: onViewDismiss");
			}
		});
	}

	/**
	 * 初始化完毕返回数据
	 */
	private void InitSuccess(Map<String, String> argMap, int stateCode) {
		String packageName = argMap.get("packageName");
		String gid = argMap.get("gid");
		String pid = argMap.get("pid");
		String ptCode = argMap.get("ptCode");
		String device = argMap.get("device");

        // Builds nine fields:
        // packageName|gid|pid|ptCode|device|country|stateCode|osVersion|country_language. A
        // missing map key appears as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(packageName);
        sb.append('|');
        sb.append(gid);
        sb.append('|');
        sb.append(pid);
        sb.append('|');
        sb.append(ptCode);
        sb.append('|');
        sb.append(device);
        sb.append('|');
        sb.append(GameHelp.getCountry());
        sb.append('|');
        sb.append(stateCode);
        sb.append('|');
        sb.append(GameHelp.getOsVersion(this));
        sb.append('|');
        sb.append(country_language);
		SendMessageToUnity("SDKManager", "RecvRiverSDKInitSuccess", sb.toString());
	}

	/**
	 * 向unity发送信息
	 * @param GameObjectName
	 * UNITY中的管理器脚本名
	 * @param FuncName
	 * 接收的函数名
	 * @param message
	 * 发送的信息
	 */
	public void SendMessageToUnity(String GameObjectName, String FuncName, String message) {
		// Every result sent back to the game passes through here. The receiver is the named
		// GameObject's method, and the payload is always a single string.
		UnityPlayer.UnitySendMessage(GameObjectName, FuncName, message);
	}
	/**
	 * 登录信息
	 * @param argMap
	 */
	private void loginSuccess(Map<String, String> argMap,int stateCode){
		// Called on auto-login success and on account-switch success, and only when the state code
		// is 1.
		UserType userType = UserType.toUserType(argMap.get("userType"));
		String userId = argMap.get("userId");
		// timeStamp, sign and appsflyerId are stored in fields rather than locals because
		// SDKSendGameEvent reads them later.
		timeStamp = argMap.get("timeStamp");
		String device = argMap.get("device");
		String gameCode = argMap.get("gameCode");
		String channelId = argMap.get("channelId");
		String deviceId = argMap.get("uniqueId");

		sign = argMap.get("sign");
		appsflyerId = argMap.get("afid");
		String gp_bind = argMap.get("is_gp_bind");
		String fb_bind = argMap.get("is_fb_bind");
		String tw_bind = argMap.get("is_tw_bind");
		String line_bind = argMap.get("is_line_bind");
		String naver_bind = argMap.get("is_naver_bind");
		String gp_name = argMap.get("gp_name");
		String tw_name = argMap.get("tw_name");
		String fb_name = argMap.get("fb_name");
		String line_name = argMap.get("line_name");
		String naver_name = argMap.get("naver_name");
		// remark is expected to hold JSON with SESSION_ID. A null remark parses to null and is
		// skipped, while a missing SESSION_ID throws and is caught, so sessionId keeps its
		// previous value.
		try {
			String remark = argMap.get("remark");
			Log.i("REMARK:","123"+remark);
			JsonObject obj = new Gson().fromJson(remark, JsonObject.class);
			if (obj != null) {
				sessionId = obj.get("SESSION_ID").getAsString();
			}
		} catch (Exception e) {
			Log.e("REMARK:",e.toString());
		}
		// Receives uniqueId, which is also sent to Unity as the last field.
		GSSDK.setThreeSevenGPID(deviceId);
		// The payload has 21 '|'-separated fields, in this order: stateCode, userType, userId,
		// sign, timeStamp, device, gameCode, channelId, five bind flags, five names, the push
		// token, the AppsFlyer id and the device id.
		StringBuilder sb = new StringBuilder();
		sb.append(stateCode);
		sb.append('|');
		sb.append(userType);
		sb.append('|');
		sb.append(userId);
		sb.append('|');
		sb.append(sign);
		sb.append('|');
		sb.append(timeStamp);
		sb.append('|');
		sb.append(device);
		sb.append('|');
		sb.append(gameCode);
		sb.append('|');
		sb.append(channelId);
		sb.append('|');
		sb.append(gp_bind);
		sb.append('|');
		sb.append(fb_bind);
		sb.append('|');
		sb.append(tw_bind);
		sb.append('|');
		sb.append(line_bind);
		sb.append('|');
		sb.append(naver_bind);
		sb.append('|');
		sb.append(gp_name);
		sb.append('|');
		sb.append(tw_name);
		sb.append('|');
		sb.append(fb_name);
		sb.append('|');
		sb.append(line_name);
		sb.append('|');
		sb.append(naver_name);
		sb.append('|');
		sb.append(KarmaSDK.getInstance().getFCMToken(this));
		sb.append('|');
		sb.append(appsflyerId);
		sb.append('|');
		sb.append(deviceId);
		Log.i("当前token值：",KarmaSDK.getInstance().getFCMToken(this));
		// 登录签名不写入日志
		Log.i("登录信息：", "stateCode: " + stateCode + " userId: " + userId);
		SendMessageToUnity("SDKManager", "RecvLoginMsg", sb.toString());
	}
	/**
	 * Called once per product, so a seven-product query produces up to seven RecvGoodsInfo
	 * messages.
	 */
	private void RequestSuccess(String message) {
		Log.i("看看有没有",message);
		SendMessageToUnity("SDKManager", "RecvGoodsInfo", message);
	}
	/**
	 * Sends "cpuName|cores|maxFreqKHz|totalMemoryBytes". A probe that fails shows as -1 in its
	 * slot.
	 */
	private void PhoneInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(getCPUName());
		sb.append('|');
		sb.append(getNumberOfCPUCores());
		sb.append('|');
		sb.append(getCPUMaxFreqKHz());
		sb.append('|');
		sb.append(getTotalMemory(this));
		SendMessageToUnity("SDKManager", "RecvPhoneInfo", sb.toString());
	}

	/**
	 * 获取CPU型号量
	 */
	public static String getCPUName() {
		// Reads the whole file but keeps only the last line, and returns the text after
		// "Hardware:" only if that last line contains it.
		FileReader      fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader("/proc/cpuinfo");
			br = new BufferedReader(fr);
			String line = "";
			String newLine;
			while ((newLine = br.readLine()) != null) {
				line = newLine;
			}
			// split(":\\s+", 2) cuts at the first colon followed by whitespace, so "Hardware\t:
			// XYZ" yields "XYZ".
			if(line.contains("Hardware")){
				return line.split(":\\s+", 2)[1];
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Fallback used when the file is unreadable or its last line has no Hardware entry.
		return Build.HARDWARE;
	}
	/**
	 * Accepts names of the form cpu plus digits, such as cpu0 or cpu12, and rejects cpufreq or
	 * cpuidle. A bare "cpu" also passes, because the digit loop never runs.
	 */
	private static final FileFilter CPU_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			String path = pathname.getName();
			// "cpu" followed only by digits
			if (path.startsWith("cpu")) {
				for (int i = 3; i < path.length(); i++) {
					if (!Character.isDigit(path.charAt(i))) {
						return false;
					}
				}
				return true;
			}
			return false;
		}
	};
	/**
	 * Only the first line of the file is read and parsed.
	 */
	private static int getCoresFromFileInfo(String fileLocation) {
		InputStream is = null;
		try {
			is = new FileInputStream(fileLocation);
			BufferedReader buf = new BufferedReader(new InputStreamReader(is));
			String fileContents = buf.readLine();
			buf.close();
			return getCoresFromFileString(fileContents);
		} catch (IOException e) {
			return DEVICEINFO_UNKNOWN;
		} finally {
			if (is != null) {
				try { is.close(); } catch (IOException e) {/* ignored */}
			}
		}
	}
	/**
	 * Tries the possible list, then the present list, then counts the cpuN directories.
	 */
	public static int getNumberOfCPUCores() {
		int cores = DEVICEINFO_UNKNOWN;
		try {
			// A file reading "0-7" gives 8 cores.
			cores = getCoresFromFileInfo("/sys/devices/system/cpu/possible");
			if(cores == DEVICEINFO_UNKNOWN) {
				cores = getCoresFromFileInfo("/sys/devices/system/cpu/present");
			}
			if(cores == DEVICEINFO_UNKNOWN) {
				// listFiles returns null when the directory cannot be listed. The
				// NullPointerException from files.length is caught, and -1 is returned.
				File dir = new File("/sys/devices/system/cpu/");
				File[] files = dir.listFiles(CPU_FILTER);
				cores = files.length;
			}
		} catch (SecurityException e) {
		} catch (NullPointerException e) {
		}
		return cores;
	}
	/**
	 * Returns the highest cpuinfo_max_freq over all cores, in kHz, or -1.
	 */
	public static int getCPUMaxFreqKHz() {
		int maxFreq = DEVICEINFO_UNKNOWN;
		try {
			// getNumberOfCPUCores is called again on each pass of the loop. When it returns -1 the
			// loop is skipped, and the /proc/cpuinfo fallback is used.
			for (int i = 0; i < getNumberOfCPUCores(); i++) {
				String    filename = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
				File      cpuInfoMaxFreqFile = new File(filename);
				if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
					byte[] buffer = new byte[128];
					FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
					try {
						stream.read(buffer);
						// Only the leading digits of the file are parsed: "1800000\n" gives
						// 1800000.
						int endIndex = 0;
						//Trim the first number out of the byte buffer.
						while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) endIndex++;
						String str = new String(buffer, 0, endIndex);
						Integer freqBound = Integer.parseInt(str);
						if (freqBound > maxFreq) maxFreq = freqBound;
					} catch (NumberFormatException e) {
						//Fall through and use /proc/cpuinfo.
					} finally {
						stream.close();
					}
				}
			}
			// The fallback reads "cpu MHz" and multiplies it by 1000 to get kHz, so 1800 becomes
			// 1800000. If the key is absent, parseFileForValue returns -1, and -1000 is not
			// greater than -1, so -1 stays.
			if (maxFreq == DEVICEINFO_UNKNOWN) {
				FileInputStream stream = new FileInputStream("/proc/cpuinfo");
				try {
					int freqBound = parseFileForValue("cpu MHz", stream) * 1000;
					if (freqBound > maxFreq) maxFreq = freqBound;
				} finally {
					stream.close();
				}
			}
		} catch (IOException e) {
			maxFreq = DEVICEINFO_UNKNOWN; //Fall through and return unknown.
		}
		return maxFreq;
	}

	/**
	 * 获取总内存大小
	 */
	public static long getTotalMemory(Context context) {
		// On API 16 and above the total comes from ActivityManager, in bytes, and /proc/meminfo is
		// not read.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
			((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo);
			return memInfo.totalMem;
		}
		long memSize = DEVICEINFO_UNKNOWN;
		try {
			FileInputStream stream = new FileInputStream("/proc/meminfo");
			try {
				memSize = (long)parseFileForValue("MemTotal", stream);
				// MemTotal is listed in kB, so it is scaled to bytes: 3921000 kB gives 4015104000.
				memSize *= 1024;
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return memSize;
	}

	private static int getCoresFromFileString(String str) {
		// Only a whole-string match of a range starting at 0 is accepted. Forms such as "0",
		// "0-3,5" or "1-3" return -1.
		if(str == null || !str.matches("0-[\\d]+$"))
			return DEVICEINFO_UNKNOWN;
		// The upper bound is inclusive, hence + 1: "0-3" gives 4.
		return Integer.valueOf(str.substring(2)) + 1;
	}

	/** Helper method for reading values from system files, using a minimised buffer. */
	private static int parseFileForValue(String textToMatch, FileInputStream stream) {
		// Only one read of at most 1024 bytes is made, so a key beyond that point in the file is
		// not found.
		byte[] buffer = new byte[1024];
		try{
			// An empty stream makes read return -1, so the loop is skipped and -1 is returned.
			int length = stream.read(buffer);
			for(int i = 0; i < length; i++){
				// Matching starts only at the beginning of the buffer or just after a newline, so
				// the key must begin a line.
				if(buffer[i] == '\n' || i == 0){
					if(buffer[i] == '\n') i++;
					for(int j = i; j < length; j++){
						int textIndex = j - i;
						//Text doesn't match query at some point.
						if (buffer[j] != textToMatch.charAt(textIndex)){ break; }
						//Text matches query here.
						if(textIndex == textToMatch.length() - 1){ return extractValue(buffer, j); }
					}
				}
			}
		} catch  (IOException | NumberFormatException e) {}
		return DEVICEINFO_UNKNOWN;
	}

	/** Helper method used by parseFileForValue. Parse the appropriate value from file contents. */
	private static int extractValue(byte[] buffer, int index) {
		// Parses the first run of digits after the matched key on the same line. "cpu MHz :
		// 1800.000" gives 1800, because parsing stops at the dot. A number too large for an int
		// throws NumberFormatException, which parseFileForValue catches.
		while (index < buffer.length && buffer[index] != '\n') {
			if (Character.isDigit(buffer[index])) {
				int start = index;
				index++;
				while (index < buffer.length && Character.isDigit(buffer[index])) //Find number end point.
					index++;
				String str = new String(buffer, 0, start, index - start);
				return Integer.parseInt(str);
			}
			index++;
		}
		return DEVICEINFO_UNKNOWN;
	}


	/**
	 * setIntent makes later getIntent calls see this intent rather than the one that started the
	 * Activity.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		this.setIntent(intent);
		riverSDKApi.onNewIntent(this, intent);
		KarmaSDK.getInstance().onNewIntent(this, intent);
	}
	/**
	 * KarmaSDK is torn down before the Unity player, and riverSDKApi only after super.onDestroy.
	 */
	@Override
	protected void onDestroy ()
	{
		KarmaSDK.getInstance().onDestroy(this);
		mUnityPlayer.destroy();
		super.onDestroy();
		riverSDKApi.onDestroy(this);
	}
	
	/**
	 * Each lifecycle hook from here on forwards the event to the Unity player, then to
	 * riverSDKApi, then to KarmaSDK.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		riverSDKApi.onPause(this);
		KarmaSDK.getInstance().onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		riverSDKApi.onResume(this);
		KarmaSDK.getInstance().onResume(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		mUnityPlayer.start();
		riverSDKApi.onStart(this);
		KarmaSDK.getInstance().onStart(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		mUnityPlayer.stop();
		riverSDKApi.onStop(this);
		KarmaSDK.getInstance().onStop(this);
	}
	
	@Override
	protected void onActivityResult(int reqCode, int resCode,  Intent intent) {
		super.onActivityResult(reqCode, resCode, intent);
		riverSDKApi.onActivityResult(this, reqCode, resCode, intent);
		KarmaSDK.getInstance().onActivityResult(this,reqCode,resCode,intent);
	}
	
	
	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}
	
	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level is forwarded; lighter trim levels are ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);

		// The returned token is discarded here. loginSuccess fetches it again when it builds the
		// login payload.
		KarmaSDK.getInstance().getFCMToken(this);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events are injected here. All other key events take normal
		// dispatch, which reaches onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
		{
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Every key, including back, goes to Unity, and Unity's return value decides whether the event
	 * counts as handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	/*API12*/
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
}
