/*
 * Base type for every ad channel: initAdSDK, onCreate, onPause and onResume must be implemented,
 * while the other hooks default to doing nothing and isAdValid defaults to false, so ADSDK can
 * call any hook on any channel.
 */
package com.jaltevia.ad.core;

import android.app.Activity;
import android.content.Context;

import com.jaltevia.ad.core.bean.EventBean;
import com.jaltevia.callback.ADCB;

 /*
 * Karma 广告基类
 */
public abstract class BaseClass {

    public abstract void initAdSDK( Activity act );

    public void firstOpenApp(){

    };

    public abstract void onCreate( Activity act );

    public abstract void onPause( Activity act );

    public abstract void onResume( Activity act );

    public void onStart( Activity act ){
    };

    public void onStop( Activity act ) {
    };

    public void onDestroy( Activity act ){

    }

     public void buy( String key, double price, String currency){

     }

     public void trackEventByToken( String key ){

     }
     public void trackEvent( EventBean bean ){

     }


     public void initApplication( Context context ){

     }

     public void loadAd( Activity activity, ADCB cb, String adcode, int admobFormat ){

     }

     public void showAd( String adcode ){

     }

     public boolean isAdValid( String adcode ){
         return false;
     }
}
