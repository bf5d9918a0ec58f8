/*
 * Holds string constants that name analytics event groups and the events in them. The groups cover
 * rewarded-video ads from two providers, in-SDK navigation, pre-registration rewards, friend
 * invites, the payment funnel, sharing and friend-list syncing. Most groups pair a code constant
 * with a _VALUE constant that holds a readable name, for example INDEX_MOPUB_SHOW "460001" with
 * "reward_video_mopub_show". The navigation, pre-registration, share and friends-list groups
 * define names only.
 */
package com.jaltevia.gs;

/**
 * Every field is a public static final String literal, so the compiler inlines it into callers,
 * and changing a value requires recompiling every class that uses it.
 */
public class GSEventDefine {

    /**
     * mopub  激励视频
     */
    public static final String INDEX_MOPUB_SHEET = "mopubVideoAD";
    /**
     * Codes in this group share the 4600 prefix: 460001 to 460005 cover the playback steps, and
     * the later ones resume at 460009.
     */
    public static final String INDEX_MOPUB_SHOW = "460001";//SDK调用显示广告
    public static final String INDEX_MOPUB_SHOW_VALUE = "reward_video_mopub_show";
    public static final String INDEX_MOPUB_PLAY_START = "460002";//开始播放
    public static final String INDEX_MOPUB_PLAY_START_VALUE = "reward_video_mopub_play_start";
    public static final String INDEX_MOPUB_PLAY_FAIL = "460003";//播放结束失败
    public static final String INDEX_MOPUB_PLAY_FAIL_VALUE = "reward_video_mopub_play_fail";
    public static final String INDEX_MOPUB_PLAY_END = "460004";//播放结束成功
    public static final String INDEX_MOPUB_PLAY_END_VALUE = "reward_video_mopub_play_end";
    public static final String INDEX_MOPUB_CLOSE = "460005";//关闭视频
    public static final String INDEX_MOPUB_CLOSE_VALUE = "reward_video_mopub_close";

    /**
     * The _get_sdk, _success_sdk and _fail_sdk suffixes set these load events apart by name from
     * the facebook group's _get, _success and _fail.
     */
    public static final String INDEX_MOPUB_EXCEPTION = "460009";//异常
    public static final String INDEX_MOPUB_EXCEPTION_VALUE = "reward_video_mopub_exception";
    public static final String INDEX_MOPUB_INIT = "460010";//开始初始化
    public static final String INDEX_MOPUB_INIT_VALUE = "reward_video_mopub_init";
    public static final String INDEX_MOPUB_GET = "460011";//开始获取
    public static final String INDEX_MOPUB_GET_VALUE = "reward_video_mopub_get_sdk";
    public static final String INDEX_MOPUB_GET_SUCCESS = "460012";//获取成功
    public static final String INDEX_MOPUB_GET_SUCCESS_VALUE = "reward_video_mopub_success_sdk";
    public static final String INDEX_MOPUB_GET_FAIL = "460013";//开始获取失败
    public static final String INDEX_MOPUB_GET_FAIL_VALUE = "reward_video_mopub_fail_sdk";

    /**
     * The last code of the group, 460014, keeps the same code and _VALUE pairing as the others.
     */
    public static final String INDEX_MOPUB_ILRD = "460014";
    public static final String INDEX_MOPUB_ILRD_VALUE = "reward_video_mopub_ILRD";

    /**
     * sdkInner   内部跳转事件
     */
    public static final String INDEX_SDKINNER_SHEET = "SDK内部";
    /**
     * These navigation constants have no numeric code: the value itself is the event name a
     * receiver compares against.
     */
    public static final String INDEX_SDKINNER_INIT = "KarmaSDKInit";//SDK初始化
    public static final String INDEX_SDKINNER_GOBACK_GAME = "KarmaGoBackGame";//点击返回游戏
    public static final String INDEX_SDKINNER_QUIT_GAME = "KarmaQuitGame";//点击退出游戏
    public static final String INDEX_SDKINNER_GOOUT_GAME = "KarmaGoOutGame";//点击跳转社区


    /**
     * facebook  激励视频
     */
    public static final String INDEX_FACEBOOK_SHEET = "facebookVideoAD";//facebook激励视频父级事件
    /**
     * These codes are the one-digit strings "1" to "7", and their order does not follow the ad's
     * steps: show is "3", after play start "1" and play end "2". Match on the exact string, not on
     * its order.
     */
    public static final String INDEX_FACEBOOK_PLAY_START = "1";//开始播放
    public static final String INDEX_FACEBOOK_PLAY_START_VALUE = "reward_video_facebook_start";
    public static final String INDEX_FACEBOOK_PLAY_END = "2";//播放结束成功
    public static final String INDEX_FACEBOOK_PLAY_END_VALUE = "reward_video_facebook_end";
    public static final String INDEX_FACEBOOK_SHOW = "3";//显示广告
    public static final String INDEX_FACEBOOK_SHOW_VALUE = "reward_video_facebook_show";
    public static final String INDEX_FACEBOOK_CLOSE = "4";//关闭视频
    public static final String INDEX_FACEBOOK_CLOSE_VALUE = "reward_video_facebook_close";
    public static final String INDEX_FACEBOOK_GET = "5";//开始获取视频
    public static final String INDEX_FACEBOOK_GET_VALUE = "reward_video_facebook_get";
    public static final String INDEX_FACEBOOK_GET_SUCCESS = "6";//获取视频成功
    public static final String INDEX_FACEBOOK_GET_SUCCESS_VALUE = "reward_video_facebook_success";
    public static final String INDEX_FACEBOOK_GET_FAIL = "7";//获取视频失败
    public static final String INDEX_FACEBOOK_GET_FAIL_VALUE = "reward_video_facebook_fail";


    /**
     * PreRegist  预注册激励
     */
    public static final String INDEX_PREREIGST_AWARDS_SHEET = "SDKPreRegistAwards";//预注册激励父级事件
    /**
     * The callback name is the request name with _res added, the same suffix the invite group uses
     * for its callbacks.
     */
    public static final String INDEX_PREREIGST_AWARDS_SEND = "sdk_preregist_awards_send";//请求发放预注册奖励
    public static final String INDEX_PREREIGST_AWARDS_SEND_RES = "sdk_preregist_awards_send_res";//请求发放预注册奖励回调

    /**
     * Invite_friend   邀请好友
     */
    public static final String SHEET_INVITEFRIEND = "invite_friend";
    /**
     * Invite codes use the 4300 prefix and alternate request and callback: 430001 and 430003 are
     * requests, and 430002 and 430004 are their callbacks.
     */
    public static final String INDEX_INVITE_GET = "430001";//获取邀请码
    public static final String INDEX_INVITE_GET_VALUE = "get_invite_code";
    public static final String INDEX_INVITE_GETRES = "430002";//获取邀请码回调
    public static final String INDEX_INVITE_GETRES_VALUE = "get_invite_code_res";
    public static final String INDEX_INVITE_CHECK = "430003";//填写邀请码
    public static final String INDEX_INVITE_CHECK_VALUE = "check_invite_code";
    public static final String INDEX_INVITE_CHECKRES = "430004";//填写邀请码回调
    public static final String INDEX_INVITE_CHECKRES_VALUE = "check_invite_code_res";

    /**
     * 支付  sdk_pay_父级事件
     */
    public static final String SHEET_PAY = "SdkPayFunnel";//支付父级事件
    /**
     * Payment codes use the 3300 prefix but are not declared in numeric order; for example, 330004
     * for result handling comes after 330007. INDEX_PAYCALLED is the only code here without a
     * _VALUE name.
     */
    public static final String INDEX_PAYCALLED = "330003";//调用支付
    public static final String INDEX_PAYCONSUME = "330006";//GP检查未消耗支付订单的请求
    public static final String INDEX_PAYCONSUME_VALUE = "sdk_pay_consume_beforePay";
    public static final String INDEX_PAYGET_ORDER = "330007";//向cp请求订单号
    public static final String INDEX_PAYGET_ORDER_VALUE = "sdk_pay_getTransid";
    public static final String INDEX_PAYHANDLE_RESULT = "330004";//处理各个结果的回调
    public static final String INDEX_PAYHANDLE_RESULT_VALUE = "sdk_pay_handleCallback";
    public static final String INDEX_PAYINIT = "330005";//初始化支付sdk
    public static final String INDEX_PAYINIT_VALUE = "sdk_pay_init";
    public static final String INDEX_PAYLAUNCHUI = "330009";//唤醒游戏弹窗请求支付
    public static final String INDEX_PAYLAUNCHUI_VALUE = "sdk_pay_launchUI";
    public static final String INDEX_PAYQUERYSKU = "330008";//向GP请求sku信息
    public static final String INDEX_PAYQUERYSKU_VALUE = "sdk_pay_querySku";

    /**
     * 分享事件 sdk_share 数据
     */
    public static final String INDEX_SHARE_SHEET = "sdk_share";
    public static final String INDEX_SHARE_BEGIN = "sdk_share_begin";
    public static final String INDEX_SHARE_END = "sdk_share_end";

    /**
     * fb好友事件  sdk_user_friends 数据
     */
    public static final String INDEX_FBFRIENDS_SHEET = "sdk_user_friends";
    /**
     * Each friends-list step (fetching from the facebook API, querying the list, committing it to
     * the server) is a _begin/_end pair, so a receiver can match the two to measure one step.
     */
    public static final String INDEX_FBFRIENDS_GETFBAPI_BEGIN = "sdk_get_friends_from_facebook_begin";
    public static final String INDEX_FBFRIENDS_GETFBAPI_END = "sdk_get_friends_from_facebook_end";
    public static final String INDEX_FBFRIENDS_GETLIST_BEGIN = "sdk_query_user_friends_begin";
    public static final String INDEX_FBFRIENDS_GETLIST_END = "sdk_query_user_friends_end";
    public static final String INDEX_FBFRIENDS_COMMITLIST_BEGIN = "sdk_commit_friends_to_server_begin";
    public static final String INDEX_FBFRIENDS_COMMITLIST_END = "sdk_commit_friends_to_server_end";

}
