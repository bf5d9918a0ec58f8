/*
 * Routes share requests and Activity lifecycle callbacks to share implementations found at
 * runtime. initApplication fills impleMap through initImplementChilds, which loads the Facebook
 * share class by reflection when it exists and registers it under key 0. The lifecycle methods
 * forward to each registered implementation, or log when the map is still null. shareUrl sends
 * share types 0 and 1 to the key-0 implementation.
 */
package com.jaltevia.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jaltevia.callback.ShareCB;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.LogHelper;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static String TAG="分享SDK";
	//创建类的唯一实例
	private static final ShareSDK mInstance=new ShareSDK();
	/**
	 * Stays null until initApplication runs initImplementChilds, and each forwarding method checks
	 * for null.
	 */
	private static Map<Integer,BaseShareClass> impleMap=null;
	/**
	 * 获取类示例的method，单例模式
	 * @return
	 */
	public static ShareSDK getInstance(){
		return mInstance;
	}

	/**
	 * 私有的默认构造函数，单例模式
	 */
	private ShareSDK(){
		
	}
	
	/**
	 * 检查分享实现类是否存在，存在则创建实例
	 * @param context
	 */
	public void initImplementChilds(Context context){
		if(impleMap==null){
			impleMap=new HashMap<Integer,BaseShareClass>();
		}
		impleMap.clear();
		String className="com.jaltevia.share.facebook.FaceBookShare";
		try{
			System.out.println("检查ShareSDK lei:"+className);
			Class clazz=GameUtils.getClazz(className);
			// getClazz is checked first, so a build without the class registers nothing. An
			// exception while creating the instance is logged and leaves the map empty.
			if(clazz!=null){
				BaseShareClass bsc=(BaseShareClass) (Class.forName(className).newInstance());
				impleMap.put(0, bsc);
			}
		}
		catch(Exception e){
			LogHelper.exceptionOut("ShareSDK-initImplementChilds:"+e.toString());
		}
	}
	/**
	 * 初始化ShareSDK
	 * @param activity
	 */
	public void initShareSDK(Activity activity) {
		// An empty map loops zero times and logs nothing; only a null map is logged.
		if(impleMap!=null){
			for(Map.Entry<Integer, BaseShareClass> entry:impleMap.entrySet()){
				BaseShareClass bsc=entry.getValue();
				bsc.initShareSDK(activity);
			}
		}
		else{
			LogHelper.out(TAG,"Exception：channelList为null");
		}
	}
	
	/**
	 * 初始化Application
	 * @param context
	 * @param mApplication
	 */
	public void initApplication(Context context,Application mApplication) {
		// Rebuilds the map before forwarding, so the other methods reach implementations only
		// after this has run.
		initImplementChilds(context);
		if(impleMap!=null){
			for(Map.Entry<Integer, BaseShareClass> entry:impleMap.entrySet()){
				BaseShareClass bsc=entry.getValue();
				bsc.initApplication(context, mApplication);
			}
		}
		else{
			LogHelper.out(TAG,"Exception：channelList为null");
		}
	}
	
	/**
	 * 转发onActivityResult给各分享实现
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(Activity activity, int requestCode,int resultCode, Intent data) {
		if(impleMap!=null){
			for(Map.Entry<Integer, BaseShareClass> entry:impleMap.entrySet()){
				BaseShareClass bsc=entry.getValue();
				bsc.onActivityResult(activity, requestCode, resultCode, data);
			}
		}
		else{
			LogHelper.out(TAG,"Exception：channelList为null");
		}
	}

	/**
	 * Activity实例的生命周期方法onPause
	 * @param activity
	 */
	public void onPause(Activity activity) {
		if(impleMap!=null){
			for(Map.Entry<Integer, BaseShareClass> entry:impleMap.entrySet()){
				BaseShareClass bsc=entry.getValue();
				bsc.onPause(activity);
			}
		}
		else{
			LogHelper.out(TAG,"Exception：channelList为null");
		}
	}

	/**
	 * Activity实例的生命周期方法onResume
	 * @param activity
	 */
	public void onResume(Activity activity) {
		if(impleMap!=null){
			for(Map.Entry<Integer, BaseShareClass> entry:impleMap.entrySet()){
				BaseShareClass bsc=entry.getValue();
				bsc.onResume(activity);
			}
		}
		else{
			LogHelper.out(TAG,"Exception：channelList为null");
		}
	}
	/**
	 * 分享统一入口
	 * @param activity
	 * @param shareType
	 * @param URLpath
	 * @param sc
	 */
	public void shareUrl(Activity activity,int shareType,String URLpath,ShareCB sc){
		if(impleMap==null){
			sc.onFail(400, "not found share class");
			return;
		}
		else{
			// Any other share type returns without calling sc, so the caller gets neither success
			// nor failure.
			if(shareType==0||shareType==1){
				BaseShareClass bsc=impleMap.get(0);
				if(bsc!=null){
					bsc.shareURL(activity, shareType, URLpath,sc);
				}
				else{
					sc.onFail(400, "not found share class");
					return;
				}
			}
		}
	}
}
