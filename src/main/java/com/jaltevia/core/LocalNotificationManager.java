/*
 * Schedules and cancels local push notifications through AlarmManager, and keeps a stored map from
 * push id to alarm time so that pending alarms can be rebuilt later. SetAlarmNotification turns
 * caller parameters into a LocalNotifyBean and hands it to addNotify. addNotify runs a
 * LocalPushRunnable on KarmaPushPool, which either posts the notification at once or sets an exact
 * alarm, and it records the time of every scheduled bean. The time map is one "id_time,id_time"
 * string, read and written under this object's lock. Each push's own fields sit in a separate
 * seven-part record keyed by CONSTVALUE[288] plus the id. updateNotifiDate cancels every stored
 * alarm, drops the expired ones and reschedules the rest from those records.
 */
package com.jaltevia.core;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jaltevia.bean.LocalNotifyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

//本地推送管理器
public class LocalNotificationManager {
	/**
	 * Eagerly created singleton, so getInstance never returns null.
	 */
	private static LocalNotificationManager instance = new LocalNotificationManager();
	/**
	 * Static list shared by every caller; getNotifyList hands out this same object rather than a
	 * copy.
	 */
	private static CopyOnWriteArrayList<LocalNotifyBean> mNotifyList = new CopyOnWriteArrayList<LocalNotifyBean>();
	String TAG = "LocalNotificationManager-";

	public static LocalNotificationManager getInstance() {
		return instance;
	}

	public CopyOnWriteArrayList<LocalNotifyBean> getNotifyList() {
		return mNotifyList;
	}

	/**
	 * Shares its monitor with UpdateAlarmNotification and the map helpers. The runnable does the
	 * posting or alarm setup on the pool thread, while the time entry is written here at once.
	 */
	public synchronized void addNotify(LocalNotifyBean notify) {
		LogHelper.out(TAG, "添加通知：" + notify.getPushId());
		KarmaPushPool.execute(new LocalPushRunnable(notify));
		if (!notify.isJustNowPush()) {
			addNotifiDate(notify.getPushId(), notify.getAlarmTimeSeconds(),
					KarmaSDK.getInstance().getContext());
		}
	}

	public void deleteNotify(LocalNotifyBean notify) {
		LogHelper.out(TAG, "删除通知：" + notify.getPushId());
		// A CopyOnWriteArrayList iterates a snapshot, so removing inside the loop cannot throw
		// ConcurrentModificationException. Only the first bean with a matching pushId is removed.
		for (LocalNotifyBean info : mNotifyList) {
			if (info.getPushId() == notify.getPushId()) {
				mNotifyList.remove(info);
				break;
			}
		}
	}

	// 本地推送通知
	public void SetAlarmNotification(Context context, int pushId,
			String channelId, String pushTitle, String pushText,
			long alarmTimeSeconds, String everyDayId, String onceId) {
		// An empty everyDayId means a one-off push; alarmTimeSeconds of 0 means post now. Both
		// "now" branches build the same bean: just-now true with time 0.
		if (TextUtils.isEmpty(everyDayId)) {
			if (alarmTimeSeconds == 0) {
				// 实时单次推送
				LogHelper.out(TAG, "开始添加通知--单次实时推送");
				addNotify(new LocalNotifyBean(pushId, true, 0, channelId,
						pushTitle, pushText, everyDayId, onceId));
			} else {
				// 定时单次
				long trueSeconds = GameHelp.getThirteenTimeLong()
						+ alarmTimeSeconds * 1000;
				// The delay is relative: alarmTimeSeconds 30 adds 30000 to
				// GameHelp.getThirteenTimeLong(), giving the RTC_WAKEUP trigger value.
				LogHelper.out(TAG, "开始添加通知--单次定时推送" + trueSeconds);
				addNotify(new LocalNotifyBean(pushId, false, trueSeconds,
						channelId, pushTitle, pushText, everyDayId, onceId));
			}

		} else {
			if (alarmTimeSeconds == 0) {
				// 实时循环推送
				LogHelper.out(TAG, "开始添加通知--每日实时推送");
				addNotify(new LocalNotifyBean(pushId, true, 0, channelId,
						pushTitle, pushText, everyDayId, onceId));
			} else {
				// 定时循环推送
				LogHelper.out(TAG, "开始添加通知--每日定时推送");
				// Unlike the one-off branch, the daily branch passes alarmTimeSeconds to the bean
				// unchanged.
				addNotify(new LocalNotifyBean(pushId, false, alarmTimeSeconds,
						channelId, pushTitle, pushText, everyDayId, onceId));
			}
		}
	}

	public synchronized void UpdateAlarmNotification(int pushId,
			long alarmTimeSeconds,Context context) {
		String localPushInfo = GameUtils.getValuefromSP(context,
				Params.CONSTVALUE[288] + pushId);
		// Without a stored record there is nothing to rebuild the bean from.
		if (localPushInfo.isEmpty()) {
			LogHelper.out("LocalNotificationManager-UpdateAlarmNotification-","localPushInfo is null");
			return;
		}
		LogHelper.out("LocalNotificationManager-UpdateAlarmNotification-localPushInfo:",localPushInfo);
		// String.split drops trailing empty strings, so a record whose last fields are empty
		// yields fewer than seven parts and is skipped below.
		String array[] = localPushInfo.split(Params.CONSTVALUE[291]);
		
		if (array.length == 7) {
			String channelId = array[0];
			String pushTitle = array[1];
			String pushText = array[2];
			String everyDayId = array[3];
			String onceId = array[6];
			LogHelper.out("LocalNotificationManager-UpdateAlarmNotification-","fuck everyDayId:"+everyDayId+",onceId:"+onceId);
			// Fields 4 and 5 are not read here. Going through addNotify also rewrites this id's
			// entry in the time map.
			addNotify(new LocalNotifyBean(pushId, false, alarmTimeSeconds,
					channelId, pushTitle, pushText, everyDayId, onceId));
		}else{
			LogHelper.out("LocalNotificationManager-UpdateAlarmNotification-","localPushInfo havenot seven param:"+array.length);
			return;
		}

	}

	public void CancelLocalNotification(int id, Context context) {
		CancelLocalNotification(id, context, true);
	}

	public void CancelLocalNotification(int id, Context context,
			boolean removeData) {
		AlarmManager am;
		am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent();
		intent.setAction(Params.CONSTVALUE[290]);
		intent.setClass(context, AlarmReceiver.class);
		intent.putExtra(Params.CONSTVALUE[201], id);

		// This only cancels an alarm created with request code 0. Alarms keyed by game index are
		// cancelled through removeNotifiDate and cancelAlarm, which reads the stored push, so
		// that goes only after it.
		am.cancel(PendingIntent.getBroadcast(context, 0, intent, 0));

		removeNotifiDate(id, context);
		// updateNotifiDate passes false so that the record survives for UpdateAlarmNotification to
		// rebuild the alarm from.
		if (removeData) {
			GameUtils
					.removeValueforSP(context, Params.CONSTVALUE[288] + id);
		}
	}

	public void updateNotifiDate(Context context) {
		Map<Integer, String> mapLocal = getLocalNofyTimeData(context);
		Iterator<Map.Entry<Integer, String>> iter = mapLocal.entrySet().iterator();
		long currentTimeLong = GameHelp.getThirteenTimeLong();
		List<Integer> removeData = new ArrayList<Integer>();
		while (iter.hasNext()) {
			Map.Entry<Integer, String> entry = iter.next();
			Integer key = entry.getKey();
			// A non-numeric stored time throws NumberFormatException out of this method.
			long val = Long.parseLong(entry.getValue());
			// The loop walks its own parsed copy, so the nested calls that rewrite storage do not
			// disturb the iteration.
			CancelLocalNotification(key, context, false);
			// There is a one-second tolerance. With now at 10000, a stored 8500 counts as expired,
			// while 9500 is rescheduled even though it is slightly past.
			if (currentTimeLong - val > 1000)
			{
				// 该通知已经推送
				removeData.add(key);
			} else {
				// 该通知还未推送，设置定时
				UpdateAlarmNotification(key, val,context);
			}
		}

		LogHelper.out(TAG, "当前时间 is " + currentTimeLong);
		if (removeData.size() > 0) {
			for (int i = 0; i < removeData.size(); i++) {
				mapLocal.remove(removeData.get(i));
				LogHelper.out(TAG, "过期key is " + removeData.get(i));
			}
			// Writing the snapshot minus expired keys overwrites whatever the nested cancel and
			// re-add calls stored, leaving only the kept entries.
			resaveLocalNofyTimeData(mapLocal, context);
		}
	}

	public void addNotifiDate(int pushId, long alarmTimeSeconds,
			Context context) {
		Map<Integer, String> mapLocal = getLocalNofyTimeData(context);
		// The time is stored as a decimal string; a repeated pushId overwrites its earlier time.
		mapLocal.put(pushId, alarmTimeSeconds + "");
		resaveLocalNofyTimeData(mapLocal, context);
	}

	public void removeNotifiDate(int pushId, Context context) {
		Map<Integer, String> mapLocal = getLocalNofyTimeData(context);
		if (mapLocal.containsKey(pushId)) {
			mapLocal.remove(pushId);
		}
		// Saves even when the key was absent, and must run before the record is deleted, because
		// cancelAlarm reads it.
		resaveLocalNofyTimeData(mapLocal, context);

		// 移除了数据正式取消通知
		cancelAlarm(context, pushId);
	}

	public void cancelAlarm(Context context, int pushId) {
		AlarmManager am;
		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// The action and class must match those used when scheduling for the PendingIntent to
		// match. Extras are ignored in that match, so only the request code distinguishes alarms.
		Intent intent = new Intent();
		intent.setAction(Params.CONSTVALUE[290]);
		intent.setClass(context, AlarmReceiver.class);
		intent.putExtra(Params.CONSTVALUE[201], pushId);

		String localPushInfo = GameUtils.getValuefromSP(context,
				Params.CONSTVALUE[288] + pushId);
		if(localPushInfo.isEmpty()){
			LogHelper.out("cancelAlarm-","localPushInfo is null");
			return;
		}
		String array[] = localPushInfo.split(Params.CONSTVALUE[291]);
		
		if(array.length!=7){
			LogHelper.out("cancelAlarm-","localPushInfo havenot param:"+array.length);
			return;
		}
		
		String everyDayId = array[3];
		String onceId = array[6];
		
		// A literal "null" counts as absent. onceId falls back to everyDayId, matching the
		// scheduling side, where onceId wins over everyDayId.
		if(TextUtils.isEmpty(everyDayId) || everyDayId.equals("null")) 
			everyDayId = "";
		if(TextUtils.isEmpty(onceId) || onceId.equals("null"))
			onceId = everyDayId;
		
		if(TextUtils.isEmpty(onceId)) return;
		
		// Scheduling calls getGamePushIndex with true, while this call passes false.
		int index = KarmaSDK.getInstance().getDatabase(context).getGamePushIndex(onceId,false);
		LogHelper.out("cancelAlarm ", index+" success");
		
		am.cancel(PendingIntent.getBroadcast(context, index, intent,
				PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public Map<Integer, String> getLocalNofyTimeData(Context context) {
		synchronized (this) {
			Map<Integer, String> mapLocal = new HashMap<Integer, String>();
			String notifyStr = GameUtils.getValuefromSP(context,
					Params.CONSTVALUE[292]);
			if (!notifyStr.isEmpty()) {
				// Entries that do not split into exactly two parts are skipped. A non-numeric key
				// throws NumberFormatException.
				String[] arr = notifyStr.split(",");
				for (int i = 0; i < arr.length; i++) {
					String entry[] = arr[i].split("_");
					if(entry.length==2){
						int key = Integer.parseInt(entry[0]);
						String value = entry[1];
						mapLocal.put(key, value);
					}
				}
			}
			LogHelper.out(TAG, "getLocalNofyTimeData-本地个数：" + mapLocal.size());
			return mapLocal;
		}
	}

	public void resaveLocalNofyTimeData(Map<Integer, String> mapData,
			Context context) {
		synchronized (this) {
			LogHelper
					.out(TAG, "resaveLocalNofyTimeData-本地个数：" + mapData.size());
			Iterator<Map.Entry<Integer, String>> iter = mapData.entrySet().iterator();
			StringBuilder results = new StringBuilder();
			// Produces the format parsed by getLocalNofyTimeData, for example {7:"1700", 9:"2500"}
			// becomes "7_1700,9_2500", in HashMap iteration order.
			for (int i = 0; iter.hasNext(); i++) {
				Map.Entry<Integer, String> entry = iter.next();

				Integer key = entry.getKey();
				String val = entry.getValue();

				if (i > 0) {
					results.append(String.format(",%d_%s", key, val));
				} else {
					results.append(String.format("%d_%s", key, val));
				}
			}
			// An empty map removes the stored string.
			if (results.length() != 0) {
				GameUtils.setValueforSP(context, Params.CONSTVALUE[292]
						+ Params.CONSTVALUE[4] + results.toString());
			} else {
				GameUtils.removeValueforSP(context, Params.CONSTVALUE[292]);
			}
		}
	}

	@TargetApi(19)
	class LocalPushRunnable implements Runnable {
		LocalNotifyBean bean;

		public LocalPushRunnable(LocalNotifyBean bean) {
			this.bean = bean;
		}

		@Override
		public void run() {
			try {
				Context context = KarmaSDK.getInstance().getContext();
				// With no context the bean is dropped silently and nothing is posted.
				if (context == null) {
					return;
				}
				// Every just-now bean built in this class carries time 0, so it takes the false
				// branch.
				if (bean.isJustNowPush()) {
					// 通知已经到时间，直接推送了
					if (bean.getAlarmTimeSeconds() == 0)
						GameHelp.localPushNotify(context, bean.getPushId(),
								bean.getPushChannelId(), bean.getPushTitle(),
								bean.getPushText(), false,
								bean.getEveryDayPushId());
					else
						GameHelp.localPushNotify(context, bean.getPushId(),
								bean.getPushChannelId(), bean.getPushTitle(),
								bean.getPushText(), true,
								bean.getEveryDayPushId());
				} else {
					// 通知时间未到，定时推送
					AlarmManager am;
					am = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);
					Intent intent = new Intent();
					intent.setAction(Params.CONSTVALUE[290]);
					intent.setClass(context, AlarmReceiver.class);
					
					intent.putExtra(Params.CONSTVALUE[201], bean.getPushId());
					
					// The id falls back to "" when both ids are missing or "null". In that case no
					// alarm is set, although addNotify has already recorded its time.
					String gameId = "";
					String everyDayId = bean.getEveryDayPushId();
					if(!TextUtils.isEmpty(everyDayId) && !everyDayId.equals("null")) {
						gameId = everyDayId;
					}
					String onceId = bean.getOncePushId();
					if(!TextUtils.isEmpty(onceId) && !onceId.equals("null")) {
						gameId = onceId;
					}
					
					LogHelper.out(TAG,"添加闹钟-"+bean.getAlarmTimeSeconds()+",onceId:"+bean.getOncePushId()+",everyDayId:"+bean.getEveryDayPushId()+",gameID:"+gameId);
					
					if(!TextUtils.isEmpty(gameId)) {
						int index = KarmaSDK.getInstance().getDatabase(context).getGamePushIndex(gameId,true);
						LogHelper.out(TAG,"添加闹钟索引："+index);
						// FLAG_UPDATE_CURRENT reuses any PendingIntent with the same request code
						// and updates its extras. Setting the alarm again for the same index then
						// replaces the earlier alarm.
						PendingIntent pi = PendingIntent.getBroadcast(context, index,
								intent, PendingIntent.FLAG_UPDATE_CURRENT);
					
						// From API 19, AlarmManager.set may be delivered inexactly, so setExact is
						// used there to fire at the stored millisecond time.
						if (Build.VERSION.SDK_INT >= 19) {
							am.setExact(AlarmManager.RTC_WAKEUP,
									bean.getAlarmTimeSeconds(), pi);
						} else {
							am.set(AlarmManager.RTC_WAKEUP,
									bean.getAlarmTimeSeconds(), pi);
						}
					}
					
				}
			} catch (Exception e) {
				// Every exception is caught and logged here, so a failing push cannot break the
				// pool thread or the other queued pushes.
				LogHelper.exceptionOut(e.toString());
			}
		}
	}

}
