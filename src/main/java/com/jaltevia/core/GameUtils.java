package com.jaltevia.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.bean.UserOrder;
import com.jaltevia.gs.GSSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static helpers of the SDK: its preferences (an entry is written as key and value joined by
 * CONSTVALUE[4]), optional modules found by class name, SDK events, and the bookkeeping of local
 * pushes by the game's topic id.
 */
public class GameUtils {
	/** The preferences file of the SDK's own entries. */
	private static final String SP_FILE = "KarmaSDK";

	// ---- preferences

	public static String getValuefromSP(Context context, String key) {
		return getValuefromSpByFile(context, SP_FILE, key);
	}

	public static void setValueforSP(Context context, String keyAndValue) {
		setValueforSPByFile(context, SP_FILE, keyAndValue);
	}

	public static void removeValueforSP(Context context, String key) {
		context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit().remove(key).commit();
	}

	/** The value stored under key in the file, or "" when there is none. */
	public static String getValuefromSpByFile(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	/** Splits keyAndValue at the first CONSTVALUE[4] and stores the value under the key. */
	public static void setValueforSPByFile(Context context, String file, String keyAndValue) {
		int at = keyAndValue.indexOf(Params.CONSTVALUE[4]);
		if (at < 0) {
			LogHelper.exceptionOut("GameUtils-setValueforSPByFile: no separator in " + keyAndValue);
			return;
		}
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
				.putString(keyAndValue.substring(0, at), keyAndValue.substring(at + Params.CONSTVALUE[4].length()))
				.commit();
	}

	public static void setValueforSPByFileByAlltime(Context context, String file, String keyAndValue) {
		setValueforSPByFile(context, file, keyAndValue);
	}

	// ---- optional modules and settings

	/** The class of that name, or null when this build does not have it. */
	public static Class<?> getClazz(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException | LinkageError e) {
			LogHelper.out("GameUtils-getClazz", className + " not found: " + e);
			return null;
		}
	}

	/** The manifest's application meta-data under key, or null. */
	public static Object getMetaDataValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** A debuggable build logs the SDK's normal output too. */
	public static void setLogDebug(Context context) {
		KarmaSDK.isLog = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/** null as "". */
	public static String checkStrForJson(String str) {
		return str == null ? "" : str;
	}

	/** Puts the notice prefix in front of the order's notice URL, where it is not there yet. */
	public static UserOrder resetNoticeUrl(UserOrder order) {
		if (order != null) {
			String prefix = GameHelp.getNoticePrefix();
			String url = checkStrForJson(order.getNoticeUrl());
			if (!url.startsWith(prefix)) {
				order.setNoticeUrl(prefix + url);
			}
		}
		return order;
	}

	/** An invite code is letters and digits only. */
	public static boolean isInviteCodeLegal(String inviteCode) {
		return !TextUtils.isEmpty(inviteCode) && inviteCode.matches("[0-9A-Za-z]+");
	}

	// ---- SDK events

	public static void uploadSDKInnerEvent(Context context, String name, String id, String type, String json) {
		sendInnerEvent(context, name, id, type, json);
	}

	public static void uploadPayPunnel(Context context, String step, String id, String type, String json) {
		sendInnerEvent(context, step, id, type, json);
	}

	private static void sendInnerEvent(Context context, String eventId, String shortId, String logType, String json) {
		try {
			JsonObject param = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, JsonObject.class);
			GSSDK.sendSdkInnerEvent(context, new UploadDataBean(context, "", "", "", "", -1, -1, -1, -1, "", eventId,
					param, "", "", logType, shortId));
		} catch (Exception e) {
			LogHelper.exceptionOut("GameUtils-sendInnerEvent:" + e.toString());
		}
	}

	// ---- local push bookkeeping: which notification ids a game topic took

	/** Marks topicId's once-push as pending (CONSTVALUE[76]) and records that it took id. */
	public static void addNotifyMessageIdByOnceAlarm(Context context, String topicId, int id) {
		addPushId(context, Params.CONSTVALUE[314], topicId, id);
	}

	/** Marks topicId's every-day push as pending (CONSTVALUE[76]) and records that it took id. */
	public static void addNotifyMessageid(Context context, String topicId, int id) {
		addPushId(context, Params.CONSTVALUE[297], topicId, id);
	}

	private static void addPushId(Context context, String prefix, String topicId, int id) {
		setValueforSP(context, prefix + topicId + Params.CONSTVALUE[4] + Params.CONSTVALUE[76]);
		String ids = getValuefromSP(context, idsKey(prefix, topicId));
		setValueforSP(context, idsKey(prefix, topicId) + Params.CONSTVALUE[4] + (ids.isEmpty() ? "" : ids + ",") + id);
	}

	public static void cancelOncePush(Context context, String topicId) {
		cancelPush(context, Params.CONSTVALUE[314], topicId);
	}

	public static void cancelEveryday(Context context, String topicId) {
		cancelPush(context, Params.CONSTVALUE[297], topicId);
	}

	public static void cancelAllOncePush(Context context) {
		for (String topicId : topics(context, Params.CONSTVALUE[314])) {
			cancelOncePush(context, topicId);
		}
	}

	public static void cancelAllEveryday(Context context) {
		for (String topicId : topics(context, Params.CONSTVALUE[297])) {
			cancelEveryday(context, topicId);
		}
	}

	/** Cancels the alarms topicId's pushes set (cancelAlarm reads each stored push), then forgets them. */
	private static void cancelPush(Context context, String prefix, String topicId) {
		String ids = getValuefromSP(context, idsKey(prefix, topicId));
		if (!ids.isEmpty()) {
			for (String id : ids.split(",")) {
				int pushId = Integer.parseInt(id);
				LocalNotificationManager.getInstance().removeNotifiDate(pushId, context);
				removeValueforSP(context, Params.CONSTVALUE[288] + pushId);
			}
		}
		removeValueforSP(context, idsKey(prefix, topicId));
		removeValueforSP(context, prefix + topicId);
	}

	private static String idsKey(String prefix, String topicId) {
		return prefix + topicId + Params.CONSTVALUE[288];
	}

	/** The topics that have pushes recorded under prefix. */
	private static List<String> topics(Context context, String prefix) {
		List<String> topics = new ArrayList<String>();
		String suffix = Params.CONSTVALUE[288];
		Map<String, ?> all = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getAll();
		for (String key : all.keySet()) {
			if (key.startsWith(prefix) && key.endsWith(suffix) && key.length() > prefix.length() + suffix.length()) {
				topics.add(key.substring(prefix.length(), key.length() - suffix.length()));
			}
		}
		return topics;
	}
}
