package com.jaltevia.core;

/**
 * Int and String codes share one numbering: ints cover 0-25 and 37-42, strings "26" to "36". A new
 * code must take a number neither side uses.
 */
public class KarmaPayCode { 
	
	// Result code was OK.
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    // User pressed back or canceled a dialog.
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    // Billing API version is not supported for the type requested.
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    // Requested product is not available for purchase.
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    // Invalid arguments provided to the API.  This error can also indicate that the application was
    // not correctly signed or properly set up for in-app billing in Google Play, or does not have
    // the necessary permissions in its manifest.
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    // Fatal error during the API action.
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    // Failure to purchase since item is already owned.
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    // Failure to consume since item is not owned.
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    // Result code from google billing api
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    /**
     * Negative values match the Play Billing Library's service disconnected, feature not supported
     * and timeout codes. They stay above -1000 so they never collide with the IABHELPER range.
     */
    public static final int BILLING_RESPONSE_SERVICE_DISCONNECTED = -1;
    public static final int BILLING_RESPONSE_FEATURE_NOT_SUPPORTED = -2;
    public static final int BILLING_RESPONSE_SERVICE_TIMEOUT = -3;
    
    /**
     * Codes from 9 upward are local to this class and continue after ITEM_NOT_OWNED = 8.
     */
    public static final int BILLING_RESPONSE_RESULT_NOTRANSID = 9;
    
    public static final int BILLING_RESPONSE_RESULT_IABASYNCPROGRESS_CONSUMEBEFOREPAY = 10;
    public static final int BILLING_RESPONSE_RESULT_IABASYNCPROGRESS_NOOWNLAUNCH = 11;
    public static final int BILLING_RESPONSE_RESULT_IABASYNCPROGRESS_LAUNCHAFTER_OWNCONSUME = 12;
    public static final int BILLING_RESPONSE_RESULT_IABINIT_FAIL = 13;
    public static final int BILLING_RESPONSE_RESULT_QUERYINVENTORY = 14;
    
    public static final int BILLING_RESPONSE_RESULT_VERIFYPAYLOAD = 15;  //验证PAYLOAD失败
    
    public static final int BILLING_RESPONSE_RESULT_NULLPAYINFO = 16;  //支付信息为空
    
    public static final int BILLING_RESPONSE_RESULT_NULLIABHELPER = 17;  //iabHelper为空
    
    public static final int BILLING_RESPONSE_RESULT_HANDLEACTIVITYRESULT = 18;
    
    public static final int BILLING_RESPONSE_RESULT_INITEXCEPTION = 19;  //iabHelper初始化异常
       
    public static final int BILLING_RESPONSE_RESULT_NEWTRANSID_ERROR = 20;  //获取流水号异常
    
    public static final int BILLING_RESPONSE_RESULT_GETPRICE_ERROR = 21;  //获取价格失败
    public static final int BILLING_RESPONSE_RESULT_GETPRICE_EXCEPTION = 22;  //获取价格异常
    public static final int BILLING_RESPONSE_RESULT_GETLOCALPRICE_EXCEPTION = 23;  //本地验证价格异常
        
    public static final int BILLING_RESPONSE_RESULT_HANDLEPAYRESULT_EXCEPTION = 24;  //处理支付结果异常
    public static final int BILLING_RESPONSE_RESULT_PAYOVER_NOTFINDRESULT = 25;  //支付完成,但是找不到之前支付的transId
    
    /**
     * Numbering resumes at 37 because 26 to 36 are taken by the String PAYFAIL codes below.
     */
    public static final int BILLING_RESPONSE_RESULT__GP_DISCONNECT = 37; 
    public static final int BILLING_RESPONSE_RESULT__GP_NOBILLINGRESULT = 38; 
    
    public static final int BILLING_RESPONSE_RESULT_CHECK_SUBS_NULL = 39;  //支付完成之后,检测订阅失败,Inventory为空
    public static final int BILLING_RESPONSE_RESULT_CHECK_SUBS_ERROR = 40;  //支付完成之后,检测订阅发生异常
    
    public static final int BILLING_RESPONSE_RESULT_USERINFO_TOOLENGTH = 41;
    public static final int BILLING_RESPONSE_RESULT_GAMEINFO_TOOLENGTH = 42;
    
    
    /**
     * PAY_SUCCESS is a word, so it can never equal a numeric failure code.
     */
    public static final String PAY_SUCCESS = "Success";
    public static final String PAYFAIL_NO_PRIVATEKEY = "26";
    public static final String PAYFAIL_NO_CP_SERVERID = "27";
    public static final String PAYFAIL_NULL_USERORDER = "28";
    public static final String PAYFAIL_NO_NOTICEURL = "29";
    public static final String PAYFAIL_CONTINUOUS_CLICK = "30";
    public static final String PAYFAIL_NO_GP_SERVICE = "31";
    public static final String PAYFAIL_OPEN_ACTIVITYFAIL = "32";
    public static final String PAYFAIL_NO_PAY_SET = "33";
    public static final String PAYFAIL_EXCEPTION = "34";
    public static final String PAYFAIL_ICON_GOBACK = "35"; 
    public static final String PAYFAIL_KILL_PROCESS = "36"; 
    
    // IABHelper related constants;
    public static final int IABHELPER_ERROR_BASE = -1000;
    /**
     * Each code is IABHELPER_ERROR_BASE minus n, e.g. -1000 - 5 = -1005 for a user cancel.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;
    public static final int IABHELPER_SUBSCRIPTION_UPDATE_NOT_AVAILABLE = -1011;

}
