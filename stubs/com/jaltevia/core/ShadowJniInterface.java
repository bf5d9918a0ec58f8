// Stand-in for the native library karmagame-sdk behind JniInterface: under the Robolectric host a
// library cannot be loaded, so this shadow, registered for every run, answers its native methods.
// The strings the library holds stay hidden: each string it returns is a placeholder naming its
// slot, never a value.
package com.jaltevia.core;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Answers every native method of JniInterface in each Robolectric run; init returns true only
 * after hisoka has run since the last reset, which Robolectric performs through the Resetter.
 */
@Implements(JniInterface.class)
public class ShadowJniInterface {
    private static final int FINAL_STRING_COUNT = 324;
    private static final int INTERFACE_COUNT = 19;
    private static boolean hisokaRan;

    @Resetter
    public static void reset() {
        hisokaRan = false;
    }

    @Implementation
    protected void hisoka(Context context) {
        hisokaRan = true;
    }

    @Implementation
    protected boolean init() {
        return hisokaRan;
    }

    @Implementation
    protected int getFinalStringCount() {
        return FINAL_STRING_COUNT;
    }

    @Implementation
    protected String getFinalString(int index) {
        // Placeholders follow the index, so getFinalString(5) gives "c5" for any int, including
        // values past the 324 that the count reports.
        return "c" + index;
    }

    @Implementation
    protected int getInterfaceCount() {
        return INTERFACE_COUNT;
    }

    @Implementation
    protected String getInterfaces(int index) {
        return "i" + index;
    }

    @Implementation
    protected String getCId() {
        return "cId";
    }

    @Implementation
    protected String getCSt() {
        return "cSt";
    }

    @Implementation
    protected String getSpecialName() {
        return "specialName";
    }

    @Implementation
    protected String getGRp() {
        return "gRp";
    }

    @Implementation
    protected String getERp() {
        return "eRp";
    }

    @Implementation
    protected String getURp() {
        return "uRp";
    }

    @Implementation
    protected String getNoticePrefix() {
        return "noticePrefix";
    }

    @Implementation
    protected String getSDKVersion() {
        return "sdkVersion";
    }

    @Implementation
    protected String getSDKUrl() {
        return "sdkUrl";
    }

    @Implementation
    protected String getUploadUrl() {
        return "uploadUrl";
    }

    @Implementation
    protected String getUserUrl() {
        return "userUrl";
    }

    @Implementation
    protected String getGSUrl() {
        return "gsUrl";
    }

    @Implementation
    protected String getErrorUrl() {
        return "errorUrl";
    }

    @Implementation
    protected String getThirdPlugin() {
        return "thirdPlugin";
    }

    @Implementation
    protected String getChannelName() {
        return "channelName";
    }

    @Implementation
    protected String getChannelId() {
        return "channelId";
    }

    @Implementation
    protected String getAppId() {
        return "appId";
    }

    @Implementation
    protected String getCpName() {
        return "cpName";
    }

    @Implementation
    protected String getCountryName() {
        return "countryName";
    }

    @Implementation
    protected String getCpId() {
        return "cpId";
    }

    @Implementation
    protected String getADImply() {
        return "adImply";
    }

    @Implementation
    protected String getLoginImply() {
        return "loginImply";
    }

    @Implementation
    protected String getPayImply() {
        return "payImply";
    }

    @Implementation
    protected String getGSImply() {
        return "gsImply";
    }
}
