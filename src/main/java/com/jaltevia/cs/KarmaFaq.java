/*
 * Shows FAQ pages inside the app by building a web URL and starting KarmaFaqActivity with it. Each
 * page method joins GameHelp's FAQ base URL, the app id, a page path and the current language,
 * then hands the URL and the player DataBean to showFaq; the lifecycle and conversation methods do
 * nothing. Section and single-FAQ ids come from manifest meta-data, not from the caller, so only
 * the cases coded here open a page.
 */
package com.jaltevia.cs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaltevia.bean.DataBean;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.LogHelper;

/**
 * Karma自带的faq客服实现，通过网页展示faq
 */

public class KarmaFaq extends BaseCSClass {
    /**
     * Meta-data keys read from the app manifest to find the announcement section id and the
     * payment-failure FAQ id.
     */
    private final String ANNOUCE_ID_STR = "KARMAFAQ_ANNOUCEMENTID";
    private final String PAYFAIL_ID_STR = "KARMAFAQ_PAYFAILID";
    /**
     * Same string CSSDK compares class names against when routing FAQ calls here.
     */
    public final static String classKarmaFaq="com.jaltevia.cs.KarmaFaq";
    private final String TAG = "KarmaFaq";

    @Override
    public void initCSSDK(Activity fromActivity,String appId) {}

    @Override
    public void initApplication(Context ctx, String appId, Application myApp) {

    }

    @Override
    public void login(Activity fromActivity) {

    }

    @Override
    public void showConversation(Activity fromActivity, DataBean userInfo) {
    }

    @Override
    public void showAllFaqs(Activity fromActivity, DataBean userInfo) {
        LogHelper.out(TAG, "showAllFaqs called");
        String faqUrl = GameHelp.getFaqUrl();

        String requestUrl = faqUrl;
        // With app id "A" and language "en" the result is the base URL followed by
        // "A/allSections.html?lang=en".
        requestUrl += GameHelp.getAppId(fromActivity) + "/" + "allSections.html?lang=" + GameHelp.getLanguage();

        showFaq(fromActivity, requestUrl, userInfo);
    }

    @Override
    public void showFaqSection(Activity fromActivity, int sectionType, DataBean userInfo) {
        Object sectionObj = null;
        String part1 = "";
        String part2 = null;
        // Only section type 1 is handled; any other type leaves part2 null, so nothing opens.
        switch (sectionType) {
            case 1:
                //从AndroidManifest.xml中查找公告的sectionId
                sectionObj = GameUtils.getMetaDataValue(fromActivity,ANNOUCE_ID_STR);
                if (sectionObj != null) {
                    // String.valueOf lets integer meta-data work: a value of 7 gives base URL plus
                    // appId + "/7/oneSection.html?lang=" + language.
                    part1 = String.valueOf(sectionObj);
                    part2 = part1;
                } else {
                    LogHelper.out(TAG, "AndroidManifest not found " + ANNOUCE_ID_STR);
                }
                break;
        }
        // part2 only marks that an id was found; part1 carries the value used in the URL.
        if (part2 != null) {
            String faqUrl = GameHelp.getFaqUrl();
            String requestUrl = faqUrl;
            requestUrl += GameHelp.getAppId(fromActivity) + "/" + part1 + "/" + "oneSection.html?lang=" + GameHelp.getLanguage();
            showFaq(fromActivity, requestUrl, userInfo);
        }
    }

    @Override
    public void showSingleFaq(Activity fromActivity, String faqId, DataBean userInfo) {
        Object faqObj = null;
        String part1 = "";
        String part2 = null;
        // faqId only selects the case; its value never reaches the URL, so "2" maps to the
        // meta-data id, for example 15 giving appId + "/15.html?lang=" + language.
        if (faqId.equals("2")) {
            //从AndroidManifest.xml中查找充值失败的faqId
            faqObj = GameUtils.getMetaDataValue(fromActivity, PAYFAIL_ID_STR);
            if (faqObj != null) {
                part1 = String.valueOf(faqObj);
                part2 = part1;
            } else {
                LogHelper.out(TAG, "AndroidManifest not found " + PAYFAIL_ID_STR);
            }
        }
        if (part2 != null) {
            String faqUrl = GameHelp.getFaqUrl();
            String requestUrl = faqUrl;
            requestUrl += GameHelp.getAppId(fromActivity) + "/" + part1 + ".html?lang=" + GameHelp.getLanguage();
            showFaq(fromActivity, requestUrl, userInfo);
        }
    }

    private void showFaq(Activity fromActivity, String targetUrl, DataBean info) {
        try {
            // A null activity opens nothing, and any exception from starting the activity is
            // caught and logged.
            if (fromActivity != null) {
                Intent intent = new Intent();
                intent.setClass(fromActivity, KarmaFaqActivity.class);
                Bundle b = new Bundle();
                //玩家信息
                b.putSerializable("userInfo", info);
                b.putString("webviewUrl", targetUrl);
                intent.putExtras(b);
                fromActivity.startActivity(intent);

            }
        } catch (Exception e) {
            LogHelper.exceptionOut("KarmaFaq-showFaq()" + e.toString());
        }
    }

}
