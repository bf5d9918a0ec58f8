/*
 * Runs a background thread for the life of the service that drains LocalNotificationManager's
 * pending list every 500 ms. Each entry is either shown at once through GameHelp.localPushNotify
 * or turned into an exact AlarmManager broadcast to AlarmReceiver, and is then normally removed
 * from the list. bLaunch lets other code see that the service has been created.
 */
package com.jaltevia.core;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.jaltevia.bean.LocalNotifyBean;

public class LocalPushService extends Service
{
	private String TAG = "LocaPushService-";
    /**
     * Set true in onCreate and never reset in this class.
     */
    public static boolean bLaunch = false;
    public static AlarmReceiver mReceive;
    private NotifyThread nt;
    
	@Override
	public IBinder onBind(Intent intent)
	{
		LogHelper.out(TAG, "onBind call");
		// Returning null means clients can start this service but not bind to it.
		return null;
	}
	
	@Override
	public boolean onUnbind(Intent intent)
	{
		LogHelper.out(TAG, "onUnBind call");
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy()
	{
		LogHelper.out(TAG, "onDestroy call");
		// Only raises the stop flag; the thread leaves its loop at the next check, up to 500 ms
		// later.
		nt.stopThread();
		super.onDestroy();
	}
	
	@Override
    public void onCreate() {
		LogHelper.out(TAG, "onCreate call");
        super.onCreate();
        bLaunch = true;
        nt = new NotifyThread();
        nt.start();
	}
	
	/**
	 * Polls the pending list every 500 ms until stopThread is called, as onDestroy does.
	 */
	private class NotifyThread extends Thread
	{
		private volatile boolean m_bStop = false;
		
		public synchronized void stopThread() {m_bStop = true;}
		
		@Override
		public void run()
		{
			LogHelper.out(TAG, "NotifyThread run..." + Thread.currentThread().getId());
			while (true)
			{
				if (m_bStop)	{break;}
								
				checkNotify();
								
				try {
					sleep(500L);
				} catch (InterruptedException e) {e.printStackTrace();}
			}
			
			LogHelper.out(TAG, "NotifyThread stop...");
		}
		
		@TargetApi(Build.VERSION_CODES.KITKAT) 
		public void checkNotify()
		{
			try
			{
				java.util.List<LocalNotifyBean> lNotifyList = LocalNotificationManager.getInstance().getNotifyList();
				for (LocalNotifyBean bean : lNotifyList)
				{
					if (bean.isJustNowPush())
					{
						// A zero alarm time passes false as the sixth argument, and any other
						// value passes true.
						if(bean.getAlarmTimeSeconds()==0)
						{
							GameHelp.localPushNotify(LocalPushService.this, bean.getPushId(), bean.getPushChannelId(),bean.getPushTitle(), bean.getPushText(), false, bean.getEveryDayPushId());
						}else
						{
							GameHelp.localPushNotify(LocalPushService.this, bean.getPushId(), bean.getPushChannelId(),bean.getPushTitle(), bean.getPushText(), true, bean.getEveryDayPushId());
						}
						
					}
					else
					{
						AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		    			Intent i = new Intent();
		    			i.setAction(Params.CONSTVALUE[290]);
		    			i.setClass(LocalPushService.this, AlarmReceiver.class);
		    			i.putExtra(Params.CONSTVALUE[201], bean.getPushId());
		    			
		    			// The once id is assigned after the every-day id, so it wins when both are
		    			// set; the literal text "null" counts as missing.
		    			String gameid = "";
		    			String everyDayId = bean.getEveryDayPushId();
		    			if(!TextUtils.isEmpty(everyDayId) && !everyDayId.equals("null"))
		    				gameid = everyDayId;
		    			String onceId = bean.getOncePushId();
		    			if(!TextUtils.isEmpty(onceId) && !onceId.equals("null"))
		    				gameid = onceId;
		    			LogHelper.out(TAG, "添加闹钟-"+bean.getAlarmTimeSeconds()+",onceId:"+bean.getOncePushId()+",everyDayId:"+bean.getEveryDayPushId()
		    			+",gameID:"+gameid);
		    			
		    			// Without a game id no alarm is set, yet the bean is still deleted below.
		    			// Without a context the bean stays for a later pass.
		    			if(!TextUtils.isEmpty(gameid))
		    			{
		    				Context context = KarmaSDK.getInstance().getContext();
		    				if(context != null)
			    			{
		    					// The database index becomes the broadcast's request code, so
		    					// different indexes keep separate alarms and a matching index
		    					// replaces its alarm through FLAG_UPDATE_CURRENT.
		    					int nIdx = KarmaSDK.getInstance().getDatabase(context).getGamePushIndex(gameid, true);
				    			LogHelper.out(TAG, "添加闹钟索引："+ nIdx);
				    			PendingIntent pi = PendingIntent.getBroadcast(LocalPushService.this, nIdx, i, PendingIntent.FLAG_UPDATE_CURRENT);
				    			// From KitKat on, setExact is needed because plain set may deliver
				    			// late; below that, type 0 is RTC_WAKEUP, matching the first
				    			// branch.
				    			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				    			{
				    				am.setExact(AlarmManager.RTC_WAKEUP, bean.getAlarmTimeSeconds(), pi);
				    			}else
				    			{
				    				am.set(0, bean.getAlarmTimeSeconds(), pi);
				    			}
			    			}
		    				else
		    				{
		    					continue;
		    				}
		    			}
					}
					// Reached for immediate pushes, scheduled alarms and beans without a game id;
					// only the missing-context branch skips it.
					LocalNotificationManager.getInstance().deleteNotify(bean);
				}
			}catch (Exception e)
			{
				LogHelper.exceptionOut(e.toString());
			}
		}
	}
}
