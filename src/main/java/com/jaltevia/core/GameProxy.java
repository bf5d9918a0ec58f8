/*
 * Lists every operation an SDK implementation must supply: setup, guest and channel login,
 * third-party account binding, payment, lifecycle hooks, support pages, pricing, invites, local
 * notifications and social sharing. Game.initApplication creates the implementation by reflection
 * from a class name, registers it with KarmaSDK and calls its initApplication. Every other Game
 * method passes its arguments unchanged to the registered instance.
 */
package com.jaltevia.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jaltevia.bean.DataBean;
import com.jaltevia.bean.UserOrder;
import com.jaltevia.callback.BindThirdCB;
import com.jaltevia.callback.CheckInviteCB;
import com.jaltevia.callback.CheckPayCB;
import com.jaltevia.callback.FacebookFriendsCB;
import com.jaltevia.callback.GetPriceCB;
import com.jaltevia.callback.InitCB;
import com.jaltevia.callback.InviteCB;
import com.jaltevia.callback.LoginCB;
import com.jaltevia.callback.PayCB;
import com.jaltevia.callback.ShareCB;
import com.jaltevia.callback.SwitchUserCB;
import com.jaltevia.callback.UnbindThirdCB;

public interface GameProxy {

	void initApplication(Context context);

	/**
	 * Game reaches this through the instance registered in initApplication, so initApplication
	 * must run first.
	 */
	void initActivity(Activity activity, InitCB initCB);

	void deviceLogin(Activity activity, LoginCB loginCB);//游客登陆

	void deviceLoginV2(Activity activity, LoginCB loginCB);//登录到渠道登录页面

	void bindThirdUser(Activity activity, BindThirdCB bindThirdCB, int thirdType);

	void switchThirdUser(Activity activity, SwitchUserCB switchUserCB, int thirdType);

	void switchThirdUserV2(Activity activity, SwitchUserCB switchUserCB, int thirdType);

	/**
	 * The order details come in a UserOrder, and the outcome is reported through payCB.
	 */
	void pay(Activity activity, UserOrder params, PayCB payCB);

	void unbindThirdUser(Activity activity, UnbindThirdCB unbindThirdCB, int thirdType);

	void submitData(DataBean dataBean, int submitDataType);

	/**
	 * The lifecycle methods from here down receive the game Activity's callbacks as Game forwards
	 * them.
	 */
	void onStart(Activity activity);

	void onResume(Activity activity);

	void onRestart(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onCreate(Activity activity);

	void onNewIntent(Intent intent);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void initHelpShiftPlugin(Activity activity, String sCountry);

	void showHelpShiftSingleFAQ(Activity activity, String s);

	void showHelpShiftFAQSection(Activity activity, String s);

	void showHelpShiftFAQs(Activity activity);

	void showHelpShiftConversation(Activity activity);

	void getGooglePriceList(Activity activity, GetPriceCB getPriceCB);

	void checkPayService(Context context, CheckPayCB checkPayCB);

	void getInviteFriendCode(Activity activity, InviteCB inviteCB);

	void checkInviteCode(Activity activity, String sInviteCode, CheckInviteCB checkInviteCB);

	/**
	 * Here timeInMillis is a delay counted from now, whereas localPushTiming takes an hour and
	 * minute. The pushId given is the key that cancelLocalPush later uses.
	 */
	void localPushDelay(int pushId, String magic_notification_title, String magic_notification_text, long timeInMillis, int pendingIntentRequestCode);

	void localPushTiming(int pushId, int hour_of_day, int minute, String magic_notification_title, String magic_notification_text, int pendingIntentRequestCode);

	void cancelLocalPush(int pushId);

	void cancelAllPush();

	void queryFacebookFriendsList(Activity activity, FacebookFriendsCB callback);

	void shareURL(Activity activity, int facebookLevel, String url, ShareCB callback);
}
