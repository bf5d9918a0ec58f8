package com.jaltevia.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.jaltevia.bean.LocalNotifyBean;
import com.jaltevia.bean.SafeInsetsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers of the SDK: its configuration (held by the native library, or shipped with the
 * app as resources), what the device is, time stamps, and local notifications.
 */
public class GameHelp {
	/** The notification channels a push may name. */
	private static final String[] NOTIFY_CHANNELS = { "1", "2", "3", "4" };

	private static Context mAppContext;

	/** Keeps the application context, which the getters that take none read from. */
	public static void initUltraGameSDK(Context context) {
		mAppContext = context.getApplicationContext();
	}

	private static JniInterface jni() {
		return JniInterface.getInstance();
	}

	// ---- configuration: the native library holds it; URLs end with "/"

	public static String getUserUrl() {
		return jni().getUserUrl();
	}

	public static String getSdkUrl(Context context) {
		return jni().getSDKUrl();
	}

	public static String getUploadUrl(Context context) {
		return jni().getUploadUrl();
	}

	public static String getGSUrl(Context context) {
		return jni().getGSUrl();
	}

	public static String getErrorUrl(Context context) {
		return jni().getErrorUrl();
	}

	/** The FAQ pages' base URL, a setting that ships with the app (string karma_faq_url). */
	public static String getFaqUrl() {
		return mAppContext.getString(mAppContext.getResources().getIdentifier("karma_faq_url", "string",
				mAppContext.getPackageName()));
	}

	public static String getAppId(Context context) {
		return TextUtils.isEmpty(jni().getAppId()) ? "" : jni().getAppId();
	}

	public static String getChannelId(Context context) {
		return TextUtils.isEmpty(jni().getChannelId()) ? "" : jni().getChannelId();
	}

	public static String getCpId(Context context) {
		return TextUtils.isEmpty(jni().getCpId()) ? "" : jni().getCpId();
	}

	public static String getChannelName(Context context) {
		return jni().getChannelName();
	}

	public static String getCpName() {
		return jni().getCpName();
	}

	/** The app's label, or "" without a context. */
	public static String getAppName(Context context) {
		return context == null ? "" : LocalPushNewService.getAppName(context);
	}

	public static String getCId() {
		return jni().getCId();
	}

	public static String getCSt() {
		return jni().getCSt();
	}

	public static String getURp() {
		return jni().getURp();
	}

	public static String getGRp() {
		return jni().getGRp();
	}

	public static String getERp() {
		return jni().getERp();
	}

	/** The key that signs game-service reports. */
	public static String getGSKey() {
		return jni().getGRp();
	}

	/** The key that signs Facebook friend requests. */
	public static String getFBFriendKey() {
		return jni().getURp();
	}

	public static String getNoticePrefix() {
		return jni().getNoticePrefix();
	}

	public static String getSpecialName() {
		return jni().getSpecialName();
	}

	public static String getSDKVersion() {
		return jni().getSDKVersion();
	}

	public static String getPublishRegion() {
		return jni().getCountryName();
	}

	// ---- plug-in lists: JSON array text, never null

	public static String getThirdPlugin() {
		return pluginList(jni().getThirdPlugin());
	}

	public static String getADImply() {
		return pluginList(jni().getADImply());
	}

	public static String getGSImply() {
		return pluginList(jni().getGSImply());
	}

	public static String getPayImply() {
		return pluginList(jni().getPayImply());
	}

	public static String getLoginImply() {
		return pluginList(jni().getLoginImply());
	}

	private static String pluginList(String list) {
		return TextUtils.isEmpty(list) ? "[]" : list;
	}

	// ---- the device

	/** The launch id: the advertising id, or the SDK's own id where there is none. */
	public static String getDeviceCode() {
		return KarmaSDK.getInstance().getLaunchBean().getLaunchId();
	}

	public static String getAndroidID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The attribution id, from the attribution module where the game adds one; else "". */
	public static String getAdjustAdid(Context context) {
		try {
			Class<?> adjust = GameUtils.getClazz("com.adjust.sdk.Adjust");
			if (adjust != null) {
				return String.valueOf(adjust.getMethod("getAdid").invoke(null));
			}
		} catch (Exception e) {
			LogHelper.exceptionOut("GameHelp-getAdjustAdid:" + e.toString());
		}
		return "";
	}

	/** Android does not hand the MAC address to apps. */
	public static String getMac(Context context) {
		return "";
	}

	/** Android does not hand the IMEI to apps. */
	public static String getImei(Context context) {
		return "";
	}

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	public static String getPhoneName() {
		return Build.MANUFACTURER;
	}

	public static String getHardwareInfo() {
		return Build.HARDWARE;
	}

	public static String getOs() {
		return "ANDROID";
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getNetWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		return info.getTypeName();
	}

	public static String getOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
	}

	public static String getResolution(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** 1 on an emulator, else 0. */
	public static int getIsSimulate() {
		return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
				|| Build.HARDWARE.contains("ranchu") ? 1 : 0;
	}

	public static String getTotalRamByByte() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return String.valueOf(info.totalMem);
	}

	public static String getTotalRamByGB() {
		return String.format(Locale.US, "%.1f", Long.parseLong(getTotalRamByByte()) / (1024.0 * 1024 * 1024));
	}

	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** The app's version name, with its version code after a dot when withCode is set. */
	public static String getVersionName(Context context, boolean withCode) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return withCode ? info.versionName + "." + info.versionCode : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Whether Google Play services are installed on the device. */
	public static boolean checkPlayServices(Activity activity, boolean showError) {
		try {
			activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			LogHelper.out("GameHelp-checkPlayServices", "Google Play services are not installed");
			return false;
		}
	}

	/** The cutout's safe insets of the activity's window; all 0 where it has none. */
	@TargetApi(Build.VERSION_CODES.P)
	public static SafeInsetsBean getSafeInsetInfo(Activity activity) {
		WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
		DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
		if (cutout == null) {
			return new SafeInsetsBean(0, 0, 0, 0);
		}
		return new SafeInsetsBean(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(),
				cutout.getSafeInsetBottom());
	}

	/** The goods of the Google Play pre-registration reward; this game configures none. */
	public static List<String> getGPPreRegistGoodList() {
		return new ArrayList<String>();
	}

	/** Whether an order id (an IdWorker id, its time in the high bits) is at most days old. */
	public static boolean isOrderValid(String orderId, int days) {
		try {
			long created = Long.parseLong(orderId) >> 22;
			return getThirteenTimeLong() - created <= days * 86400000L;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// ---- time

	/** Replaces each digit of another script with its ASCII digit. */
	public static String transferAlaboNumber(String str) {
		Map<String, String> digits = KarmaSDK.getInstance().getSmallLanguageMap();
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			String ch = String.valueOf(str.charAt(i));
			String digit = digits.get(ch);
			result.append(digit != null ? digit : ch);
		}
		return result.toString();
	}

	public static long getThirteenTimeLong() {
		return System.currentTimeMillis();
	}

	public static String getThirteenTime() {
		return String.valueOf(getThirteenTimeLong());
	}

	public static long getTenTime() {
		return getThirteenTimeLong() / 1000;
	}

	public static String getTime(String format) {
		return new SimpleDateFormat(format, Locale.US).format(new Date());
	}

	public static String getTimeByPhoneSet(String format) {
		return transferAlaboNumber(new SimpleDateFormat(format).format(new Date()));
	}

	/** Parses time with the pattern, in the default time zone; seconds, or 0 where it fails. */
	public static long getTenTimeByStamp(String format, String time) {
		try {
			return new SimpleDateFormat(format).parse(time).getTime() / 1000;
		} catch (ParseException e) {
			LogHelper.exceptionOut("GameHelp-getTenTimeByStamp:" + e.toString());
			return 0;
		}
	}

	// ---- local notifications

	/**
	 * Takes the lowest free notification id and stores the push under it: channel, title, text,
	 * every-day id, time of day, insert time and once id, joined by CONSTVALUE[291]; an id that is
	 * not given is written "null".
	 */
	public static synchronized int createLocalPushId(Context context, LocalNotifyBean bean) {
		int id = 1;
		while (!GameUtils.getValuefromSP(context, Params.CONSTVALUE[288] + id).isEmpty()) {
			id++;
		}
		String sep = Params.CONSTVALUE[291];
		String record = bean.getPushChannelId() + sep + bean.getPushTitle() + sep + bean.getPushText() + sep
				+ orNull(bean.getEveryDayPushId()) + sep + bean.getHours() + ":" + bean.getMinutes() + sep
				+ getThirteenTime() + sep + orNull(bean.getOncePushId());
		GameUtils.setValueforSP(context, Params.CONSTVALUE[288] + id + Params.CONSTVALUE[4] + record);
		return id;
	}

	private static String orNull(String id) {
		return TextUtils.isEmpty(id) ? "null" : id;
	}

	public static void initNotifyChannel(Context context) {
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			for (String channel : NOTIFY_CHANNELS) {
				nm.createNotificationChannel(new NotificationChannel(channel, getAppName(context),
						NotificationManager.IMPORTANCE_DEFAULT));
			}
		}
	}

	/** Posts the push as notification id, which opens the launcher activity. */
	public static void localPushNotify(Context context, int id, String channelId, String title, String text,
			boolean fromAlarm, String everyDayId) {
		LogHelper.out("GameHelp-localPushNotify", "id:" + id + ",fromAlarm:" + fromAlarm + ",everyDayId:" + everyDayId);
		LocalPushNewService.localPushNotifyNew(context, id, channelId, title, text);
	}
}
