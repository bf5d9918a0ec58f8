/*
 * Schedules and cancels local notifications from a running service, posting them through the
 * system NotificationManager either after a one-off delay or daily at a set wall-clock time. Other
 * components call the static methods directly or send Messages to the Messenger binder, whose
 * handler unpacks a serialized bean stored under "pushinfo" and calls the same methods. Every
 * entry point acts only after onCreate has stored the instance in mService. Cancelling never stops
 * a pending timer directly: it records millisecond stamps, and each timer compares them with the
 * stamp taken when it was scheduled before it posts. Time strings pass through transferAlaboNumber
 * so that locale digits become ASCII before parsing.
 */
package com.jaltevia.core;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.jaltevia.bean.KarmaPushBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class LocalPushNewService extends Service
{
	/**
	 * Message.what codes read by KarmaPushHandler: 0 is a delayed push, 1 a daily push, 2 cancels
	 * one id and 3 cancels all.
	 */
	public static final int PUSH_DELAY = 0;
	public static final int PUSH_TIMING = 1;
	public static final int PUSH_CANCELONE = 2;
	public static final int PUSH_CANCELALL = 3;
	/**
	 * Maps each digit character from the table built in initSmallLanguageNumber to its ASCII
	 * digit. It is static, so all the static helpers share it, and it stays empty until the first
	 * onCreate.
	 */
	private static HashMap<String, String> mSmallLanguageMap = new HashMap<String, String>();
	private static final String TIMESTAMP = "yyyyMMddHHmmss";
	static String TAG = "Jaltevia LocalPushNewService-";
	/**
	 * Fetched on the first localPushNotifyNew call and reused for every later notification.
	 */
	private static NotificationManager m_notificationMgr;
	
	/**
	 * Set in onCreate. Each static entry point checks it and does nothing, or only prints, while
	 * it is null.
	 */
	static LocalPushNewService mService;
	/**
	 * Millisecond stamp of the last cancelAll. A push scheduled before this stamp is dropped when
	 * its timer fires; 0 means nothing has been cancelled yet.
	 */
	volatile long mCancelAllLocalPushTime = 0;
	/**
	 * Per-id cancel stamps. Entries are never removed, so an entry only blocks pushes for that id
	 * that were scheduled before it; a later schedule has a larger curTime and passes.
	 */
	Map<Integer, Long> mCancelLocalPushTimeMap = new ConcurrentHashMap<Integer, Long>();	// key：gameMessageId
	/**
	 * onBind hands out this binder, so bound clients deliver Message objects to KarmaPushHandler
	 * instead of calling methods.
	 */
	Messenger mMessenger = new Messenger(new KarmaPushHandler());
	
	@SuppressWarnings("deprecation")
	public static void localPushDelay(final String notifyType, final String notifyTitle, final String notifyText, 
			final long delaySeconds,final int gameMessageId)
	{
		// Each call schedules on a fresh thread with its own Timer, whose thread later posts the
		// push and then ends.
		// Stamp taken at scheduling time, before the delay runs; the cancel checks below compare
		// against it.
		final long curTime = getThirteenTimeLong();
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					if(mService != null)
					{
						final Timer timer = new Timer();
						timer.schedule(new TimerTask()
						{
							@Override
							public void run()
							{
								timer.cancel();
								// Example: a push scheduled at 1000 ms with cancelAll at 2000 ms
								// fails this test because 1000 < 2000, so nothing is posted; a
								// push scheduled at 3000 ms would pass.
								if(curTime >= mService.mCancelAllLocalPushTime)
								{
									Long cancelTime = mService.mCancelLocalPushTimeMap.get(gameMessageId);
									if(cancelTime == null)
									{
										System.out.println(TAG+"该"+gameMessageId+"没查到取消记录，可以添加"+gameMessageId);
										// The notification type string doubles as the notification
										// channel id.
										localPushNotifyNew(mService, gameMessageId, notifyType, notifyTitle, notifyText);
									}else
									{
										// Equal stamps count as not cancelled, so a push scheduled
										// in the same millisecond as the cancel still posts.
										if(curTime >= cancelTime.longValue())
										{
											System.out.println(TAG+"该"+gameMessageId+"没取消记录已过期，可以添加"+gameMessageId);
											localPushNotifyNew(mService, gameMessageId, notifyType, notifyTitle, notifyText);
										}else
										{
											System.out.println(TAG+"不添加"+gameMessageId+",已单独取消：cur:"+curTime+",cancel:"+cancelTime);
										}
									}
								}else
								{
									System.out.println(TAG+"不添加"+gameMessageId+",已全部取消：cur:"+curTime+",cancel:"+mService.mCancelAllLocalPushTime);
								}
							}
						}, delaySeconds * 1000);
					}else
					{
						System.out.println("Jaltevia LocalPushNewService is null");
					}
					
				} catch (Exception e)
				{
					LogHelper.exceptionOut(e.toString());
				}
			}
		}.start();
	}
	
	/**
	 * Records only the cancel time; timers already counting down see it when they fire. Calling it
	 * again for the same id moves the stamp forward, which widens what it blocks.
	 */
	public static void cancelLocalPush(int gameMessageId)
	{
		try
		{
			if(mService != null)
			{
				System.out.println(TAG+"取消推送"+gameMessageId);
				mService.mCancelLocalPushTimeMap.put(gameMessageId, getThirteenTimeLong());
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}
	
	/**
	 * Blocks only pushes whose scheduling stamp is earlier than now; anything scheduled afterwards
	 * is unaffected.
	 */
	public static void cancelAll()
	{
		if(mService != null)
		{
			mService.mCancelAllLocalPushTime = getThirteenTimeLong();
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void localPushTiming(int hours, int minutes, final int notifyType, final String notifyTitle, final String notifyText,
			final int gameMessageId)
	{
		try
		{
			if(mService != null)
			{
				// Digits are turned into ASCII so that the substring and the parse below work
				// under any locale the map covers.
				String datetime = getTimeByPhoneSet(TIMESTAMP);
				long localTime = getTenTime();
				
				// The first 8 characters of yyyyMMddHHmmss give today's yyyyMMdd, and the target
				// becomes today at hours:minutes:00, in seconds.
				String dayStr = datetime.substring(0, 8);
				long desTimeL = getTenTimeByStamp(TIMESTAMP, dayStr+String.format("%02d%02d", hours, minutes)+"00");
				long desTimeLNew = desTimeL + 24*3600;
				
				// Example: at 10:00 with a 09:05 target, today's target has passed, so delay is
				// tomorrow's 09:05 minus now, which is 83100 s. A 11:30 target gives 5400 s, and
				// an exact match gives 0, which fires at once.
				long delay = desTimeL - localTime;
				if(localTime > desTimeL)
				{
					delay = desTimeLNew - localTime;
				}
				
				System.out.println(TAG+"localTime:"+localTime+",desTimeLNew:"+desTimeLNew+",desTimeL:"+desTimeL+",delay:"+delay);
				
				final long curTime = getThirteenTimeLong();
				// Fires first after delay seconds, then every 24 hours (86400000 ms). curTime is
				// fixed here, so once this id is cancelled every later repeat is skipped too, and
				// the timer stops.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						if(curTime >= mService.mCancelAllLocalPushTime)
						{
							Long cancelTime = mService.mCancelLocalPushTimeMap.get(gameMessageId);
							if(cancelTime == null)
							{
								System.out.println(TAG+"该"+gameMessageId+"没查到取消记录，可以添加"+gameMessageId);
								localPushNotifyNew(mService, gameMessageId, String.valueOf(notifyType), notifyTitle, notifyText);
							
							}else
							{
								if(curTime >= cancelTime.longValue())
								{
									System.out.println(TAG+"该"+gameMessageId+"没取消记录已过期，可以添加"+gameMessageId);
									localPushNotifyNew(mService, gameMessageId, String.valueOf(notifyType), notifyTitle, notifyText);
								}else
								{
									System.out.println(TAG+"不添加"+gameMessageId+",已单独取消：cur:"+curTime+",cancel:"+cancelTime);
									// Cancelling the Timer also ends all later daily repeats of
									// this schedule.
									timer.cancel();
								}
							}
						}else
						{
							System.out.println(TAG+"不添加"+gameMessageId+",已全部取消：cur:"+curTime+",cancel:"+mService.mCancelAllLocalPushTime);
							timer.cancel();
						}
					}
				} , delay * 1000, 24 * 3600 * 1000);
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		System.out.println(TAG+"onBind call");
		// Bound clients get the Messenger's binder, so every request arrives as a Message handled
		// by KarmaPushHandler.
		return mMessenger.getBinder();
	}
	
	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy()
	{
		System.out.println(TAG+"onDestroy call");
		super.onDestroy();
	}
	
	@Override
    public void onCreate() {
		System.out.println(TAG+"onCreate call");
        super.onCreate();
        // Publishing the instance here is what lets the static scheduling and cancel methods act.
        mService = this;
        // Fills the digit map that transferAlaboNumber needs; until this runs, that method returns
        // its input unchanged.
        initSmallLanguageNumber();
	}
	
	/**
	 * Builds and posts one notification under notificationId, and posting again with the same id
	 * replaces the one shown. channelId is used as the channel on API 26 and above and ignored
	 * below. The method returns quietly on a null context, a missing ApplicationInfo or a launcher
	 * class that can't be loaded.
	 */
	@TargetApi(Build.VERSION_CODES.O) 
	public static void localPushNotifyNew(Context context, int notificationId, String channelId,
			String pushTitle, String pushText)
	{
		String title = pushTitle;
		if (context == null){ return; }
		
		if (m_notificationMgr == null)
			m_notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		ApplicationInfo info = context.getApplicationInfo();
		if (null == info)
			return;
		int appIcon = info.icon;
		//大的图标
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), appIcon);
		Intent intent = null;
		// Tapping the notification opens the app's launcher activity, found by resolving a
		// MAIN/LAUNCHER intent within this package.
		String activityName = getLauncherActivityNameByPackageName(context);
		try {
			Class clazz = Class.forName(activityName);
			intent = new Intent(context, clazz);
		} catch (ClassNotFoundException e) {
		}

		if (null == intent)
			return;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if(Build.VERSION.SDK_INT >= 26)	// 8.0
		{
			builder = new Notification.Builder(context, channelId);
		}else
		{
			builder = new Notification.Builder(context);
		}
		
		// notificationId is also the request code, so each id keeps its own PendingIntent and
		// FLAG_UPDATE_CURRENT refreshes an existing one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT); 
		if(Build.VERSION.SDK_INT >= 21)
		{
			// On API 21 and above the small icon is a drawable looked up by the name
			// karma_notification; below that the app icon is used.
			builder.setSmallIcon(context.getResources().getIdentifier("karma_notification", "drawable", context.getPackageName()));
    	}
		else
		{
			builder.setSmallIcon(appIcon);
		}
		builder.setLargeIcon(bitmap);
		
		// A null title, an empty title or the literal text "null" falls back to the application
		// label.
		if(title == null || TextUtils.isEmpty(title) || title.equals("null"))
		{
			title = getAppName(context);
		}
		
		String content = pushText;
		// The text gets the same "null" check, but an empty text is kept as it is.
		if(pushText == null  || pushText.equals("null"))
		{
			content = "";
		}
		
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setContentIntent(pendingIntent);
		//设置声音效果
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));  
		//设置是否解除消息
		builder.setAutoCancel(true);
		Notification	notification = builder.build();
		 
		m_notificationMgr.notify(notificationId, notification);
		
		// The large-icon bitmap is freed once the notification has been posted.
		if (bitmap != null)
			bitmap.recycle();
	}
	
	/**
	 * String.valueOf of a long gives ASCII digits, which the map sends to themselves, so this
	 * returns the value of System.currentTimeMillis().
	 */
	public static Long getThirteenTimeLong() {
		return Long.valueOf(transferAlaboNumber(String.valueOf(System.currentTimeMillis())));
	}
	
	/**
	 * Replaces each character found in the map with its ASCII digit and copies other characters
	 * unchanged. If the map is empty, or str is empty, the result stays empty and str itself is
	 * returned.
	 */
	public static String transferAlaboNumber(String str)
	{
		// 0,1,2,3,4,5,6,7,8,9
		// ١ ٢ ٣ ٤ ٥ ٦ ٧ ٨ ٩ ٠
		// ٠١٢٣٤٥٦٧٨٩
		String result = "";
		if (mSmallLanguageMap.size() != 0)
		{
			for (int i = 0; i < str.length(); i++)
			{
				char ch = str.charAt(i);
				String ch_s = mSmallLanguageMap.get(String.valueOf(ch));
				if (ch_s != null)
				{
					result = result + ch_s;
				} else
					result += ch;
			}
		}
		if(!TextUtils.isEmpty(result))
		{
			return result;
		}
		return str;
	}
	
	/**
	 * Each ten-character string maps its character at index i to the ASCII digit i, so the ASCII
	 * row maps to itself. Two rows are identical, and the second just writes the same entries
	 * again.
	 */
	public synchronized void initSmallLanguageNumber()
	{
		try
		{
			mSmallLanguageMap.clear();

			String[] languageSet = { "0123456789", // 英语
					"\u1040\u1041\u1042\u1043\u1044\u1045\u1046\u1047\u1048\u1049", // 缅甸语
					"\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669", // 阿联酋语
					"\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9", // 阿拉伯语
					"\u0966\u0967\u0968\u0969\u096a\u096b\u096c\u096d\u096e\u096f", // 印地语
					"\u09e6\u09e7\u09e8\u09e9\u09ea\u09eb\u09ec\u09ed\u09ee\u09ef", // 孟加拉语
					"\u0ae6\u0ae7\u0ae8\u0ae9\u0aea\u0aeb\u0aec\u0aed\u0aee\u0aef", // 古吉拉语
					"\u0966\u0967\u0968\u0969\u096a\u096b\u096c\u096d\u096e\u096f", // 尼泊尔语
					"\u0a66\u0a67\u0a68\u0a69\u0a6a\u0a6b\u0a6c\u0a6d\u0a6e\u0a6f", // 旁遮普语
					"\u0ce6\u0ce7\u0ce8\u0ce9\u0cea\u0ceb\u0cec\u0ced\u0cee\u0cef", // 坎那达语
					"\u0d66\u0d67\u0d68\u0d69\u0d6a\u0d6b\u0d6c\u0d6d\u0d6e\u0d6f", // 马拉雅拉姆语
					"\u0b66\u0b67\u0b68\u0b69\u0b6a\u0b6b\u0b6c\u0b6d\u0b6e\u0b6f", // 奥里雅语/奥里雅脚本
					"\u0be6\u0be7\u0be8\u0be9\u0bea\u0beb\u0bec\u0bed\u0bee\u0bef", // 泰米尔语
					"\u0c66\u0c67\u0c68\u0c69\u0c6a\u0c6b\u0c6c\u0c6d\u0c6e\u0c6f" };// 泰卢固语
			for (int k = 0; k < languageSet.length; k++)
			{
				String language = languageSet[k];
				for (int i = 0; i < language.length(); i++)
				{
					char c = language.charAt(i);
					mSmallLanguageMap.put(String.valueOf(c), String.valueOf(i));
				}
			}
		} catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
	}
	
	/**
	 * Formats the current time under the default locale, then turns its digits into ASCII.
	 */
	public static String getTimeByPhoneSet(String format)
	{
		SimpleDateFormat sd = new SimpleDateFormat(format);
		return transferAlaboNumber(sd.format(new Date()));
	}
	
	/**
	 * Current time in whole seconds, computed as milliseconds divided by 1000 and truncated.
	 */
	public static long getTenTime()
	{
		Long timestamp = getThirteenTimeLong() / 1000;
		return timestamp;
	}
	
	/**
	 * Parses time with the given pattern in the default time zone and returns seconds since the
	 * epoch, or 0 if parsing fails.
	 */
	public static long getTenTimeByStamp(String timestamp, String time) {
		SimpleDateFormat sdf = new SimpleDateFormat(timestamp);
		Date date;
		long ut = 0;
		try {
			date = sdf.parse(time);//将时间转换为Date类型,此处使用parse方法  
			ut = date.getTime()/1000;	//10位时间戳
			ut = Long.valueOf(transferAlaboNumber(String.valueOf(ut)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ut;
	}
	
	/**
	 * Takes the first activity answering MAIN/LAUNCHER in this package; localPushNotifyNew loads
	 * its class name for the tap intent.
	 */
	public static String getLauncherActivityNameByPackageName(Context context) {
	    String pkgName = context.getPackageName();
	    Intent intent = new Intent(Intent.ACTION_MAIN, null);
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    intent.setPackage(pkgName);
	    ResolveInfo info = context.getPackageManager().queryIntentActivities(intent, 0).iterator().next();
	    if (info != null) {
	        return info.activityInfo.name;
	    }
	    return null;
	}
	
	/**
	 * Returns the application label, or an empty string if the lookup throws.
	 */
	public static String getAppName(Context context)
	{
		String appName = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appName = (String) packageManager.getApplicationLabel(packageInfo.applicationInfo);
		
		} catch (Exception e) {
			LogHelper.exceptionOut("getAppName:" + e.toString());
		}
		return appName;
	}
	
	// message 处理函数
	class KarmaPushHandler extends Handler
    {
        /**
         * Runs on the looper of the thread that constructed the service. Codes 0 to 2 expect a
         * KarmaPushBean under "pushinfo", code 3 needs no data, and any other code is ignored.
         */
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch(msg.what)
            {
            case PUSH_DELAY:
            	System.out.println(TAG+"handle msg delay");
            	Bundle bundle0 = msg.getData();
		    	KarmaPushBean bean0 = (KarmaPushBean)bundle0.getSerializable("pushinfo");
		    	localPushDelay(String.valueOf(bean0.getNotifyType()), bean0.getNotifyTitle(), bean0.getNotifyText(), 
						bean0.getDelaySeconds(), bean0.getGameMessageId());
            	break;
            case PUSH_TIMING:
            	System.out.println(TAG+"handle msg timing");
            	Bundle bundle1 = msg.getData();
		    	KarmaPushBean bean1 = (KarmaPushBean)bundle1.getSerializable("pushinfo");
		    	localPushTiming(bean1.getHours(), bean1.getMinutes(), bean1.getNotifyType(), bean1.getNotifyTitle(), 
						bean1.getNotifyText(), bean1.getGameMessageId());
            	break;
            case PUSH_CANCELONE:
            	System.out.println(TAG+"handle msg cancel one");
            	Bundle bundle2 = msg.getData();
		    	KarmaPushBean bean2 = (KarmaPushBean)bundle2.getSerializable("pushinfo");
		    	cancelLocalPush(bean2.getGameMessageId());
            	break;
            case PUSH_CANCELALL:
            	System.out.println(TAG+"handle msg cancel all");
            	cancelAll();
            	break;
            }
        }
    }
}
