/*
 * Hosts the Unity player as an Android activity and bridges it to two SDKs: the riverSDKApi
 * instance (login, purchases, account binding, FAQ and user-centre views, language) and KarmaSDK
 * (init, local pushes, game events, tokens). Unity calls the public SDK* methods, and SDK
 * callbacks turn results into Gson JSON that goes back through SendMessageToUnity to the
 * "SDKManager" object. Login results are cached in fields (userId, sign, timeStamp, appsflyerId,
 * sessionId) that later game events read, so events sent before a login carry empty strings.
 * Activity lifecycle callbacks are forwarded to the Unity player and both SDKs. Static helpers
 * read /proc and /sys to report CPU and memory details at start-up.
 */
package com.unity3d.player;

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

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents
{
    /**
     * Device-level codes are 0 low, 1 mid and 2 high, with -1 for unknown; DEVICEINFO_UNKNOWN
     * shares the same -1 value.
     */
    public static final int DEVICEINFO_UNKNOWN = -1;
    public static final int DEVICE_LEVEL_HIGH = 2;
    public static final int DEVICE_LEVEL_LOW = 0;
    public static final int DEVICE_LEVEL_MID = 1;
    public static final int DEVICE_LEVEL_UNKNOWN = -1;
	/**
	 * Created in onCreate. Every input, lifecycle and focus handler below dereferences it, so they
	 * rely on onCreate having run first.
	 */
	protected UnityPlayer mUnityPlayer;
    /**
     * Fetched once per activity instance with the "global" key. All SDK calls and lifecycle
     * forwards in this class go through this one object.
     */
    private RiverSDKApi riverSDKApi = RiverSDKApi.getInstance("global");
    /**
     * AppsFlyer ID attached to game events. A login replaces it with the map's "afid" value, and
     * SDKSendGameEvent refetches it from AppsFlyerLib whenever it is null or empty.
     */
    private String appsflyerId ="";
    /**
     * Parsed from the "SESSION_ID" key of the login "remark" JSON. It keeps its previous value if
     * that JSON is missing or malformed.
     */
    private String sessionId ="";
    /**
     * sign and timeStamp come from the last successful login or switch, and are copied into every
     * game event's properties.
     */
    private String sign="";
    private String timeStamp="";
    /**
     * Last logged-in user ID, used as the role name for the login-success and low-memory events.
     */
    private String userId="";
    /**
     * App version read in onCreate and passed as the game version for the events this class sends
     * itself.
     */
    private String versionName=null;
    /**
     * Computed once per activity instance as country, an underscore, then language; the same
     * string feeds init info and every game event.
     */
    String country_language = GameHelp.getCountry() + "_" + GameHelp.getLanguage();
    int bindNum = 0;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before any content exists, which is why
        // requestWindowFeature precedes super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        versionName = GameHelp.getVersionName(this,false);
		// The command line passes through the overridable hook and is written back into the launch
		// intent before UnityPlayer is constructed, so later readers of the intent's "unity" extra
		// get the hook's result.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);
		//加载SDK的Activity的参数
		mUnityPlayer = new UnityPlayer(this, this);
		// The player view becomes the whole content and takes focus, so key events are delivered
		// to it.
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		//获取设备信息
		PhoneInfo();
		// Device info is sent to Unity before either SDK starts. The river SDK init follows, and
		// KarmaSDK init is started last.
		Log.i("onCreate", "开始37初始化--------------------");
		//37SDK初始化
		SDKInit();
		//karmaSDK初始化
		KarmaSDK.getInstance().initActivityV2(this, new InitCB() {
			@Override
			public void onInitSuccess() {
				// Only KarmaSDK init success is reported to Unity; the failure callback sends
				// nothing.
				SendMessageToUnity("SDKManager", "RecvKarmaSDKInitSuccess","");
			}
			@Override
			public void onInitFailed() {
			}
		});
		// KarmaSDK's onCreate is forwarded only after initActivityV2 has been called.
		KarmaSDK.getInstance().onCreate(this);
	}

	//SDK上报服务器区、角色信息 --------------------------------无
    public void	SDKReportServer(String serverCode,String roleId,String roleName,String roleLevel)
    {
        // Packs server and role details under the keys the SDK reads. All four values pass through
        // unchanged, with no check for null or empty.
        Bundle data = new Bundle();
        data.putString("serverCode", serverCode);
        data.putString("roleId", roleId);
        data.putString("roleName", roleName);
        data.putString("roleLevel", roleLevel);
        riverSDKApi.sqSDKReportServerCode(UnityPlayerActivity.this, data);
    }

    //请求Google支付的ProductDetails
    public void SDKRequestGoogleSkuDetail(){
        // A fixed list of seven product IDs is queried on every call; products not listed here are
        // never fetched.
        final List<String> skuList = new ArrayList<>();
        skuList.add("west.app.credit1");
        skuList.add("west.app.credit2");
        skuList.add("west.app.credit3");
        skuList.add("west.app.credit4");
        skuList.add("west.app.credit05");
        skuList.add("west.app.credit6");
        skuList.add("west.app.credit7");
        // The request is made on the calling thread; only the result callback is handled here.
        riverSDKApi.sqSDKRequestGoogleSkuDetail(this,1,skuList, new SDKCallback() {
            @Override
            public void onResult(int i, Map<String, String> map) {
                // Code 1 means success. Each map value is one product's JSON, and each is sent to
                // Unity as its own RecvGoodsInfo message, so Unity receives one message per
                // product rather than a list.
                if (1 == i){
                    for(Map.Entry<String, String> entry : map.entrySet()){
                        String currency = entry.getValue();
                        try {
                            JSONObject jsonObject = new JSONObject(currency);
                            Log.i("看看有没有币种",jsonObject.toString());
                            String productId = jsonObject.optString("productId");
                            String description = jsonObject.optString("description");
                            String title = jsonObject.optString("title");
                            String price = jsonObject.optString("price");                                 // 商品价格
                            Long priceMicros = jsonObject.optLong("priceMicros");                         // 商品价格 乘以1000000
                            String currencyCode = jsonObject.optString("currencyCode");
                            SDKGoodInfo goodsinfo = new SDKGoodInfo();
                            goodsinfo.setProductId(productId);
                            goodsinfo.setDescription(description);
                            goodsinfo.setTitle(title);
                            goodsinfo.setPrice(price);
                            goodsinfo.setPrice_currency_code(String.valueOf(priceMicros));
                            goodsinfo.setCurrency(currencyCode);
                            Gson gson = new Gson();
                            String goodsInfo = gson.toJson(goodsinfo);
                            RequestSuccess(goodsInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // Any other result code is sent as text in RecvGoodsInfoFail; for example,
                    // code 0 arrives as "0".
                    Log.i("SDKRequestGoogle",String.valueOf(i));
                    String responseCode = String.valueOf(i);
                    SendMessageToUnity("SDKManager","RecvGoodsInfoFail",responseCode);
                }
            }
        });
    }

	/**
	 * 37SDK----个人中心 --------------------------------无
	 */
	public void SDKUserProfile(){
            // The user-centre view is posted to the UI thread, so the method can be called from
            // any thread. Its show and dismiss callbacks only log.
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
	//SDK自动登录 --------------------------------37
	public void SDKAutoLogin(){
		Log.i("SDKAutoLogin", "开始37自动登录--------------------");
		// Login runs on the UI thread, and its result reaches Unity only through the callback,
		// never as a return value.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				riverSDKApi.sqSDKAutoLogin(UnityPlayerActivity.this, new SDKCallback() {
					@Override
					public void onResult(int i, Map<String, String> map) {
						// Code 1 hands the map to loginSuccess with type "0", which makes it
						// report onSDKLoginSuccess rather than the switch-account message.
						if (1 == i){
							Log.i("SDKAutoLogin","37自动登录成功--------------------");
							loginSuccess(map,i,"0");
						}else {
							// On failure, the SDK's "msg" goes to a failure game event, to Unity
							// as RecvLoginFailMsg, and to a short toast.
							String msg = map.get("msg");
							// The event's properties are JSON, so the message goes in as its "msg".
							JsonObject failure = new JsonObject();
							failure.addProperty("msg", msg);
							//登录失败打点
							SDKSendGameEvent(versionName,"","",0,0,0,0,"","","37sdkLoginFailSdk","",failure.toString());
							SendMessageToUnity("SDKManager","RecvLoginFailMsg",msg);
							Toast.makeText(UnityPlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
							Log.i("SDKAutoLogin","37自动登录失败--------------------");
						}
					}
				});
			}
		});
	}

	/**
	 * SDK自动埋点打点 --------------------------------37
	 */
	public void SDKTrackGameEvent(String eventName, String eventData, String channel){
		// The event goes to the SDK first; the pipe-joined copy is only for the log. For example,
		// "login", "{}" and "gp" log as login|{}|gp.
		riverSDKApi.sqSDKTrackGameEvent(eventName,eventData,channel);
		StringBuilder sb = new StringBuilder();
		sb.append(eventName);
		sb.append('|');
		sb.append(eventData);
		sb.append('|');
		sb.append(channel);
		Log.i("SDKTrackGameEvent",sb.toString());
	}

	/**
	 * SDK客服中心 --------------------------------无
	 */
	public void SDKCustomerServiceView(){
		// The FAQ view is shown from the calling thread, unlike SDKUserProfile, which posts to the
		// UI thread. Its callbacks only log.
		riverSDKApi.sqSDKPresentFAQView(UnityPlayerActivity.this, new ShowViewCallback() {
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

    /*
     *自定义通知
     */
    public void SDKDelayLocalPush(String pushId, String title, String content, String nextTime, String dead){
        // pushId must parse as an int and nextTime as a long. Non-numeric text throws
        // NumberFormatException out of this method.
        KarmaSDK.getInstance().localPush(this, Integer.valueOf(pushId), title, content, Long.valueOf(nextTime), dead);
    }

    //取消全部通知
    public void SDKCancelAllLocalPush(){
        KarmaSDK.getInstance().cancelAllLocalPushOnce(this);
    }

    //取消通知
    public  void SDKCancelLocalPush(String cancelId){
        // cancelId is passed on as the string it arrived as, while SDKDelayLocalPush parses its
        // own ID to an int.
        KarmaSDK.getInstance().cancelLocalPushOnce(this, cancelId);
    }

    /**
     *  app支付 --------------------------------积分
     */
    public void SDKRcharge(final String mServerId,final String mRoleId, final String mRoleName, final String mRoleLevel, final String mProductId,
                           final String orderId, final String remark, String extra1, String extra2, String extra3, String extra4,
                           String extra5, String extra6, String extra7, String extra8){
	    // The purchase is posted to the UI thread, and this method returns without waiting for it.
	    // The log built below runs on the caller's thread.
	    runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
			    Bundle data = new Bundle();
			    //支付方式,1---app支付，2---google订阅制
			    data.putInt("purchaseType",1);
			    data.putString("roleId", mRoleId);
			    data.putString("roleName", mRoleName);
			    data.putString("roleLevel", mRoleLevel);
			    data.putString("serverId", mServerId);
			    data.putString("productId", mProductId);//相应用户充值的商品ID
			    data.putString("cpOrderId", orderId); //订单号
			    data.putString("cpProductId", ""); //无
			    data.putString("tagCurrency", ""); //无
			    data.putString("tagMoney", ""); //无
			    data.putString("productDesc", ""); //无
			    data.putString("remark", remark);//支付订单备注
			    // The result is only logged. Neither success nor failure is sent to Unity, unlike
			    // SDKRchargeBySUBS.
			    riverSDKApi.sqSDKInAppPurchase(UnityPlayerActivity.this, data,new SDKCallback() {
				    @Override
				    public void onResult(int i, Map<String, String> map) {
					    if (1 == i){
						    String productId = map.get("productId");
						    Log.i("PaySuccess","productId: " + productId);
					    }else {
						    String message = map.get("msg");
						    Log.i("PayError","message: " + message);
					    }
				    }
			    });
		    }
	    });
		// The log joins server, role name, level, product, order, remark and the eight extras with
		// '|'; roleId is not included.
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
		sb.append('|');
		sb.append(extra1);
		sb.append('|');
		sb.append(extra2);
		sb.append('|');
		sb.append(extra3);
		sb.append('|');
		sb.append(extra4);
		sb.append('|');
		sb.append(extra5);
		sb.append('|');
		sb.append(extra6);
		sb.append('|');
		sb.append(extra7);
		sb.append('|');
		sb.append(extra8);
		Log.i("SDKRcharge",sb.toString());
    }

    /**
     *  sub支付 --------------------------------见证
     */
    public void SDKRchargeBySUBS(final String mServerId,final String mRoleId, final String mRoleName, final String mRoleLevel, final String mProductId,
                                            final String orderId, final String remark){
        // Posted to the UI thread like SDKRcharge, but purchase type 2 (subscription) and the
        // order fields are passed positionally instead of through a Bundle.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                //调用应用内购买，支付方式2为订阅
                riverSDKApi.sqSDKInAppPurchase(UnityPlayerActivity.this, mRoleId, mRoleName, mRoleLevel, mServerId, mProductId,
                        orderId, remark, 2, new SDKCallback() {

                            @Override
                            public void onResult(int i, Map<String, String> map) {
                                // The IDs are read before the success check, so both outcomes can
                                // report them. A missing key is null, and Gson leaves null fields
                                // out of the JSON by default.
                                String productId = map.get("productId");
                                String cpOrderId = map.get("cpOrderId");
                                String coOrderId = map.get("coOrderId");
                                String sdkOrderId = map.get("sdkOrderId");

                                // Success shows a toast and sends RecvPaySuccessMsg with the order
                                // IDs and state code "1".
                                if (1 == i){
                                    String message = "productId: " + productId;
                                    Toast.makeText(UnityPlayerActivity.this, message, Toast.LENGTH_LONG).show();
                                    //sdk调用成功，交易信息返回
                                    SDKPayInfo sdkinfo = new SDKPayInfo();
                                    sdkinfo.setProductId(productId);
                                    sdkinfo.setCpOrderId(cpOrderId);
                                    sdkinfo.setCoOrderId(coOrderId);
                                    sdkinfo.setSdkOrderId(sdkOrderId);
                                    String code = String.valueOf(i);
                                    sdkinfo.setStateCode(code);
                                    Gson gson = new Gson();
                                    String paySuccessInfo = gson.toJson(sdkinfo);
                                    SendMessageToUnity("SDKManager","RecvPaySuccessMsg",paySuccessInfo);
                                }else {
                                    // Failure shows a toast and sends RecvPayFailMsg with the
                                    // SDK's message and the numeric result code as a string.
                                    String message = map.get("msg");
                                    Toast.makeText(UnityPlayerActivity.this, "message: " + message, Toast.LENGTH_LONG).show();
                                    //sdk调用失败，后台返回错误码
                                    SDKPayInfo sdkinfo = new SDKPayInfo();
                                    String code = String.valueOf(i);
                                    sdkinfo.setStateCode(code);
                                    sdkinfo.setErrorMsg(message);
                                    sdkinfo.setProductId(productId);
                                    sdkinfo.setCpOrderId(cpOrderId);
                                    sdkinfo.setSdkOrderId(sdkOrderId);
                                    Gson gson = new Gson();
                                    String payFailinfo = gson.toJson(sdkinfo);
                                    SendMessageToUnity("SDKManager","RecvPayFailMsg",payFailinfo);
                                }
                            }
                        });
            }
        });
    }

    /*
    * 37SDK打点
    */
    public void SDKSendGameEvent(String gameVersion, String roleName, String roleLevel, int roleServer, int currentMoney, int moneyToken, int fightingPower, String vipLevel, String guideId, String eventType, String distinctId, String properties){
	    // Any exception, such as properties text that is not a JSON object, is caught at the end
	    // and logged. The event is then dropped without reaching KarmaSDK.
	    try {
		    // Null or empty properties start a fresh object. Otherwise the caller's JSON is
		    // parsed, and the four fixed keys below are added to it, overwriting any keys of the
		    // same name.
		    JsonObject jsonObject = !TextUtils.isEmpty(properties) ? new Gson().fromJson(properties, JsonObject.class) : new JsonObject();
		    jsonObject.addProperty("37loginTimestamp",timeStamp);
		    jsonObject.addProperty("37loginSign",sign);
		    // distinctId is stored under "isDev". onLowMemory passes "0", and the login events
		    // pass "".
		    jsonObject.addProperty("isDev",distinctId);
		    jsonObject.addProperty("country_language",country_language);
		    StringBuilder sb = new StringBuilder();
		    sb.append(gameVersion);
		    sb.append('|');
		    sb.append(roleName);
		    sb.append('|');
		    sb.append(roleLevel);
		    sb.append('|');
		    sb.append(roleServer);
		    sb.append('|');
		    sb.append(currentMoney);
		    sb.append('|');
		    sb.append(moneyToken);
		    sb.append('|');
		    sb.append(fightingPower);
		    sb.append('|');
		    sb.append(vipLevel);
		    sb.append('|');
		    sb.append(eventType);
		    sb.append('|');
		    sb.append(jsonObject.toString());
		    sb.append('|');
		    sb.append(sessionId);
		    Log.i("SDKSendGameEvent",sb.toString());
		    // The AppsFlyer ID is fetched only when the cached one is null or empty. The result is
		    // kept in the field, so later events skip the lookup.
		    if (TextUtils.isEmpty(appsflyerId)) {
			    appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
		    }
		    // guideId goes only into the upload bean, not into the log line. The bean's last two
		    // arguments are always empty strings here.
		    UploadDataBean uploadDataBean = new UploadDataBean(this, gameVersion, appsflyerId, roleName, roleLevel, roleServer, currentMoney, moneyToken, fightingPower, vipLevel, eventType, jsonObject, guideId,sessionId,"","");
		    KarmaSDK.getInstance().sendGameEvent(this, uploadDataBean);
	    } catch (Exception e) {
		    LogHelper.exceptionOut(e.toString());
	    }
    }

    //接入37sdk初始化
    public void SDKInit(){
        // Unity is told that init has started before the SDK call is made.
        SendMessageToUnity("SDKManager","Recv37StartInit","");
        // The init result goes to InitSuccess whatever its code. Unity tells success from failure
        // by the status code inside the JSON.
        riverSDKApi.sqSDKInit(UnityPlayerActivity.this, new SDKCallback() {
            @Override
            public void onResult(int i, Map<String, String> map) {
                Log.d("sqSDKInit", "----------sqSDKInit-------------" + map.get("packageName") +"  :"+ map.get("gid") + "  :" + map.get("pid") + " :" +   map.get("ptCode") + " :" + map.get("device"));
                InitSuccess(map,i);
            }
        });
        //绑定设置回调
        riverSDKApi.sqSDKSetAccountBindCallback(new SDKCallback() {
            @Override
            public void onResult(int i, Map<String, String> map) {
                // The bind callback ignores the result code and always forwards the bind flags and
                // nicknames as FristBindSuccess.
                String IsGpBind = map.get("is_gp_bind");
                String IsFbBind = map.get("is_fb_bind");
                String IsTwBind = map.get("is_tw_bind");
                String IsLineBind = map.get("is_line_bind");
                String IsNaverBind = map.get("is_naver_bind");
                String GpName = map.get("gp_name");
                String TwName = map.get("tw_name");
                String FbName = map.get("fb_name");
                String LineName = map.get("line_name");
                String NaverName = map.get("naver_name");
                SDKBindSuccess bindSuccess = new SDKBindSuccess();
                bindSuccess.setIs_gp_bind(IsGpBind);
                bindSuccess.setIs_fb_bind(IsFbBind);
                bindSuccess.setIs_tw_bind(IsTwBind);
                bindSuccess.setIs_line_bind(IsLineBind);
                bindSuccess.setIs_naver_bind(IsNaverBind);
                bindSuccess.setGp_name(GpName);
                bindSuccess.setTw_name(TwName);
                bindSuccess.setFb_name(FbName);
                bindSuccess.setLine_name(LineName);
                bindSuccess.setNaver_name(NaverName);
                Gson gson = new Gson();
                String bindSuccessInfo = gson.toJson(bindSuccess);
                Log.i("绑定成功",bindSuccessInfo);
                SendMessageToUnity("SDKManager", "FristBindSuccess", bindSuccessInfo);
            }
        });
        //切换账号
        riverSDKApi.sqSDKSetSwitchAccountCallback(new SDKCallback() {
            @Override
            public void onResult(int i, Map<String, String> map) {
                // A successful switch reuses loginSuccess with type "1", which refreshes the
                // cached login fields and sends onSDKSwitchSuccess. A failure appends " from
                // SwitchAccount" to the message, so Unity can tell it apart from an auto-login
                // failure.
                if (1 == i){
                    loginSuccess(map,i,"1");
                }else {
                    String msg = map.get("msg");
                    SendMessageToUnity("SDKManager","RecvLoginFailMsg",msg+" from SwitchAccount");
                    Toast.makeText(UnityPlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 通知SDK Activity的onCreate
        riverSDKApi.onCreate(UnityPlayerActivity.this);
    }

    //切换游戏指定的语言，"1"~"14"对应SDK语言值1~14，其余为2
    public void ChangeLanguage(String language){
        // The default of 2 covers "2" and every unmatched value; for example, "15" and "en" both
        // give 2. A null language throws NullPointerException from the string switch.
        int localLanguage = 2;
        switch (language){
            case "1":
                localLanguage = 1;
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
            case "14":
                localLanguage = 14;
                break;
        }
        riverSDKApi.sqSDKSetLocalLanguage(UnityPlayerActivity.this, localLanguage);
    }

    /**
     * SDK 客服中心界面
     */
    public void  SDKPresentFAQView() {
        // Opens the local FAQ variant, a different SDK call from the one in
        // SDKCustomerServiceView. Its callbacks only log.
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

    //37SDK 初始化回调
    private void InitSuccess(Map<String, String> map,int i){
        //app包名
        String packageName = map.get("packageName");
        //游戏ID
        String gid = map.get("gid");
        //平台ID
        String pid = map.get("pid");
        //平台简称
        String ptCode = map.get("ptCode");
        String device = map.get("device");

        // The SDK's values are combined with the locally read country, OS version, language and
        // model. A key missing from the map becomes null and is left out of the JSON.
        SDKInitInfo initInfo = new SDKInitInfo();
        initInfo.setPackageName(packageName);
        initInfo.setGameId(gid);
        initInfo.setPlatformId(pid);
        initInfo.setPlatformCode(ptCode);
        initInfo.setDev(device);
        initInfo.setCurrentCountry(GameHelp.getCountry());
        initInfo.setStatusCode(String.valueOf(i));
        initInfo.setOsVersion(GameHelp.getOsVersion(this));
        initInfo.setCurrentLanguage(country_language);
        initInfo.setPhoneModel(GameHelp.getModel(this));
        Gson gson = new Gson();
        String initSuccess = gson.toJson(initInfo);

        //获取当前地理信息、操作系统版本信息、当前手机由语言、当前手机型号信息
        SendMessageToUnity("SDKManager","RecvRiverSDKInitSuccess",initSuccess);
    }

    //向Unity发送消息
    public void SendMessageToUnity(String cmd, String msg, String detail) {
        // Every call in this class targets the "SDKManager" object. cmd names the Unity object,
        // msg the method to invoke, and detail its single string argument.
        UnityPlayer.UnitySendMessage(cmd, msg, detail);
    }

    // --------37SDK--------------------------------------------------

    //登录成功回调的数据信息
    private void loginSuccess(Map<String, String> map,int i,String type){
        //登录类型
        UserType userType = UserType.toUserType(map.get("userType"));
        //用户唯一ID
        userId = map.get("userId");
        //认证的时间戳
        timeStamp = map.get("timeStamp");
        // userId, timeStamp, sign and appsflyerId are overwritten on every login or switch, with
        // null if the key is absent. Later game events read these fields.
        String device = map.get("device");
        //游戏前缀码
        String gameCode = map.get("gameCode");
        //当前渠道ID
        String channelId = map.get("channelId");
        //设备ID
        String deviceID = map.get("uniqueId");
        //sign值
        sign = map.get("sign");
        //afid
        appsflyerId = map.get("afid");

        //是否绑定GP账号
        String IsGpBind = map.get("is_gp_bind");
        //是否绑定Facebook账号
        String IsFbBind = map.get("is_fb_bind");
        //是否绑定推特账号
        String IsTwBind = map.get("is_tw_bind");
        //是否绑定Line账号
        String IsLineBind = map.get("is_line_bind");
        //是否绑定Naver账号
        String IsNaverBind = map.get("is_naver_bind");
        //Gp昵称
        String GpName = map.get("gp_name");
        //推特昵称
        String TwName = map.get("tw_name");
        //Facebook昵称
        String FbName = map.get("fb_name");
        //Line昵称
        String LineName = map.get("line_name");
        //Naver昵称
        String NaverName = map.get("naver_name");

        // REMARK
        try {
            // A null remark makes Gson's fromJson return null, which the check skips. A remark
            // without SESSION_ID makes get return null, and the resulting NullPointerException is
            // caught, so the previous sessionId stays.
            String remark = map.get("remark");
            Log.i("REMARK:","123" + remark);
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(remark, JsonObject.class);
            if (jsonObject != null) {
                sessionId = jsonObject.get("SESSION_ID").getAsString();
            }
        } catch (Exception e) {
            Log.e("REMARK:",e.toString());
        }

        //Unity设备ID
        GSSDK.setThreeSevenGPID(deviceID);

        SDKLoginInfo loginInfo = new SDKLoginInfo();
        String resultCode = String.valueOf(i);
        loginInfo.setStatusCode(resultCode);
        // userType is printed with String.valueOf, so a null result from toUserType becomes the
        // text "null".
        loginInfo.setUserType(String.valueOf(userType));
        loginInfo.setUserId(userId);
        loginInfo.setSign(sign);
        loginInfo.setTimeStamp(timeStamp);
        loginInfo.setDev(device);
        loginInfo.setGameCode(gameCode);
        loginInfo.setChannelId(channelId);
        loginInfo.setIs_gp_bind(IsGpBind);
        loginInfo.setIs_fb_bind(IsFbBind);
        loginInfo.setIs_tw_bind(IsTwBind);
        loginInfo.setIs_line_bind(IsLineBind);
        loginInfo.setIs_naver_bind(IsNaverBind);
        loginInfo.setGp_name(GpName);
        loginInfo.setTw_name(TwName);
        loginInfo.setFb_name(FbName);
        loginInfo.setLine_name(LineName);
        loginInfo.setNaver_name(NaverName);
	    loginInfo.setToken(KarmaSDK.getInstance().getFCMToken(this));
	    loginInfo.setAppsflyerId(appsflyerId);
	    loginInfo.setDeviceID(deviceID);

        Gson gson = new Gson();
        String loginSuccess = gson.toJson(loginInfo);
		// The login-success event is sent before Unity is told, so it already carries the sign,
		// timestamp and sessionId just stored.
		SDKSendGameEvent(versionName,userId,"",0,0,0,0,"","","37sdkLoginSuccessSdk","",null);
        // Type "0" comes from auto-login and "1" from the switch-account callback.
        if (type.equals("0")){
            SendMessageToUnity("SDKManager","onSDKLoginSuccess",loginSuccess);
        }else {
            SendMessageToUnity("SDKManager","onSDKSwitchSuccess",loginSuccess);
        }
    }

    // 发送google 商品详情
    private void RequestSuccess(String goodsInfo){
        // Called once per product by SDKRequestGoogleSkuDetail.
        Log.i("看看有没有",goodsInfo);
        SendMessageToUnity("SDKManager","RecvGoodsInfo",goodsInfo);
    }



	/**
	 * 设备硬件配置获取 ------------------------------
	 */
	private void PhoneInfo(){
		// Core count, maximum frequency and total memory are strings that hold "-1" when a reading
		// fails. The CPU name falls back to Build.HARDWARE instead.
		PhoneInfo phoneInfo = new PhoneInfo();
		phoneInfo.setCpu_name(getCPUName());
		phoneInfo.setNumber_of_cpu_cores(getNumberOfCPUCores());
		phoneInfo.setCpu_max_freq_khz(getCPUMaxFreqKHz());
		phoneInfo.setTotal_memory(getTotalMemory(this));
		Gson gson = new Gson();
		SendMessageToUnity("SDKManager","RecvPhoneInfo",gson.toJson(phoneInfo));
	}

    /**
     * Reads the CPU name from the cpuinfo file.
     * 读取cpuinfo文件中的CPU名称。
     *
     * @return The CPU name.
     */
	public static String getCPUName(){
		// Only the file's last line is kept, and it is used only if it contains "Hardware". For
		// example, "Hardware : XYZ" splits on the colon and its following whitespace into
		// "Hardware " and "XYZ". Otherwise, or on a read error, Build.HARDWARE is returned.
		try {
			// 以只读方式读取cpuinfo文件
			FileReader fileReader = new FileReader("/proc/cpuinfo");
			// 创建高效读取对象
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			// 获取的cpu名称
			String cpuName = "";
			//临时变量
			String line = "";

			// 遍历文件的每一行，获取最后一行
			while ((line = bufferedReader.readLine()) != null) {
				cpuName = line;
			}
			bufferedReader.close();
			// 去除最后一行的多余信息，并返回结果
			if (cpuName.contains("Hardware")){
				String[] cpuInfo = cpuName.split(":\\s+", 2);
				return cpuInfo[1];
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Build.HARDWARE;
	}

	/**
	 * Reads the first line of a file and parses the number of cores from it.
	 * 读取文件第一行并从中解析核的数量。
	 *
	 * @param path Path to the file to read.
	 * @param path 要读取的文件的路径。
	 * @return The number of cores, or -1 if the file could not be read or parsed.
	 */
	private static int getCoresFromFileInfo(String path) {
		// The stream is also closed in finally, so it is released even when readLine throws before
		// buf.close runs.
		InputStream stream = null;
		try {
			stream = new FileInputStream(path);
			BufferedReader buf = new BufferedReader(new InputStreamReader(stream));
			String line = buf.readLine();
			buf.close();
			return getCoresFromFileString(line);
		} catch (IOException e) {
			return -1;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Gets the number of cores from the contents of the /sys/devices/system/cpu/[possible|present]
	 * 从/sys/devices/system/cpu/[possible|present]中获取核的数量
	 * @param str The contents of the /sys/devices/system/cpu/[possible|present] file /sys/devices/系统/cpu/[possible|present]文件的内容
	 * @return The number of cores, or -1 if it could not parse
	 * @return 核的数量，如果无法解析，则为-1
	 */
	private static int getCoresFromFileString(String str) {
		// Only ranges starting at 0 are accepted. "0-7" gives 7 + 1 = 8 cores, while "0", "1-3" or
		// "0-3,5" give -1, so the caller tries its next source.
		if (str == null || !str.matches("0-[\\d]+$")) {
			return -1;
		}
		return Integer.valueOf(str.substring(2)) + 1;
	}


	/**
	 * 获取cpu的数量
	 */
	public static String getNumberOfCPUCores() {
		// Three sources are tried in order: the possible file, the present file, then a count of
		// cpuN directories. -1 remains only if the directory listing also fails.
		int cores = -1;
		try {
			cores = getCoresFromFileInfo("/sys/devices/system/cpu/possible");
			if (cores == -1) {
				cores = getCoresFromFileInfo("/sys/devices/system/cpu/present");
			}
			if (cores == -1) {
				File dir = new File("/sys/devices/system/cpu/");
				File[] files = dir.listFiles(CPU_FILTER);
				// listFiles returns null when the directory can't be read. files.length then
				// throws NullPointerException, which is caught below with cores still -1.
				cores = files.length;
			}
		} catch(SecurityException e){
		} catch(NullPointerException e){
		}
		return String.valueOf(cores);
	}

	/**
	 * Pattern that matches "cpu" string and then zero or more digits
	 * 与“cpu”字符串匹配的模式，后接零个或多个数字
	 */
	private static final FileFilter CPU_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			// Accepts "cpu" followed only by digits. "cpu0" and "cpu12" pass, "cpufreq" and
			// "cpuidle" fail, and a bare "cpu" passes because the loop has nothing to check.
			String path = pathname.getName();
			//regex is slow, so checking char by char.
			//正则表达式较慢，因此逐字符检查。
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
	 * Determines the maximum frequency of the CPU.
	 * 确定CPU的最大频率。
	 *
	 * @return Maximum frequency of the CPU.
	 * @return CPU的最大频率。
	 */
	public static String getCPUMaxFreqKHz() {
		int maxFreq = -1;
		try {
			// The core count comes back as a string and is parsed again. A count of -1 skips the
			// loop and goes straight to the /proc/cpuinfo fallback.
			int cores = Integer.valueOf(getNumberOfCPUCores());
			// Takes the largest cpuinfo_max_freq across cores, since cores can differ; for
			// example, 1800000 and 2400000 give 2400000 kHz. Cores whose file is missing or
			// unreadable are skipped.
			for (int i = 0; i < cores; i++) {
				String filename =
						"/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
				File cpuInfoMaxFreqFile = new File(filename);
				if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
					byte[] buffer = new byte[128];
					FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
					try {
						stream.read(buffer);
						int endIndex = 0;
						//Trim the first number out of the byte buffer.
						//从字节缓冲区中剪切第一个数字。
						while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) {
							endIndex++;
						}
						// The leading digits become the number. A file that starts with a
						// non-digit gives an empty string, whose NumberFormatException is caught,
						// so that core is ignored.
						String str = new String(buffer, 0, endIndex);
						Integer freqBound = Integer.parseInt(str);
						if (freqBound > maxFreq) {
							maxFreq = freqBound;
						}
					} catch (NumberFormatException e) {
						//Fall through and use /proc/cpuinfo.
						//继续执行并改用/proc/cpuinfo。
					} finally {
						stream.close();
					}
				}
			}
			if (maxFreq == -1) {
				FileInputStream stream = new FileInputStream("/proc/cpuinfo");
				try {
					// "cpu MHz" is in megahertz, so it is multiplied by 1000 to get kHz; for
					// example, 1804.800 reads as 1804 and gives 1804000. If the key is absent, -1
					// times 1000 is -1000, which fails the check and leaves -1.
					int freqBound = parseFileForValue("cpu MHz", stream) * 1000;
					if (freqBound > maxFreq) maxFreq = freqBound;
				} finally {
					stream.close();
				}
			}
		} catch (IOException e) {
		}
		return String.valueOf(maxFreq);
	}


	/**
	 * Gets the total memory of the device.
	 * 获取设备的总内存。
	 *
	 * @return Total memory of the device.
	 * @return 设备的总内存。
	 */
	public static String getTotalMemory(Context context) {
		// From API 16, ActivityManager's totalMem gives total RAM in bytes directly. Older
		// versions parse /proc/meminfo instead.
		if (Build.VERSION.SDK_INT >= 16) {
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(mi);
			return String.valueOf(mi.totalMem);
		} else {
			//Pre Jelly Bean.
			//Jelly Bean之前的版本。
			long size = -1;
			try {
				FileInputStream stream = new FileInputStream("/proc/meminfo");
				try {
					int memTotalKb = parseFileForValue("MemTotal", stream);
					// MemTotal is in kB, and 1024L makes the multiply long, so 3906148 kB becomes
					// 3999895552 bytes instead of overflowing int. If MemTotal isn't found, -1
					// becomes -1024.
					size = memTotalKb * 1024L;
				} finally {
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return String.valueOf(size);
		}
	}


	/**
	 * Parses a file for int.
	 * 解析int文件。
	 *
	 * @param textToMatch Text to match.
	 * @param stream      FileInputStream of the file to parse.
	 * @return An int.
	 */
	private static int parseFileForValue(String textToMatch, FileInputStream stream) {
		// Reads at most 1024 bytes in one read, so a label further into the file is not found. An
		// empty stream returns -1 from read, and the method then returns -1.
		byte[] buffer = new byte[1024];
		try {
			int length = stream.read(buffer);
			for (int i = 0; i < length; i++) {
				// A match can only begin at the buffer's start or right after a newline, so the
				// label must open a line. The inner loop compares it byte by byte and passes the
				// index of its last character to extractValue.
				if (buffer[i] == '\n' || i == 0) {
					if (buffer[i] == '\n') i++;
					for (int j = i; j < length; j++) {
						int textIndex = j - i;
						if (buffer[j] != textToMatch.charAt(textIndex)) {
							break;
						}
						if (textIndex == textToMatch.length() - 1) {
							return extractValue(buffer, j);
						}
					}
				}
			}
		} catch (IOException | NumberFormatException e) {
		}
		return -1;
	}

	/**
	 * Extracts an int value from the buffer.
	 * 从缓冲区提取int值。
	 *
	 * @param buffer Buffer to extract value from.
	 * @param index  The index at which the value should be extracted.
	 * @return The extracted value.
	 */
	private static int extractValue(byte[] buffer, int index) {
		// Skips non-digits up to the line end and returns the first run of digits. For example,
		// "MemTotal:   3906148 kB" gives 3906148 and "cpu MHz : 1804.800" gives 1804; a line with
		// no digits gives -1.
		while (index < buffer.length && buffer[index] != '\n') {
			if (Character.isDigit(buffer[index])) {
				int start = index;
				index++;
				while (index < buffer.length && Character.isDigit(buffer[index])) {
					index++;
				}
				String str = new String(buffer, 0, start, index - start);
				return Integer.parseInt(str);
			}
			index++;
		}
		return -1;
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	// 将任何未通过（不集中）视图处理的事件直接传递给UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
	/**
	 * Key and touch events that no focused view consumed go straight to the Unity player, whose
	 * return value reports whether it handled them.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
	/*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }



	/**
	 * Subclasses may override this to change the Unity command line. The default returns it
	 * unchanged, including null when the intent has no "unity" extra.
	 */
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		return cmdLine;
	}

	@Override
	public void onUnityPlayerUnloaded() {
		// When the Unity player unloads, the task moves to the background instead of the activity
		// finishing.
		moveTaskToBack(true);
	}

	@Override
	public void onUnityPlayerQuitted() {
		// Quitting Unity ends the whole process at once, so onDestroy and the other lifecycle
		// forwards do not run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// To support deep linking, we need to make sure that the client can get access to
		// the last sent intent. The clients access this through a JNI api that allows them
		// to get the intent set on launch. To update that after launch we have to manually
		// replace the intent with the one caught here.
		setIntent(intent);
		// After Unity, both SDKs also receive the new intent.
		mUnityPlayer.newIntent(intent);
		riverSDKApi.onNewIntent(this, intent);
		KarmaSDK.getInstance().onNewIntent(this, intent);
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		// KarmaSDK is notified before the Unity player is destroyed and riverSDKApi after it, with
		// super.onDestroy last.
		KarmaSDK.getInstance().onDestroy(this);
		mUnityPlayer.destroy();
		riverSDKApi.onDestroy(this);
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		// super.onPause runs first, then the player pauses, then both SDKs are notified in the
		// same order that onResume uses.
		super.onPause();
		mUnityPlayer.pause();
        riverSDKApi.onPause(this);
	    KarmaSDK.getInstance().onPause(this);
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
        riverSDKApi.onResume(this);
	    KarmaSDK.getInstance().onResume(this);
	}

	// This ensures the layout will be correct.
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		KarmaSDK.getInstance().getFCMToken(this);
	}

	@Override 
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events, which carry repeated keys or a character string, go straight to
		// the player. All other key events take normal dispatch, which leads to onKeyDown and
		// onKeyUp above.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	
    @Override
    protected void onStart() {
        super.onStart();
        if (null != riverSDKApi){
            riverSDKApi.onStart(this);
        }
	    KarmaSDK.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        riverSDKApi.onStop(this);
	    KarmaSDK.getInstance().onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to both SDKs after the framework's own handling.
        riverSDKApi.onActivityResult(this,requestCode, resultCode,data);
	    KarmaSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
		// A low-memory warning also sends a game event, with the current userId as role name and
		// "0" as distinctId.
		SDKSendGameEvent(versionName, userId, "", 0, 0, 0, 0, "", "", "KarmaReceiveMemoryWarning", "0", "");
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the running-critical trim level reaches the player; other levels go only to the
		// framework.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}

	public void Test() {
	}
}
