// Stand-in for the River platform SDK, whose sign-in and billing services are not rebuilt here.
// Init answers with what the device knows; login is a guest login: its user id comes from an id this
// stand-in keeps per device and account, its time is now and its sign is computed from both; a
// switch starts the next guest account. Store prices come from the game's catalogue, catalogue.json
// beside this file, as a store's console holds it. Billing answers unpaid. Views report shown, then dismissed.
// What it cannot know is empty. Each report, event and setting it receives is printed as one line
// "River <call> <values>".
package com.lanrato.riversdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.callback.ShowViewCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps one instance per region name, each holding the application context from its last init,
 * auto-login or SKU query. The preference, device and account helpers read through that context,
 * so switchAccount and bindAccount need one of those calls to have run first.
 */
public class RiverSDKApi {
    private static final Map<String, RiverSDKApi> INSTANCES = new HashMap<>();
    private static final String[] PLATFORMS = {"gp", "fb", "tw", "line", "naver"};

    private Context context;
    private SDKCallback bindCallback;
    private SDKCallback switchCallback;

    public static synchronized RiverSDKApi getInstance(String region) {
        RiverSDKApi api = INSTANCES.get(region);
        if (api == null) {
            api = new RiverSDKApi();
            INSTANCES.put(region, api);
        }
        return api;
    }

    public void sqSDKInit(Activity activity, SDKCallback callback) {
        context = activity.getApplicationContext();
        Map<String, String> result = new HashMap<>();
        result.put("packageName", activity.getPackageName());
        result.put("gid", "");
        result.put("pid", "");
        result.put("ptCode", "");
        result.put("device", deviceId());
        callback.onResult(1, result);
    }

    public void sqSDKSetAccountBindCallback(SDKCallback callback) {
        bindCallback = callback;
    }

    public void sqSDKSetSwitchAccountCallback(SDKCallback callback) {
        switchCallback = callback;
    }

    public void sqSDKAutoLogin(Activity activity, SDKCallback callback) {
        context = activity.getApplicationContext();
        login(callback);
    }

    /** The user switches account in the SDK's own views: the next guest account logs in. */
    public void switchAccount() {
        prefs().edit().putInt("account", prefs().getInt("account", 0) + 1).commit();
        login(switchCallback);
    }

    /** The user binds the current account to a platform in the SDK's own views. */
    public void bindAccount(String platform, String name) {
        prefs().edit().putString(accountKey(platform), name).commit();
        Map<String, String> result = new HashMap<>();
        putBinds(result);
        bindCallback.onResult(1, result);
    }

    /** With no network, answers the failure as the service would and returns true. */
    private boolean offline(SDKCallback callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("msg", "network unavailable");
        callback.onResult(0, result);
        return true;
    }

    private void login(SDKCallback callback) {
        if (offline(callback)) {
            return;
        }
        Map<String, String> result = new HashMap<>();
        // The user id is the first 16 hex digits of the MD5 of the device id, "#" and the account
        // counter, so it stays the same across logins until a switch raises the counter. The sign
        // is the MD5 of that user id followed by the timestamp in seconds.
        String userId = md5(deviceId() + "#" + prefs().getInt("account", 0)).substring(0, 16);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        result.put("userType", "guest");
        result.put("userId", userId);
        result.put("timeStamp", timeStamp);
        result.put("sign", md5(userId + timeStamp));
        result.put("device", deviceId());
        result.put("uniqueId", deviceId());
        result.put("gameCode", "");
        result.put("channelId", "");
        result.put("afid", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
        result.put("remark", "{\"SESSION_ID\":\"" + UUID.randomUUID() + "\"}");
        putBinds(result);
        callback.onResult(1, result);
    }

    private void putBinds(Map<String, String> result) {
        for (String platform : PLATFORMS) {
            String name = prefs().getString(accountKey(platform), "");
            result.put("is_" + platform + "_bind", name.isEmpty() ? "0" : "1");
            result.put(platform + "_name", name);
        }
    }

    /** Each queried product the catalogue holds, its price text formatted for the user; the others are left out. */
    public void sqSDKRequestGoogleSkuDetail(Activity activity, int type, List<String> productIds, SDKCallback callback) {
        context = activity.getApplicationContext();
        if (offline(callback)) {
            return;
        }
        Map<String, String> result = new LinkedHashMap<>();
        try (InputStream in = RiverSDKApi.class.getResourceAsStream("catalogue.json")) {
            JSONObject catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String productId : productIds) {
                JSONObject product = catalogue.optJSONObject(productId);
                if (product != null) {
                    NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
                    format.setCurrency(Currency.getInstance(product.getString("currencyCode")));
                    product.put("productId", productId);
                    // priceMicros is scaled down six places, so 1990000 becomes 1.990000. The
                    // default locale's currency format then shows it in its own style, for example
                    // $1.99 for USD under a US English locale.
                    product.put("price", format.format(BigDecimal.valueOf(product.getLong("priceMicros"), 6)));
                    result.put(productId, product.toString());
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("catalogue.json", e);
        }
        callback.onResult(1, result);
    }

    public void sqSDKInAppPurchase(Activity activity, String roleId, String roleName, String roleLevel, String serverId,
                                   String productId, String cpOrderId, String remark, int type, SDKCallback callback) {
        System.out.println("River purchase " + type + " " + productId + " " + cpOrderId);
        Map<String, String> result = new HashMap<>();
        result.put("productId", productId);
        result.put("cpOrderId", cpOrderId);
        result.put("coOrderId", "");
        result.put("sdkOrderId", "");
        result.put("msg", productId == null || productId.isEmpty() ? "productId is empty" : "billing unavailable: not paid");
        callback.onResult(0, result);
    }

    public void sqSDKInAppPurchase(Activity activity, Bundle data, SDKCallback callback) {
        sqSDKInAppPurchase(activity, data.getString("roleId"), data.getString("roleName"), data.getString("roleLevel"),
                data.getString("serverId"), data.getString("productId"), data.getString("cpOrderId"),
                data.getString("remark"), data.getInt("purchaseType"), callback);
    }

    public void sqSDKReportServerCode(Activity activity, String serverCode, String roleId, String roleName) {
        System.out.println("River reportServerCode " + serverCode + " " + roleId + " " + roleName);
    }

    public void sqSDKReportServerCode(Activity activity, Bundle data) {
        System.out.println("River reportServerCode " + data.getString("serverCode") + " " + data.getString("roleId")
                + " " + data.getString("roleName") + " " + data.getString("roleLevel"));
    }

    public void sqSDKTrackGameEvent(String eventName, String eventData, String channel) {
        System.out.println("River trackGameEvent " + eventName + " " + eventData + " " + channel);
    }

    public void sqSDKSetLocalLanguage(Activity activity, int language) {
        System.out.println("River setLocalLanguage " + language);
    }

    public void sqSDKPresentUserCenterView(Activity activity, ShowViewCallback callback) {
        showView("userCenter", callback);
    }

    public void sqSDKPresentFAQView(Activity activity, ShowViewCallback callback) {
        showView("faq", callback);
    }

    public void sqSDKPresentLocalFAQView(Activity activity, ShowViewCallback callback) {
        showView("localFaq", callback);
    }

    private void showView(String view, ShowViewCallback callback) {
        System.out.println("River view " + view);
        callback.onViewShow();
        callback.onViewDismiss();
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("river_stand_in", Context.MODE_PRIVATE);
    }

    private String accountKey(String platform) {
        // Bind keys include the account counter, so after a switch every platform reads as unbound
        // until it is bound again.
        return "bind_" + prefs().getInt("account", 0) + "_" + platform;
    }

    private String deviceId() {
        String id = prefs().getString("device", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("device", id).commit();
        }
        return id;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
