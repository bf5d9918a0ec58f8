/*
 * Gives default GameProxy behaviour for a channel: binding, login, payment and the help-desk
 * methods are empty, so a channel subclass overrides only what it supports. The lifecycle methods
 * track play time in static counters. onResume stamps countBeginTime, while onPause and onDestroy
 * add the elapsed span to gameTotalTimeLength. initActivity stores the activity, records the
 * screen orientation and sets up the KarmaSDK context and database, which onDestroy later closes.
 * submitData turns numbered game actions into ad-tracking events and GSSDK reports, passing along
 * the stored activity.
 */
package com.jaltevia.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.jaltevia.ad.core.ADSDK;
import com.jaltevia.ad.core.AdCustomEvent;
import com.jaltevia.ad.core.bean.EventBean;
import com.jaltevia.bean.DataBean;
import com.jaltevia.bean.UserOrder;
import com.jaltevia.callback.BindThirdCB;
import com.jaltevia.callback.InitCB;
import com.jaltevia.callback.LoginCB;
import com.jaltevia.callback.PayCB;
import com.jaltevia.callback.SwitchUserCB;
import com.jaltevia.callback.UnbindThirdCB;
import com.jaltevia.gs.GSSDK;

/**
 * 支持不同渠道的切换 每个平台实例化将SDK需要使用到的平台方法封装
 * 
 */
public abstract class BaseChannel implements GameProxy
{

	// 当前activity
	public static Activity mActivity = null;

	protected UploadUtil uploadUtils = null;

	private boolean isFirstUpload = true;
	
	/**  游戏当前在线时长  */
	public static long gameCurrentTimeLength = 0;

	/** 游戏在线总时长 */
	public static long gameTotalTimeLength = 0;

	/** 游戏计时开始时间 */
	public static long countBeginTime = 0;

	@Override
	public void bindThirdUser(Activity activity, BindThirdCB cb, int channelType)
	{

	}

	@Override
	public void deviceLogin(Activity activity, LoginCB cb)
	{
	}

	@Override
	public void switchThirdUser(Activity activity, SwitchUserCB cb, int channelType)
	{

	}

	@Override
	public void unbindThirdUser(Activity activity, UnbindThirdCB cb, int channelType)
	{

	}

	/**
	 * Also sets the shared static activity, so whichever of onCreate and initActivity ran last
	 * decides which activity submitData passes on.
	 */
	@Override
	public void onCreate(Activity activity)
	{
		mActivity = activity;
	}

	@Override
	public void onStart(Activity activity)
	{

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{

	}

	@Override
	public void onNewIntent(Intent intent)
	{

	}

	@Override
	public void onRestart(Activity activity)
	{

	}

	@Override
	public void onDestroy(Activity activity)
	{
		// Closes the database that initActivity obtained from KarmaSDK, then adds any running span
		// to the total.
		KarmaSDK.getInstance().getDatabase(activity).close();

		long countTime = GameHelp.getTenTime();
		// 0 while paused: the time since onPause is not play time.
		long lastTime = countBeginTime == 0 ? 0 : countTime - countBeginTime;
		// Example: with countBeginTime 100 and countTime 130, 30 is added to the total and
		// countBeginTime becomes 130, so a later onPause measures only from 130.
		gameTotalTimeLength += lastTime;
		countBeginTime = countTime;
	}

	@Override
	public void onResume(Activity activity)
	{
		// Starts a new timed span; onPause and onDestroy both measure from this stamp.
		countBeginTime = GameHelp.getTenTime();

		if (isFirstUpload)
		{
			isFirstUpload = false;
		}
	}

	@Override
	public void onPause(Activity activity)
	{
		out("onPause>---", "  run");
		long countTime = GameHelp.getTenTime();
		// Example: resumed at 100 and paused at 160, the current length becomes 60 and the total
		// rises by 60.
		gameCurrentTimeLength = countTime - countBeginTime;
		gameTotalTimeLength += gameCurrentTimeLength;
		// Zero marks the paused state, which onDestroy checks so that time spent paused is not
		// counted.
		countBeginTime = 0;
	}

	@Override
	public void onStop(Activity activity)
	{

	}

	@Override
	public void initApplication(Context activity)
	{

	}

	@Override
	public void pay(Activity activity, UserOrder userOrder, PayCB cb)
	{

	}

	// 日志打印
	public void out(Object t, Object o)
	{
		// Forwards to LogHelper, so subclasses log through one shared call.
		LogHelper.out(t, o);
	}

	@Override
	public void initActivity(Activity activity, InitCB cb)
	{
		mActivity = activity;
		// The requested orientation is classed as landscape or portrait; any other value, such as
		// an unspecified one, leaves value empty and nothing is stored.
		int currentOrientation = activity.getRequestedOrientation();
		boolean isHorizontal = currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				| currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				| currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
				| currentOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
		boolean isVertical = currentOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
				| currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				| currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
				| currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		String value = "";
		if (isHorizontal)
		{
			value = Params.CONSTVALUE[2];
		}
		if (isVertical)
		{
			value = Params.CONSTVALUE[3];
		}
		// 记录当前应用的方向
		if (!value.equals(""))
		{
			// The key prefix, Params.CONSTVALUE[4] and the orientation value are passed joined
			// into one string.
			GameUtils.setValueforSP(activity, Params.CONSTVALUE[154] + Params.CONSTVALUE[4] + value);
		}
		// 设置全局SDK的上下文
		KarmaSDK.getInstance().setContext(activity);
		// 获取数据库
		KarmaSDK.getInstance().getDatabase(activity);

	}

	@Override
	public void submitData(DataBean data, int action)
	{
		// The latest data is kept in KarmaSDK before the dispatch, so it is stored even for action
		// codes that the switch ignores.
		KarmaSDK.mDataBean = data;
		data.out(action);
		String userID = data.getUserId();
		String userName = data.getRoleName();
		String userLevel = data.getRoleLevel();
		String serverID = data.getZoneId();
		data.getZoneName();
		data.getBalance();
		String vip = data.getVip();
		data.getPartyName();
		data.getCreateTime();
		String transactionID = data.getPayTransId();
		String price = data.getPayAmount();
		String productName = data.getPayGoodsName();
		String roleId = data.getRoleId();
		String gameVersion = data.getGameVersion();
		String castleLevel = data.getCastleLevel();
		EventBean bean = null;
		// Codes 1000 to 1006 are handled; any other code reaches the default branch and sends
		// nothing.
		switch (action)
		{
			case 1000: // 创建角色
				bean = new EventBean(AdCustomEvent.KEY_CREATE_ROLE, "");
				ADSDK.getInstance().trackEvent(bean);
				// This relies on mActivity having been set by onCreate or initActivity, as do the
				// login and pay reports.
				GSSDK.createRole(roleId, userName, userID, serverID, mActivity);

				break;
			case 1001:// 玩家登录
				// Login sends only a GSSDK report, with no ad-tracking event.
				GSSDK.loginGame(userID, serverID, vip, userLevel, roleId, userName, gameVersion, mActivity, castleLevel);
				break;
			case 1002: // 角色升级
				bean = new EventBean(AdCustomEvent.KEY_LEVELLIST, userLevel);
				ADSDK.getInstance().trackEvent(bean);
				// Level-up passes the KarmaSDK context set in initActivity rather than mActivity.
				GSSDK.levelUp(userLevel, KarmaSDK.getInstance().getContext(), castleLevel);

				break;
			case 1003: // 付费事件统计
				bean = new EventBean(Params.CONSTVALUE[138], "");
				ADSDK.getInstance().trackEvent(bean);
				GSSDK.pay(transactionID, price, userLevel, productName, mActivity, castleLevel);
				break;

			case 1004:// 加载页开始引导
				bean = new EventBean("AdjustStartNewUserGuide", "");
				ADSDK.getInstance().trackEvent(bean);
				// Codes 1004 to 1006 each track an ad event and push the current castle level to
				// GSSDK.
				GSSDK.setCastleLevel(castleLevel);
				break;
			case 1005:// 完成新手引导
				bean = new EventBean("AdjustFinishNewUserGuide", "");
				ADSDK.getInstance().trackEvent(bean);
				GSSDK.setCastleLevel(castleLevel);
				break;
			case 1006: // 城墙等级
				bean = new EventBean("AdjustCastleLevelList", castleLevel);
				ADSDK.getInstance().trackEvent(bean);
				GSSDK.setCastleLevel(castleLevel);
				break;
			default:
				break;
		}
	}

	@Override
	public void showHelpShiftConversation(Activity activity)
	{

	}

	@Override
	public void showHelpShiftSingleFAQ(Activity activity, String sectionID)
	{

	}

	@Override
	public void showHelpShiftFAQs(Activity activity)
	{

	}

	@Override
	public void showHelpShiftFAQSection(Activity activity, String questionId)
	{

	}

	@Override
	public void initHelpShiftPlugin(Activity activity, String customerSign)
	{

	}

}
