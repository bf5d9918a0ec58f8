/*
 * Keeps the current account id, the Google and Facebook ids linked to it, and the game's pay,
 * login, bind, unbind and switch-user callbacks in one instance that is created eagerly and
 * shared. Each outcome is posted to the UI thread of the activity that PluginManager holds.
 * callbackSuccess builds a LoginResult from the server fields, fills the linked third-party
 * accounts into it and into the stored ids, then routes by flag to the login, switch or bind
 * success path. callbackFail routes failures by the same flags. Pay outcomes first finish every
 * activity registered through addActivity.
 */
package com.jaltevia.user.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevia.bean.LoginResult;
import com.jaltevia.callback.BindThirdCB;
import com.jaltevia.callback.LoginCB;
import com.jaltevia.callback.PayCB;
import com.jaltevia.callback.SwitchUserCB;
import com.jaltevia.callback.UnbindThirdCB;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.JsonUtil;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.user.util.FacebookFriendsUtils;
import com.jaltevia.user.util.KarmaUtils;

import java.util.ArrayList;
import java.util.List;

public class CallbackHisoka {

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static CallbackHisoka mInstance = new CallbackHisoka();
	private String curUserId = "";// 当前账号Id
	/**
	 * Filled by callbackSuccess from the linked-account array and reset to empty when the new
	 * result has no Google link; PluginManager.unbind reads it.
	 */
	private String curThirdGoogleId="";//当前账号绑定的google帐号
	/**
	 * Filled and reset the same way as the Google id; it is also passed to the Facebook
	 * friend-state setup after a switch.
	 */
	private String curThirdFacebookId="";//当前账号绑定的facebook帐号
	
	private PayCB mPayCb = null;
	private LoginCB mLoginCb = null;
	private BindThirdCB mBindThirdCb = null;
	private UnbindThirdCB mUnbindThirdCb=null;
	private SwitchUserCB mSwitchUserCb = null;
	/**
	 * Activities opened during a pay flow; closeActivity finishes and empties them, while setPayCB
	 * only empties the list.
	 */
	private List<Activity> mActivityList = new ArrayList<Activity>();
	private boolean bIsLoginV2 = false;
	private boolean bIsSwitchV2 = false;
	/**
	 * Checked in callbackSuccess after a switch: only the value 1 starts the Facebook friend-state
	 * setup.
	 */
	private int curSwithType=0;

	public static CallbackHisoka getInstance() {
		return mInstance;
	}

	public int getCurSwithType() {
		return curSwithType;
	}

	public void setCurSwithType(int curSwithType) {
		this.curSwithType = curSwithType;
	}

	public boolean isLoginV2() {
		return bIsLoginV2;
	}

	public void setIsLoginV2(boolean bIsLoginV2) {
		this.bIsLoginV2 = bIsLoginV2;
	}

	public boolean isSwitchV2() {
		return bIsSwitchV2;
	}

	public void setIsSwitchV2(boolean bIsSwitchV2) {
		this.bIsSwitchV2 = bIsSwitchV2;
	}

	public void setCurUserId(String userId) {
		curUserId = userId;
	}

	public String getCurUserId() {
		return curUserId;
	}
	public void setCurGoogleUid(String googleUid)
	{
		curThirdGoogleId=googleUid;
	}
	
	public String getCurGoogleUid()
	{
		return curThirdGoogleId;
	}
	
	public void setCurFacebookUid(String facebookUid)
	{
		curThirdFacebookId=facebookUid;
	}
	
	public String getCurFacebookUid()
	{
		return curThirdFacebookId;
	}

	/**
	 * Pay activities are finished on the calling thread before the result is posted; with no
	 * activity held by PluginManager the result is dropped, and a null pay callback is skipped on
	 * the UI thread.
	 */
	public void paySuccess(final String transId) {
		closeActivity();
		if (PluginManager.getInstance().getActivity() != null)
			PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mPayCb != null)
						mPayCb.onPaySuccess(transId);
				}
			});
	}

	public void payFail() {
		closeActivity();
		if (PluginManager.getInstance().getActivity() != null)
			PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mPayCb != null)
						mPayCb.onPayFail();
				}
			});
	}

	/**
	 * PluginManager.pay also calls this directly when Play services are unavailable, before any
	 * pay activity has been opened.
	 */
	public void payCancel() {
		closeActivity();
		if (PluginManager.getInstance().getActivity() != null)
			PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mPayCb != null)
						mPayCb.onPayCancel();
				}
			});
	}

	/**
	 * Walks from the last index down so that remove(i) never shifts entries still to be visited;
	 * with three entries it removes index 2, then 1, then 0, leaving the list empty. Activities
	 * that are already finishing are removed without a second finish call.
	 */
	public void closeActivity() {
		if (mActivityList == null || mActivityList.isEmpty()) {
			return;
		}
		for (int i = mActivityList.size() - 1; i >= 0; i--) {
			Activity activity = mActivityList.remove(i);
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * Empties the list without finishing anything, so activities from an earlier pay flow are no
	 * longer closed by this flow's outcome.
	 */
	public void setPayCB(PayCB payCb) {
		mActivityList.clear();
		this.mPayCb = payCb;
	}

	public void setLoginCB(LoginCB loginCb) {
		this.mLoginCb = loginCb;
	}

	/**
	 * The message is passed through JsonUtil.deleteJsonFuhao; a null result becomes "", and
	 * anything over 500 characters is cut down, so a 620-character message reaches onLoginFailed
	 * as its first 500 characters.
	 */
	public void loginFail(final int errorCode, final String msg) {
		if (PluginManager.getInstance().getActivity() != null) {
			PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					System.out.println("Karmasgame登录失败：" + errorCode + "," + msg);
					String errorMsg = JsonUtil.deleteJsonFuhao(msg);
					if (errorMsg != null) {
						if (errorMsg.length() > 500) {
							errorMsg = errorMsg.substring(0, 500);
						}
					} else {
						errorMsg = "";
					}
					mLoginCb.onLoginFailed(errorCode, errorMsg);
				}
			});
		}
	}

	/**
	 * The result goes through handleFbNickName before onLoginSuccess, as it does on the switch
	 * path.
	 */
	public void loginSucess(final LoginResult result) {
		if (PluginManager.getInstance().getActivity() != null)
			PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					System.out.println("Karmasgame登录成功");
					mLoginCb.onLoginSuccess(handleFbNickName(result));
				}
			});
	}
	
	/**
	 * When Facebook is linked but the nickname is null or empty, the nickname becomes ".", so
	 * callers always get a non-empty Facebook nickname for a linked account. The same object is
	 * changed and returned, and unlinked results are left as they are.
	 */
	public LoginResult handleFbNickName(LoginResult result){
		boolean hasBindFacebook = result.isHasBindFacebook();
		String facebookNickName = result.getFacebookNickName();
		if (hasBindFacebook) {
			if(TextUtils.isEmpty(facebookNickName)){
				result.setFacebookNickName(".");
			}
		}
		return result;
	}

	public void setBindThirdCB(BindThirdCB bindThirdCb) {
		this.mBindThirdCb = bindThirdCb;
	}

	/**
	 * A null or empty message becomes "." before onBindSuccess; callbackSuccess always passes the
	 * text "bind success".
	 */
	public void bindSuccess(final String msg) {
		if (PluginManager.getInstance().getActivity() != null)
			PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					System.out.println("Karmasgame绑定成功");
					String temp = msg;
					if (TextUtils.isEmpty(msg)) {
						temp = ".";
					}
					mBindThirdCb.onBindSuccess(temp);
				}
			});
	}

	/**
	 * Unlike loginFail, the message is passed on without trimming or a length limit.
	 */
	public void bindFail(final int errorCode, final String msg) {
		if (PluginManager.getInstance().getActivity() != null) {
			PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					System.out.println("Karmasgame绑定失败：" + errorCode + "," + msg);
					mBindThirdCb.onBindFailed(errorCode, msg);
				}
			});
		}
	}
	
	public void unbindSuccess() {
		if (PluginManager.getInstance().getActivity() != null)
			PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					System.out.println("Karmasgame解绑成功");	
					mUnbindThirdCb.onUnbindSuccess();
				}
			});
	}

	public void unbindFail(final int errorCode, final String msg) {
		if (PluginManager.getInstance().getActivity() != null) {
			PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					System.out.println("Karmasgame解绑失败：" + errorCode + "," + msg);
					mUnbindThirdCb.onUnbindFailed(errorCode, msg);
				}
			});
		}
	}
	
	public void setUnbindThirdCB(UnbindThirdCB unbindThirdCb){
		this.mUnbindThirdCb=unbindThirdCb;
	}
	

	public void setSwitchUserCB(SwitchUserCB switchUserCb) {
		this.mSwitchUserCb = switchUserCb;
	}

	public void switchSuccess(final LoginResult result) {
		if (PluginManager.getInstance().getActivity() != null)
			PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					System.out.println("Karmasgame切换成功");
					mSwitchUserCb.onSwitchSuccess(handleFbNickName(result));
				}
			});
	}

	public void switchFail(final int errorCode, final String errormsg) {
		if (PluginManager.getInstance().getActivity() != null)
			PluginManager.getInstance().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					System.out.println("Karmasgame切换失败：" + errorCode + "," + errormsg);
					mSwitchUserCb.onSwitchFail(errorCode, errormsg);
				}
			});
	}

	/**
	 * The same activity can be added more than once; closeActivity removes each entry and calls
	 * finish only on those that are not already finishing.
	 */
	public void addActivity(Activity childActivity) {
		mActivityList.add(childActivity);
	}

	/**
	 * Only failures do anything: the error text goes through JsonUtil.deleteJsonFuhao and then to
	 * callbackFail by flag. The Bundle and the success case are ignored.
	 */
	public void handleCallback(String flag, boolean isSuccess, Bundle msg, int errorCode, String errorMsg) {
		if (!isSuccess) {
			callbackFail(flag, errorCode, JsonUtil.deleteJsonFuhao(errorMsg));
		}
	}

	/**
	 * Returns with no callback when no activity is held. The user id is the channel id followed by
	 * the server user id, so channel "12" with user "345" gives "12345".
	 */
	public void callbackSuccess(String flag, String token, String userId, String third_user_id, String sign, String timestamp, String ptid) {
		Activity act = PluginManager.getInstance().getActivity();
		if (act == null)
			return;
		
		final String channelId = GameHelp.getChannelId(PluginManager.getInstance().getActivity());
		// 登录平台信息
		LoginResult result = new LoginResult();
		result.setUserId(channelId + userId);
		result.setToken(token);
		result.setChannelId(channelId);
		result.setChannelAction(GameHelp.getSpecialName());
		result.setExtInfo(GameHelp.getAndroidID(PluginManager.getInstance().getActivity()));
		result.setPtUserId(ptid);
		result.setTimestamp(timestamp);
		result.setSign(sign);
		// 第三方账号信息
		JsonParser parse = new JsonParser();
		// third_user_id has to be the text of a JSON array; Gson's getAsJsonArray throws
		// IllegalStateException for any other JSON value, and nothing here catches it.
		JsonArray thirdInfoArray = parse.parse(third_user_id).getAsJsonArray();
		if (thirdInfoArray != null) {
			if (thirdInfoArray.size() != 0) {
				LogHelper.out("CallbackHisoka", "已绑定第三方"+thirdInfoArray.size());
				
				for (int i = 0; i < thirdInfoArray.size(); i++) {
					JsonObject infoObject = thirdInfoArray.get(i).getAsJsonObject();
					if(infoObject!=null){
						// Each entry is sorted by its platform field: one value takes the Google
						// branch, another takes the Facebook branch, and entries without the field
						// or with any other value are skipped. A branch sets the link flag and
						// copies the nickname and uid when they are present.
						JsonElement type = infoObject.get(Params.CONSTVALUE[56]);
						if (type != null) {
							String platform = type.getAsString();
							if (platform.equals(Params.CONSTVALUE[73])) {
								result.setHasBindGoogle(true);
								JsonElement nickName = infoObject.get(Params.CONSTVALUE[61]);
								if (nickName != null) {
									result.setGoogleNickName(nickName.getAsString());
								}
								JsonElement uid = infoObject.get(Params.CONSTVALUE[60]);
								if(uid!=null)
								{
									curThirdGoogleId=uid.getAsString();
									LogHelper.out("CallbackHisoka","已绑定google:"+curThirdGoogleId);
								}
								
							} else if (platform.equals(Params.CONSTVALUE[131])) {
								result.setHasBindFacebook(true);
								JsonElement nickName = infoObject.get(Params.CONSTVALUE[61]);
								if (nickName != null) {
									result.setFacebookNickName(nickName.getAsString());
								}
								JsonElement uid = infoObject.get(Params.CONSTVALUE[60]);
								if(uid!=null)
								{
									curThirdFacebookId=uid.getAsString();
									LogHelper.out("CallbackHisoka","已绑定fb:"+curThirdFacebookId);
								}
								
							}
						}
					}
				}
			} 
		} else {
			LogHelper.out("CallbackHisoka", "未绑定第三方");
		}
		
		// Reset after the loop so that ids from an earlier account do not survive when the new
		// result shows no link for that platform.
		if(!result.isHasBindFacebook())
		{
			curThirdFacebookId="";
		}
		
		if(!result.isHasBindGoogle())
		{
			curThirdGoogleId="";
		}
		
		//初始化google订单的价格信息
		KarmaUtils.initGooglePriceList();

		//返回sdk登录相应的相应
		if (flag.equals(Params.CONSTVALUE[6])) {
			loginSucess(result);

		} else if (flag.equals(Params.CONSTVALUE[10])) {
			switchSuccess(result);	
			if(curSwithType==1)
			{
				LogHelper.out("CallbackHisoka","当前切换的是fb，即将处理好友列表");	
				//初始化好友数据状态
				FacebookFriendsUtils.initFriendsRefreshState(act,curUserId,curThirdFacebookId);
			}
			else
			{
				LogHelper.out("CallbackHisoka","当前切换的不是fb，不用处理好友列表");
			}
			
		} else if (flag.equals(Params.CONSTVALUE[7])) {
			bindSuccess("bind success");
		}
	}

	/**
	 * Flags outside the three handled values are dropped without a callback or a log.
	 */
	public void callbackFail(String flag, int errorCode, String errorMsg) {
		if (flag.equals(Params.CONSTVALUE[6])) {
			loginFail(errorCode, errorMsg);
		} else if (flag.equals(Params.CONSTVALUE[10])) {
			switchFail(errorCode, errorMsg);
		} else if (flag.equals(Params.CONSTVALUE[7])) {
			bindFail(errorCode, errorMsg);
		}
	}

}
