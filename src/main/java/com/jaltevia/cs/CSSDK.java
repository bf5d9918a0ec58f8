/*
 * Keeps one process-wide list of customer-service implementations and forwards each call to them.
 * initApplication must run first: it rebuilds the static list, starting with a KarmaFaq instance
 * and then adding the classes named in the third-party plugin JSON, and every other method only
 * logs or does nothing while the list is still null. initCSSDK, initApplication and login go to
 * every entry, while the page-opening calls pick a target by class name: the exact KarmaFaq class
 * when karmaFaqAvailable is set, otherwise entries whose name contains "HelpShift".
 */
package com.jaltevia.cs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jaltevia.bean.DataBean;
import com.jaltevia.callback.CSUnReadCountCB;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客服接口API类
 */

public class CSSDK {
    private static String TAG = "客服SDK";
    /**
     * Set from outside through setKarmaAvailable and read only by showAllFaqs, showFaqSection and
     * showSingleFaq; it starts false, so those calls go to "HelpShift" entries until something
     * switches it on.
     */
    private boolean karmaFaqAvailable = false;
    public static CSSDK getInstance() {
        return mInstance;
    }
    /**
     * Eager singleton built when the class loads, so getInstance above never returns null.
     */
    private static final CSSDK mInstance = new CSSDK();
    /**
     * Static and shared by all callers; stays null until initCsImplementChilds runs, and entry
     * order decides which match each loop reaches first.
     */
    private static ArrayList<BaseCSClass> impleList = null;
    private CSSDK() {
    }
    public boolean isKarmaFaqAvailable(){
        return karmaFaqAvailable;
    }
    public void setKarmaAvailable(boolean isAvailable){
        karmaFaqAvailable=isAvailable;
    }

    /**
     * 初始化客服SDK，类似于其他SDK的init方法
     */
    public boolean initCSSDK(Activity fromActivity,String appId) {
        // Returns true even if the list is empty; false only means initApplication has not yet
        // built the list.
        if (impleList!=null){
            for (BaseCSClass bcg:impleList){
                bcg.initCSSDK(fromActivity,appId);
            }
            return true;
        }else{
            LogHelper.out(TAG,"Exception："+"channelList为null");
            return false;
        }

    }
    /**
     * 初始化客服SDK，类似于其他SDK的init方法,重载
     */
    public void initApplication(Context ctx, String appId, Application myApp) {
        //先实例化各客服实现类
        initCsImplementChilds(ctx);
        // initCsImplementChilds always leaves a list in place, so each implementation receives the
        // Context and Application here for any app-level setup it needs.
        if(impleList!=null){
            for (BaseCSClass bcg:impleList){
                bcg.initApplication(ctx,appId,myApp);
            }
        }else{
            LogHelper.out(TAG,"Exception："+"channelList为null");
        }
    }

    /**
     * 打开客服聊天窗口（HelpShift）
     *
     * @param fromActivity
     * @param userInfo
     */
    public void showConversation(Activity fromActivity, DataBean userInfo) {
        if (impleList!=null){
            for (BaseCSClass bcg:impleList){
                // Matches a substring of the fully qualified class name, and the break means only
                // the first matching entry opens a conversation.
                if(bcg.getClass().getName().contains("HelpShift")){
                    bcg.showConversation(fromActivity,userInfo);
                    break;
                }
            }
        }else{
            LogHelper.out(TAG,"Exception："+"channelList为null");
        }
    }

    /**
     * 打开客服Faq选择界面
     *
     * @param fromActivity
     * @param userInfo
     */

    public void showAllFaqs(Activity fromActivity, DataBean userInfo) {
        if (impleList!=null){
            if(karmaFaqAvailable){
                //karmasdk的客服开关已打开
                LogHelper.out(TAG,"karmaFaq当前是开着的");
                String curName="";
                for (BaseCSClass bcg:impleList){
                    curName=bcg.getClass().getName();
                    LogHelper.out(TAG,"遍历cs实现类："+curName);
                    // Exact equality on the full name, so a subclass of KarmaFaq would not match;
                    // the literal is the same value as KarmaFaq.classKarmaFaq.
                    if(curName.equals("com.jaltevia.cs.KarmaFaq")){
                        LogHelper.out(TAG,"找到遍历cs实现类"+curName);
                        bcg.showAllFaqs(fromActivity,userInfo);
                        break;
                    }
                }
            }else{
                //karmasdk的客服开关已关闭
                LogHelper.out(TAG,"karmaFaq当前是关着的");
                for (BaseCSClass bcg:impleList){
                    if(bcg.getClass().getName().contains("HelpShift")){
                        bcg.showAllFaqs(fromActivity,userInfo);
                        break;
                    }
                }
            }

        }else{
            LogHelper.out(TAG,"Exception："+"channelList为null");
        }
    }

    /**
     * 打开客服Faq单个栏（如公告）
     *
     * @param fromActivity
     * @param userInfo
     * @param section
     */
    public void showFaqSection(Activity fromActivity, int section, DataBean userInfo) {
        if (impleList!=null){
            if(karmaFaqAvailable) {
                String curName="";
                for (BaseCSClass bcg : impleList) {
                    curName = bcg.getClass().getName();
                    if (curName.equals("com.jaltevia.cs.KarmaFaq")) {
                        LogHelper.out(TAG, "找到遍历cs实现类" + curName);
                        bcg.showFaqSection(fromActivity,section,userInfo);
                        break;
                    }
                }
            }else{
                // Unlike the Karma branch there is no break, so every entry whose name contains
                // "HelpShift" receives the call.
                for (BaseCSClass bcg : impleList) {
                    if(bcg.getClass().getName().contains("HelpShift")){
                        bcg.showFaqSection(fromActivity,section,userInfo);
                    }
                }
            }

        }else{
            LogHelper.out(TAG,"Exception："+"channelList为null");
        }
    }
    /**
     * 打开客服单个Faq,如充值失败(faqId:2)
     */
    public void showSingleFaq(Activity fromActivity, String faqId, DataBean userInfo) {
        if (impleList!=null){
            if(karmaFaqAvailable) {
                String curName="";
                for (BaseCSClass bcg : impleList) {
                    curName = bcg.getClass().getName();
                    if (curName.equals("com.jaltevia.cs.KarmaFaq")) {
                        LogHelper.out(TAG, "找到遍历cs实现类" + curName);
                        // App id and channel id are read from the activity on every call.
                        String appId=GameHelp.getAppId(fromActivity);
                        String channelId=GameHelp.getChannelId(fromActivity);
                        //特殊适配：appId 10002、渠道 40000 的 faqId 121 按充值失败(2)处理
                        if(appId.equals("10002")&&channelId.equals("40000")){
                            if(faqId.equals("121")){
                                bcg.showSingleFaq(fromActivity,"2",userInfo);
                                // The break skips the general call below, so the KarmaFaq entry is
                                // called once: with appId "10002", channel "40000" and faqId "121"
                                // it receives "2", while faqId "5" falls through and is passed as
                                // "5".
                                break;
                            }
                        }
                        bcg.showSingleFaq(fromActivity,faqId,userInfo);
                        break;
                    }
                }
            }else{
                for (BaseCSClass bcg : impleList) {
                    if(bcg.getClass().getName().contains("HelpShift")){
                        bcg.showSingleFaq(fromActivity,faqId,userInfo);
                    }
                }
            }

        }else{
            LogHelper.out(TAG,"Exception："+"channelList为null");
        }
    }

    /**
     * 登录
     *
     * @param fromActivity
     */
    public void login(Activity fromActivity) {
        if (impleList!=null){
            for (BaseCSClass bcg:impleList){
                // Login is sent to every entry in list order, KarmaFaq first.
                bcg.login(fromActivity);
            }
        }else{
            LogHelper.out(TAG,"Exception："+"channelList为null");
        }
    }

    /**
     * 获取第三方插件配置中每个客服实现类的名字，并将其实例化
     */
    public void initCsImplementChilds(Context fromCtx){
        //前提设置
        if(impleList==null){
            impleList=new ArrayList<BaseCSClass>();
        }
        // The existing list object is reused and cleared, so calling this again does not duplicate
        // entries.
        impleList.clear();

        // One try covers every step, so a missing class, failed cast, bad JSON or missing key
        // stops the loop but keeps what was already added; with three plugin entries where the
        // second class is absent, the list ends as KarmaFaq plus the first plugin.
        try{
            //先加入Karmasdk的faq实例
            BaseCSClass baseCsClass;
            Class<?> name = Class.forName("com.jaltevia.cs.KarmaFaq");
            // Reflective creation needs a public no-argument constructor in each implementation.
            baseCsClass = (BaseCSClass)name.newInstance();
            impleList.add(baseCsClass);

            //再实例化插件配置中的客服实现类
            String channelcS=GameHelp.getThirdPlugin();
            // A null or empty plugin string skips parsing and leaves KarmaFaq as the only entry.
            if(channelcS!=null&&!TextUtils.isEmpty(channelcS)) {
                JSONArray cs=new JSONArray(channelcS);
                int csCount=cs.length();
                    LogHelper.out("CSCount：",csCount);
                if(csCount>0) {
                    for(int index=0;index<csCount;index++) {
                        JSONObject item=cs.getJSONObject(index);
                        String pluginName=item.getString(Params.CONSTVALUE[141]);
                        // Plugin entries whose name lacks the marker are skipped without creating
                        // anything.
                        if(pluginName!=null&&pluginName.contains(Params.CONSTVALUE[112])) {
                            LogHelper.out(TAG,"initCsImplementChilds-pluginName::"+pluginName);
                            name = Class.forName(pluginName);
                            baseCsClass = (BaseCSClass) name.newInstance();
                            impleList.add(baseCsClass);
                        }
                    }
                }
            }else{
                LogHelper.out("ChannelcS is null","");
            }
        }catch(Exception e) {
            LogHelper.exceptionOut("CSSDK-initCsImplementChilds:"+e.toString());
        }
        // Logged after the try, so the size reflects partial results when an exception stopped the
        // loop.
        LogHelper.out(TAG,"initCsImplementChilds size"+impleList.size());
    }
    /**
     * 获取helpshift的未读消息数
     */
    public void getUnReadMsgCount(Activity fromActivity, CSUnReadCountCB callback){
        if (impleList!=null){
            String curName="";
            for (BaseCSClass bcg:impleList){
                // Class.toString gives "class " plus the name, so the contains test matches the
                // same entries as getName; with no matching entry or a null list the callback is
                // never passed on from here.
                curName=bcg.getClass().toString();
                if(curName.contains("HelpShift")){
                    bcg.getUnReadMsgCount(fromActivity,callback);
                }
            }
        }
    }
}
