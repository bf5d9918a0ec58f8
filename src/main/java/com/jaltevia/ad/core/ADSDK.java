/*
 * Fans calls out to a list of ad and tracking channels, each a BaseClass subclass created by
 * reflection from a configuration list. initApplication must run first: it builds channelList, and
 * until then every other method finds it null, logs and does nothing, with initAdSDK also
 * returning false. Lifecycle, purchase and tracking calls go to every channel in list order, each
 * inside its own try, so one failing channel does not stop the rest. Ad loading, showing and
 * validity checks go only to channels whose class name contains the substring chosen by adType.
 */
package com.jaltevia.ad.core;

import android.app.Activity;
import android.content.Context;

import com.jaltevia.ad.core.bean.EventBean;
import com.jaltevia.ad.core.bean.InfoBean;
import com.jaltevia.callback.ADCB;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.LogHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 广告SDK管理类
 */
public class ADSDK {

    private String TAG = "广告SDK";

    /**
     * 广告商集合
     */
    private ArrayList<InfoBean> channelClassList;

    /**
     * 广告渠道列表
     */
    private ArrayList<BaseClass> channelList;

    /**
     * 单例模式
     */
    private final static ADSDK mInstance = new ADSDK();
    /**
     * Eager singleton; the private constructor leaves both lists null until initApplication runs.
     */
    private ADSDK(){}
    public static ADSDK getInstance(){
        return mInstance;
    }

    /**
     * Passes the purchase to every channel in order; an exception from one is logged and the loop
     * continues.
     */
    public void buy(String key, double price, String currency){
        if (channelList != null){
            for (BaseClass mClass : channelList){
                try{
                    mClass.buy(key, price, currency);
                } catch (Exception e){
                    LogHelper.out(TAG, "Exception：buy>" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：buy>channelList为null");
        }
    }

    /**
     * Channels that do not override firstOpenApp inherit the empty BaseClass method, so the call
     * does nothing for them.
     */
    public void firstOpenApp(){
        if (channelList != null){
            for (BaseClass mClass : channelList){
                try{
                    mClass.firstOpenApp();
                } catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-firstOpenApp:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：firstOpenApp>channelList为null");
        }
    }

    /**
     * SDK初始化
     * @param activity     入口界面
     */
    public boolean initAdSDK(Activity activity){
        // True whenever the list exists, even if every channel threw; false only before
        // initApplication has built the list.
        if ( channelList != null ) {
            for ( BaseClass mClass : channelList ) {
                try{
                    mClass.initAdSDK(activity);
                } catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-initAdSDK:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：channelList为null");
            return false;
        }

        return true;
    }

    /**
     * SDK初始化
     * @param context
     */
    public void initApplication(Context context){
        // Each call replaces both lists, so a second call creates every channel again from the
        // configuration.
        channelClassList = AdUtils.getAdChannelChilds(context);
        channelList = new ArrayList<BaseClass>();
        // When the configuration cannot be read, channelList stays empty but non-null, so later
        // calls loop over nothing and skip their null-list log.
        if (channelClassList != null){
            for (InfoBean info : channelClassList){
                try{
                    String className = info.getAdClassName();
                    // Classes whose name contains this prefix are taken from their static
                    // getInstance method, so they share that class's instance; all others need a
                    // public no-argument constructor. A class that is missing or is not a
                    // BaseClass is logged and skipped.
                    if (className.contains("com.jaltevia.ad.imply.Mopub")){
                        Class clazz = GameUtils.getClazz(className);
                        if ( clazz != null ) {
                            Method method = clazz.getMethod("getInstance");
                            if ( method != null ) {
                                BaseClass mClass = (BaseClass) method.invoke(null);
                                channelList.add(mClass);
                            }
                        }
                    } else {
                        BaseClass mClass = (BaseClass) Class.forName(className).newInstance();
                        channelList.add(mClass);
                    }
                } catch (InstantiationException e){
                    LogHelper.exceptionOut("ADSDK-initApplication:" + e.toString());
                } catch (IllegalAccessException e){
                    LogHelper.exceptionOut("ADSDK-initApplication:" + e.toString());
                } catch (ClassNotFoundException e) {
                    LogHelper.exceptionOut("ADSDK-initApplication:" + e.toString());
                } catch (Exception e) {
                    LogHelper.exceptionOut("ADSDK-initApplication:" + e.toString());
                }
            }
            // Channels receive initApplication in configuration order, only after all of them have
            // been created.
            if (channelList != null){
                for (BaseClass mClass : channelList){
                    try{
                        mClass.initApplication(context);
                    } catch (Exception e){
                        LogHelper.exceptionOut("ADSDK-initApplication:" + e.toString());
                    }
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：initApplication>adChilds为null");
        }
    }

    /**
     * The lifecycle forwarders from here to onStop share one pattern: every channel in list order,
     * with each failure logged and the rest still called.
     */
    public void onCreate(Activity activity){
        if ( channelList != null ) {
            for (BaseClass mClass : channelList){
                try{
                    mClass.onCreate(activity);
                } catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-onCreate:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onCreate>:channelList为null");
        }
    }


    public void onDestroy(Activity activity){
        if ( channelList != null ) {
            for (BaseClass mClass : channelList){
                try{
                    mClass.onDestroy(activity);
                } catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-onDestroy:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onDestroy>channelList为null");
        }
    }

    public void onPause(Activity activity){
        if ( channelList != null ) {
            for (BaseClass mClass : channelList){
                try{
                    mClass.onPause(activity);
                } catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-onPause:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onPause:channelList为null");
        }
    }

    public void onResume(Activity activity){
        if ( channelList != null ) {
            for (BaseClass mClass : channelList){
                try{
                    mClass.onResume(activity);
                } catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-onResume:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onResume:channelList为null");

        }
    }

    public void onStart(Activity activity){
        if ( channelList != null ) {
            for (BaseClass mClass : channelList){
                try{
                    mClass.onStart(activity);
                } catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-onStart:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onStart:channelList为null");

        }
    }

    public void onStop(Activity activity){
        if ( channelList != null ) {
            for (BaseClass mClass : channelList){
                try{
                    mClass.onStop(activity);
                } catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-onStop:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：onStop>channelList为null");

        }
    }



    /**
     * The event name is logged after each channel that accepted it, so one event can produce
     * several log lines.
     */
    public void trackEvent(EventBean bean){
        if ( channelList != null ) {
            for (BaseClass baseClass : channelList){
                try{
                    baseClass.trackEvent(bean);
                    LogHelper.out(TAG,"trackEvent>" + bean.getEventName());
                } catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-trackEvent:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception：channelList为null");
        }
    }

    // adType: 0 = Admob, 1 = Facebook, 3 = Mopub
    public void loadAd( Activity activity, ADCB cb, String adcode, int adType, int admobFormat ){
        // Every channel whose name contains the substring for adType is called, not just the
        // first; an adType other than 0, 1 or 3 reaches no channel.
        if ( channelList != null ) {
            for ( BaseClass mClass : channelList ) {
                try {
                    // Class.toString gives "class " plus the full name, so the substring test
                    // checks the package as well as the class name.
                    String name = mClass.getClass().toString();
                    if ( name.contains( "FacebookAD" ) && adType == 1 ) {
                        mClass.loadAd( activity, cb, adcode, admobFormat );
                    }
                    if ( name.contains( "Admob" ) && adType == 0) {
                        mClass.loadAd( activity, cb, adcode, admobFormat );
                    }
                    if ( name.contains( "Mopub" ) && adType == 3) {
                        mClass.loadAd( activity, cb, adcode, admobFormat );
                    }
                } catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-loadAd:" + e.toString());
                }
            }
        } else {
            LogHelper.out( TAG, "Exception channelList null" );
        }
    }

    /**
     * Like loadAd, calls every channel that matches adType.
     */
    public void showAd( int adType, String adcode ){

        if ( channelList != null ) {
            for ( BaseClass mClass : channelList ) {
                try{
                    String name = mClass.getClass().toString();
                    if ( name.contains( "FacebookAD" ) && adType == 1 ) {
                        mClass.showAd( adcode );
                    }
                    if ( name.contains( "Admob" ) && adType == 0 ) {
                        mClass.showAd( adcode );
                    }
                    if ( name.contains( "Mopub" ) && adType == 3 ) {
                        mClass.showAd( adcode );
                    }
                }catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-showAd:" + e.toString());
                }
            }
        } else {
            LogHelper.out( TAG, "Exception channelList null" );
        }
    }

    /**
     * Returns the answer of the first matching channel in list order; if that channel throws, the
     * search goes on to the next, and no match gives false.
     */
    public boolean isAdValid( int adType, String adcode ){

        if ( channelList != null ) {
            for ( BaseClass mClass : channelList ) {
                try{
                    String name = mClass.getClass().toString();

                    if ( name.contains( "FacebookAD" ) && adType == 1 ) {
                        return mClass.isAdValid( adcode );
                    }

                    if ( name.contains( "Admob" ) && adType == 0 ) {
                        return mClass.isAdValid( adcode );
                    }

                    if ( name.contains( "Mopub" ) && adType == 3 ) {
                        return mClass.isAdValid( adcode );
                    }
                }catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-isAdValid:" + e.toString());
                }
            }
        } else {
            LogHelper.out( TAG, "Exception channelList null" );
        }
        return false;
    }

    /**
     * Forwards the key to every channel; those without an override do nothing.
     */
    public void trackEventByToken(String key){
        if ( channelList != null ) {
            for (BaseClass baseClass : channelList){
                try{
                    baseClass.trackEventByToken(key);
                } catch (Exception e){
                    LogHelper.exceptionOut("ADSDK-trackEventByToken:" + e.toString());
                }
            }
        } else {
            LogHelper.out(TAG, "Exception channelList null");
        }
    }

}
