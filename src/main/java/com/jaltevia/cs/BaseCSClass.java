package com.jaltevia.cs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jaltevia.bean.DataBean;
import com.jaltevia.callback.CSUnReadCountCB;

/**
 * Base for each customer-service implementation. CSSDK creates subclasses by class name with
 * newInstance(), so each needs a public no-argument constructor, and it routes calls by matching
 * that name. Only getUnReadMsgCount has a body, and it does nothing, so overriding it is optional.
 */
public abstract class BaseCSClass {
    /**
     * 请在此初始化客服SDK。
     * @param fromActivity
     * @param appId
     */
    public abstract void initCSSDK(Activity fromActivity, String appId);

    /**
     * 针对一些客服的初始化（如helpshift）需在此处做。
     *
     * @param context
     * @param appId
     */
    public abstract void initApplication(Context context, String appId, Application myApplication);
    /**
     * 客服登录
     *
     * @param fromActivity
     */
    public abstract void login(Activity fromActivity);

    /**
     * 打开客服聊天界面
     *
     * @param fromActivity
     * @param userInfo     玩家信息
     */
    public abstract void showConversation(Activity fromActivity, DataBean userInfo);

    /**
     * 打开客服faq页面
     *
     * @param fromActivity
     * @param userInfo     玩家信息
     */
    public abstract void showAllFaqs(Activity fromActivity, DataBean userInfo);

    /**
     * 打开单个Faq分组页面
     *
     * @param fromActivity
     * @param userInfo     玩家信息
     */
    public abstract void showFaqSection(Activity fromActivity, int section, DataBean userInfo);

    /**
     * 打开单个Faq页面
     *
     * @param fromActivity
     * @param userInfo     玩家信息
     */
    public abstract void showSingleFaq(Activity fromActivity, String faqId, DataBean userInfo);

    /**
     * 获取未读消息数
     *
     * @param fromActivity
     * @param callback
     */
    public void getUnReadMsgCount(Activity fromActivity, CSUnReadCountCB callback) {

    }
}
