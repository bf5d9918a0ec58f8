/*
 * Builds login and account-switch requests on background threads, sends each to the user service
 * through ConnectionNet.connectServiceByHisoka, and hands the reply to handleLoginResponse or
 * handleSwitchResponse. Those handlers unpack a wrapper, then a body, then a decoded data payload,
 * and report the outcome to the CallbackHisoka singleton. Before reporting, they save the uid
 * through GameUtils.setValueforSP and record the user name as the current user. A successful login
 * also passes the reply's "abtestInfo" array to handleSwitchInfo, which sets feature switches on
 * KarmaSDK and CSSDK. startPlayGameServices is a separate path that reuses an existing Google
 * games sign-in to attach the popup view when the signed-in player matches a given id.
 */
package com.jaltevia.user.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;
import com.jaltevia.ad.core.ADSDK;
import com.jaltevia.ad.core.bean.EventBean;
import com.jaltevia.callback.SDKSwitchListener;
import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.JniInterface;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.cs.CSSDK;
import com.jaltevia.gs.GSEventDefine;
import com.jaltevia.user.core.CallbackHisoka;
import com.jaltevia.user.core.PluginManager;
import com.jaltevia.user.view.BaseKarmaActivity;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no instance state; everything shared goes through the
 * PluginManager, CallbackHisoka, KarmaSDK and CSSDK singletons, so callers need no setup beyond
 * those singletons being ready.
 */
public class LoginUtils {

    /**
     * Prefix for LogHelper output; exception logs append a task label to it.
     */
    private static final String TAG = "LoginUtils";

    /**
     * Returns at once and does the request on a new thread, so the caller learns the result only
     * through the CallbackHisoka success or failure callbacks, which then fire on that worker
     * thread.
     */
    public static void loginWithToken(final String token) {
        System.out.println("Karmasgame开始Token登录");

        new Thread() {
            @Override
            public void run() {
                try {
                    final Activity activity = PluginManager.getInstance()
                            .getActivity();
                    // Without a current activity, no request is built; passing null makes
                    // handleLoginResponse report loginFail with code 400.
                    if (activity == null) {
                        handleLoginResponse(null);
                        return;
                    }

                    String url = GameHelp.getUserUrl() + Params.INTERFACE[10];
                    // The device code is read once so that the same value goes into the request
                    // and is attached to the reply wrapper afterwards.
                    String deviceCode = GameHelp.getDeviceCode();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(Params.CONSTVALUE[37], JniInterface
                            .getInstance().getCId()); //c_id
                    jsonObject.put(Params.CONSTVALUE[38], JniInterface
                            .getInstance().getCSt()); //c_st
                    jsonObject.put(Params.CONSTVALUE[31],
                            GameHelp.getAppId(activity)); //appId
                    jsonObject.put(Params.CONSTVALUE[45], deviceCode);
                    jsonObject.put(Params.CONSTVALUE[18],
                            GameHelp.getPublishRegion());

                    // The caller's token is the field that sets this request apart from the guest
                    // request, which sends no token.
                    jsonObject.put(Params.CONSTVALUE[19], token);
                    jsonObject.put(Params.CONSTVALUE[41],
                            GameHelp.getCpId(activity)); //cpId
                    jsonObject.put(Params.CONSTVALUE[36],
                            GameHelp.getChannelId(activity)); //渠道号

                    jsonObject.put(Params.CONSTVALUE[211],
                            GameHelp.getCountry());

                    jsonObject.put(Params.CONSTVALUE[65], activity.getPackageName());
                    jsonObject.put(Params.CONSTVALUE[67], GameHelp.getLanguage());
                    jsonObject.put(Params.CONSTVALUE[66], GameHelp.getPhoneName());
                    jsonObject.put(Params.CONSTVALUE[50], GameHelp.getModel(activity));
                    jsonObject.put(Params.CONSTVALUE[48], GameHelp.getMac(activity));
                    jsonObject.put(Params.CONSTVALUE[105], GameHelp.getImei(activity));
                    jsonObject.put(Params.CONSTVALUE[64], GameHelp.getSDKVersion());
                    jsonObject.put(Params.CONSTVALUE[68], GameHelp.getHardwareInfo());
                    jsonObject.put(Params.CONSTVALUE[110], GameHelp.getAndroidID(activity));
                    jsonObject.put(Params.CONSTVALUE[50], GameHelp.getModel(activity));
                    jsonObject.put(Params.CONSTVALUE[123], GameHelp.getOs());
                    jsonObject.put("osVersion", GameHelp.getOsVersion(activity));
                    jsonObject.put("adjustId", GameHelp.getAdjustAdid(activity));
                    jsonObject.put("projectVersion", GameHelp.getVersionName(activity, false));
                    // Falls back to the package version name when the game has not set a version,
                    // e.g. an empty getGameVersion() and a version name of "1.2.0" send
                    // gameVersion "1.2.0".
                    String realGameVersion = KarmaSDK.getInstance().getGameVersion();
                    if (TextUtils.isEmpty(realGameVersion)) {
                        realGameVersion = GameHelp.getVersionName(activity, false);
                    }
                    jsonObject.put("gameVersion", realGameVersion);
                    LogHelper.out(TAG, "游客登录isLoginV2:" + CallbackHisoka.getInstance().isLoginV2());
                    // "isNew" is sent as 1 only when CallbackHisoka is in login V2 mode; otherwise
                    // the key is left out entirely rather than sent as 0.
                    if (CallbackHisoka.getInstance().isLoginV2()) {
                        jsonObject.put("isNew", 1);
                    }

                    // This call blocks the worker thread until the service answers; a null return
                    // is allowed and is turned into a 400 failure by handleLoginResponse.
                    JSONObject response = ConnectionNet.connectServiceByHisoka(url, jsonObject, activity);
                    if(response!=null){
                        // The device code is added to the wrapper only when one came back, since
                        // calling put on null would throw.
                        response.put(Params.CONSTVALUE[13], deviceCode);
                    }
                    handleLoginResponse(response);
                } catch (JSONException e) {
                    // A JSON error while building the request still ends in a loginFail callback,
                    // so the caller is not left waiting.
                    handleLoginResponse(null);
                    LogHelper.exceptionOut(TAG + "-TaskTokenLogin"
                            + e.toString());
                }
            }
        }.start();
    }


    /**
     * Same flow as loginWithToken but against a different interface path and without a token; the
     * request runs on its own thread and the outcome arrives through CallbackHisoka.
     */
    public static void loginWithGuest() {
        System.out.println("Karmasgame开始游客登录");

        new Thread() {
            @Override
            public void run() {
                try {
                    Activity activity = PluginManager.getInstance()
                            .getActivity();
                    if (activity == null) {
                        handleLoginResponse(null);
                        return;
                    }

                    String url = GameHelp.getUserUrl() + Params.INTERFACE[11];
                    String deviceCode = GameHelp.getDeviceCode();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(Params.CONSTVALUE[37], JniInterface
                            .getInstance().getCId());
                    jsonObject.put(Params.CONSTVALUE[38], JniInterface
                            .getInstance().getCSt());

                    jsonObject.put(Params.CONSTVALUE[31],
                            GameHelp.getAppId(activity)); //app_id
                    jsonObject.put(Params.CONSTVALUE[45], deviceCode);
                    jsonObject.put(Params.CONSTVALUE[18],
                            GameHelp.getPublishRegion());

                    jsonObject.put(Params.CONSTVALUE[41],
                            GameHelp.getCpId(activity)); //cp id
                    jsonObject.put(Params.CONSTVALUE[36],
                            GameHelp.getChannelId(activity)); //渠道号

                    jsonObject.put(Params.CONSTVALUE[48], GameHelp.getMac(activity));
                    jsonObject.put(Params.CONSTVALUE[50], GameHelp.getModel(activity));
                    jsonObject.put(Params.CONSTVALUE[105], GameHelp.getImei(activity));
                    jsonObject.put(Params.CONSTVALUE[65], activity.getPackageName());
                    jsonObject.put(Params.CONSTVALUE[68], GameHelp.getHardwareInfo());
                    jsonObject.put(Params.CONSTVALUE[66], GameHelp.getPhoneName());
                    jsonObject.put(Params.CONSTVALUE[67], GameHelp.getLanguage());

                    jsonObject.put(Params.CONSTVALUE[211],
                            GameHelp.getCountry());
                    jsonObject.put(Params.CONSTVALUE[64], GameHelp.getSDKVersion());
                    // This fixed field is sent by guest login and switchUser but not by token
                    // login.
                    jsonObject.put(Params.CONSTVALUE[39], Params.CONSTVALUE[134]);
                    jsonObject.put(Params.CONSTVALUE[110], GameHelp.getAndroidID(activity));
                    jsonObject.put(Params.CONSTVALUE[50], GameHelp.getModel(activity));
                    jsonObject.put(Params.CONSTVALUE[123], GameHelp.getOs());
                    jsonObject.put("osVersion", GameHelp.getOsVersion(activity));
                    jsonObject.put("adjustId", GameHelp.getAdjustAdid(activity));
                    jsonObject.put("projectVersion", GameHelp.getVersionName(activity, false));
                    String realGameVersion = KarmaSDK.getInstance().getGameVersion();
                    if (TextUtils.isEmpty(realGameVersion)) {
                        realGameVersion = GameHelp.getVersionName(activity, false);
                    }
                    jsonObject.put("gameVersion", realGameVersion);
                    LogHelper.out(TAG, "Token登录isLoginV2:" + CallbackHisoka.getInstance().isLoginV2());
                    // Same "isNew" rule as token login, keyed off isLoginV2.
                    if (CallbackHisoka.getInstance().isLoginV2()) {
                        jsonObject.put("isNew", 1);
                    }

                    // Same reply handling as token login: the device code is attached when there
                    // is a reply, then handleLoginResponse decides the callback.
                    JSONObject response = ConnectionNet.connectServiceByHisoka(url, jsonObject, activity);
                    if(response!=null){
                        response.put(Params.CONSTVALUE[13], deviceCode);
                    }
                    handleLoginResponse(response);
                } catch (JSONException e) {
                    handleLoginResponse(null);
                    LogHelper.exceptionOut(TAG + "-TaskGuestLogin"
                            + e.toString());
                }
            }
        }.start();
    }

    /**
     * Asks the service to move the session to a third-party account given by name, user id,
     * service and token; the outcome is reported through switchFail or callbackSuccess on
     * CallbackHisoka, never through a return value.
     */
    public static void switchUser(final String playerName,
                                  final String thirdUserId, final String thirdService,
                                  final String thirdToken, final BaseKarmaActivity activityTo) {
        System.out.println("Karmasgame开始切换登录");

        new Thread() {
            @Override
            public void run() {
                try {
                    Activity activity = PluginManager.getInstance()
                            .getActivity();
                    if (activity == null) {
                        // With no activity, handleSwitchResponse(null) reports switchFail with
                        // code 400.
                        handleSwitchResponse(null);
                        return;
                    }

                    String url = GameHelp.getUserUrl()
                            + Params.INTERFACE[13];
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(Params.CONSTVALUE[37],
                            JniInterface.getInstance().getCId());
                    jsonObject.put(Params.CONSTVALUE[38],
                            JniInterface.getInstance().getCSt());

                    jsonObject.put(Params.CONSTVALUE[31],
                            GameHelp.getAppId(activity));
                    jsonObject.put(Params.CONSTVALUE[45],
                            GameHelp.getDeviceCode());
                    jsonObject.put(Params.CONSTVALUE[18],
                            GameHelp.getPublishRegion());
                    jsonObject.put(Params.CONSTVALUE[61], playerName);
                    jsonObject.put(Params.CONSTVALUE[60], thirdUserId);
                    jsonObject.put(Params.CONSTVALUE[56], thirdService);
                    jsonObject.put(Params.CONSTVALUE[59], thirdToken);

                    jsonObject.put(Params.CONSTVALUE[41],
                            GameHelp.getCpId(activity)); //cp id
                    jsonObject.put(Params.CONSTVALUE[36],
                            GameHelp.getChannelId(activity)); //channel id

                    jsonObject.put(Params.CONSTVALUE[64],
                            GameHelp.getSDKVersion());
                    jsonObject.put(Params.CONSTVALUE[39], Params.CONSTVALUE[134]);
                    jsonObject.put(Params.CONSTVALUE[105], GameHelp
                            .getImei(activity));
                    jsonObject.put(Params.CONSTVALUE[110], GameHelp.getAndroidID(activity));
                    jsonObject.put(Params.CONSTVALUE[50], GameHelp.getModel(activity));
                    jsonObject.put(Params.CONSTVALUE[123], GameHelp.getOs());
                    // Reads back the value stored under the same constant that the response
                    // handlers combine with the uid when saving, so the request carries what the
                    // last successful login or switch left there.
                    jsonObject.put(Params.CONSTVALUE[102], GameUtils
                            .getValuefromSP(activity, Params.CONSTVALUE[12])); //原用户ID
                    jsonObject.put("osVersion", GameHelp.getOsVersion(activity));
                    jsonObject.put("adjustId", GameHelp.getAdjustAdid(activity));
                    LogHelper.out(TAG, "切换登录isLoginV2:" + CallbackHisoka.getInstance().isLoginV2());
                    String realGameVersion = KarmaSDK.getInstance().getGameVersion();
                    if (TextUtils.isEmpty(realGameVersion)) {
                        realGameVersion = GameHelp.getVersionName(activity, false);
                    }
                    jsonObject.put("gameVersion", realGameVersion);
                    // Switching checks isSwitchV2, not isLoginV2, so the two modes can differ.
                    if (CallbackHisoka.getInstance().isSwitchV2()) {
                        jsonObject.put("isNew", 1);
                    }
                    // Unlike the login paths, no device code is added to the switch reply before
                    // it is handled.
                    JSONObject retObj = ConnectionNet.connectServiceByHisoka(url, jsonObject, activity);
                    handleSwitchResponse(retObj);
                } catch (JSONException e) {
                    LogHelper.exceptionOut(e.toString());
                    handleSwitchResponse(null);
                }
            }
        }.start();
    }

    /**
     * Works through three layers: a wrapper holding an HTTP status and body, the body's JSON with
     * a service code, message and data, and the data string decoded by getDataByHisoka into the
     * user payload. Each failure path calls switchFail exactly once and returns, e.g. HTTP 500
     * gives switchFail(500, body), and HTTP 200 with service code 403 gives switchFail(403, msg).
     */
    public static void handleSwitchResponse(final JSONObject retObj) {
        if (retObj != null) {
            int httpCode = retObj.optInt(Params.CONSTVALUE[26]);
            String body = retObj.optString(Params.CONSTVALUE[27]);
            if (httpCode == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt(Params.CONSTVALUE[213], 0); //服务器code
                    String msg = jsonObject.optString(Params.CONSTVALUE[214], ""); //服务器msg
                    String data = jsonObject.optString(Params.CONSTVALUE[157], ""); //data

                    // The data field is decoded before the service code is checked, so decoding
                    // also runs for error replies.
                    String result = ConnectionNet.getDataByHisoka(data);

                    if (code == 200) {
                        JSONObject dataObj = new JSONObject(result);

                        String userArrStr = dataObj.optString(Params.CONSTVALUE[19], ""); //userArr

                        String thirdUserId = dataObj.optString(Params.CONSTVALUE[219], "");
                        // A missing user object is a failure even though the service code was 200,
                        // so switchFail receives 200 with the service message.
                        if (userArrStr.equals("")) {
                            CallbackHisoka.getInstance().switchFail(code, msg);
                            return;
                        }
                        JSONObject userARR = new JSONObject(userArrStr);
                        String uid = userARR.optString(Params.CONSTVALUE[102], ""); //userId
                        String uName = userARR.optString(Params.CONSTVALUE[21], ""); //userName
                        String timestamp = userARR.optString("timestamp", "");
                        String sign = userARR.optString("sign", "");

                        String ptArr = dataObj.optString(Params.CONSTVALUE[20], ""); //plt
                        String ptUserId = "";
                        // The platform object is optional; when it is absent ptUserId stays empty
                        // and is still passed to the success callback.
                        if (!TextUtils.isEmpty(ptArr)) {
                            JSONObject plt = new JSONObject(ptArr);
                            ptUserId = plt.optString("ptUserId", "");
                        }
                        // An empty uid reports the HTTP status and raw body instead of the service
                        // code and message.
                        if (uid.equals("")) {
                            CallbackHisoka.getInstance().switchFail(httpCode, body);
                            return;
                        }

                        // The uid is saved before the same-user check below, so it is stored even
                        // when the switch is then reported as failed.
                        GameUtils.setValueforSP(PluginManager.getInstance().getActivity(), Params.CONSTVALUE[12] + Params.CONSTVALUE[4]
                                + uid);

                        // Switching to the account already in use is reported as failure code 1099
                        // and leaves the current user id unchanged.
                        if (CallbackHisoka.getInstance().getCurUserId().equals(uName)) {
                            CallbackHisoka.getInstance().switchFail(1099, msg);
                        } else {
                            // Optional config whose two boolean flags each fire their own tracking
                            // event; both, one or neither may fire, and a missing flag counts as
                            // false.
                            final String switchConfig = dataObj.optString(Params.CONSTVALUE[311], "");
                            if (!switchConfig.isEmpty()) {
                                JSONObject switchObj = new JSONObject(switchConfig);
                                if (switchObj.optBoolean(Params.CONSTVALUE[312], false)) {
                                    EventBean event = new EventBean(Params.CONSTVALUE[136], "");
                                    ADSDK.getInstance().trackEvent(event);
                                }
                                if (switchObj.optBoolean(Params.CONSTVALUE[313], false)) {
                                    EventBean event = new EventBean(Params.CONSTVALUE[137], "");
                                    ADSDK.getInstance().trackEvent(event);
                                }
                            }

                            // The current user id is updated before callbackSuccess so listeners
                            // reading it inside the callback see the new account.
                            CallbackHisoka.getInstance().setCurUserId(uName);
                            CallbackHisoka.getInstance().callbackSuccess(Params.CONSTVALUE[10],
                                    uid, uName, thirdUserId, sign, timestamp, ptUserId);
                        }
                    } else {
                        CallbackHisoka.getInstance().switchFail(code, msg);
                    }
                } catch (JSONException e) {
                    // A body or payload that is not valid JSON falls back to reporting the HTTP
                    // status and raw body.
                    LogHelper.exceptionOut(TAG + "-TaskTokenLogin"
                            + e.toString());
                    CallbackHisoka.getInstance().switchFail(httpCode, body);
                }
            } else {
                CallbackHisoka.getInstance().switchFail(httpCode, body);
            }
        } else {
            // A null wrapper, from a failed connection or a missing activity, becomes code 400
            // with a fixed message constant.
            CallbackHisoka.getInstance().switchFail(400,
                    Params.CONSTVALUE[24]);
        }
    }

    /**
     * Same three-layer unpacking as handleSwitchResponse, but failures go to loginFail and there
     * is no same-user check. After a successful callback it also applies the feature switches from
     * the reply.
     */
    public static void handleLoginResponse(final JSONObject retObj) {
        if (retObj != null) {
            int httpCode = retObj.optInt(Params.CONSTVALUE[26]);
            String body = retObj.optString(Params.CONSTVALUE[27]);

            if (httpCode == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt(Params.CONSTVALUE[213], 0); //服务器code
                    String msg = jsonObject.optString(Params.CONSTVALUE[214], ""); //服务器message
                    String data = jsonObject.optString(Params.CONSTVALUE[157], ""); //data

                    String result = ConnectionNet.getDataByHisoka(data);

                    // Only service code 200 continues; any other value, including the default 0
                    // when the code field is missing, goes to loginFail with the service message.
                    if (code == 200) {
                        JSONObject dataObj = new JSONObject(result);
                        String userArrStr = dataObj.optString(Params.CONSTVALUE[19], ""); //userArr
                        String thirdUserId = dataObj.optString(Params.CONSTVALUE[219], "");
                        if (userArrStr.equals("")) {
                            CallbackHisoka.getInstance().loginFail(code, msg);
                            return;
                        }
                        JSONObject userARR = new JSONObject(userArrStr);

                        String uid = userARR.optString(Params.CONSTVALUE[102], ""); //userId
                        String uName = userARR.optString(Params.CONSTVALUE[21], ""); //userName
                        String timestamp = userARR.optString("timestamp", "");
                        String sign = userARR.optString("sign", "");

                        String ptArr = dataObj.optString(Params.CONSTVALUE[20], ""); //plt
                        String ptUserId = "";
                        if (!TextUtils.isEmpty(ptArr)) {
                            JSONObject plt = new JSONObject(ptArr);
                            ptUserId = plt.optString("ptUserId", "");
                        }

                        // Unlike the switch handler, an empty uid here reports the service code
                        // and message.
                        if (uid.equals("")) {
                            CallbackHisoka.getInstance().loginFail(code, msg);
                            return;
                        }

                        // The tracking events fire before the success callback, so they are sent
                        // even if a listener later fails.
                        final String switchConfig = dataObj.optString(Params.CONSTVALUE[311], "");
                        if (!switchConfig.isEmpty()) {
                            JSONObject switchObj = new JSONObject(switchConfig);
                            if (switchObj.optBoolean(Params.CONSTVALUE[312], false)) {
                                EventBean event = new EventBean(Params.CONSTVALUE[136], "");
                                ADSDK.getInstance().trackEvent(event);
                            }
                            if (switchObj.optBoolean(Params.CONSTVALUE[313], false)) {
                                EventBean event = new EventBean(Params.CONSTVALUE[137], "");
                                ADSDK.getInstance().trackEvent(event);
                            }
                        }

                        // The save and setCurUserId run before callbackSuccess, so the stored id
                        // and current user are in place when listeners run.
                        GameUtils.setValueforSP(PluginManager.getInstance().getActivity(), Params.CONSTVALUE[12] + Params.CONSTVALUE[4]
                                + uid);

                        CallbackHisoka.getInstance().setCurUserId(uName);
                        CallbackHisoka.getInstance().callbackSuccess(
                                Params.CONSTVALUE[6], uid, uName, thirdUserId, sign, timestamp, ptUserId);

                        // Defaults to "[]" so that a reply without switches still runs
                        // handleSwitchInfo, which resets the Mopub and push switches to off.
                        String switchInfo = dataObj.optString("abtestInfo", "[]");
                        LoginUtils.handleSwitchInfo(switchInfo);
                    } else {
                        CallbackHisoka.getInstance().loginFail(code, msg);
                    }
                } catch (JSONException e) {
                    CallbackHisoka.getInstance().loginFail(httpCode, body);
                    LogHelper.exceptionOut(TAG + "-TaskGuestLogin"
                            + e.toString());
                }
            } else {
                CallbackHisoka.getInstance().loginFail(httpCode, body);
            }
        } else {
            CallbackHisoka.getInstance().loginFail(400,
                    Params.CONSTVALUE[24]);
        }
    }

    /**
     * Returns at once; the sign-in check runs on a new thread, and nothing happens when the
     * activity is null or no earlier sign-in holds the games scopes.
     */
    public static void startPlayGameServices(final Activity activity, final String gpid) {
        try {
            LogHelper.out("startPlayGameServices-", "called");
            if (activity != null) {
                new Thread(){
                    public void run(){
                        GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
                        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
                        // This only checks an account that already exists and never starts an
                        // interactive sign-in.
                        if (GoogleSignIn.hasPermissions(account, gso.getScopeArray())) {
                            LogHelper.out("ShowPlayGame欢迎", "已经登录过");
                            showGPWelcome(activity, gpid, account);
                        } else {
                            LogHelper.out("ShowPlayGame欢迎", "没登录过");
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * Asks the games client for the current player and, only when that player's id equals gpid,
     * attaches the activity's content view for popups on the UI thread.
     */
    private static void showGPWelcome(final Activity activity, final String gpid, final GoogleSignInAccount account) {
        try {
            Games.getPlayersClient(activity, account).getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
                @Override
                public void onComplete(@NonNull Task<Player> task) {
                    try {
                        // getResult throws when the task failed; the inner catch logs it so the
                        // completion listener never throws.
                        Player player = task.getResult();
                        String curPlayId = player.getPlayerId();
                        LogHelper.out("ShowPlayGame欢迎", "查询当前playid：" + curPlayId);
                        if (curPlayId != null) {
                            // A player id that differs from gpid, or a null one, ends silently
                            // without attaching the popup view.
                            if (curPlayId.equals(gpid)) {
                                LogHelper.out("ShowPlayGame欢迎", "准备显示欢迎界面");
                                // setViewForPopups touches a view, so it is posted to the UI
                                // thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Games.getGamesClient(activity, account)
                                                .setViewForPopups(activity.findViewById(android.R.id.content));
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.exceptionOut("switch gp user cause exception:" + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON array of objects with string "key" and "value" fields; unknown keys are
     * ignored and comparisons are exact and case-sensitive, so "True" counts as off. Because the
     * array is read in order, a bad entry stops processing of the entries after it.
     */
    public static void handleSwitchInfo(String switchInfo) {
        boolean hasMopub = false;
        boolean hasPush = false;
        try {
            // Invalid JSON throws here; the catch below only logs it, and the defaults after the
            // loop still run.
            JSONArray array = new JSONArray(switchInfo);
            LogHelper.out(TAG, "优化开关个数" + array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String key = obj.optString("key", "");
                String value = obj.optString("value", "");
                switch (key) {
                    case "AndMopub":
                        hasMopub = true;
                        syncMopubSwitch(value);
                        break;
                    case "AndNewPush":
                        hasPush = true;
                        // The push switch is set both ways, while the share, list, FAQ and profile
                        // switches below can only be turned on by this method, never back off.
                        if (value.equals("true"))
                            KarmaSDK.getInstance().setbYLocalPush(true);
                        else
                            KarmaSDK.getInstance().setbYLocalPush(false);
                        LogHelper.out(TAG, "优化开关新推送设置为" + KarmaSDK.getInstance().isbYLocalPush());
                        break;
                    case "AndFBShare":
                        if (value.equals("true")) {
                            KarmaSDK.getInstance().setFbShareSwitch(true);
                        }
                        break;
                    case "AndFBList":
                        if (value.equals("true")) {
                            KarmaSDK.getInstance().setFbListSwitch(true);
                        }
                        break;
                    case "AndMessengerShare":
                        if (value.equals("true")) {
                            KarmaSDK.getInstance().setMessengerShareSwitch(true);
                        }
                        break;
                    case "AndFaq":
                        if (value.equals("true")) {
                            LogHelper.out(TAG, "设置FAq开关为开");
                            CSSDK.getInstance().setKarmaAvailable(true);
                            LogHelper.out(TAG, "设置FAq开关为开" + CSSDK.getInstance().isKarmaFaqAvailable());
                        }
                        break;
                    case "AndGPRetryTimes":
                        // A non-numeric value throws NumberFormatException, which ends the loop
                        // through the outer catch, e.g. "abc" skips every later entry in the
                        // array.
                        int retryTimes = Integer.valueOf(value);
                        KarmaSDK.getInstance().setGPRetryTimes(retryTimes);
                        break;
                    case "AndGPRetryInterval":
                        int retryInterval = Integer.valueOf(value);
                        KarmaSDK.getInstance().setGPRetryInterval(retryInterval);
                        break;
                    case "AndGPRealProfile":
                        if (value.equals("true")) {
                            KarmaSDK.getInstance().setGPRealProfile(true);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
        // Missing entries, or a parse that failed before reaching them, mean off: Mopub goes
        // through the off branch of syncMopubSwitch and local push is set to false.
        if (!hasMopub) {
            syncMopubSwitch("");
        }
        if (!hasPush) {
            KarmaSDK.getInstance().setbYLocalPush(false);
        }
        // Runs after every call, whether or not the array parsed.
        KarmaUtils.checkUnConsumeItems();
    }

    /**
     * Does nothing unless a switch listener is registered. "true" tells the listener "1" and
     * starts Mopub initialisation; any other value, including "", tells it "0" and reports a
     * failed init to the Mopub init callback if one is set.
     */
    public static void syncMopubSwitch(String value) {
        try {
            SDKSwitchListener listener = KarmaSDK.getInstance().getSDKSwitchListener();
            if (listener != null) {
                if (value.equals("true")) {
                    System.out.println("LoginUtilsmopub开关为开");
                    // The listener is told before initialisation is posted to the UI thread.
                    listener.mopubSwitch("1");
                    Activity activity = PluginManager.getInstance().getActivity();
                    if (activity != null) {
                        initMopubSDK(activity);
                    }
                } else {
                    System.out.println("LoginUtilsmopub开关为关");
                    listener.mopubSwitch("0");

                    // The off case is reported as init result "-1", both to the callback and as an
                    // inner SDK event whose JSON carries the SDK version and that same result.
                    if (KarmaSDK.getInstance().getMopubInitCB() != null) {
                        KarmaSDK.getInstance().getMopubInitCB().onInitResult("-1");
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("sdkver", GameHelp.getSDKVersion());
                        jsonObject.addProperty("result", "-1");
                        Activity activity = PluginManager.getInstance().getActivity();
                        if (activity != null) {
                            GameUtils.uploadSDKInnerEvent(activity, GSEventDefine.INDEX_MOPUB_INIT_VALUE, GSEventDefine.INDEX_MOPUB_INIT, GSEventDefine.INDEX_MOPUB_SHEET, jsonObject.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.exceptionOut("syncMopubSwitch-" + e.toString());
        }
    }

    /**
     * Looks up the Mopub class by name on the UI thread and invokes its initMopub(Activity)
     * method; if the class is not found, nothing happens and no error is logged.
     */
    public static void initMopubSDK(final Activity act) {
        if (act != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Class mopubClass = GameUtils.getClazz("com.jaltevia.ad.imply.Mopub");
                        if (mopubClass != null) {
                            // getMethod throws NoSuchMethodException when the method is absent,
                            // and the catch below logs it.
                            Method initMopub = mopubClass.getMethod("initMopub", Activity.class);
                            if (initMopub != null) {
                                // The null receiver works only because initMopub is looked up as a
                                // static method.
                                initMopub.invoke(null, act);
                            }
                        }
                    } catch (Exception e) {
                        LogHelper.exceptionOut("initMopubSDK()" + e.toString());
                    }
                }
            });
        }
    }
}
