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

/**
 * Facade the game calls. Every method except getDefaultCurrency forwards to the GameProxy held by
 * the KarmaSDK singleton, so initApplication must register one before any other call. All methods
 * return void, and results arrive only through the callback arguments.
 */
public class Game {
	/**
	 * Only null versus non-null matters here, because getDefaultCurrency maps it to 1 or 0.
	 */
	private static String payStyle;

	/**
	 * Holds no per-instance state, so separate Game objects all reach the same registered
	 * implementation.
	 */
	public Game()
	{
	    
	}

	/**
	 * 初始<Application>接口,必接
	 * 
	 * @param context 上下文
	 */
	public void initApplication(Context context) {
		try {
			// The implementation class is chosen by name at run time. It must be public, have a
			// no-argument constructor and implement GameProxy, otherwise instantiation or the cast
			// throws.
			Class<?> c = Class.forName(Params.CONSTVALUE[30]);
			GameProxy proxy = (GameProxy) c.newInstance();
			// Register before delegating, because the next line and every later method fetch the
			// implementation back from KarmaSDK.
			KarmaSDK.getInstance().setGameImplement(proxy);
			KarmaSDK.getInstance().getGameImplement().initApplication(context);
			// Runs only if the implementation's own initApplication returned normally, since it
			// shares the try block.
			GameUtils.setLogDebug(context);	
		} catch (Exception e) {
			// Any failure is only logged, whether a missing class, a wrong type or an error inside
			// the implementation. The caller gets no exception or return value that signals it.
			LogHelper.exceptionOut("Game" + "-" + "initApplication" + ":" + e.toString());
		}
	}

	/**
	 * 初始<Activity>接口,必接,并写在游戏<Activity>的<onCreate>里
	 * 
	 * @param activity 上下文
	 */
	public void initActivity(Activity activity, InitCB initCB) {
		// Depends on initApplication having registered the implementation first.
		KarmaSDK.getInstance().getGameImplement().initActivity(activity, initCB);
	}

	/**
	 * 设备登陆
	 * 
	 * @param activity 上下文
	 * @param loginCB 注对应 <com.jaltevia.callback.LoginCB> 接口
	 */
	public void deviceLogin(Activity activity, LoginCB loginCB) {
		KarmaSDK.getInstance().getGameImplement().deviceLogin(activity, loginCB);
	}

	/**
	 * 第三方登陆
	 * 
	 * @param activity 上下文
	 * @param loginCB 注对应 <com.jaltevia.callback.LoginCB> 接口
	 */
	public void deviceLoginV2(Activity activity, LoginCB loginCB) {
		KarmaSDK.getInstance().getGameImplement().deviceLoginV2(activity, loginCB);
	}

	/**
	 * 绑定第三方用户
	 * 
	 * @param activity 上下文
	 * @param bindThirdCB
	 *            注解对应 <com.jaltevia.callback.BindThirdCB> 接口
	 * @param thirdType
	 *            第三方类型
	 */
	public void bindThirdUser(Activity activity, BindThirdCB bindThirdCB, int thirdType) {
		KarmaSDK.getInstance().getGameImplement().bindThirdUser(activity, bindThirdCB, thirdType);
	}

	/**
	 * 切换第三方用户
	 * 
	 * @param activity 上下文
	 * @param switchUserCB
	 *            注解对应 <com.jaltevia.callback.SwitchUserCB> 接口
	 * @param thirdType 第三方类型
	 */
	public void switchThirdUser(Activity activity, SwitchUserCB switchUserCB, int thirdType) {
		KarmaSDK.getInstance().getGameImplement().switchThirdUser(activity, switchUserCB, thirdType);
	}

	/**
	 * 切换第三方用户
	 * 
	 * @param activity 上下文
	 * @param switchUserCB
	 *            注解对应 <com.jaltevia.callback.SwitchUserCB> 接口
	 * @param thirdType 第三方类型
	 */
	public void switchThirdUserV2(Activity activity, SwitchUserCB switchUserCB, int thirdType) {
		KarmaSDK.getInstance().getGameImplement().switchThirdUserV2(activity, switchUserCB, thirdType);
	}

	/**
	 * 支付
	 * :拉起支付页面需传入相关订单参数,订单参数由<com.jaltevia.bean.UserOrder>传入
	 * 
	 * @param activity 上下文
	 * @param userOrder
	 *            订单参数<com.jaltevia.bean.UserOrder>
	 * @param payCB
	 *            注解对应 <com.jaltevia.callback.PayCB> 接口
	 */
	public void pay(Activity activity, UserOrder userOrder, PayCB payCB) {
		KarmaSDK.getInstance().getGameImplement().pay(activity, userOrder, payCB);
	}

	/**
	 * 解绑第三方用户
	 * 
	 * @param activity 上下文
	 * @param unbindThirdCB
	 *            注解对应 <com.jaltevia.callback.UnbindThirdCB> 接口
	 * @param thirdType 第三方类型
	 */
	public void unbindThirdUser(Activity activity, UnbindThirdCB unbindThirdCB, int thirdType) {
		KarmaSDK.getInstance().getGameImplement().unbindThirdUser(activity, unbindThirdCB, thirdType);
	}

	/**
	 * 提交用户游戏角色数据
	 * 
	 * @param dataBean 角色数据参数<com.jaltevia.bean.DataBean>
	 * @param submitDataType 角色数据类型
	 */
	public void submitData(DataBean dataBean, int submitDataType) {
		KarmaSDK.getInstance().getGameImplement().submitData(dataBean, submitDataType);
	}

	/**
	 * 默认货币
	 * 
	 * @param activity 上下文
	 * @return 默认货币码 payStyle未设置时为0，否则为1
	 */
	public int getDefaultCurrency(Activity activity) {
		return payStyle == null ? 0 : 1;
	}

	/**
	 * Lifecycle forwarders. Call each from the host Activity callback of the same name so the
	 * implementation sees state changes in the order they happen.
	 */
	public void onStart(Activity activity) {
		KarmaSDK.getInstance().getGameImplement().onStart(activity);
	}

	public void onResume(Activity activity) {
		KarmaSDK.getInstance().getGameImplement().onResume(activity);
	}

	public void onRestart(Activity activity) {
		KarmaSDK.getInstance().getGameImplement().onRestart(activity);

	}

	public void onPause(Activity activity) {
		KarmaSDK.getInstance().getGameImplement().onPause(activity);
	}

	public void onStop(Activity activity) {
		KarmaSDK.getInstance().getGameImplement().onStop(activity);
	}

	public void onDestroy(Activity activity) {
		KarmaSDK.getInstance().getGameImplement().onDestroy(activity);
	}

	public void onCreate(Activity activity) {
		KarmaSDK.getInstance().getGameImplement().onCreate(activity);
	}

	public void onNewIntent(Intent intent) {
		KarmaSDK.getInstance().getGameImplement().onNewIntent(intent);
	}

	/**
	 * Request and result codes pass through unchanged so the implementation can recognise results
	 * of screens it started itself.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		KarmaSDK.getInstance().getGameImplement().onActivityResult(activity, requestCode, resultCode, data);
	}

	/**
	 * google play市场价
	 * @param activity 上下文
	 * @param getPriceCB
	 *        null: 失败
	 *        map:成功
	 * */
	public void getGooglePriceList(Activity activity, GetPriceCB getPriceCB) {
		KarmaSDK.getInstance().getGameImplement().getGooglePriceList(activity, getPriceCB);
	}

	/**
	 * google play支付服务
	 * @param context 上下文
	 * @param checkPayCB
	 *        true: 可用
	 *        false:不可用
	 * */
	public void checkPayService(Context context, CheckPayCB checkPayCB)
	{
		KarmaSDK.getInstance().getGameImplement().checkPayService(context, checkPayCB);
	}

	/**
	 * 获取邀请码
	 * @param activity 上下文
	 * @param inviteCB
	 *        用户的邀请码:成功
	 *        其他:失败
	 * */
	public void getInviteFriendCode(Activity activity, InviteCB inviteCB)
	{
		KarmaSDK.getInstance().getGameImplement().getInviteFriendCode(activity, inviteCB);
	}


	/**
	 * 检验邀请码
	 * @param activity 上下文
	 * @param friendCode
	 *        好友邀请码
	 * @param checkInviteCB
	 *        如果邀请码通过了服务器的验证就返回1，(0)未通过，其他失败
	 * */
	public void checkInviteCode(Activity activity, String friendCode, CheckInviteCB checkInviteCB)
	{
		KarmaSDK.getInstance().getGameImplement().checkInviteCode(activity, friendCode, checkInviteCB);
	}


	/**
	 * 创建延时推送消息
	 * @param pushId
	 *        推送消息id
	 * @param magic_notification_title
	 *        推送消息标题
	 * @param magic_notification_text
	 *        推送消息内容
	 * @param timeInMillis
	 *        延时时间 距离现在多少毫秒
	 * @param pendingIntentRequestCode
	 *        activity的请求码 标识activity
	 * */
	public void localPushDelay(int pushId, String magic_notification_title, String magic_notification_text, long timeInMillis, int pendingIntentRequestCode)
	{
		// Arguments pass through unchecked. timeInMillis is an offset from now, so 3600000 fires
		// about an hour later. pushId is the key cancelLocalPush later uses.
		KarmaSDK.getInstance().getGameImplement().localPushDelay(pushId, magic_notification_title, magic_notification_text, timeInMillis, pendingIntentRequestCode);
	}

	/**
	 * 创建定时推送消息
	 * @param pushId
	 *        推送消息id
	 * @param hour_of_day
	 *        定时时间的小时
	 * @param minute
	 *        定时时间的分钟
	 * @param magic_notification_title
	 *        推送消息标题
	 * @param magic_notification_text
	 *        推送消息内容
	 * @param pendingIntentRequestCode
	 *        activity的请求码 标识activity
	 * */
	public void localPushTiming(int pushId, int hour_of_day, int minute, String magic_notification_title, String magic_notification_text, int pendingIntentRequestCode)
	{
		// No range check on hour_of_day or minute happens here, so they reach the implementation
		// as given.
		KarmaSDK.getInstance().getGameImplement().localPushTiming(pushId, hour_of_day, minute, magic_notification_title, magic_notification_text, pendingIntentRequestCode);
	}

	/**
	 * 取消推送消息
	 * @param pushId
	 *        推送消息id
	 * */
	public void cancelLocalPush(int pushId)
	{
		// Takes the pushId given when scheduling with localPushDelay or localPushTiming.
		KarmaSDK.getInstance().getGameImplement().cancelLocalPush(pushId);
	}

	/**
	 * 取消所有推送消息
	 * */
	public void cancelAllPush()
	{
		KarmaSDK.getInstance().getGameImplement().cancelAllPush();
	}

	/**
	 * 通过Facebook获取好友列表
	 */
	public void queryFacebookFriendsList(Activity activity, FacebookFriendsCB callback)
	{
		KarmaSDK.getInstance().getGameImplement().queryFacebookFriendsList(activity, callback);
	}

	/**
	 * 分享url到Facebook
	 */
	public void shareURL(Activity activity,int facebookLevel, String url, ShareCB callback)
	{
		// facebookLevel is forwarded unchanged, and its meaning is left to the implementation.
		KarmaSDK.getInstance().getGameImplement().shareURL(activity, facebookLevel, url, callback);
	}
}
