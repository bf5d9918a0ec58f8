/*
 * Handles a scheduled local-notification broadcast. For the matching action, it loads the record
 * stored in shared preferences under a key built from the notification id and splits it into seven
 * fields. It then clears the stored dates for that id and queues again the daily and one-time
 * plans whose state flags still hold the valid marker. A record that is empty or has another
 * number of fields stops the handling with only a log line. The daily and one-time checks are
 * independent, so a record that carries both ids queues two plans.
 */
package com.jaltevia.core;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltevia.bean.LocalNotifyBean;

/**
 * 本地推送 接收器
 * 
 */
public class AlarmReceiver extends BroadcastReceiver
{

    private NotificationManager m_notificationMgr = null;

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();

        // Broadcasts with any other action are ignored.
        if (action.equals(Params.CONSTVALUE[290]))
        {
            // A missing id extra gives -1, which then builds the preferences key like any other
            // id.
            int id = intent.getIntExtra(Params.CONSTVALUE[201], -1);
            // 读取该推送的信息
            String localPushInfo = GameUtils.getValuefromSP(context,
                    Params.CONSTVALUE[288] + id);
            if (localPushInfo.isEmpty())
            {
                LogHelper.out(AlarmReceiver.class.getSimpleName() + "-onReceive-",
                        "localPushInfo is null");
                return;
            }
            String[] arr = localPushInfo.split(Params.CONSTVALUE[291]);
            // The record must split into exactly seven fields, read in the order below; for
            // example, a six-field record logs the count 6 and returns before anything is removed.
            if (arr.length != 7)
            {
                LogHelper.out(AlarmReceiver.class.getSimpleName() + "-onReceive-",
                        "localPushInfo havenot param:" + arr.length);
                return;
            }

            // 每次推送触发任意一个推送就把所有该ID的推送信息删掉
            // name
            String name = arr[0];
            // tip
            String basicDetail = arr[1];
            // nextTime
            String nextTime = arr[2];
            // id_everyDay
            String everyDayID = arr[3];
            // onTime
            String onTime = arr[4];
            // 插入的日期
            String planInsertTime = arr[5];
            // id_oneTime
            String oneTimeID = arr[6];

            // Removal comes before the adds below, so the id's stored dates are cleared even when
            // neither plan is still valid.
            LocalNotificationManager.getInstance().removeNotifiDate(id, context);

            /* 每日推送 */
            if (!"null".equals(everyDayID))
            {
                // id_everyDay,0
                String everyDaystate = GameUtils.getValuefromSP(context,
                        Params.CONSTVALUE[297] + everyDayID);
                // 只有 Params.CONSTVALUE[76] 说明该推送有效
                if (everyDaystate.equals(Params.CONSTVALUE[76]))
                {
                    // The daily plan keeps the same id, name, tip and next time, with an empty
                    // one-time id.
                    LocalNotifyBean plan = new LocalNotifyBean(id, true, 1L, name, basicDetail, nextTime,
                            everyDayID, "");
                    LocalNotificationManager.getInstance().addNotify(plan);
                    LogHelper.out(AlarmReceiver.class.getSimpleName() + "-onReceive-", "每日推送有效");
                } else
                {
                    LogHelper.out(AlarmReceiver.class.getSimpleName() + "-onReceive-", "每日推送无效");
                }
            }

            /* 单次推送 */
            if (!"null".equals(oneTimeID))
            {
                // id_oneTime,0
                String oneTimeState = GameUtils.getValuefromSP(context,
                        Params.CONSTVALUE[314] + oneTimeID);
                // The one-time flag is read under its own key prefix but must equal the same valid
                // marker as the daily flag.
                if (oneTimeState.equals(Params.CONSTVALUE[76]))
                {
                    // Mirrors the daily plan, but fills in the one-time id and leaves the daily id
                    // empty.
                    LocalNotifyBean plan = new LocalNotifyBean(id, true, 1L, name, basicDetail, nextTime, "",
                            oneTimeID);
                    LocalNotificationManager.getInstance().addNotify(plan);
                    LogHelper.out(AlarmReceiver.class.getSimpleName() + "-onReceive-", "单次推送有效");
                } else
                {
                    LogHelper.out(AlarmReceiver.class.getSimpleName() + "-onReceive-", "单次推送无效");
                }
            }

        }
    }

}
