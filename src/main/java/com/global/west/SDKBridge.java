/*
 * Installs multidex before the base context attaches, then starts the Karma SDK with this
 * application once the parent class has finished creating it.
 */
package com.global.west;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.lanrato.riversdk.core.RiverSDKApplication;
import com.jaltevia.core.KarmaSDK;

public class SDKBridge extends RiverSDKApplication {

    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    // 初始化Karma相关
    @Override
    public void onCreate() {
        super.onCreate();
        KarmaSDK.getInstance().applicationOnCreate(this);
    }
}
