/*
 * Reports game lifecycle and SDK events through one held UploadDataBean. initSDK creates the bean,
 * stamps the game version and sends an init event. onResume, onPause and onDestroy reuse that bean
 * with a fixed event ID after refreshing its device ID from GSSDK.threeSevenGpid, so they send
 * nothing until initSDK or sendGameEvent has supplied a bean. sendGameEvent replaces the held
 * bean, and sendSdkInnerEvent merges into it. Every send goes through uploadData, which stamps the
 * time, stores the bean in the SDK database and passes it to ReportData.
 */
package com.jaltevia.gs.offical;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;
import com.jaltevia.gs.GSProxy;
import com.jaltevia.gs.GSSDK;
import com.jaltevia.gs.ReportData;
import com.jaltevia.gs.bean.GSBean;

import java.util.Map;

public class ImplementClass extends GSProxy{
	private static String TAG = "KARMAGSNew- ";
	/**
	 * The one bean reused by every event; its params carry over from one event to the next.
	 */
	private UploadDataBean bean = null;
	public static Context context;
	/**
	 * Created when the class loads, so it binds to the looper of that thread; every upload shares
	 * it.
	 */
	private static final Handler handler = new Handler();
	
	@Override
	public void initSDK(Context context, GSBean gsBean) {
		LogHelper.out(TAG, "init start!!");
		ImplementClass.context = context;
		// A second initSDK keeps the existing bean and its params, and only the event ID and log
		// type change.
		if(bean == null){
			bean = new UploadDataBean(context);
			bean.setGameVersion(GameHelp.getVersionName(context, false));
		}
		
		bean.setEventId("KarmaSDKInit");
		bean.setLogType("SDK内部");
		uploadData(context, bean);
	}

	@Override
	public void onResume(Context context, GSBean gsBean) {
		LogHelper.out(TAG, "onResume");
		if(bean != null){
			bean.setEventId("KarmaGoBackGame");// 游戏返回时发送的事件ID
			bean.setLogType("SDK内部");
			updateDeviceID();
			uploadData(context, bean);
		}
	}

	@Override
	public void loginGame(Context context, GSBean gsBean) {
		
	}

	@Override
	public void registAccount(Context context, GSBean gsBean) {
		
	}

	@Override
	public void logout(Context context, GSBean gsBean) {
		
	}

	@Override
	public void exit(Context context, GSBean gsBean) {
		
	}

	@Override
	public void createRole(Context context, GSBean gsBean) {
		
	}

	@Override
	public void levelUp(Context context, GSBean gsBean) {
		
	}

	@Override
	public void moneyChange(Context context, GSBean gsBean) {
		
	}
	
	@Override
	public void sendGameEvent(Context context, UploadDataBean bean) {
		super.sendGameEvent(context, bean);
		// The caller's bean becomes the held bean, so later lifecycle and inner events send its
		// params.
		this.bean = bean;
		uploadData(context, bean);
	}

	@Override
	public void sendSdkInnerEvent(Context context, UploadDataBean bean) {
		// Inner events are dropped until initSDK or sendGameEvent has set a bean.
		if(this.bean == null){
			return;
		}
		
		this.bean.setEventId(bean.getEventId());
		this.bean.setLogType(bean.getLogType());
		JsonObject target = this.bean.getParam();
		JsonObject source = bean.getParam();
		// Source keys overwrite equal keys in the target; e.g. target {a:1,b:2} with source {b:3}
		// becomes {a:1,b:3}.
		if(target != null){
			if(source != null){
				for (Map.Entry<String, JsonElement> entry : source.entrySet()) { 
					System.out.println(entry.getKey());
					target.add(entry.getKey(), entry.getValue());
			    }
			}
		}else{
			// With no held params, the incoming params are taken as they are, even if they are
			// null.
			target = bean.getParam();
		}
		
		this.bean.setParam(target);
		uploadData(context,  this.bean);
	}

	@Override
	public void pay(Context context, GSBean gsBean) {
		
	}

	@Override
	public void onPause(Context context, GSBean gsBean) {
		LogHelper.out(TAG, "onPause");
		if(bean != null){
			bean.setEventId("KarmaGoOutGame");// 离开游戏时发送的事件ID
			bean.setLogType("SDK内部");
			updateDeviceID();
			uploadData(context, bean);
		}
	}
	
	@Override
	public void onStart(Context context, GSBean gsBean) {

	}

	@Override
	public void onCreate(Context context, GSBean gsBean) {

	}

	@Override
	public void onRestart(Context context, GSBean gsBean) {

	}

	@Override
	public void onNewIntent(Context context, GSBean gsBean) {

	}

	@Override
	public void onDestroy(Context context, GSBean gsBean) {
		LogHelper.out(TAG, "onDestroy");
		if(bean != null){
			bean.setEventId("KarmaQuitGame");// 退出游戏时发送的事件ID
			bean.setLogType("SDK内部");
			updateDeviceID();
			uploadData(context, bean);
		}
	}

	@Override
	public void onStop(Context context, GSBean gsBean) {

	}

	@Override
	public void onActivityResult(Context context, int requestCode, Intent data, GSBean gsBean) {

	}
	
	/**
	 * 用获取到的GPID更新设备ID
	 * */
	private void updateDeviceID(){
		// The device ID changes only once the GPID is known; until then the bean keeps its
		// previous ID.
		if(GSSDK.threeSevenGpid != null && bean !=null){
			bean.updateDeviceId(GSSDK.threeSevenGpid);
		}
		
	}
	
	@Override
	public void userDefinedEvent(Context context, GSBean gsBean) {
	}

	@Override
	public void sceneComplete(Context context, GSBean gsBean) {

	}

	/**
	 * 上传数据
	 */
	private synchronized void uploadData(Context context, UploadDataBean bean){
		// The time is stamped before both the database insert and the report receive the bean.
		bean.updateEventTime();
		// Locking on this instance keeps the stamp, insert and report of one call from
		// interleaving with another call.
		KarmaSDK.getInstance().getDatabase(context).insertGSV2(bean);
		ReportData.uploadNewData(handler, context, bean);
	}
	
}
