/*
 * Defines the abstract plugin type that GSDistribute creates by class name and forwards every call
 * to. A subclass must implement initSDK and every game and lifecycle hook. It also needs an
 * accessible no-argument constructor for reflective creation. Only the two event-upload methods
 * have default bodies.
 */
package com.jaltevia.gs;

import android.content.Context;
import android.content.Intent;

import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.gs.bean.GSBean;

public abstract class  GSProxy {
    /**
     * 事件上报，默认不处理
     */
    public  void sendGameEvent(Context cxt, UploadDataBean bean){};
    public  void sendSdkInnerEvent(Context cxt, UploadDataBean bean){};
    /**
     * Called once per GsInit, right after the instance is created and added to the list.
     */
    public abstract void initSDK(Context cxt,  GSBean bean);

    public abstract void pay(Context cxt,  GSBean bean);

    public abstract void userDefinedEvent(Context cxt,  GSBean bean);

    public abstract void loginGame(Context cxt, GSBean bean);

    public abstract void logout(Context cxt,  GSBean bean);

    public abstract void createRole(Context cxt,  GSBean bean);

    public abstract void levelUp(Context cxt,  GSBean bean);

    public abstract void moneyChange(Context cxt,  GSBean bean);

    public abstract void exit(Context cxt,  GSBean bean);

    public abstract void registAccount(Context cxt,  GSBean bean);

    public abstract void sceneComplete(Context cxt,  GSBean bean);

    public abstract void onCreate(Context cxt, GSBean bean);

    public abstract void onStart(Context cxt, GSBean bean);

    public abstract void onResume(Context cxt, GSBean bean);

    public abstract void onPause(Context cxt, GSBean bean);

    public abstract void onStop(Context cxt, GSBean bean);

    public abstract void onRestart(Context cxt, GSBean bean);

    public abstract void onDestroy(Context cxt, GSBean bean);

    public abstract void onNewIntent(Context cxt, GSBean bean);

    public abstract void onActivityResult(Context cxt, int requestCode, Intent data, GSBean bean);
}
