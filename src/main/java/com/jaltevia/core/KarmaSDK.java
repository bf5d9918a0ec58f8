/*
 * Serves as the one entry point a game calls into. A single eagerly built instance, reached
 * through getInstance, forwards login, payment, lifecycle, analytics, customer-service, ad, share
 * and notification calls to the internal Game object and to the ADSDK, GSSDK, CSSDK and ShareSDK
 * singletons. Nearly every forwarding method wraps its work in a try block that logs and swallows
 * exceptions, so callers usually learn of failure only through their callbacks. Setup runs in
 * order: initApplication records the context and first-launch time and starts the sub-SDKs,
 * initActivity or initActivityV2 follows unless bSdkInit is already set, and the on* methods
 * mirror the host Activity's callbacks. Optional modules are reached by reflection and skipped
 * when GameUtils.getClazz returns null, and local notifications follow one of two paths chosen by
 * bYLocalPush.
 */
package com.jaltevia.core;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltevia.ad.core.ADSDK;
import com.jaltevia.bean.DataBean;
import com.jaltevia.bean.LaunchBean;
import com.jaltevia.bean.LocalNotifyBean;
import com.jaltevia.bean.PayEventBean;
import com.jaltevia.bean.SkuDetails;
import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.bean.UserOrder;
import com.jaltevia.callback.ADCB;
import com.jaltevia.callback.BindThirdCB;
import com.jaltevia.callback.CSUnReadCountCB;
import com.jaltevia.callback.CheckInviteCB;
import com.jaltevia.callback.CheckPayCB;
import com.jaltevia.callback.FacebookFriendsCB;
import com.jaltevia.callback.InitCB;
import com.jaltevia.callback.InviteCB;
import com.jaltevia.callback.LoginCB;
import com.jaltevia.callback.MopubInitCB;
import com.jaltevia.callback.PayCB;
import com.jaltevia.callback.SDKSwitchListener;
import com.jaltevia.callback.SafeInsetsCB;
import com.jaltevia.callback.ShareCB;
import com.jaltevia.callback.SwitchUserCB;
import com.jaltevia.callback.UnbindThirdCB;
import com.jaltevia.cs.CSSDK;
import com.jaltevia.gs.GSSDK;
import com.jaltevia.share.ShareSDK;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class KarmaSDK
{
	public static boolean isLog;

	/**
	 * Eagerly created at class load; with the private constructor below, getInstance is the only
	 * way to reach it, so every instance field in this class is process-wide state.
	 */
	private static KarmaSDK mGameSDK = new KarmaSDK();

	/**
	 * 13-digit launch timestamp; 0 means not recorded yet, and initApplication assigns it only
	 * while it is still 0, so later calls keep the first value.
	 */
	private Long FirstLoginTime = 0L;

	/**
	 * Most login, payment, invite, share and push calls are forwarded here; it is built with the
	 * singleton and never reassigned in this class.
	 */
	private Game mGame = new Game();

	/**
	 * Set by initApplication or setContext; getContext returns null until one of them has run.
	 */
	private Context mContext = null;

	public static DataBean mDataBean = null;

	private LaunchBean mLaunchBean = new LaunchBean();

	/**
	 * Built lazily by getDatabase from the context passed on its first call.
	 */
	private DBManager mDatabase = null;

	/**
	 * Supplied from outside through setGameImplement; this class only stores and returns it.
	 */
	private GameProxy mImplement = null;

	/**
	 * Filled by initSmallLanguageNumber: each key is a single digit character from one of several
	 * scripts and each value is that digit written with ASCII, so the fourth character of any
	 * digit row maps to "3".
	 */
	private HashMap<String, String> mSmallLanguageMap = new HashMap<String, String>();

	/**
	 * Copy-on-write list, so an iteration works on a snapshot and is not disturbed by concurrent
	 * writes; getGooglePriceList hands out this live list rather than a copy.
	 */
	private List<SkuDetails> mGooglePriceList = new CopyOnWriteArrayList<SkuDetails>();
	/**
	 * Application.ActivityLifecycleCallbacks
	 */
	public int mActivityCount = 0;

	private boolean mUseBranchAddPayFunnel = true;

	private KarmaSDK()
	{
	}

	/**
	 * Handed out live by getCPPayCBList; copy-on-write lets callers add or remove callbacks while
	 * other threads iterate over them.
	 */
	private List<PayCB> mCpPayCbList = new CopyOnWriteArrayList<PayCB>();

	private UserOrder mUserOrder = null;

	private boolean bIsCheckLoginSuc = false;

	/**
	 * Becomes true only when initActivityV2 performs a first initialization; nothing in this class
	 * sets it back to false.
	 */
	private boolean bIsNewGS = false;

	/**
	 * When true, initActivity and initActivityV2 report success at once without initializing
	 * again; this class changes it only through setbSdkInit.
	 */
	private boolean bSdkInit = false;

	private String mGameVersion = "";

	private SDKSwitchListener mSDKSwitchListener = null;

	private MopubInitCB mMopubInitCb = null;

	private boolean bFbListSwitch = false;

	private boolean bFbShareSwitch = false;

	private boolean bMessengerShareSwitch = false;

	private boolean bGPRealProfile = false;

	/**
	 * Both maps are returned live by getPayCallMap and getPayTransIdMap, so every caller shares
	 * the same entries across threads.
	 */
	private ConcurrentHashMap<String, Boolean> mPayEventMap = new ConcurrentHashMap<String, Boolean>();

	private ConcurrentHashMap<String, Boolean> mPayTransIdMap = new ConcurrentHashMap<String, Boolean>();

	/**
	 * Defaults of 3 tries and 2 seconds between them; this class only stores them and exposes them
	 * through the getters and setters.
	 */
	private int mGPRetryTimes = 3;

	private int mGPRetryIntervalSecond = 2;

	/**
	 * Picks the notification path: true sends localPush and startLocalPushEveryDay through Game,
	 * false schedules them on background threads that keep booking markers in shared preferences.
	 */
	private boolean bYLocalPush = false;


	public boolean getGPRealProfile()
	{
		return bGPRealProfile;
	}

	public void setGPRealProfile(boolean bRealProfile)
	{
		this.bGPRealProfile = bRealProfile;
	}

	public boolean getFbShareSwitch()
	{
		return bFbShareSwitch;
	}

	public void setFbShareSwitch(boolean bFbShareSwitch)
	{
		this.bFbShareSwitch = bFbShareSwitch;
	}

	public boolean getMessengerShareSwitch()
	{
		return bMessengerShareSwitch;
	}

	public void setMessengerShareSwitch(boolean bMessengerShareSwitch)
	{
		this.bMessengerShareSwitch = bMessengerShareSwitch;
	}

	public boolean getFbListSwitch()
	{
		return bFbListSwitch;
	}

	public void setFbListSwitch(boolean bFbListSwitch)
	{
		this.bFbListSwitch = bFbListSwitch;
	}

	public ConcurrentHashMap<String, Boolean> getPayCallMap()
	{
		return mPayEventMap;
	}

	public ConcurrentHashMap<String, Boolean> getPayTransIdMap()
	{
		return mPayTransIdMap;
	}

	public int getGPRetryTimes()
	{
		return mGPRetryTimes;
	}

	public void setGPRetryTimes(int mGPRetryTimes)
	{
		this.mGPRetryTimes = mGPRetryTimes;
	}

	public int getGPRetryInterval()
	{
		return mGPRetryIntervalSecond;
	}

	public void setGPRetryInterval(int mGPRetryInterval)
	{
		this.mGPRetryIntervalSecond = mGPRetryInterval;
	}

	public MopubInitCB getMopubInitCB()
	{
		return mMopubInitCb;
	}

	public SDKSwitchListener getSDKSwitchListener()
	{
		return mSDKSwitchListener;
	}

	public boolean isbYLocalPush()
	{
		return bYLocalPush;
	}

	public void setbYLocalPush(boolean bYLocalPush)
	{
		this.bYLocalPush = bYLocalPush;
	}

	public boolean isbSdkInit()
	{
		return bSdkInit;
	}

	public String getGameVersion()
	{
		return mGameVersion;
	}

	public void setbSdkInit(boolean bSdkInit)
	{
		this.bSdkInit = bSdkInit;
	}

	public boolean isNewGS() {
		return bIsNewGS;
	}

	public boolean isCheckLoginSuc()
	{
		return bIsCheckLoginSuc;
	}

	public void setCheckLoginSuc(boolean bIsCheckLoginSuc)
	{
		this.bIsCheckLoginSuc = bIsCheckLoginSuc;
	}

	public void setUserOrder(UserOrder userOrder)
	{
		this.mUserOrder = userOrder;
	}

	public UserOrder getUserOrder()
	{
		return mUserOrder;
	}

	public List<PayCB> getCPPayCBList()
	{
		return mCpPayCbList;
	}

	public boolean getUseBranchAddPayFunnel()
	{
		return mUseBranchAddPayFunnel;
	}

	public void setUseBranchAddPayFunnel(boolean enable)
	{
		mUseBranchAddPayFunnel = enable;
	}

	/**
	 * The first call's context builds the DBManager; later calls ignore their argument and return
	 * that same instance.
	 */
	public DBManager getDatabase(Context context)
	{
		if (mDatabase == null)
		{
			mDatabase = new DBManager(context);
		}
		return mDatabase;
	}

	public static KarmaSDK getInstance()
	{
		return mGameSDK;
	}

	public HashMap<String, String> getSmallLanguageMap()
	{
		return mSmallLanguageMap;
	}

	public LaunchBean getLaunchBean()
	{
		return mLaunchBean;
	}

	public GameProxy getGameImplement()
	{
		return mImplement;
	}

	public void setGameImplement(GameProxy implement)
	{
		mImplement = implement;
	}

	public Long getFirstLoginTime()
	{
		return FirstLoginTime;
	}

	public void setContext(Context context)
	{
		mContext = context;
	}

	public Context getContext()
	{
		return mContext;
	}

	/**
	 * Posts login credentials to the user server's test check-login path and returns what
	 * ConnectionNet.connectService gives back; returns null when openId or token is null or when
	 * any step throws.
	 */
	public static JSONObject simulateCheckLogin(Activity activity, String openId, String token, String extraInfo,
			String channel)
	{
		if (openId == null || token == null)
		{
			return null;
		}
		try
		{
			String url = GameHelp.getUserUrl();
			String channelId = GameHelp.getChannelId(activity);
			// For the channel id equal to CONSTVALUE[164] the fixed path is appended as is; for
			// any other, the path is split on CONSTVALUE[165] and the caller's channel is inserted
			// between the first two pieces.
			if (channelId.equals(Params.CONSTVALUE[164]))
			{
				url = url + "channel/test/checkLogin.json";
			} else
			{
				String[] args = "channel/test/checkLogin.json".split(Params.CONSTVALUE[165]);
				// Relies on the split producing at least two pieces; an index exception here is
				// caught below and the method returns null.
				url = url + args[0] + channel + args[1];
			}

			// Request fields are openId and token, ids fetched through GameHelp from the activity,
			// and extraInfo passed through as given.
			HashMap<String, String> maps = new HashMap<String, String>();
			maps.put(Params.CONSTVALUE[21], openId);
			maps.put(Params.CONSTVALUE[102], token);
			maps.put(Params.CONSTVALUE[41], GameHelp.getCpId(activity));
			maps.put(Params.CONSTVALUE[31], GameHelp.getAppId(activity));
			maps.put(Params.CONSTVALUE[36], GameHelp.getChannelId(activity));
			maps.put(Params.CONSTVALUE[156], extraInfo);
			return ConnectionNet.connectService(url, maps, activity);
		} catch (Exception e)
		{
			LogHelper.exceptionOut("KarmaSDK-simulateCheckLogin:" + e.toString());
		}
		return null;
	}

	/**
	 *
	 * @param activity
	 * @param cb
	 *            绑定结果回调
	 * 
	 * @param bindType
	 */
	public synchronized void bindThirdUser(Activity activity, BindThirdCB cb, int bindType)
	{
		try
		{
			// The method is synchronized on the singleton, so a bind cannot run while another
			// synchronized call such as login, user switch or pay is in progress; when Game
			// throws, the error is only logged and the callback is not invoked from here.
			mGame.bindThirdUser(activity, cb, bindType);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void currencyChange(Activity activity, String currencyType, String amount, String source)
	{
		try
		{
			// GSSDK takes the source before the amount, the reverse of this method's parameter
			// order.
			GSSDK.moneyChange(currencyType, source, amount, activity);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 *
	 * @param activity
	 *            主Activity
	 */
	public synchronized void deviceLogin(Activity activity, LoginCB cb)
	{
		try
		{
			// Synchronized like the other login entry points, so overlapping login requests on the
			// singleton run one after another.
			mGame.deviceLogin(activity, cb);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 *
	 * @param activity
	 *            主Activity
	 */
	public synchronized void deviceLoginV2(Activity activity, LoginCB cb)
	{
		try
		{
			mGame.deviceLoginV2(activity, cb);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * @param activity
	 *            主Activity
	 * @param cb
	 *            初始化完成回调
	 */

	public synchronized void initActivity(Activity activity, InitCB cb)
	{
		try
		{
			System.out.println("Jaltevia-OldGS版本");
			// Already initialized: the callback fires synchronously and Game is not touched, so a
			// second call is cheap; a null cb throws here and is only logged.
			if (bSdkInit)
			{
				cb.onInitSuccess();
			}else {
				mGame.initActivity(activity, cb);
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 *
	 * @param activity
	 *            主Activity
	 * @param cb
	 *            初始化完成回调
	 */

	public synchronized void initActivityV2(Activity activity, InitCB cb)
	{
		try
		{
			System.out.println("Jaltevia-NewGS版本");
			if (bSdkInit)
			{
				cb.onInitSuccess();
			} else
			{
				// Set before Game starts initializing, so any code that runs during init already
				// sees isNewGS() return true; it stays false on the initActivity path.
				bIsNewGS = true;
				mGame.initActivity(activity, cb);
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void applicationOnCreate(Application application)
	{
		try
		{
			// The class may be absent from the build; initGameApplication is invoked with a null
			// receiver, so it has to be a static method taking an Application.
			Class<?> clazz = GameUtils.getClazz("com.jaltevia.core.implement.GameApplication");
			if (clazz != null)
			{
				Method method = clazz.getMethod("initGameApplication", Application.class);
				if (method != null)
				{
					method.invoke(null, application);
				}
			}
		} catch (IllegalAccessException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (IllegalArgumentException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (InvocationTargetException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (NoSuchMethodException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void initApplication(Context context, Application application)
	{
		try
		{
			// Overwrites any context stored earlier, including one set through setContext.
			mContext = context;
			// FirstLoginTime is a Long; the comparison unboxes it, so it must never be set to
			// null.
			if (FirstLoginTime == 0)
			{
				// 游戏启动的时候记录13位当前时间点
				FirstLoginTime = GameHelp.getThirteenTimeLong();
				System.out.println("Karmasgame启动时间点FirstLoginTime:" + FirstLoginTime);
			}

			// Each call registers another callback, so calling initApplication twice makes every
			// start and stop change the count by two.
			application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
			{
				@Override
				public void onActivityStopped(Activity activity)
				{
					// Holds started minus stopped activities, which is above zero while at least
					// one activity sits between onStart and onStop.
					mActivityCount--;
				}

				@Override
				public void onActivityStarted(Activity activity)
				{
					mActivityCount++;
				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState)
				{
				}

				@Override
				public void onActivityResumed(Activity activity)
				{
				}

				@Override
				public void onActivityPaused(Activity activity)
				{
				}

				@Override
				public void onActivityDestroyed(Activity activity)
				{

				}

				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState)
				{
				}
			});
			System.out.println("KarmaSDK" + " initApplication call");
			// Game, ADSDK, CSSDK and ShareSDK start in this order inside one try, so if an earlier
			// one throws, the later ones are not initialized.
			mGame.initApplication(context);
			System.out.println("KarmaSDK" + " initApplication call2");
			ADSDK.getInstance().initApplication(context);
			System.out.println("KaramsSDK 初始化Application完毕");
			CSSDK.getInstance().initApplication(context, null, application);
			ShareSDK.getInstance().initApplication(context, application);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 退出/注销登陆
	 *
	 * @param act
	 *            主Activity
	 */

	public void logout(Activity act)
	{
		// No try block here: any exception from GSSDK.logout reaches the caller.
		GSSDK.logout(act);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		try
		{
			// Game handles the result before GSSDK; if Game throws, GSSDK never sees this result.
			mGame.onActivityResult(activity, requestCode, resultCode, data);
			GSSDK.onActivityResult(requestCode, resultCode, data, activity);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public synchronized void onCreate(Activity activity)
	{
		try
		{
			System.out.println("调用oncreate");
			mGame.onCreate(activity);
			ADSDK.getInstance().onCreate(activity);
			GSSDK.onCreate(activity);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public synchronized void onAttachedToWindow(Activity activity, SafeInsetsCB cb)
	{
		try
		{
			// Runs the callback synchronously with the inset info; a null cb throws and is only
			// logged.
			cb.onSuccess(GameHelp.getSafeInsetInfo(activity));
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void onDestroy(Activity activity)
	{
		try
		{
			LogHelper.out("KarmaSDK-", "onDestroy called");
			// Ads are torn down first, GSSDK gets exit and then onDestroy, and Game goes last;
			// because one try covers them all, an exception skips the remaining steps.
			ADSDK.getInstance().onDestroy(activity);
			GSSDK.exit(activity);
			GSSDK.onDestroy(activity);
			mGame.onDestroy(activity);			
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public synchronized void onNewIntent(Activity activity, Intent intent)
	{
		try
		{
			// Game receives only the intent, while GSSDK also receives the activity.
			mGame.onNewIntent(intent);
			GSSDK.onNewIntent(intent, activity);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void onPause(Activity activity)
	{
		try
		{
			mGame.onPause(activity);
			ADSDK.getInstance().onPause(activity);
			GSSDK.onPause(activity);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void onRestart(Activity activity)
	{
		try
		{
			mGame.onRestart(activity);
			GSSDK.onRestart(activity);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public synchronized void onResume(Activity activity)
	{
		try
		{
			mGame.onResume(activity);
			ADSDK.getInstance().onResume(activity);
			GSSDK.onResume(activity);

			NotificationManager notificationManager = (NotificationManager) activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears every notification this app has posted each time an activity resumes,
			// including ones delivered by the local push scheduling below.
			notificationManager.cancelAll();

		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public synchronized  void onStart(Activity activity)
	{
		try
		{
			mGame.onStart(activity);
			ADSDK.getInstance().onStart(activity);
			GSSDK.onStart(activity);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void onStop(Activity activity)
	{
		try
		{
			System.out.println("Jaltevia-Onstop");
			mGame.onStop(activity);
			ADSDK.getInstance().onStop(activity);
			GSSDK.onStop(activity);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public synchronized void pay(Activity activity, UserOrder userOrder, PayCB cb)
	{
		try
		{
			System.out.println("Karmasgame游戏调用支付");
			// 调用支付接口的时候上传sdk埋点数据
			if (userOrder != null)
			{
				// The funnel event is sent only when both the order and its payId are non-null; a
				// missing payId skips tracking, but payment still goes ahead.
				String payId = userOrder.getPayId();
				if (payId != null)
				{
					PayEventBean pei = new PayEventBean(payId);
					// Uploaded before the order is altered below, so the event carries the payId
					// exactly as the game supplied it.
					GameUtils.uploadPayPunnel(activity, Params.CONSTVALUE[320], "330003", "SdkPayFunnel", new Gson().toJson(pei));
				}
			}

			// From here on the order returned by resetNoticeUrl is used, not the caller's object.
			UserOrder order = GameUtils.resetNoticeUrl(userOrder);
			
			//解决支付金额精度问题
			BigDecimal bg = new BigDecimal(order.getAmount());
			// Rounds half up to two decimals before Game sees the amount: 0.125 becomes 0.13,
			// 3.14159 becomes 3.14 and 9.999 becomes 10.0.
			double amount = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			order.setAmount(amount);
			mGame.pay(activity, order, cb);
		} catch (Exception e)
		{
			// Unlike the other methods, failures here only print a stack trace, and the PayCB is
			// not called from here.
			e.printStackTrace();
		}
	}

	public void sceneComplete(Activity activity, String level)
	{
		try
		{
			GSSDK.sceneComplete(level, activity);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 客服 调用初始化
	 */
	public void initCSSDK(Activity activity,String key) {
		try
		{
			// Must run before the conversation and FAQ screens below, which go through the same
			// CSSDK instance.
			CSSDK.getInstance().initCSSDK(activity,key);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 客服 单聊页面
	 */
	public  void showCSConversation(Activity activity,DataBean dataBean) {
		try
		{
			// The DataBean is handed through unchanged to CSSDK; the FAQ methods below follow the
			// same pattern.
			CSSDK.getInstance().showConversation(activity,dataBean);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 客服  Faq列表页面   所有问题列表
	 */
	public void showCSAllFaqs(Activity activity,DataBean dataBean) {
		try
		{
			CSSDK.getInstance().showAllFaqs(activity,dataBean);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 客服 Faq列表页面 某组问题列表
	 */
	public void showCSFaqSection(Activity activity, int sectionID, DataBean dataBean) {
		try
		{
			CSSDK.getInstance().showFaqSection(activity, sectionID,dataBean);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 客服 Faq列表页面 单条问题列表
	 */
	public  void showCSSingleFaq(Activity activity, String faqID, DataBean dataBean) {
		try
		{
			CSSDK.getInstance().showSingleFaq(activity,faqID,dataBean);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void submitData(DataBean dateBean, int charategy)
	{
		try
		{
			// Not synchronized, so it can run alongside login or pay calls on other threads.
			mGame.submitData(dateBean, charategy);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 切换用户
	 */
	public synchronized void switchThirdUser(Activity activity, SwitchUserCB cb, int mode)
	{
		try
		{
			// The mode value is passed through to Game without any check.
			mGame.switchThirdUser(activity, cb, mode);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 切换用户
	 */
	public synchronized void switchThirdUserV2(Activity activity, SwitchUserCB cb, int mode)
	{
		try
		{
			mGame.switchThirdUserV2(activity, cb, mode);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 *
	 * @param activity
	 *            主Activity
	 * @param cb
	 *            解绑结果回调
	 * @param platform
	 *            解绑的平台
	 */
	public synchronized void unbindThirdUser(Activity activity, UnbindThirdCB cb, int platform)
	{
		try
		{
			mGame.unbindThirdUser(activity, cb, platform);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void userDefineEvent(Activity activity, DataBean dateBean)
	{
		try
		{
			GSSDK.userDefinedEvent(dateBean, activity);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void sendGameEvent(Context context, UploadDataBean bean)
	{
		try
		{
			// Takes a Context rather than an Activity, so it can be called from a service or
			// background code.
			GSSDK.sendGameEvent(context, bean);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * Only the hand-off of the reference is synchronized; callers then use the copy-on-write list
	 * without holding the lock.
	 */
	public synchronized  List<SkuDetails> getGooglePriceList()
	{
		return mGooglePriceList;
	}

	public synchronized void localPush(final Context activity, final int channelId, final String title, final String content,
			final long delaySecond, final String topicId)
	{
		try
		{
			// 这里根据开关选择用哪种方式推送
			if (bYLocalPush)
			{
				// This path parses topicId as an integer; a non-numeric topic throws, the catch
				// logs it and nothing is scheduled, while the thread path below accepts any
				// string.
				mGame.localPushDelay(channelId, title, content, delaySecond, Integer.valueOf(topicId));
			} else
			{
				new Thread()
				{
					@Override
					public void run()
					{
						// Obtains an id for this notification through GameHelp from a bean holding
						// the delay, channel, title, content and topic.
						int local_push_id = GameHelp.createLocalPushId(activity, new LocalNotifyBean(-1, true,
								delaySecond, channelId + "", title, content, "", topicId));

						// Only delayed notifications are recorded against topicId for
						// cancelLocalPushOnce; one with delaySecond 0 gets no such record.
						if (delaySecond != 0)
						{
							// 把占用的id对应的游戏推送id存入sp
							GameUtils.addNotifyMessageIdByOnceAlarm(activity, topicId, local_push_id);
						}

						// delaySecond goes straight through as the time argument, with topicId
						// last and an empty string before it.
						LocalNotificationManager.getInstance().SetAlarmNotification(activity, local_push_id,
								channelId + "", title, content, delaySecond, "", topicId);
					}
				}.start();
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public synchronized void cancelLocalPushOnce(final Context context, final String topicId)
	{
		try
		{
			// Game is cancelled whichever path was used to schedule; topicId is parsed before the
			// thread starts, so a non-numeric topic throws and the preference-side cancel never
			// runs.
			mGame.cancelLocalPush(Integer.valueOf(topicId));
			new Thread()
			{
				@Override
				public void run()
				{
					GameUtils.cancelOncePush(context, topicId);
				}
			}.start();
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public synchronized void cancelAllLocalPushOnce(final Context context)
	{
		try
		{
			// Clears both paths: Game's scheduled pushes now and the preference-tracked one-shot
			// alarms on a background thread.
			mGame.cancelAllPush();
			new Thread()
			{
				@Override
				public void run()
				{
					GameUtils.cancelAllOncePush(context);
				}
			}.start();
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public String getFCMToken(Context context)
	{
		try
		{
			// Returns whatever shared preferences hold under CONSTVALUE[295]; "" comes back only
			// when reading throws.
			String token = GameUtils.getValuefromSP(context, Params.CONSTVALUE[295]);
			System.out.println("FCMTOKEN:" + token);
			return token;
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
		return "";
	}

	/*
	 * 每天的本地通知
	 */
	public synchronized void startLocalPushEveryDay(final Context context, final int hours, final int minutes, final int channelId,
			final String title, final String content, final String topicId)
	{
		try
		{
			if (bYLocalPush)
			{
				// Same rule as localPush: this path requires a numeric topicId.
				mGame.localPushTiming(hours, minutes, channelId, title, content, Integer.valueOf(topicId));
			} else
			{
				new Thread()
				{
					@Override
					public void run()
					{
						// The substrings below treat characters 8–10 as the hour, 10–12 as the
						// minutes and the first eight as the date.
						String phone_time = GameHelp.getTimeByPhoneSet(Params.CONSTVALUE[172]);

						int ihours = Integer.valueOf(phone_time.substring(8, 10));
						int iminutes = Integer.valueOf(phone_time.substring(10, 12));

						// Current time as a ten-digit timestamp, in seconds, compared against
						// ten_time below.
						long phone_time_ten = GameHelp.getTenTime();
						String push_time = phone_time.substring(0, 8);
						// With hours 7 and minutes 5, the string becomes today's eight date
						// characters plus "0705" plus "00", so ten_time is today at 07:05:00 in
						// seconds.
						push_time = push_time + String.format("%02d%02d", hours, minutes);
						push_time = push_time + "00";
						long ten_time = GameHelp.getTenTimeByStamp(Params.CONSTVALUE[172], push_time);

						// First branch: today's slot is not booked yet, nor, once today's time
						// has passed, tomorrow's, which that branch would book. Second branch:
						// today's is booked but tomorrow's is not. Otherwise nothing is scheduled.
						if (TextUtils.isEmpty(GameUtils.getValuefromSP(context, ten_time + Params.CONSTVALUE[297] + topicId))
								&& (phone_time_ten <= ten_time || TextUtils.isEmpty(GameUtils.getValuefromSP(context,
										(ten_time + 86400) + Params.CONSTVALUE[297] + topicId))))
						{
							// Stays 0 when the current hour and minute equal the target; in that
							// case no booking marker is written and 0 is passed to the alarm.
							long push_time_long = 0;

							// 时间点的实体类
							LocalNotifyBean localNotifyBean = new LocalNotifyBean(-1, true, 0, channelId + "", title, content,
									topicId, "");
							localNotifyBean.setHours(hours);
							localNotifyBean.setMinutes(minutes);
							// Obtains the id through GameHelp from a bean carrying the target hour
							// and minute, then records it against topicId so the cancel methods
							// can find it.
							int rand = GameHelp.createLocalPushId(context, localNotifyBean);

							// 把占用的id对应的游戏推送id存入sp
							GameUtils.addNotifyMessageid(context, topicId, rand);
							if (ihours != hours || iminutes != minutes)
							{
								// A slot already passed today moves to the same clock time
								// tomorrow: with a target of 07:05 and a phone time of 09:30, it
								// books ten_time + 86400 seconds, the next day's 07:05. The *1000
								// turns seconds into milliseconds.
								if (phone_time_ten > ten_time)
								{
									// The marker key is the booked slot's seconds, then
									// CONSTVALUE[297], then topicId, the same key the condition
									// above checks, so a later call will not book that slot again.
									GameUtils.setValueforSP(context, (ten_time + 86400) + Params.CONSTVALUE[297] + topicId
											+ Params.CONSTVALUE[4] + Params.CONSTVALUE[222]);
									push_time_long = (ten_time + 86400) * 1000;
								} else
								{
									GameUtils.setValueforSP(context, (ten_time) + Params.CONSTVALUE[297] + topicId
											+ Params.CONSTVALUE[4] + Params.CONSTVALUE[222]);
									push_time_long = ten_time * 1000;
								}
							}

							// Here the time argument is an absolute time in milliseconds, and
							// topicId sits before the empty string; localPush passes delaySecond
							// and the reverse order.
							LocalNotificationManager.getInstance().SetAlarmNotification(context, rand, channelId + "", title,
									content, push_time_long, topicId, "");
						} else if (TextUtils.isEmpty(GameUtils.getValuefromSP(context,
								(ten_time + 86400) + Params.CONSTVALUE[297] + topicId)))
						{
							// Reached when today's slot is already booked; the code books tomorrow
							// unconditionally, with no current-time check.
							LocalNotifyBean localNotifyBean = new LocalNotifyBean(-1, true, 0, channelId + "", title, content,
									topicId, "");
							localNotifyBean.setHours(hours);
							localNotifyBean.setMinutes(minutes);
							int rand = GameHelp.createLocalPushId(context, localNotifyBean);

							// 把占用的id对应的游戏推送id存入sp
							GameUtils.addNotifyMessageid(context, topicId, rand);
							GameUtils.setValueforSP(context, (ten_time + 86400) + Params.CONSTVALUE[297] + topicId
									+ Params.CONSTVALUE[4] + Params.CONSTVALUE[222]);

							// If ten_time is today's 07:05 in seconds, this alarm is set for
							// (ten_time + 86400) * 1000, tomorrow's 07:05 in milliseconds.
							LocalNotificationManager.getInstance().SetAlarmNotification(context, rand, channelId + "", title,
									content, (ten_time + 86400) * 1000, topicId, "");
						}
					}
				}.start();
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public synchronized void cancelLocalPushEveryDay(final Context context, final String topicId)
	{
		try
		{
			// As with the one-shot cancel, Game is cancelled first and a non-numeric topicId stops
			// the preference-side cleanup.
			mGame.cancelLocalPush(Integer.valueOf(topicId));
			new Thread()
			{
				@Override
				public void run()
				{
					GameUtils.cancelEveryday(context, topicId);
				}
			}.start();
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 取消全部的本地通知
	 * 
	 * @param context
	 */
	public synchronized void cancelAllLocalPushEveryDay(final Context context)
	{
		try
		{
			// Clears both paths, the same way cancelAllLocalPushOnce does, but hands the
			// preference cleanup to GameUtils.cancelAllEveryday.
			mGame.cancelAllPush();
			new Thread()
			{
				@Override
				public void run()
				{
					GameUtils.cancelAllEveryday(context);
				}
			}.start();
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public synchronized void subscriptToTopic(String topic)
	{
		try
		{
			// Class and method names come from CONSTVALUE[306] and [309]; the target must be a
			// static method taking one String, and nothing happens when getClazz returns null.
			Class<?> clazz = GameUtils.getClazz(Params.CONSTVALUE[306]);
			if (clazz != null)
			{
				Method method = clazz.getMethod(Params.CONSTVALUE[309], String.class);
				if (method != null)
				{
					method.invoke(null, topic);
				}
			}
		} catch (IllegalAccessException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (IllegalArgumentException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (InvocationTargetException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (NoSuchMethodException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public synchronized void unsubscripteFromTopic(String topic)
	{
		try
		{
			Class<?> clazz = GameUtils.getClazz(Params.CONSTVALUE[306]);
			if (clazz != null)
			{
				// Same class as subscriptToTopic; only the method name changes, to
				// CONSTVALUE[310].
				Method method = clazz.getMethod(Params.CONSTVALUE[310], String.class);
				if (method != null)
				{
					method.invoke(null, topic);
				}
			}
		} catch (IllegalAccessException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (IllegalArgumentException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (InvocationTargetException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (NoSuchMethodException e)
		{
			LogHelper.exceptionOut(e.toString());
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}

	}

	public synchronized void initSmallLanguageNumber()
	{
		try
		{
			// Cleared first, so repeated calls rebuild the map rather than mixing in old entries.
			mSmallLanguageMap.clear();

			// Each string lists ten digit characters in value order, so a character's position in
			// its string is its value.
			final String arrayNumbers[] = { "0123456789", "\u1040\u1041\u1042\u1043\u1044\u1045\u1046\u1047\u1048\u1049",
					"\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669",
					"\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9",
					"\u0966\u0967\u0968\u0969\u096a\u096b\u096c\u096d\u096e\u096f",
					"\u09e6\u09e7\u09e8\u09e9\u09ea\u09eb\u09ec\u09ed\u09ee\u09ef",
					"\u0ae6\u0ae7\u0ae8\u0ae9\u0aea\u0aeb\u0aec\u0aed\u0aee\u0aef",
					"\u0966\u0967\u0968\u0969\u096a\u096b\u096c\u096d\u096e\u096f",
					"\u0a66\u0a67\u0a68\u0a69\u0a6a\u0a6b\u0a6c\u0a6d\u0a6e\u0a6f",
					"\u0ce6\u0ce7\u0ce8\u0ce9\u0cea\u0ceb\u0cec\u0ced\u0cee\u0cef",
					"\u0d66\u0d67\u0d68\u0d69\u0d6a\u0d6b\u0d6c\u0d6d\u0d6e\u0d6f",
					"\u0b66\u0b67\u0b68\u0b69\u0b6a\u0b6b\u0b6c\u0b6d\u0b6e\u0b6f",
					"\u0be6\u0be7\u0be8\u0be9\u0bea\u0beb\u0bec\u0bed\u0bee\u0bef",
					"\u0c66\u0c67\u0c68\u0c69\u0c6a\u0c6b\u0c6c\u0c6d\u0c6e\u0c6f" };

			for (int i = 0; i < arrayNumbers.length; i++)
			{
				String localNumbers = arrayNumbers[i];
				for (int j = 0; j < localNumbers.length(); j++)
				{
					char digit = localNumbers.charAt(j);
					// The value is the position j as an ASCII digit, for example j = 7 gives "7";
					// the ASCII row maps each digit to itself, and a row listed twice rewrites the
					// same entries with the same values.
					mSmallLanguageMap.put(String.valueOf(digit), String.valueOf(j));
				}
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 *
	 * @param activity
	 *            主Activity
	 * @param cb
	 *            广告请求结果回调
	 */
	public void loadAd(Activity activity, ADCB cb, String mediation, int width,
			int height)
	{
		try
		{
			// The mediation string and size go to ADSDK unchanged; results arrive only through cb.
			ADSDK.getInstance().loadAd(activity, cb, mediation, width, height);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void showAd(int adType, String adName)
	{
		try
		{
			ADSDK.getInstance().showAd(adType, adName);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	@Deprecated
	public void queryMopubInit(InitCB cb)
	{
		try
		{
			// Calls a static initQuery(InitCB) on the class named in the string; cb is never
			// called from here when that class is missing.
			Class<?> clazz = GameUtils.getClazz("com.jaltevia.ad.imply.Mopub");
			if (clazz != null)
			{
				Method method = clazz.getMethod("initQuery", InitCB.class);
				if (method != null)
				{
					method.invoke(null, cb);
				}
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut("queryMopubInit()" + e.toString());
		}
	}

	public boolean isAdValid(int adType, String adName)
	{
		try
		{
			// false covers both an invalid ad and any exception from ADSDK.
			return ADSDK.getInstance().isAdValid(adType, adName);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
		return false;
	}

	public void goMarket(Activity activity)
	{
		try
		{
			String marketUrl = "market://details?id=" + activity.getPackageName();
			String webUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(marketUrl));
			// resolveActivity returns null when no installed app handles the market scheme; the
			// code then tries the store's web page, and when neither resolves it does nothing and
			// reports nothing.
			if (intent.resolveActivity(activity.getPackageManager()) != null)
			{
				activity.startActivity(intent);
			} else
			{
				intent.setData(Uri.parse(webUrl));
				if (intent.resolveActivity(activity.getPackageManager()) != null)
				{
					activity.startActivity(intent);
				}
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void checkPayService(Context activity, CheckPayCB cb)
	{
		try
		{
			// Takes a Context, so it can run without an Activity; the result comes only through
			// cb.
			mGame.checkPayService(activity, cb);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * 邀请好友 相关接口
	 * 
	 * @param cb
	 */

	public void getInviteCode(Activity activity, InviteCB cb)
	{
		try
		{
			mGame.getInviteFriendCode(activity, cb);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void checkInviteInfo(Activity activity, String inviteCode, CheckInviteCB cb)
	{
		try
		{
			// An illegal code is rejected synchronously with error 638 and Game is never called.
			if (GameUtils.isInviteCodeLegal(inviteCode))
			{
				mGame.checkInviteCode(activity, inviteCode, cb);
			} else
			{
				cb.onFail(638, "code is invalid");
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 *
	 * @param activity
	 *            主Activity
	 * @param cb
	 *            查询结果回调
	 *            <p>
	 *            CS 获取未读消息
	 */
	public void getUnreadMessageCount(Activity activity, CSUnReadCountCB cb)
	{
		try
		{
			// The count arrives only through cb; on an exception it is only logged and cb is not
			// called.
			CSSDK.getInstance().getUnReadMsgCount(activity,cb);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void setGameVersion(String gameVersion)
	{
		try
		{
			this.mGameVersion = gameVersion;
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void jumpSystemShare(Activity activity, String title, String content)
	{
		try
		{
			Intent textIntent = new Intent();
			textIntent.setAction(Intent.ACTION_SEND);
			textIntent.setType("text/plain");
			textIntent.putExtra(Intent.EXTRA_SUBJECT, title);
			textIntent.putExtra(Intent.EXTRA_TEXT, content);
			// The title serves both as the subject extra and as the chooser's heading.
			activity.startActivity(Intent.createChooser(textIntent, title));
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	public void setSDKSwitchListener(SDKSwitchListener listener)
	{
		// Only stored; other code reads it through getSDKSwitchListener.
		this.mSDKSwitchListener = listener;
	}

	public void setMopubInitListener(MopubInitCB cb)
	{
		this.mMopubInitCb = cb;
	}

	public void queryFacebookFriendsList(Activity activity, FacebookFriendsCB cb)
	{
		try
		{
			mGame.queryFacebookFriendsList(activity, cb);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * @param activity
	 *            主Activity
	 * @param shareType
	 * @param url
	 *            url
	 */
	public void shareURL(Activity activity, int shareType, String url, ShareCB cb)
	{
		try
		{
			mGame.shareURL(activity, shareType, url, cb);
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * abTest
	 * 
	 * @param activity
	 * @param timeout
	 * @param cb
	 *            拉取结果回调
	 */

	public void setABTestConfig(Activity activity, long timeout, InitCB cb)
	{
		try
		{
			Class<?> clazz = GameUtils.getClazz("com.jaltevia.abtest.FirebaseAbtest");
			if (clazz != null)
			{
				// timeout is boxed when invoked, so the target's signature must declare a Long
				// parameter, not a long, for getMethod to find it.
				Method method = clazz.getMethod("fetchAndActivate", Activity.class, Long.class, InitCB.class);
				if (method != null)
				{
					method.invoke(null, activity, timeout, cb);
				}
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut("deleteFirebaseInstall()" + e.toString());
		}
	}

	public void setABTestDefaultValues(HashMap<String, Object> defaultValue)
	{
		try
		{
			Class<?> clazz = GameUtils.getClazz("com.jaltevia.abtest.FirebaseAbtest");
			if (clazz != null)
			{
				// The lookup uses the map's runtime class, so the target must declare a parameter
				// of exactly that class; a null map throws here and is only logged.
				Method method = clazz.getMethod("setRemoteConfig", defaultValue.getClass());
				if (method != null)
				{
					method.invoke(null, defaultValue);
				}
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut("deleteFirebaseInstall()" + e.toString());
		}
	}

	public String getABTestConfigStringValue(String key)
	{
		try
		{
			Class<?> clazz = GameUtils.getClazz("com.jaltevia.abtest.FirebaseAbtest");
			if (clazz != null)
			{
				Method method = clazz.getMethod("getRemoteConfigString", String.class);
				if (method != null)
				{
					// Any non-null result is converted with toString; a missing class, a null
					// result or an exception all give "".
					Object ret = method.invoke(null, key);
					if (ret != null)
					{
						return ret.toString();
					}
				}
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut("deleteFirebaseInstall()" + e.toString());
		}
		return "";
	}

	public long getABTestConfigLongValue(String key)
	{
		try
		{
			Class<?> clazz = GameUtils.getClazz("com.jaltevia.abtest.FirebaseAbtest");
			if (clazz != null)
			{
				Method method = clazz.getMethod("getRemoteConfigLong", String.class);
				if (method != null)
				{
					Object ret = method.invoke(null, key);
					if (ret != null)
					{
						// Converts through the result's string form, so a Long 42 becomes "42" and
						// then 42; text that is not a whole number throws and the method returns
						// 0.
						return Long.valueOf(String.valueOf(ret));
					}
				}
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut("deleteFirebaseInstall()" + e.toString());
		}
		return 0;
	}

	public double getABTestConfigDoubleValue(String key)
	{
		try
		{
			Class<?> clazz = GameUtils.getClazz("com.jaltevia.abtest.FirebaseAbtest");
			if (clazz != null)
			{
				Method method = clazz.getMethod("getRemoteConfigDouble", String.class);
				if (method != null)
				{
					Object ret = method.invoke(null, key);
					if (ret != null)
					{
						// Same string round trip as the long getter: "1.5" gives 1.5, and anything
						// unparseable ends in 0.0.
						return Double.valueOf(String.valueOf(ret));
					}
				}
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut("deleteFirebaseInstall()" + e.toString());
		}
		return 0.0;
	}

	public boolean getABTestConfigBooleanValue(String key)
	{
		try
		{
			Class<?> clazz = GameUtils.getClazz("com.jaltevia.abtest.FirebaseAbtest");
			if (clazz != null)
			{
				Method method = clazz.getMethod("getRemoteConfigBoolean", String.class);
				if (method != null)
				{
					Object ret = method.invoke(null, key);
					if (ret != null)
					{
						// Boolean.valueOf(String) gives true only for "true" in any letter case;
						// every other value, including "1", gives false.
						return Boolean.valueOf(String.valueOf(ret));
					}
				}
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut("deleteFirebaseInstall()" + e.toString());
		}
		return false;
	}
}
