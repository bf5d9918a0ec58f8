/*
 * Receives Firebase Cloud Messaging pushes and tokens, and subscribes or unsubscribes topics with
 * retries. Notification payloads become local notifications through GameHelp, and new tokens are
 * passed to shared preferences. subscribeToTopic and unsubscribeFromTopic each store a completion
 * listener per topic in a static map and then start the Firebase call. On failure the listener
 * calls retryTopic, which posts a delayed message to mHandler; the handler looks the listener up
 * by topic and calls normalFunction again. The listener and retry-count maps are static and shared
 * by all callers, and an entry is removed only when the operation succeeds.
 */
package com.jaltevia.push;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.WorkerThread;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaltevia.bean.LocalNotifyBean;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;

import java.util.HashMap;

public class FCMPush extends FirebaseMessagingService{
    private static final String TAG = "FCM推送-";
	private static final int BASE_DELAY_MILLS=10*1000;
	private static final int TAG_SUBSCRIPT=1;
	private static final int TAG_UNSUBSCRIPT=2;
	/**
	 * Runs each retry: msg.what selects subscribe or unsubscribe and msg.obj carries the topic.
	 * The listener is read from the map when the message is delivered, so it is whichever listener
	 * was last registered for that topic.
	 */
	private static Handler mHandler=new Handler(){
		public void handleMessage(Message msg){
			String subTopic=(String) msg.obj;
			switch(msg.what){
			case TAG_SUBSCRIPT:
				normalFunction(TAG_SUBSCRIPT, subTopic, subscriptMap.get(subTopic));
				break;
			case TAG_UNSUBSCRIPT:
				normalFunction(TAG_UNSUBSCRIPT, subTopic, unSubscriptMap.get(subTopic));
				break;
			}
		}
	};
	/**
	 * Holds a listener for each topic with a pending subscribe; a later call for the same topic
	 * replaces the entry, and success removes it.
	 */
	private static HashMap<String,OnCompleteListener> subscriptMap=new HashMap<String, OnCompleteListener>();
	private static HashMap<String,OnCompleteListener> unSubscriptMap=new HashMap<String, OnCompleteListener>();
	/**
	 * Counts the scheduled retries for each topic so retryTopic can lengthen the delay; the count
	 * is cleared on success.
	 */
	private static HashMap<String,Integer> retrySubscriptMap=new HashMap<String, Integer>();
	private static HashMap<String,Integer> retryUnsubscriptMap=new HashMap<String, Integer>();
    @Override
    @WorkerThread
    public void onMessageReceived(RemoteMessage remoteMessage) {
    	LogHelper.out(TAG, "自定义通知准备");
    	RemoteMessage.Notification n=remoteMessage.getNotification();
    	// Data-only messages have no notification part and are dropped without showing anything.
    	if(n==null){
        	return;
    	}
    	String message=n.getBody();
    	String titleNotice=n.getTitle();
    	LogHelper.out(TAG, "自定义通知开始");
		// The bean is used only to obtain the id from createLocalPushId, and the next call shows
		// the notification under that id.
		LocalNotifyBean localBean=new LocalNotifyBean(-1, true, 0L, "4", titleNotice, message, "", "");
		int value=GameHelp.createLocalPushId(this,localBean);
    	GameHelp.localPushNotify(this,value, "4", titleNotice, message, false, "");
    }
    
    @Override
    public void onNewToken(String token) {
        LogHelper.out(TAG, "onNewToken:"+token);
        System.out.println("收到fcmToken:"+token);
        // The token is appended to a key built from two Params.CONSTVALUE entries and passed as
        // one concatenated string.
        GameUtils.setValueforSP(this, Params.CONSTVALUE[295]+Params.CONSTVALUE[4]+token);
    }
    /**
     * 订阅某个filter，失败时按递增间隔重试
     * @param topic
     */
    public static void subscribeToTopic(final String topic){
    	OnCompleteListener oc=new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				if(!task.isSuccessful()){
					LogHelper.out(TAG, "订阅失败"+topic);
					// Only success removes the listener from subscriptMap, so the retry finds this
					// same listener there.
					retryTopic(TAG_SUBSCRIPT, topic, this);
				}
				else{
					LogHelper.out(TAG, "订阅成功"+topic);
					subscriptMap.remove(topic);
					if(retrySubscriptMap.containsKey(topic)){
						retrySubscriptMap.remove(topic);
					}
				}
			}
		};
		// The listener is stored before the call so that a failed first attempt can already be
		// retried through the map.
		subscriptMap.put(topic, oc);
		normalFunction(TAG_SUBSCRIPT, topic, oc);
    }
    /**
     * 取消订阅某个filter，失败时按递增间隔重试
     * @param topic
     */
    public static void unsubscribeFromTopic(final String topic){
    	OnCompleteListener oc=new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				if(!task.isSuccessful()){
					LogHelper.out(TAG, "取消订阅失败"+topic);
					retryTopic(TAG_UNSUBSCRIPT, topic, this);
				}
				else{
					LogHelper.out(TAG, "取消订阅成功"+topic);
					unSubscriptMap.remove(topic);
					if(retryUnsubscriptMap.containsKey(topic)){
						retryUnsubscriptMap.remove(topic);
					}
				}
			}
		};
		unSubscriptMap.put(topic, oc);
		normalFunction(TAG_UNSUBSCRIPT, topic, oc);
    }
    /**
     * 订阅和取消订阅method
     * @param key
     * @param topic
     * @param oc
     */
    private static void normalFunction(int key,String topic,OnCompleteListener oc){
    	if(key==TAG_SUBSCRIPT){
			FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(oc);
    	}
    	else if(key==TAG_UNSUBSCRIPT){
			FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(oc);
    	}
    }
    /**
     * 若失败，计算重试间隔
     * @param key
     * @param topic
     * @param oc
     */
    private static void retryTopic(int key,String topic,OnCompleteListener oc){
    	// The delay grows with the stored count. The first failure stores 1 and waits 10s; the
    	// second reads 1, stores 2 and waits 10s; the third waits 20s and the fourth 30s. Retries
    	// continue with no limit until the operation succeeds.
    	if(key==TAG_SUBSCRIPT){
        	if(retrySubscriptMap.containsKey(topic)){
        		int step=retrySubscriptMap.get(topic);
        		retrySubscriptMap.put(topic, step+1);
        		//step*10s后执行
    			Message msg=new Message();
    			msg.what=TAG_SUBSCRIPT;
    			msg.obj=topic;
    			mHandler.sendMessageDelayed(msg, step*BASE_DELAY_MILLS);
        	}
        	else{
        		retrySubscriptMap.put(topic, 1);
        		//10s后执行
    			Message msg=new Message();
    			msg.what=TAG_SUBSCRIPT;
    			msg.obj=topic;
    			mHandler.sendMessageDelayed(msg, BASE_DELAY_MILLS);
        	}
    	}
    	else if(key==TAG_UNSUBSCRIPT){
        	// Unsubscribe uses the same scheme with its own count map, so subscribe and
        	// unsubscribe retries for one topic do not change each other's delay.
        	if(retryUnsubscriptMap.containsKey(topic)){
        		int step=retryUnsubscriptMap.get(topic);
        		retryUnsubscriptMap.put(topic, step+1);
        		//step*10s后执行
    			Message msg=new Message();
    			msg.what=TAG_UNSUBSCRIPT;
    			msg.obj=topic;
    			mHandler.sendMessageDelayed(msg, step*BASE_DELAY_MILLS);
        	}
        	else{
        		retryUnsubscriptMap.put(topic, 1);
        		//10s后执行
    			Message msg=new Message();
    			msg.what=TAG_UNSUBSCRIPT;
    			msg.obj=topic;
    			mHandler.sendMessageDelayed(msg, BASE_DELAY_MILLS);
        	}
    	}
    }
}
