/*
 * Implements the channel-layer entry points on top of BaseChannel, routing login, account binding,
 * payment, sharing, invites and local push to PluginManager, CallbackHisoka and helper classes.
 * initActivity waits until JniInterface and the launch bean both report ready, polling on a 300 ms
 * Timer if needed. init then builds the PluginManager on the UI thread and, on success, starts
 * analytics, ads, share, push binding and a two-minute failed-data upload loop. Payments allow one
 * pending game callback at a time: checkCPPayCallBack stores it in KarmaSDK's list, and
 * syncPayCallBack delivers the outcome on the pay activity's UI thread and empties the list.
 * Lifecycle hooks forward to the plugin and share SDK, report an open order when the game is
 * reopened or destroyed, and release the push service.
 */
package com.jaltevia.core.implement;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaltevia.ad.core.ADSDK;
import com.jaltevia.bean.DataBean;
import com.jaltevia.bean.KarmaPushBean;
import com.jaltevia.bean.PayEventBean;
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
import com.jaltevia.core.BaseChannel;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.InviteUtils;
import com.jaltevia.core.JniInterface;
import com.jaltevia.core.KarmaPayCode;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LocalPushNewService;
import com.jaltevia.core.LocalPushService;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.cs.CSSDK;
import com.jaltevia.gs.GSSDK;
import com.jaltevia.gs.ReportData;
import com.jaltevia.share.ShareSDK;
import com.jaltevia.user.core.CallbackHisoka;
import com.jaltevia.user.core.PluginManager;
import com.jaltevia.user.util.FacebookFriendsUtils;
import com.jaltevia.user.util.KarmaUtils;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class Karma extends BaseChannel{

	private static final String TAG = "Karma-";
	/**
	 * Result codes passed to syncPayCallBack; each selects which PayCB method the pending game
	 * callback receives.
	 */
	private static final int PAY_CANCEL = 0;
	private static final int PAY_FAILED = -1;
	private static final int PAY_SUC = 1;
	/**
	 * The game's init callback, kept by initActivity so the delayed Timer path can still hand it
	 * to init.
	 */
	private InitCB cpInitCb;

	private static final String liqin = "SECRET_KEY_PLACEHOLDER";

	public Karma() {

	}

	/**
	 * Created with no Looper argument, so it posts to the Looper of the thread that constructs
	 * Karma; init posts its success work through it.
	 */
	private Handler handler = new Handler();
	
	/**
	 * 用于定时器检查初始化
	 */
	private Timer checkInitTime = null;
	/**
	 * 绑定第三方账号
	 * 
	 * @param activity
	 * @param bindThirdCB
	 *            绑定结果回调
	 * @param bindType
	 *            绑定第三方类型 0:谷歌绑定 1:facebook绑定
	 */
	@Override
	public void bindThirdUser(final Activity activity,
			final BindThirdCB bindThirdCB, final int bindType) {
		// An empty uid string means that account type is not bound yet; an existing binding fails
		// at once with 1088. A bindType other than 0 or 1 skips these checks and, below, opens no
		// activity.
		if (bindType == 0) {
			if (!CallbackHisoka.getInstance().getCurGoogleUid().equals("")) {
				bindThirdCB.onBindFailed(1088,
						Params.CONSTVALUE[24]);
				return;
			}
		} else if (bindType == 1) {
			if (!CallbackHisoka.getInstance().getCurFacebookUid().equals("")) {
				bindThirdCB.onBindFailed(1088,
						Params.CONSTVALUE[24]);
				return;
			}
		}
		try {
			// The callback is stored before any activity opens because the result, including the
			// Play services failure just below, is answered through CallbackHisoka rather than
			// directly.
			CallbackHisoka.getInstance().setBindThirdCB(bindThirdCB);
			if (bindType == 0) {
				Class<?> c = Class.forName(Params.CONSTVALUE[29]);
				// Type 0 needs Play services; without them the stored callback gets code 999
				// through handleCallback and no activity is opened.
				if (!GameHelp.checkPlayServices(activity, true)) {

					CallbackHisoka.getInstance().handleCallback(
							Params.CONSTVALUE[7], false, null,
							999, Params.CONSTVALUE[25]);
					return;
				}
				// Keys and values are paired by index for openActivity: the client id, the
				// GameHelp.getCSt value, and the same Params constant given to handleCallback on
				// the failure path.
				String[] keys = new String[] { Params.CONSTVALUE[37],
						Params.CONSTVALUE[38], Params.CONSTVALUE[11] };
				String[] vals = new String[] { GameHelp.getCId(),
						GameHelp.getCSt(), Params.CONSTVALUE[7] };
				KarmaUtils.openActivity(activity, c, keys, vals, null);
			} else if (bindType == 1) {
				Class<?> c = Class.forName(Params.CONSTVALUE[28]);
				String[] keys = new String[] { Params.CONSTVALUE[37],
						Params.CONSTVALUE[38], Params.CONSTVALUE[11] };
				String[] vals = new String[] { GameHelp.getCId(),
						GameHelp.getCSt(), Params.CONSTVALUE[7] };
				KarmaUtils.openActivity(activity, c, keys, vals, null);
			}
		} catch (Exception e) {
			// A failure here, for example Class.forName not finding the login activity class, is
			// only logged; the stored callback is not answered in this method.
			LogHelper.exceptionOut("Karma" + "-bindThirdUser:" + e.toString());
		}
	}

	@Override
	public void deviceLogin(Activity activity, LoginCB ldBack) {
		startDeviceLogin(false, ldBack);
	}

	private PluginManager mPlugin;

	private Activity mPayActivity;

	/**
	 * deviceLogin passes false and deviceLoginV2 passes true. The flag and callback go onto
	 * CallbackHisoka before guestLogin starts. Until init has set mPlugin this returns without
	 * calling ldBack.
	 */
	private void startDeviceLogin(boolean loginV2, LoginCB ldBack) {
		if (mPlugin != null) {
			CallbackHisoka.getInstance().setIsLoginV2(loginV2);
			CallbackHisoka.getInstance().setLoginCB(ldBack);
			mPlugin.guestLogin();
		}
	}

	/**
	 * Runs on the UI thread because the plugin is given the activity and initialised there.
	 * Success work is posted again through handler, so the dependent SDKs start only after the
	 * plugin's onInitSuccess has returned.
	 */
	private void init(final Activity activity, final InitCB init) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mPlugin = PluginManager.getInstance();
				mPlugin.setActivity(activity);
				mPlugin.initActivity(activity, new InitCB() {

					@Override
					public void onInitSuccess() {
						handler.post(new Runnable() {

							@Override
							public void run() {
								GSSDK.initSDK(activity);
								ADSDK.getInstance().initAdSDK(activity);
								GameHelp.initNotifyChannel(activity);
								initPushService(activity);
								ShareSDK.getInstance().initShareSDK(activity);
								// The game hears success only after analytics, ads, notification
								// channel, push binding and share have been started.
								init.onInitSuccess();
								System.out
										.println("Jaltevia SDKVersion:"
												+ GameHelp.getSDKVersion());
								// 定时上报失败数据
								final Activity act = activity;
								// The Thread only creates a Timer, which runs its task on its own
								// thread. With delay 0 and period 120000 ms, failed data is
								// uploaded immediately and then every two minutes; nothing in this
								// class cancels it.
								new Thread() {
									@Override
									public void run() {
										new Timer().schedule(new TimerTask() {
											@Override
											public void run() {
												// 上报失败数据
												ReportData.reportFailData();
												// 日志上报失败数据
												KarmaUtils.reportFailData(act);
											}
										}, 0L, 120000L);

									}
								}.start();
								// 标记初始化完成
								KarmaSDK.getInstance().setbSdkInit(true);
								// Diagnostic dump of the configuration; the GameHelp.getCSt value
								// is printed as "***" instead of its content.
								LogHelper
										.out("马勒戈壁初始化完成了？",
												"斯巴拉西"
														+ "\ngetChannelId:"
														+ GameHelp
																.getChannelId(activity)
														+ "\ngetChannelName:"
														+ GameHelp
																.getChannelName(activity)
														+ "\ngetAppId:"
														+ GameHelp
																.getAppId(activity)
														+ "\ngetCpId:"
														+ GameHelp
																.getCpId(activity)
														+ "\ngetCpName:"
														+ GameHelp
																.getCpName()
														+ "\ngetURp:"
														+ GameHelp
																.getURp()
														+ "\ngetCountryName:"
														+ GameHelp
																.getPublishRegion()
														+ "\ngetCId:"
														+ GameHelp
																.getCId()
														+ "\ngetCSt:"
														+ "***"
														+ "\ngetSDKUrl:"
														+ GameHelp
																.getSdkUrl(activity)
														+ "\ngetGRp:"
														+ GameHelp
																.getGRp()
														+ "\ngetUploadUrl:"
														+ GameHelp
																.getUploadUrl(activity)
														+ "\ngetGSUrl:"
														+ GameHelp
																.getGSUrl(activity)
														+ "\ngetUserUrl:"
														+ GameHelp
																.getUserUrl()
														+ "\ngetADImply:"
														+ GameHelp
																.getADImply()
														+ "\ngetLoginImply:"
														+ GameHelp
																.getLoginImply()
														+ "\ngetGSImply:"
														+ GameHelp
																.getGSImply()
														+ "\ngetPayImply:"
														+ GameHelp
																.getPayImply()
														+ "\ngetThirdPlugin:"
														+ GameHelp
																.getThirdPlugin()
														+ "\ngetNoticePrefix:"
														+ GameHelp
																.getNoticePrefix()
														+ "\ngetSpecialName:"
														+ GameHelp
																.getSpecialName()
														+ "\n");
							}
						});

					}

					@Override
					public void onInitFailed() {
						// On failure only the game is told; none of the dependent SDKs start and
						// this path does not mark the SDK as initialised.
						init.onInitFailed();
					}
				});
			}
		});
	}

	@Override
	public void initActivity(final Activity activity, final InitCB cb) {
		// super runs first, then both readiness checks are made. If either the native library or
		// the launch bean is not ready, startTimer polls; otherwise init starts at once on this
		// call.
		super.initActivity(activity, cb);
		cpInitCb = cb;
		// cp初始化时检测so和启动信息是否初始化完成，未完成则定时等待
		if (!JniInterface.getInstance().init()) {
			LogHelper.out("init开始", "第一次so未初始化完");
			startTimer();
		} else if (!KarmaSDK.getInstance()
				.getLaunchBean()
				.getIsLaunchFinish()) {
			LogHelper.out("init开始", "第一次gAidBean未初始化完");
			startTimer();
		} else {
			LogHelper.out("init开始", "一次成功");
			startInitSDK(mActivity, cpInitCb);
		}
	}

	/**
	 * 初始化sdk
	 * 
	 * @param activity
	 * @param cb
	 */
	private void startInitSDK(Activity activity, InitCB cb) {
		init(mActivity, cpInitCb);
	}

	/**
	 * 开启定时器检查so状态
	 */
	private void startTimer() {
		// Cancelling any earlier Timer keeps at most one poll pending. Each poll is a one-shot
		// task 300 ms out that calls startTimer again while a check fails; if both become ready
		// after 1000 ms, polls fire near 300, 600, 900 and 1200 ms and init starts on the fourth.
		stopTimer();
		checkInitTime = new Timer();
		checkInitTime.schedule(new TimerTask() {
			@Override
			public void run() {
				// 检查so 和 sdk 静态bean是否初始化完成
				if (!JniInterface.getInstance().init()) {
					startTimer();
				} else if (!KarmaSDK.getInstance()
						.getLaunchBean()
						.getIsLaunchFinish()) {
					startTimer();
				} else {
					// 能走到这里说明so和bean都初始化完成了
					Looper.prepare();
					// Looper.prepare above makes this Timer thread able to run a message queue, so
					// anything init posts to a Handler of this thread is run by Looper.loop below.
					startInitSDK(mActivity, cpInitCb);
					// The loop ends once what init left on this thread's queue has run.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							Looper.myLooper().quitSafely();
						}
					});
					Looper.loop();
				}
			}
		}, 300);
	}

	/**
	 * Does nothing when no Timer is pending; the field is cleared so a later call does not cancel
	 * the same Timer again.
	 */
	private void stopTimer() {
		if (checkInitTime != null) {
			checkInitTime.cancel();
			checkInitTime = null;
		}
	}

	@Override
	public void initApplication(Context context) {
		super.initApplication(context);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent intent) {
		super.onActivityResult(activity, requestCode, resultCode, intent);
		// The share SDK sees every activity result, whatever its requestCode, after the base
		// class.
		ShareSDK.getInstance().onActivityResult(activity, requestCode,
				resultCode, intent);
	}

	@Override
	public void onCreate(Activity activity) {
		// The A/B test hook runs before the launch intent's invite code is read.
		super.onCreate(activity);
		// 初始化abtest
		initAbtest(activity);
		// 取出uri里面的邀请码并处理
		Intent intent = activity.getIntent();
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				System.out.println("Jaltevia onCreate Uri:" + uri.toString());
				String invitecode = uri.getQueryParameter("invitecode");
				// getQueryParameter gives null when the parameter is absent and an empty string
				// when it has no value; both are skipped. A data URI ending in invitecode=AB12
				// leads to handleInviteCode("AB12", mActivity, 1).
				if (invitecode != null && !TextUtils.isEmpty(invitecode)) {
					System.out.println("Jaltevia onCreate invitecode:"
							+ invitecode);
					InviteUtils.handleInviteCode(invitecode, mActivity, 1);
				}
			}
		}
	}

	private void initAbtest(Activity activity) {
		// The A/B test class is looked up by name, so the feature runs only when that class is
		// packaged. Its static initABTest(Activity) is invoked with a null receiver. A null class
		// ends quietly, and any reflection exception is swallowed with no log.
		try {
			Class<?> c = GameUtils.getClazz("com.jaltevia.abtest.FirebaseAbtest");
			if (c != null) {
				Method method = c.getMethod("initABTest",
						new Class[] { Activity.class });
				if (method != null) {
					method.invoke(null, new Object[] { activity });
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		// checkMissOrder runs first, while a pending pay callback can still exist, so a payment
		// open at destroy is reported as a killed process and failed to the game.
		super.onDestroy(activity);
		// 释放前检查是否还有没有回调的支付掉单数据
		checkMissOrder(1);
		if (mPlugin != null) {
			// Push cleanup and plugin teardown happen only if init created the plugin.
			if (LocalPushService.bLaunch) {
				activity.stopService(new Intent(activity, LocalPushService.class));
			}
			// 如果注册了里面的广播，在这里释放掉
			if (LocalPushService.mReceive != null) {
				LogHelper.out(TAG, "释放receive");
				activity.unregisterReceiver(LocalPushService.mReceive);
			}
			// 解绑推送服务
			if (isBindPushService && activity != null) {
				// unbindService does not trigger onServiceDisconnected, so the flag is cleared
				// here by hand; otherwise a later initPushService would skip binding.
				activity.unbindService(mServiceConnection);
				isBindPushService = false;
			}
			mPlugin.onDestory(activity);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Handles the invite code the same way as onCreate, then treats a return to the game
		// during a payment as a failed payment.
		super.onNewIntent(intent);
		LogHelper.out(TAG, "Karma和onNewIntent调用");
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				System.out.println("Jaltevia onNewIntent Uri:"
						+ uri.toString());
				String invitecode = uri.getQueryParameter("invitecode");
				if (invitecode != null && !TextUtils.isEmpty(invitecode)) {
					System.out.println("Jaltevia onNewIntent invitecode:"
							+ invitecode);
					InviteUtils.handleInviteCode(invitecode, mActivity, 1);
				}
			}
		}
		checkMissOrder(0);
	}

	/**
	 * 检查是否是支付过程中跳出游戏或者杀掉游戏进程
	 */
	private void checkMissOrder(int what) {
		// Acts only when a game pay callback is pending. It reports the stored order with null
		// transaction ids replaced by a Params constant, then fails the callback. That failure
		// happens even with no order or payId, so the pending slot is always freed.
		if (KarmaSDK.getInstance()
				.getCPPayCBList().size() != 0) {
			// 上报支付掉单消息
			UserOrder uOrder = KarmaSDK.getInstance()
					.getUserOrder();
			if (uOrder != null) {
				String payId = uOrder.getPayId();
				if (payId != null) {
					String status = "";
					String code = "";
					String platformTransid = uOrder.getTransId();
					if (platformTransid == null) {
						platformTransid = Params.CONSTVALUE[101];
					}
					String tTransid = uOrder.getChannelTransId();
					if (tTransid == null) {
						tTransid = Params.CONSTVALUE[101];
					}
					// 1 comes from onDestroy and 0 from onNewIntent; any other value would leave
					// status and code empty in the report.
					switch (what) {
					case 1:
						status = "Kill Process";
						code = KarmaPayCode.PAYFAIL_KILL_PROCESS;
						break;
					case 0:
						status = "Icon GoBack Game";
						code = KarmaPayCode.PAYFAIL_ICON_GOBACK;
						break;
					}
					PayEventBean event = new PayEventBean(payId);
					event.setPayStatus(status);
					event.setPlatformTransid(platformTransid);
					event.setThirdTransid(tTransid);
					event.setStep(uOrder.getStep());
					event.setFailReason(status);
					event.setFailCode(code);
					event.setProductSn(KarmaUtils
							.getProductSnByMarkMsg(uOrder));
					event.setIap(uOrder.getProductId());
					event.setRetryTimes(uOrder.getRetryTimes());
					GameUtils.uploadPayPunnel(KarmaSDK.getInstance()
							.getContext(), "sdk_pay_handleCallback", "330004",
							"SdkPayFunnel", new Gson().toJson(event));
				}
			}
			// 回调给cp支付失败
			syncPayCallBack(PAY_FAILED, null);
		}
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		// Plugin hooks need init to have run; the share SDK is forwarded in every case.
		if (mPlugin != null) {
			mPlugin.onPause(activity);
		}
		ShareSDK.getInstance().onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// The plugin gets onStart and onResume here, not in onStart, followed by the
		// pre-registration reward check.
		if (mPlugin != null) {
			mPlugin.onStart(activity);
			mPlugin.onResume(activity);
			checkGPPreRegist(activity);
		}
		ShareSDK.getInstance().onResume(activity);
	}

	/**
	 * 检查谷歌预注册奖励
	 * 
	 * @param activity
	 */
	private void checkGPPreRegist(Activity activity) {
		// Returns early when no pre-registration goods are configured. Otherwise it calls the
		// static PayUtils.onResume by reflection; a missing class or method is caught and only
		// logged. It runs on resume and again after login in submitData.
		try {
			// 只适用于谷歌支付
			// 判断是否配置了预注册奖励
			if (GameHelp.getGPPreRegistGoodList().size() == 0) {
				// 无预注册奖励配置
				LogHelper.exceptionOut("该游戏未配置预注册奖励");
				return;
			}
			Class<?> c = Class
					.forName("com.jaltevia.user.pay.util.PayUtils");
			if (c != null) {
				Method method = c.getMethod("onResume");
				if (method != null) {
					method.invoke(null);
				}
			}
		} catch (Exception e) {
			LogHelper
					.exceptionOut("checkGPPreRegist "
							+ "该sdk未集成谷歌支付或者为v2版本支付:");
		}
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
	}

	/**
	 * synchronized on this instance together with syncPayCallBack, so admitting and releasing the
	 * single slot cannot interleave. With one callback already stored, the size is 1, false is
	 * returned and cb is not added.
	 */
	public synchronized boolean checkCPPayCallBack(PayCB cb) {
		LogHelper.out(TAG, "checkCPPayCallBack回调后个数"
				+ KarmaSDK.getInstance().getCPPayCBList().size());
		if (KarmaSDK.getInstance()
				.getCPPayCBList().size() > 0) {
			return false;
		} else {
			KarmaSDK.getInstance()
					.getCPPayCBList().add(cb);
			return true;
		}
	}

	public synchronized void syncPayCallBack(final int paycode,
			final String orderId) {
		// Delivers only when exactly one callback is pending. With none, for example a second
		// outcome for the same payment, it only logs. Within this class the list is filled only by
		// checkCPPayCallBack, which pay reaches after setting mPayActivity.
		if (KarmaSDK.getInstance()
				.getCPPayCBList().size() == 1) {
			LogHelper.out(TAG, "syncPayCallBack回调前个数"
					+ KarmaSDK.getInstance().getCPPayCBList()
							.size());
			final PayCB cb = KarmaSDK.getInstance()
					.getCPPayCBList().get(0);
			mPayActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (paycode == PAY_CANCEL) {
						cb.onPayCancel();
					} else if (paycode == PAY_FAILED) {
						cb.onPayFail();
					} else if (paycode == PAY_SUC) {
						cb.onPaySuccess(orderId);
					}
				}
			});
			// The list is emptied on the calling thread before the posted runnable runs, so a new
			// payment can be admitted while the previous outcome is still queued. The runnable
			// holds its own reference in cb.
			KarmaSDK.getInstance()
					.getCPPayCBList().clear();
			LogHelper.out(TAG, "syncPayCallBack回调后个数"
					+ KarmaSDK.getInstance().getCPPayCBList()
							.size());
		} else {
			LogHelper.out(TAG, "syncPayCallBack回调异常个数"
					+ KarmaSDK.getInstance().getCPPayCBList()
							.size());
		}

	}

	/**
	 * 提交支付流程上报
	 * 
	 * @param activity
	 * @param payEventStr
	 */
	private void submitPayPunnel(Activity activity, String payEventStr) {
		// Every pay failure branch serialises a PayEventBean to JSON and sends it here under one
		// fixed event name, id and category.
		GameUtils.uploadPayPunnel(activity, "sdk_pay_handleCallback", "330004",
				"SdkPayFunnel", payEventStr);
	}


	@Override
	public void pay(Activity payActivity, final UserOrder product, final PayCB cb) {
		// The notice URL is logged before the null check, so a null product logs "null" instead of
		// failing.
		LogHelper.out("Payimplay-", "notify:"+(product == null ? null : product.getNoticeUrl()));
		super.pay(payActivity, product, cb);
		// Kept before any validation because syncPayCallBack posts results to this activity.
		mPayActivity = payActivity;
		
		// A null order cannot give real ids, so the report uses the placeholder constant
		// throughout, and the game gets onPayFail.
		if (product == null) {
			Toast.makeText(payActivity, KarmaPayCode.PAYFAIL_NULL_USERORDER, Toast.LENGTH_SHORT).show();
			PayEventBean event = new PayEventBean(Params.CONSTVALUE[101]);
			event.setPayStatus(Params.CONSTVALUE[17]);
			event.setFailCode(KarmaPayCode.PAYFAIL_NULL_USERORDER);
			event.setPlatformTransid(Params.CONSTVALUE[101]);
			event.setThirdTransid(Params.CONSTVALUE[101]);
			event
					.setStep(Params.CONSTVALUE[320]);
			event.setProductSn(Params.CONSTVALUE[101]);
			event.setIap(Params.CONSTVALUE[101]);
			event.setRetryTimes("0");
			String payEventStr = new Gson().toJson(event);
			submitPayPunnel(payActivity, payEventStr);
			cb.onPayFail();
			return;
		}

		String payId = product.getPayId();
		System.out.println("阙勒霍多" + payId);
		try {
			// The metadata value is required. It is copied onto the order as text; without it the
			// payment fails before the pending slot is taken.
			Object rsaPriKey = GameUtils.getMetaDataValue(payActivity,
					Params.CONSTVALUE[130]);
			if (rsaPriKey == null) {
				Toast.makeText(payActivity, KarmaPayCode.PAYFAIL_NO_PRIVATEKEY, Toast.LENGTH_SHORT).show();
				// Reports need a payId, but the callback fails either way.
				if(payId!=null){
					PayEventBean event = new PayEventBean(payId);
					event.setPayStatus(Params.CONSTVALUE[17]);
					event.setFailCode(KarmaPayCode.PAYFAIL_NO_PRIVATEKEY);
					event.setPlatformTransid(Params.CONSTVALUE[101]);
					event.setThirdTransid(Params.CONSTVALUE[101]);
					event
							.setStep(Params.CONSTVALUE[320]);
					event.setProductSn(KarmaUtils
							.getProductSnByMarkMsg(product));
					event.setIap(product.getProductId());
					event.setRetryTimes("0");
					String payEventStr = new Gson().toJson(event);
					submitPayPunnel(payActivity, payEventStr);
				}
				cb.onPayFail();
				return;
			}
			product.setRSA_PRIVATE(String.valueOf(rsaPriKey));
			if (product.getNoticeUrl().isEmpty()) {
				// An empty notice URL also fails before the pending slot is taken.
				Toast.makeText(payActivity, KarmaPayCode.PAYFAIL_NO_NOTICEURL, Toast.LENGTH_SHORT).show();
				cb.onPayFail();
				if(payId!=null){
					PayEventBean event = new PayEventBean(payId);
					event.setPayStatus(Params.CONSTVALUE[17]);
					event.setFailCode(KarmaPayCode.PAYFAIL_NO_NOTICEURL);
					event.setPlatformTransid(Params.CONSTVALUE[101]);
					event.setThirdTransid(Params.CONSTVALUE[101]);
					event
							.setStep(Params.CONSTVALUE[320]);
					event.setProductSn(KarmaUtils
							.getProductSnByMarkMsg(product));
					event.setIap(product.getProductId());
					event.setRetryTimes("0");
					String payEventStr = new Gson().toJson(event);
					submitPayPunnel(payActivity, payEventStr);
				}
				return;
			}
			// 检查cp回调
			if (!checkCPPayCallBack(cb)) {
				// A payment requested while another is pending gets a continuous-click report and
				// onPayCancel; the earlier callback stays pending.
				System.out.println("暂时无法支付，等待上一次支付结果");
				if(payId!=null){
					PayEventBean event = new PayEventBean(payId);
					event.setPayStatus(Params.CONSTVALUE[25]);
					event.setFailCode(KarmaPayCode.PAYFAIL_CONTINUOUS_CLICK);
					event.setPlatformTransid(Params.CONSTVALUE[101]);
					event.setThirdTransid(Params.CONSTVALUE[101]);
					event
							.setStep(Params.CONSTVALUE[320]);
					event.setProductSn(KarmaUtils
							.getProductSnByMarkMsg(product));
					event.setIap(product.getProductId());
					event.setRetryTimes("0");
					String payEventStr = new Gson().toJson(event);
					submitPayPunnel(payActivity, payEventStr);
				}
				cb.onPayCancel();
			} else {
				// The order is stored with its step so checkMissOrder can report it if the game is
				// reopened or destroyed before the plugin answers.
				KarmaSDK.getInstance().setUserOrder(product);
				KarmaSDK.getInstance()
						.getUserOrder().setStep(Params.CONSTVALUE[320]);
				// The plugin is started on mActivity's UI thread, while results are posted to
				// mPayActivity.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Every plugin outcome goes through syncPayCallBack, which frees the
						// single pending slot taken by checkCPPayCallBack. Before init has set
						// the plugin, the payment fails.
						if (mPlugin == null) {
							syncPayCallBack(PAY_FAILED, null);
							return;
						}
						mPlugin.pay(mActivity, new PayCB() {
							@Override
							public void onPaySuccess(final String orderId) {
								LogHelper.out(TAG, "支付完成sdk返回订单:" + orderId);
								syncPayCallBack(PAY_SUC, orderId);
							}

							@Override
							public void onPayFail() {
								syncPayCallBack(PAY_FAILED, null);
							}

							@Override
							public void onPayCancel() {
								syncPayCallBack(PAY_CANCEL, null);
							}

						}, product);
					}
				});
			}
		} catch (Exception e) {
			// Only a callback that took the pending slot is answered through it; the slot may
			// hold an earlier payment's.
			if (KarmaSDK.getInstance().getCPPayCBList().contains(cb)) {
				syncPayCallBack(PAY_FAILED, null);
			} else {
				cb.onPayFail();
			}
			LogHelper.exceptionOut(TAG + "pay:" + e.toString());
			// The failure report needs payId; the callback has already been answered above.
			if(payId!=null){
				PayEventBean event = new PayEventBean(payId);
				event.setPayStatus(Params.CONSTVALUE[17]);
				event.setFailCode(KarmaPayCode.PAYFAIL_EXCEPTION);
				event.setPlatformTransid(Params.CONSTVALUE[101]);
				event.setThirdTransid(Params.CONSTVALUE[101]);
				event
						.setStep(Params.CONSTVALUE[320]);
				event.setProductSn(KarmaUtils
						.getProductSnByMarkMsg(product));
				event.setIap(product.getProductId());
				event.setRetryTimes("0");
				String payEventStr = new Gson().toJson(event);
				submitPayPunnel(payActivity, payEventStr);
			}
		}
	}

	@Override
	public void submitData(DataBean dataBean, int dataType) {
		super.submitData(dataBean, dataType);
		// 1001为登录后的回调
		if (dataType == 1001) {
			try {
				// For 1001 the login flag is set and the CS SDK logs in before the stored invite
				// codes and friend state are handled.
				KarmaSDK.getInstance().setCheckLoginSuc(true);
				if (mActivity != null) {
					CSSDK.getInstance().login(mActivity);
					// 邀请码处理
					// 读取本地存储的未上报的邀请码
					String s_local_invite_code_adjust_contact = GameUtils
							.getValuefromSpByFile(mActivity,
									"KarmaInviteAdjust",
									Params.CONSTVALUE[323]);
					// 格式为 邀请码&&状态，状态不为2时上报
					if (s_local_invite_code_adjust_contact != null
							&& !TextUtils
									.isEmpty(s_local_invite_code_adjust_contact)) {
						// 上报邀请码
						String[] splits = s_local_invite_code_adjust_contact
								.split("&&");
						// Stored as code&&state. split drops trailing empty parts, so "AB12&&1"
						// gives ["AB12","1"] and is reported with type 2, while "AB12&&" gives one
						// part and is skipped. State "2" is never resent.
						if (splits.length == 2) {
							if (!splits[1].equals("2")) {
								InviteUtils.reportInviteCode(mActivity,
										splits[0], 2);
							}
						}
					}
					String s_local_invite_code_web_contact = GameUtils
							.getValuefromSpByFile(mActivity,
									"KarmaInviteWeb",
									Params.CONSTVALUE[323]);
					// 格式为 邀请码&&状态，状态为0时上报
					if (s_local_invite_code_web_contact != null
							&& !TextUtils
									.isEmpty(s_local_invite_code_web_contact)) {
						// 上报邀请码
						String[] splits = s_local_invite_code_web_contact
								.split("&&");
						// The web record is reported with type 1, and only while its state is "0".
						if (splits.length == 2) {
							if (splits[1].equals("0")) {
								InviteUtils.reportInviteCode(mActivity,
										splits[0], 1);
							}
						}
					}
					// facebook好友提交，或者查询
					String userId = CallbackHisoka.getInstance().getCurUserId();
					String fbUid = CallbackHisoka.getInstance()
							.getCurFacebookUid();
					// The key combines the user id, a Params separator and the Facebook uid. "0"
					// starts a friend query, "1" submits friends, and any other value does
					// nothing.
					String fb_query_type = GameUtils
							.getValuefromSpByFile(
									mActivity,
									"KarmaFb_Friends",
									userId + Params.CONSTVALUE[232] + fbUid);
					if (fb_query_type.equals("0")) {
						// 执行查询操作
						FacebookFriendsUtils.startQueryFBFriend(userId, fbUid);
					} else if (fb_query_type.equals("1")) {
						// 执行提交操作
						FacebookFriendsUtils.checkSubmitFriends(userId, fbUid,
								null);
					}

					checkGPPreRegist(mActivity);
				}
			} catch (Exception e) {
				// Any exception stops the remaining post-login steps and is only logged.
				LogHelper.exceptionOut(e.toString());
			}

		}
	}

	@Override
	public void switchThirdUser(Activity activity, SwitchUserCB suBack,
			final int loginType) {
		startSwitchUser(false, activity, suBack, loginType);
	}

	@Override
	public void getGooglePriceList(Activity activity, GetPriceCB cb) {

	}

	/**
	 * 解绑第三方账号 bindType 0:谷歌解绑 1:facebook解绑
	 * 
	 * @param activity
	 * @param uBack
	 * @param bindType
	 */

	@Override
	public void unbindThirdUser(Activity activity, UnbindThirdCB uBack,
			int bindType) {
		// Inverse of bindThirdUser: unbinding an account type with an empty uid fails at once with
		// 636.
		if (bindType == 0) {
			// 谷歌解绑
			if (CallbackHisoka.getInstance().getCurGoogleUid().equals("")) {
				uBack.onUnbindFailed(636, Params.CONSTVALUE[24]);
				return;
			}
		} else if (bindType == 1) {
			// facebook解绑
			if (CallbackHisoka.getInstance().getCurFacebookUid().equals("")) {
				uBack.onUnbindFailed(636, Params.CONSTVALUE[24]);
				return;
			}
		}
		// The callback is stored first; the unbind itself runs only after init has set mPlugin.
		CallbackHisoka.getInstance().setUnbindThirdCB(uBack);
		// 调用sdk
		if (mPlugin != null) {
			mPlugin.unbind(bindType);
		}
	}

	@Override
	public void checkPayService(Context context, CheckPayCB cb) {
		KarmaUtils.checkPayService(context, cb);
	}

	/**
	 * 获取邀请码
	 */
	@Override
	public void getInviteFriendCode(final Activity activity, final InviteCB cb) {
		InviteUtils.getInviteCode(activity, cb);
	}

	@Override
	public void checkInviteCode(final Activity activity, final String code,
			CheckInviteCB cb) {
		InviteUtils.checkInviteCode(activity, code, cb);
	}

	private Messenger mMessenger = null;
	private boolean isBindPushService = false;
	/**
	 * isBindPushService turns true on connection, not when bindService is called, and turns false
	 * on an unexpected disconnect together with mMessenger.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogHelper.out(TAG, "newlocalpush bind connected");
			mMessenger = new Messenger(service);
			isBindPushService = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogHelper.out(TAG, "newlocalpush bind disconnect");
			mMessenger = null;
			isBindPushService = false;
		}
	};

	/**
	 * 启动绑定推送服务
	 * 
	 * @param activity
	 */
	private void initPushService(Activity activity) {
		// BIND_AUTO_CREATE creates LocalPushNewService if it is not running. A bind is skipped
		// only once a connection has been reported.
		try {
			if (!isBindPushService) {
				activity.bindService(new Intent(activity,
						LocalPushNewService.class), mServiceConnection,
						Context.BIND_AUTO_CREATE);
			}
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}

	}

	@Override
	public void localPushDelay(int id, String title, String message,
			long delayTime, int requestCode) {
		try {
			// The request travels as a KarmaPushBean under "pushinfo". It is sent only while
			// connected; before connection or after a disconnect it is dropped without notice, and
			// a RemoteException from send is caught and logged.
			Message msg = Message.obtain(null, LocalPushNewService.PUSH_DELAY);
			Bundle data = new Bundle();
			KarmaPushBean push = new KarmaPushBean(id, title,
					message, delayTime, requestCode);
			data.putSerializable("pushinfo", push);
			msg.setData(data);
			if (mMessenger != null && isBindPushService) {
				mMessenger.send(msg);
			}
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
	}

	@Override
	public void localPushTiming(int hour, int minute, int id, String title,
			String message, int requestCode) {
		try {
			// Same path as localPushDelay, with delay 0 and the hour and minute carried in the
			// bean.
			Message msg = Message.obtain(null, LocalPushNewService.PUSH_TIMING);
			Bundle data = new Bundle();
			KarmaPushBean push = new KarmaPushBean(id, title,
					message, 0L, requestCode, hour, minute);
			data.putSerializable("pushinfo", push);
			msg.setData(data);
			if (mMessenger != null && isBindPushService) {
				mMessenger.send(msg);
			}
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
	}

	@Override
	public void cancelAllPush() {
		try {
			// Cancel-all needs no payload, only the message code.
			Message msg = Message.obtain(null, LocalPushNewService.PUSH_CANCELALL);
			if (mMessenger != null && isBindPushService) {
				mMessenger.send(msg);
			}
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
	}

	@Override
	public void cancelLocalPush(int requestCode) {
		try {
			Message msg = Message.obtain(null, LocalPushNewService.PUSH_CANCELONE);
			Bundle data = new Bundle();
			// A bean holding only requestCode tells the service which scheduled push to cancel.
			KarmaPushBean push = new KarmaPushBean(requestCode);
			data.putSerializable("pushinfo", push);
			msg.setData(data);
			if (mMessenger != null && isBindPushService) {
				mMessenger.send(msg);
			}
		} catch (Exception e) {
			LogHelper.exceptionOut(e.toString());
		}
	}

	/**
	 * facebook的好友列表
	 */
	@Override
	public void queryFacebookFriendsList(Activity activity,
			FacebookFriendsCB cb) {
		// When the switch is off, the callback fails synchronously with 400 and no query is made.
		if (KarmaSDK.getInstance().getFbListSwitch()) {
			FacebookFriendsUtils.queryFbList(activity, cb);
		} else {
			// 开关关闭时回调失败
			cb.onFailed(400, "sdk switch closed");
		}
	}

	/**
	 * 分享调用
	 * 
	 * @param activity
	 * @param shareType
	 * @param url
	 * @param cb
	 */
	@Override
	public void shareURL(Activity activity, int shareType, String url,
			ShareCB cb) {
		ShareSDK.getInstance().shareUrl(activity, shareType, url, cb);
	}

	@Override
	public void deviceLoginV2(Activity activity, LoginCB ldBack) {
		// 游客登录
		startDeviceLogin(true, ldBack);
	}

	private void startSwitchUser(boolean switchV2, Activity activity,
			SwitchUserCB suBack, int loginType) {
		// Flags and callback are stored before the branch, so a loginType other than 0 or 1 leaves
		// them set but opens nothing. Type 0 needs Play services and otherwise fails with 999.
		// Both launches pass the same key triple as bindThirdUser, and only the third value
		// differs.
		try {
			CallbackHisoka.getInstance().setIsSwitchV2(switchV2);
			CallbackHisoka.getInstance().setCurSwithType(loginType);
			CallbackHisoka.getInstance().setSwitchUserCB(suBack);
			if (loginType == 0) {
				Class<?> c = Class.forName(Params.CONSTVALUE[29]);
				if (!GameHelp.checkPlayServices(activity, true)) {

					CallbackHisoka.getInstance().handleCallback(
							Params.CONSTVALUE[10], false, null,
							999, Params.CONSTVALUE[25]);
					return;
				}
				String[] keys = new String[] { Params.CONSTVALUE[37],
						Params.CONSTVALUE[38], Params.CONSTVALUE[11] };
				String[] vals = new String[] { GameHelp.getCId(),
						GameHelp.getCSt(), Params.CONSTVALUE[10] };
				KarmaUtils.openActivity(activity, c, keys, vals, null);
			} else if (loginType == 1) {
				Class<?> c = Class.forName(Params.CONSTVALUE[28]);
				String[] keys = new String[] { Params.CONSTVALUE[37],
						Params.CONSTVALUE[38], Params.CONSTVALUE[11] };
				String[] vals = new String[] { GameHelp.getCId(),
						GameHelp.getCSt(), Params.CONSTVALUE[10] };
				KarmaUtils.openActivity(activity, c, keys, vals, null);
			}
		} catch (Exception e) {
			LogHelper.exceptionOut("Karma" + "-switchThirdUser:" + e.toString());
		}
	}

	@Override
	public void switchThirdUserV2(Activity activity, SwitchUserCB suBack,
			int loginType) {
		startSwitchUser(true, activity, suBack, loginType);
	}
}
