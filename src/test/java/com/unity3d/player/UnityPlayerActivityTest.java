/*
 * Checks the launcher activity, whose messages to SDKManager carry JSON objects; message() parses
 * the first message sent to a method, found through GameTest.sent. The tests play command lines
 * such as SDKAutoLogin, SDKRequestGoogleSkuDetail and SDKRcharge. They then check JSON fields, the
 * order of the start messages, and the River, Toast and Karma lines printed. launchOffline clears
 * the active network so that login and price requests take their failure paths. The last test
 * builds UnityPlayerActivity itself to drive keys, touch, low memory and the lifecycle's end.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jaltevia.core.KarmaSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UnityPlayerActivityTest extends GameTest {
    private static final String SEND = "UnitySendMessage SDKManager ";

    private static JSONObject message(String output, String method) throws Exception {
        // Throws if the message text is not a JSON object, which fails the test.
        return new JSONObject(sent(output, method));
    }

    /** The launcher activity, started, then cut off from the network. */
    private Activity launchOffline() throws Exception {
        Activity activity = launch(null);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connectivity manager reports the device offline for every
        // later call in the test.
        shadowOf(cm).setActiveNetworkInfo(null);
        return activity;
    }

    @Test
    public void startSendsPhoneInfoThenRiverInit() throws Exception {
        launch(null);
        String out = output();
        // The three start messages must be printed in this order: phone info, start init, then
        // River's init success.
        assertTrue(out.indexOf("RecvPhoneInfo") < out.indexOf("Recv37StartInit"));
        assertTrue(out.indexOf("Recv37StartInit") < out.indexOf("RecvRiverSDKInitSuccess"));
        assertTrue(message(out, "RecvPhoneInfo").has("cpu_name"));
        JSONObject init = message(out, "RecvRiverSDKInitSuccess");
        assertEquals("com.global.west", init.getString("packageName"));
        assertEquals("1", init.getString("statusCode"));
        assertEquals("US_en", init.getString("currentLanguage"));
    }

    @Test
    public void autoLoginSendsLoginInfo() throws Exception {
        Activity activity = launch(null);
        // The login reply is read from onSDKLoginSuccess. The user id, sign and AppsFlyer id are
        // only checked for being non-empty, since the AppsFlyer id is built from the clock and a
        // random UUID.
        JSONObject login = message(play(activity, "SDKAutoLogin"), "onSDKLoginSuccess");
        assertEquals("1", login.getString("statusCode"));
        assertEquals("GUEST", login.getString("userType"));
        assertFalse(login.getString("userId").isEmpty());
        assertFalse(login.getString("sign").isEmpty());
        assertFalse(login.getString("appsflyerId").isEmpty());
        assertEquals("0", login.getString("is_gp_bind"));
    }

    @Test
    public void failedLoginSendsFailMessageAndToast() throws Exception {
        Activity activity = launchOffline();
        // isLog is static, so it is set only around the play call and reset in finally; this keeps
        // Karma's logging out of later tests even if the call throws.
        KarmaSDK.isLog = true;
        String out;
        try {
            out = play(activity, "SDKAutoLogin");
        } finally {
            KarmaSDK.isLog = false;
        }
        // Offline, the failure is sent as plain text after the method name rather than as JSON,
        // and the same text is shown as a toast.
        assertTrue(out, out.contains(SEND + "RecvLoginFailMsg network unavailable"));
        assertTrue(out, out.contains("Toast network unavailable"));
        assertFalse(out.contains("onSDKLoginSuccess"));
        // the failure event reaches Karma, the River message in its properties
        int karma = out.indexOf("GSSDK :");
        assertTrue(out, karma >= 0);
        // Only the text from the first Karma log line onward is searched, so the event id and
        // message must appear in or after it.
        String event = out.substring(karma);
        assertTrue(out, event.contains("\"eventId\":\"37sdkLoginFailSdk\""));
        assertTrue(out, event.contains("\"msg\":\"network unavailable\""));
    }

    @Test
    public void switchAccountLogsInTheNextAccount() throws Exception {
        Activity activity = launch(null);
        String first = message(play(activity, "SDKAutoLogin"), "onSDKLoginSuccess").getString("userId");
        JSONObject switched = message(play(activity, "@river switch"), "onSDKSwitchSuccess");
        // The switch reply goes to onSDKSwitchSuccess and must carry a different user id from the
        // auto login's.
        assertFalse(first.equals(switched.getString("userId")));
    }

    @Test
    public void bindSendsBindState() throws Exception {
        Activity activity = launch(null);
        JSONObject bind = message(play(activity, "@river bind gp Alice"), "FristBindSuccess");
        // Binding with gp sets only is_gp_bind and gp_name; is_fb_bind stays 0.
        assertEquals("1", bind.getString("is_gp_bind"));
        assertEquals("Alice", bind.getString("gp_name"));
        assertEquals("0", bind.getString("is_fb_bind"));
    }

    @Test
    public void storePricesSendOneMessagePerProduct() throws Exception {
        Activity activity = launch(null);
        String out = play(activity, "SDKRequestGoogleSkuDetail");
        // There is one more piece than there are matches, so 8 pieces mean seven RecvGoodsInfo
        // messages; message() reads the first, credit1.
        assertEquals(7, out.split(SEND + "RecvGoodsInfo ", -1).length - 1);
        JSONObject product = message(out, "RecvGoodsInfo");
        assertEquals("west.app.credit1", product.getString("productId"));
        assertEquals("Credit pack 1", product.getString("title"));
        assertEquals("$0.99", product.getString("price"));
        assertEquals("990000", product.getString("price_currency_code"));
        assertEquals("USD", product.getString("currency"));
    }

    @Test
    public void storePricesWithoutNetworkSendFailCode() throws Exception {
        Activity activity = launchOffline();
        String out = play(activity, "SDKRequestGoogleSkuDetail");
        // Offline, the request sends the bare code 0 to RecvGoodsInfoFail. The trailing space in
        // the prefix below keeps that fail message from counting as RecvGoodsInfo.
        assertEquals("0", sent(out, "RecvGoodsInfoFail"));
        assertFalse(out.contains(SEND + "RecvGoodsInfo "));
    }

    @Test
    public void purchasesAreUnpaid() throws Exception {
        Activity activity = launch(null);
        // Fields past the seventh are tolerated. The purchase goes to River with the product and
        // order id o1, and no pay reply follows.
        String out = play(activity, "SDKRcharge s1|r1|n|3|west.app.credit1|o1|rem|a|b|c|d|e|f|g|h");
        assertTrue(out, out.contains("River purchase 1 west.app.credit1 o1"));
        assertFalse(out.contains("RecvPay"));
        // The subscription path answers at once with a fail message carrying order id o2, plus a
        // toast.
        out = play(activity, "SDKRchargeBySUBS s1|r1|n|3|west.app.credit1|o2|rem");
        JSONObject fail = message(out, "RecvPayFailMsg");
        assertEquals("0", fail.getString("StateCode"));
        assertEquals("o2", fail.getString("cpOrderId"));
        assertTrue(out, out.contains("Toast message: billing unavailable: not paid"));
    }

    @Test
    public void emptyProductIdIsRefused() throws Exception {
        Activity activity = launch(null);
        // An empty fifth field, the product id, is refused with its own error text before anything
        // else happens.
        JSONObject fail = message(play(activity, "SDKRchargeBySUBS s1|r1|n|3||o2|rem"), "RecvPayFailMsg");
        assertEquals("productId is empty", fail.getString("ErrorMsg"));
    }

    @Test
    public void reportsEventsAndLanguageReachRiver() throws Exception {
        Activity activity = launch(null);
        // Four lines are played in one call, so the output holds their River lines in the order
        // played.
        String out = play(activity, "SDKReportServer s1|r1|Ann|7", "SDKTrackGameEvent level|{}|gp", "ChangeLanguage 5",
                "ChangeLanguage 99");
        assertTrue(out, out.contains("River reportServerCode s1 r1 Ann 7"));
        assertTrue(out, out.contains("River trackGameEvent level {} gp"));
        // Language 5 is passed on unchanged while 99 is sent as 2.
        assertTrue(out, out.contains("River setLocalLanguage 5\nRiver setLocalLanguage 2"));
    }

    @Test
    public void viewsShowThenDismiss() throws Exception {
        Activity activity = launch(null);
        String out = play(activity, "SDKUserProfile", "SDKCustomerServiceView", "SDKPresentFAQView");
        // Each view command opens its River view in the order played: userCenter, faq, then
        // localFaq.
        assertTrue(out, out.contains("River view userCenter\nRiver view faq\nRiver view localFaq"));
        // The FAQ view's dismissal is written to the log under the SDKPresentFAQView tag rather
        // than printed.
        assertTrue(ShadowLog.getLogsForTag("SDKPresentFAQView").toString().contains("faq: onViewDismiss"));
    }

    @Test
    public void lifecycleKeysAndTouchReachThePlayer() throws Exception {
        // The activity is built here rather than through launch, so the test holds the controller
        // it needs to pause, stop and destroy it.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        // Both the key press and the touch must be reported as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        long now = SystemClock.uptimeMillis();
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        activity.onLowMemory();
        // Ending the lifecycle after low memory must not throw.
        controller.pause().stop().destroy();
    }
}
