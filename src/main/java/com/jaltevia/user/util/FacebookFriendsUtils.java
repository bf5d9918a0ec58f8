/*
 * Fetches a user's Facebook friends from the game server for a caller, and syncs the device's
 * Facebook friend list back to it. queryFbList sends a signed GET on a worker thread.
 * handleQueryResponse turns the reply into FacebookFriendsBean objects, and callbackCp delivers
 * them or an error to the stored FacebookFriendsCB on the UI thread. The sync path tracks progress
 * per user and Facebook id in the KarmaFb_Friends preferences file: 0 when initFriendsRefreshState
 * starts a refresh, 1 once getFriendListFromJson stores a list, and 2 once handleSubmitResponse
 * sees a successful submit. Callback, activity and retry counters are static and shared by every
 * call.
 */
package com.jaltevia.user.util;

import android.app.Activity;
import android.content.Context;

import com.jaltevia.bean.FacebookFriendsBean;
import com.jaltevia.callback.FacebookFriendsCB;
import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.MD5Util;
import com.jaltevia.core.Params;
import com.jaltevia.user.core.CallbackHisoka;
import com.jaltevia.user.core.PluginManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookFriendsUtils {
    /**
     * All members are static, so the instance returned by getInstance holds no state of its own.
     */
    private static FacebookFriendsUtils mInstance = new FacebookFriendsUtils();
    /**
     * Counts failed query attempts; retryQuery allows one re-query. The count returns to 0 when a
     * stale response is dropped or when callbackCp's UI runnable runs with a callback set.
     */
    private static int retryQueryFbListTimes = 0;
    /**
     * Counts resubmits across all submissions, not per user or Facebook id.
     */
    private static int retrySubmitFbListTimes = 0;

    /**
     * Set by each queryFbList call and reused by retryQuery, so a later query replaces the
     * callback that an earlier query's result will reach.
     */
    private static FacebookFriendsCB mCb;
    private static Activity mAct;

    public static final String SUCCESS = "Success";
    public static final String CODE = "code";
    public static final String MESSAGE = "message";

    public static FacebookFriendsUtils getInstance(){
        return mInstance;
    }


    /** 获取好友列表 **/
    public static void queryFbList(Activity act, FacebookFriendsCB cb){
        // The begin event is uploaded before any check, so it is recorded even for calls that then
        // fail or return early.
        GameUtils.uploadSDKInnerEvent(act, "sdk_query_user_friends_begin", null, "sdk_user_friends", "");
        // The callback is stored before the null check, so a null cb clears any earlier one and
        // returns with no result delivered.
        mCb = cb;
        if(null == mCb)
            return;

        mAct = act;
        if(mAct == null){
            callbackCp(null, null, 400, "Activity is null");
            return;
        }

        // mDataBean is read as a static field; the user id sent to the server comes from it, so
        // the game must have set it before querying.
        KarmaSDK.getInstance();
        if(KarmaSDK.mDataBean == null) {
            callbackCp(null, null, 400, "game not submitData");
            return;
        }

        final String uId = CallbackHisoka.getInstance().getCurUserId();
        // An empty current user id means nobody is logged in.
        if(uId.equals("")){
            callbackCp(null, null, 400, "not login");
            return;
        }

        new Thread(){
            public void run() {
                try
                {
                    String interfaceUrl = GameHelp.getUserUrl() + "api/v1/third/getMyFriends?";

                    StringBuffer buff = new StringBuffer();
                    String timeString = GameHelp.getThirteenTime();
                    String appId = GameHelp.getAppId(null);
                    String channelId = GameHelp.getChannelId(null);
                    String cpId = GameHelp.getCpId(null);
                    //公参
                    buff.append(Params.CONSTVALUE[31] + "=" + appId + "&");
                    buff.append(Params.CONSTVALUE[36] + "=" + channelId + "&");
                    buff.append(Params.CONSTVALUE[41] + "=" + cpId + "&");
                    buff.append("pf=" + 0 + "&");
                    buff.append(Params.CONSTVALUE[109] + "=" + timeString + "&");

                    KarmaSDK.getInstance();
                    buff.append(Params.CONSTVALUE[21] + "=" + KarmaSDK.mDataBean.getUserId() + "&");

                    // The sign is the MD5 hex of time, cp id, app id, channel id and friend key
                    // joined by underscores. For example, time T, cp 5, app 12, channel 3 and key
                    // K give md5Hex("T_5_12_3_K"); the same time string is also sent in the query.
                    String format = "%s_%s_%s_%s_%s";
                    String commonParams = String.format(format, timeString, cpId, appId, channelId, GameHelp.getFBFriendKey());
                    String sign = MD5Util.md5Hex(commonParams);
                    buff.append(Params.CONSTVALUE[150] + "=" + sign);

                    interfaceUrl = interfaceUrl + buff.toString();
                    JSONObject json = ConnectionNet.sendGetRequestByJson(interfaceUrl,mAct);
                    // The response is tagged with the user id captured before the thread started,
                    // and handleQueryResponse compares it with the user logged in when the reply
                    // arrives. A null response makes this put throw, which ends in
                    // handleQueryResponse(null).
                    json.put(Params.CONSTVALUE[21], uId);
                    handleQueryResponse(json);
                }catch(Exception e){
                    handleQueryResponse(null);
                    LogHelper.exceptionOut("queryFbList:"+e.toString());
                }
            };
        }.start();
    }

    public static void handleQueryResponse(JSONObject obj){
        if (obj != null) {
            int code = obj.optInt(Params.CONSTVALUE[26]);
            String message = obj.optString(Params.CONSTVALUE[27]);
            String uId = obj.optString(Params.CONSTVALUE[21]);
            // A stale response is dropped with no callback and no upload; the retry counter is
            // reset for the next query.
            if(!CallbackHisoka.getInstance().getCurUserId().equals(uId)) {                  //若已注销 则丢弃数据
                retryQueryFbListTimes = 0;
                return;
            }

            // The outer code is the transport result; on 200 the message is parsed again for the
            // server's own status.
            switch (code) {
                case 200:
                    try{
                        JSONObject dataObj = new JSONObject(message);
                        int resultCode = dataObj.optInt(Params.CONSTVALUE[213], 0);
                        String resultMSG = dataObj.optString("msg", "");
                        switch (resultCode){
                            case 200:
                                String dataStr = dataObj.optString("data", "");
                                JSONArray dataArray = new JSONArray(dataStr);
                                List<FacebookFriendsBean> list = new ArrayList<>();
                                //循环解析出所有的对象
                                for(int i=0;i<dataArray.length();i++){
                                    JSONObject friendJson = dataArray.getJSONObject(i);
                                    String platformUserId = friendJson.optString("platformUserId", "");
                                    String picture = friendJson.optString("picture", "");
                                    String name = friendJson.optString("name", "");

                                    String thirdUserId = friendJson.optString("thirdUserId", "");
                                    String thirdPicture = friendJson.optString("thirdPicture", "");
                                    String thirdName = friendJson.optString("thirdName", "");
                                    // A friend's status is true only for the exact string "0"; a
                                    // missing or any other value gives false.
                                    boolean status = friendJson.optString("status", "").equals("0");

                                    FacebookFriendsBean friendsBean = new FacebookFriendsBean(platformUserId, name, picture, thirdUserId, thirdPicture, thirdName, status);
                                    list.add(friendsBean);
                                }

                                //回调
                                callbackCp(uId, list, 200, "");
                                uploadResult("sdk_query_user_friends_end", 200, SUCCESS);
                                break;
                            default:
                                // An inner failure is reported at once, with no retry.
                                callbackCp(null, null, resultCode, resultMSG);
                                uploadResult("sdk_query_user_friends_end", resultCode, resultMSG);
                                break;
                        }
                    }catch (Exception e){
                        // If message or data is not valid JSON, the caller gets a failure carrying
                        // the outer code 200 and the raw message.
                        callbackCp(null, null, code, message);
                        uploadResult("sdk_query_user_friends_end", code, message);
                        LogHelper.exceptionOut("FacebookFriendsUtils-handleResponse:" + e.toString());
                    }
                    break;
                default:
                    // Only outer failures retry, and a re-query uploads a fresh begin event as
                    // well.
                    uploadResult("sdk_query_user_friends_end", code, message);
                    retryQuery(code, message);
                    break;
            }
        }else{
            // A null response comes from any exception in the request thread; it fails with 400
            // and no retry.
            callbackCp(null, null, 400, Params.CONSTVALUE[24]);
            uploadResult("sdk_query_user_friends_end", 400, Params.CONSTVALUE[24]);
        }
    }

    /** 上报上游SDK **/
    public static void uploadResult(String eventName, int code, String message){
        try {
            JSONObject result = new JSONObject();
            // The code is uploaded as a string, e.g. "200".
            result.put(CODE, String.valueOf(code));
            result.put(MESSAGE, message);
            GameUtils.uploadSDKInnerEvent(KarmaSDK.getInstance().getContext(), eventName, null, "sdk_user_friends", result.toString());
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /** 重试获取好友列表 **/
    public static void retryQuery(int code, String message){
        // The first failure raises the count to 1 and re-queries with the stored activity and
        // callback. The second raises it to 2 and reports the failure, so one query makes at most
        // two requests.
        retryQueryFbListTimes++;
        if(retryQueryFbListTimes >1)
            callbackCp(null, null, code, message);
        else
            queryFbList(mAct, mCb);
    }

    /** 回调 CP **/
    public static void callbackCp(final String uId, final List<FacebookFriendsBean> list, final int code, final String msg){
        try{
            // With no plugin activity nothing is delivered and the retry count is not reset.
            if(PluginManager.getInstance().getActivity() != null){
                PluginManager.getInstance().getActivity().runOnUiThread(new Runnable(){
                    public void run() {
                        // The callback is read when the runnable runs, so it is whichever one the
                        // latest queryFbList stored.
                        if(mCb != null) {
                            retryQueryFbListTimes = 0;  //重置重试次数
                            if(list != null){
                                mCb.onSuccess(list);
                            }else{
                                mCb.onFailed(code, msg);
                            }
                        }
                    }
                });
            }
        }catch (Exception e){
            LogHelper.exceptionOut(e.toString());
        }
    }

    public static void initFriendsRefreshState(Activity act, String curId, String fId){
        boolean b = KarmaSDK.getInstance().getFbListSwitch();
        // Nothing is recorded or fetched while the friend-list switch is off.
        if(b) {
            // State 0 marks the list as not yet fetched for this user and Facebook id pair.
            GameUtils.setValueforSPByFile(act, "KarmaFb_Friends", curId + Params.CONSTVALUE[232] + fId + Params.CONSTVALUE[4] + "0");//未拉取
            startQueryFBFriend(curId, fId);
        }
    }

    /** 拉取fb好友列表 **/
    public static void startQueryFBFriend(String curId, String fId) {
        try {
            // FaceBookUtils is looked up by name, and queryFriends is invoked as a static method
            // with the user and Facebook ids; if the class or method cannot be found, the
            // exception is only logged.
            Method queryFriendsMethod = GameUtils.getClazz("com.jaltevia.user.acc.FaceBookUtils").getMethod("queryFriends", String.class, String.class);
            queryFriendsMethod.invoke(null, curId, fId);
        } catch (Exception e) {
            LogHelper.exceptionOut("FacebookFriendsUtils-startQueryFBFriend:"+ e.toString());
        }
    }

    public static void getFriendListFromJson(String uid, String ffid, String json, boolean save) {
        try{
            Context ctx = KarmaSDK.getInstance().getContext();
            if(ctx != null){
                JSONArray formatArray = new JSONArray();
                // A null list still counts as fetched: with save set, "{}" is stored and state 1
                // is written, then an empty array is submitted.
                if(json == null){
                    LogHelper.out("fb好友", "列表为空");
                    if(save){
                        KarmaSDK.getInstance().getDatabase(ctx).insertFBFriendInfo(uid, ffid, "{}");
                        GameUtils.setValueforSPByFile(ctx, "KarmaFb_Friends", uid + Params.CONSTVALUE[232] + ffid + Params.CONSTVALUE[4] + "1");//已拉取好友列表
                    }
                    checkSubmitFriends(uid, ffid, formatArray);
                    return;
                }
                // Each entry is reduced to id, name and picture.data.url. A missing data array or
                // an entry without picture.data throws, and the catch below then skips both saving
                // and submitting.
                JSONObject mainObj = new JSONObject(json);
                JSONArray array = mainObj.optJSONArray("data");
                for(int i=0;i<array.length();i++) {
                    JSONObject friendInfo = array.getJSONObject(i);
                    String id = friendInfo.optString("id");
                    String name = friendInfo.optString("name");

                    JSONObject pictureObj = friendInfo.optJSONObject("picture");
                    JSONObject dataObj = pictureObj.optJSONObject("data");
                    String pictureStr = dataObj.optString("url");

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", id);
                    jsonObject.put("picture", pictureStr);
                    jsonObject.put("name", name);
                    formatArray.put(jsonObject);
                }

                if(formatArray.length() == 0)
                    LogHelper.out("暂无fb好友玩游戏", "");

                // The raw json is stored, not the reduced array. save is false when
                // checkSubmitFriends replays a stored list, so that list is not written again.
                if(save){
                    KarmaSDK.getInstance().getDatabase(ctx).insertFBFriendInfo(uid, ffid, json);
                    GameUtils.setValueforSPByFile(ctx, "KarmaFb_Friends", uid + Params.CONSTVALUE[232] + ffid + Params.CONSTVALUE[4] + "1");//已拉取好友列表
                }
                checkSubmitFriends(uid, ffid, formatArray);
            }
        }catch (Exception e){
            LogHelper.exceptionOut("getFriendListFromJson:"+ e.toString());
        }
    }

    public static void checkSubmitFriends(String uId, String fbId, JSONArray jsonArray) {
        try{
            // A null array means the stored list should be used: it is read by the user id and the
            // current Facebook uid, then fed back through getFriendListFromJson without saving.
            // That call comes back here with a non-null array, or with an empty one if the stored
            // value is null.
            if(jsonArray == null){
                Context ctx = KarmaSDK.getInstance().getContext();
                String curfbId = CallbackHisoka.getInstance().getCurFacebookUid();
                if(ctx != null) {
                    String friends = KarmaSDK.getInstance().getDatabase(ctx).getFbFriendsJson(uId, curfbId);
                    LogHelper.out("从数据库获取好友列表", curfbId + "好友数据为" + friends);
                    getFriendListFromJson(uId, fbId, friends, false);
                }
            }else{
                // The user's own entry in KarmaFb_Me must split into exactly two parts, name then
                // picture; otherwise nothing is submitted.
                String myInfo = GameUtils.getValuefromSpByFile(KarmaSDK.getInstance().getContext(), "KarmaFb_Me", fbId);
                if(!myInfo.equals("")){
                    String[] split = myInfo.split(Params.CONSTVALUE[291]);
                    if(split.length == 2)
                        startSubmitFriends(uId, fbId, split[0], split[1], jsonArray);
                }
            }
        }catch (Exception e){
            LogHelper.exceptionOut("checkSubmitFriends:" + e.toString());
        }
    }

    public static void startSubmitFriends(final String uId, final String fbId, final String name, final String picture, final JSONArray friendses) {
        final Context ctx = PluginManager.getInstance().getActivity();
        // Without an activity or mDataBean the submit is skipped silently, with no retry and no
        // end event.
        if(ctx != null){
            KarmaSDK.getInstance();
            if(KarmaSDK.mDataBean != null){
                new Thread(){
                    public void run() {
                        try{
                            GameUtils.uploadSDKInnerEvent(ctx, "sdk_commit_friends_to_server_begin", null, "sdk_user_friends", "");
                            JSONObject object = new JSONObject();        //http请求参数JSON

                            String interfaceUrl = GameHelp.getUserUrl() + "api/v1/third/sync.json";
                            String timeString = GameHelp.getThirteenTime();
                            String appId = GameHelp.getAppId(null);
                            String channelId = GameHelp.getChannelId(null);
                            String cpId = GameHelp.getCpId(null);

                            String format = "%s_%s_%s_%s_%s";
                            // Signed the same way as the query in queryFbList.
                            String commonParams = String.format(format, timeString, cpId, appId, channelId, GameHelp.getFBFriendKey());
                            String sign = MD5Util.md5Hex(commonParams);

                            //http请求公参
                            object.put("pf", 0);
                            KarmaSDK.getInstance();
                            object.put(Params.CONSTVALUE[21], KarmaSDK.mDataBean.getUserId());
                            object.put("name", name);
                            object.put("picture", picture);
                            object.put("thirdUserId", fbId);
                            object.put("friends", friendses);

                            object.put(Params.CONSTVALUE[31], appId);
                            object.put(Params.CONSTVALUE[36], channelId);
                            object.put(Params.CONSTVALUE[41], cpId);
                            object.put(Params.CONSTVALUE[109], timeString);
                            object.put(Params.CONSTVALUE[150], sign);

                            JSONObject result = ConnectionNet.sendPostRequestByJson(interfaceUrl, object.toString(), ctx);

                            // The request data is copied onto the response so that a retry can
                            // resend the same friends, name and picture. A null response makes
                            // this put throw and goes to the catch.
                            result.put(Params.CONSTVALUE[21], uId);
                            result.put("fbId", fbId);
                            result.put("friends", friendses);
                            result.put("myIcon", picture);
                            result.put("myNickName", name);
                            handleSubmitResponse(result);
                        }catch (Exception e){
                            LogHelper.exceptionOut("startSubmitFriends:" + e.toString());
                            // A failed request is retried before its end event is uploaded.
                            retrySubmit(uId, fbId, name, picture, friendses);
                            uploadResult("sdk_commit_friends_to_server_end", 400, Params.CONSTVALUE[24]);
                        }

                    }
                }.start();
            }
        }
    }

    public static void handleSubmitResponse(JSONObject result){
        try {
            int code = result.optInt(Params.CONSTVALUE[26]);
            String message = result.optString(Params.CONSTVALUE[27]);
            String uId = result.optString(Params.CONSTVALUE[21]);
            String fbId = result.optString("fbId");
            String myIcon = result.optString("myIcon");
            String myNickName = result.optString("myNickName");
            JSONArray friendses = result.optJSONArray("friends");
            switch (code) {
                case 200:
                    JSONObject messageJson = new JSONObject(message);
                    int resultCode = messageJson.optInt(Params.CONSTVALUE[213], 0);
                    String resultMSG = messageJson.optString("msg", "");
                    switch (resultCode){
                        case 200:
                            LogHelper.out("提交好友成功", "");
                            // Success resets the shared resubmit counter and moves the pair to
                            // state 2.
                            retrySubmitFbListTimes = 0;
                            GameUtils.setValueforSPByFile(KarmaSDK.getInstance().getContext(), "KarmaFb_Friends", uId + Params.CONSTVALUE[232] + fbId + Params.CONSTVALUE[4] + "2");//提交完好友列表
                            break;

                        // These inner codes end the submit without retry and leave the counter
                        // unchanged.
                        case 623:
                        case 500:
                        case 493:
                            //不重试
                            break;

                        default:
                            retrySubmit(uId, fbId, myNickName, myIcon, friendses);
                            break;
                    }
                    uploadResult("sdk_commit_friends_to_server_end", resultCode, resultMSG);
                    break;
                default:
                    // An outer failure retries the same way as an unlisted inner code.
                    retrySubmit(uId, fbId, myNickName, myIcon, friendses);
                    uploadResult("sdk_commit_friends_to_server_end", code, message);
                    break;
            }
        }catch (Exception e){
           LogHelper.exceptionOut("FacebookFriendsUtils-handleSubmitResponse:" + e.toString());
        }
    }

    /**
     * Allows up to 3 resubmits, so 4 attempts in all. The counter is shared by every submission
     * and is reset once the limit is passed or a submission succeeds.
     */
    public static void retrySubmit(String uId, String fbId, String myNickName, String myIcon, JSONArray friendses) {
        FacebookFriendsUtils.retrySubmitFbListTimes++;
        int times = FacebookFriendsUtils.retrySubmitFbListTimes;
        if(times > 3){
            LogHelper.out("重试提交超限", "");
            FacebookFriendsUtils.retrySubmitFbListTimes = 0;
        }else{
            LogHelper.out("重试提交", times);
            // Each retry starts a new thread at once, with no delay between attempts.
            startSubmitFriends(uId, fbId, myNickName, myIcon, friendses);
        }
    }
}
