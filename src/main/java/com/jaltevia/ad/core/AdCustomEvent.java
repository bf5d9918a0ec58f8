/*
 * Holds string constants shared by the ad and tracking code. The first group mixes event names
 * with configuration keys such as the app token, the level and event lists and the debug mode; the
 * second names milestones with the Karma_ prefix, such as registration, tutorial, role creation,
 * payment, levels and first launch. Callers rely on the values, not the constant names, so
 * changing a value changes the key that is sent or looked up.
 */
package com.jaltevia.ad.core;

public class AdCustomEvent {
    public static final String KEY_START_PAY = "AdjustStartPay";         //开始购买
    public static final String KEY_INVITE_SUCCESS = "AdjustInvite";     //邀请
    public static final String KEY_CREATE_ROLE = "AdjustCreateRole";       //创建角色成功自定义事件
    public static final String KEY_START_NEWGUIDE = "AdjustStartNewUserGuide";   //开始新手引导
    public static final String KEY_FINSH_NEWGUIDE = "AdjustFinishNewUserGuide";  //完成新手引导
    public static final String KEY_LOAD_OVER = "AdjustLoadOver";                 //跳转到主界面
    public static final String KEY_OPEN_APP = "AdjustOpenApp";                   //第一次打开应用自定义事件
    public static final String KEY_JOIN_GROUP = "AdjustJoinGroup";               //加入组队
    public static final String KEY_BIND_FACEBOOK = "AdjustBindFacebook";         //绑定FB
    public static final String KEY_VIEW_VIDEO = "AdjustViewVideo";               //看视频广告
    public static final String KEY_APPSIGN = "AdjustAppSign";                    //渠道标识
    public static final String KEY_TOKEN = "AdjustAppToken";                     //渠道token值
    public static final String KEY_LEVELLIST = "AdjustLevelList";                //级别对应token
    public static final String KEY_ACTLIST = "AdjustActOverList";                //fb 事件列表
    public static final String KEY_DEBUGMODE = "AdjustDebugMode";                //调试模式
    public static final String KEY_CASTLELEVELLIST = "AdjustCastleLevelList";   //castle level 对应token
    /**
     * Unlike the other keys in this group, its value uses a lower-case karma_ prefix.
     */
    public static final String KEY_MOPUB_ADUNITID = "karma_mopub_adunitid";


    public static final String LOAD_FINISH = "Karma_Load_Finish";//进入主界面
    public static final String REGIST = "Karma_Regist";//注册
    public static final String START_TUTORIAL = "Karma_Start_Tutorial";//开始新手教程
    public static final String FINISH_TUTORIAL = "Karma_Finish_Tutorial";//完成新手教程
    public static final String CREATE_ROLE = "Karma_Create_Role";//创建角色成功
    public static final String START_PAY = "Karma_Start_Pay";//开始付费
    public static final String PAY_SUCCESS = "Karma_Pay_Success";//付费成功
    public static final String NEXTDAY_LOGIN = "Karma_NextDay_Login";//次日登陆
    /**
     * LEVEL_2 through LEVEL_10 differ only in the trailing number, which is the level named by
     * each comment.
     */
    public static final String LEVEL_2 = "Karma_Finish_Level_2";//完成小于2的级别
    public static final String LEVEL_3 = "Karma_Finish_Level_3";//完成小于3的级别
    public static final String LEVEL_4 = "Karma_Finish_Level_4";//完成小于4的级别
    public static final String LEVEL_5 = "Karma_Finish_Level_5";//完成小于5的级别
    public static final String LEVEL_6 = "Karma_Finish_Level_6";//完成小于6的级别
    public static final String LEVEL_7 = "Karma_Finish_Level_7";//完成小于7的级别
    public static final String LEVEL_8 = "Karma_Finish_Level_8";//完成小于8的级别
    public static final String LEVEL_9 = "Karma_Finish_Level_9";//完成小于9的级别
    public static final String LEVEL_10 = "Karma_Finish_Level_10";//完成小于10的级别
    public static final String BIND_FACEBOOK = "Karma_Bind_Facebook";//绑定facebook账号
    public static final String JOIN_ALLIANCE = "Karma_Join_Alliance";//加入联盟
    public static final String FIRST_LAUNCH = "Karma_First_Launch";//第一次使用
    public static final String FIRST_PAY = "Karma_First_Pay";//第一次付费
}
