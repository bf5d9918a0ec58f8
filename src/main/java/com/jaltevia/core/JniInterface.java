/*
 * Declares the Java side of a native library: a lazily created singleton whose methods return
 * configuration strings and flags from native code. The library must be loaded before any of these
 * methods is called, or the JVM throws UnsatisfiedLinkError. InviteUtils reads getCId and getCSt
 * here as its first two request parameters.
 */
package com.jaltevia.core;

import android.content.Context;

/***
 *  Native 接口
 */

public class JniInterface{

	private static JniInterface mInstance;
	/**
	 * Created on the first call without locking; every later caller shares that instance.
	 */
	public static JniInterface getInstance(){
		if(mInstance == null){
			mInstance = new JniInterface();
		}
		return mInstance;
	}
	
	public native String getFinalString(int index);
	public native int getFinalStringCount();
	
	public native String getInterfaces(int index);
	public native int getInterfaceCount();
	
	public native String getCId();
	public native String getCSt();
	
	public native String getSpecialName();
	public native String getHeroName(String id);
	public native boolean init();
	
	public native void hisoka(Context con);
	
	public native String getGRp();
	public native String getERp();
	public native String getURp();
	public native String getNoticePrefix();
	public native String getCep();
	public native String getCdp();
	public native String getSDKVersion();
	/**
	 * @return 获取SDK参数
	 */
	@Deprecated
	public native String getSDKUrl();
	/**
	 * @return 获取上报接口
	 */
	@Deprecated
	public native String getUploadUrl();
	/**
	 * @return 获取个人中心地址
	 */
	@Deprecated
	public native String getUserUrl();
	/**
	 * @return 获取Gm地址
	 */
	@Deprecated
	public native String getGSUrl();
	
	/**
	 * @return 获取错误上报地址
	 */
	@Deprecated
	public native String getErrorUrl();
	
	/**
	 * @return 获取第三方插件
	 */
	@Deprecated
	public native String getThirdPlugin();
	
	/**
	 * @return 获取渠道名称
	 */
	@Deprecated
	public native String getChannelName();
	
	
	/**
	 * @return 获取自定义渠道
	 */
	@Deprecated
	public native String getChannelId();
	
	/**
	 * @return 获取应用ID
	 */
	@Deprecated
	public native String getAppId();		

	/**
	 * @return 获取CP名称
	 */
	@Deprecated
	public native String getCpName();
	
	/**
	 * @return 获取国家名称
	 */
	@Deprecated
	public native String getCountryName();
	/**
	 * Like the other deprecated getters, its value is not the one InviteUtils sends: that class
	 * takes the user URL, app id, channel id and CP id from GameHelp instead.
	 */
	@Deprecated
	public native String getCpId();
	
	
	/**
	 * @return 获取广告参数
	 */
	@Deprecated
	public native String getADParam(String cpName, String areaFlag, String appId);
	/**
	 * @return 获取广告实现类
	 */
	@Deprecated
	public native String getADImply();
	
	
	
	/**
	 * @return 获取登录回调实现类
	 */
	@Deprecated
	public native String getLoginImply();
	
	/**
	 * @return 获取支付回调实现类
	 */
	@Deprecated
	public native String getPayImply();
	
	/**
	 * @return 获取GSD 回调实现类
	 */
	@Deprecated
	public native String getGSImply();
	
	/**
	 * @return 是否为网游
	 */
	@Deprecated
	public native int getIsNetWorkGame();
	
	
	
}
