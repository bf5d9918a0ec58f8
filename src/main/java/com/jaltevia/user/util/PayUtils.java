/*
 * Uploads a Google Play purchase order to the user server on a background thread, guarding against
 * duplicates with a per-transId mark in KarmaSDK's pay map. Order fields are formatted into a
 * string and signed with the order's RSA private key. They are also packed into a JSON object that
 * is encrypted with the order's RSA public key. The signature and ciphertext are stored in a local
 * table before the network post. The server reply then decides whether that row is deleted or
 * updated.
 */
package com.jaltevia.user.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltevia.bean.DataSDK;
import com.jaltevia.bean.PlatformInfoBean;
import com.jaltevia.bean.UserOrder;
import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.core.RSAUtils;
import com.jaltevia.user.core.PluginManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {
	/**
	 * 上报google支付订单
	 * @param infor
	 * @param channelTransId
	 * @param origionData
	 * @param gameV
	 * @param castleV
	 * @param roleid
	 * @param roleV
	 */
	public static void TaskUploadGooglePayByConsume(final UserOrder infor,final String channelTransId,final String origionData,final String gameV,final String castleV,final String roleid,final String roleV) {

		// The work runs on a new thread, so the caller returns at once and no callback reports the
		// outcome.
		new Thread(){

			@Override
			public void run() {
				// True while this thread holds the transId's mark and the order is not stored yet.
				boolean unstored = false;
				try {
					Activity nowActivity = PluginManager.getInstance().getActivity();

					// These early returns happen before the transId is marked, so a later call for
					// the same order is not blocked.
					if (nowActivity==null) {
						return;
					}

					if (infor==null) {
						return;
					}

					// The signed text is a format template filled with twelve order and app values
					// in a fixed order, so reordering the arguments changes the signature.
					String signBeforeStr = String.format(Params.CONSTVALUE[207],
							infor.getTransId(),
							channelTransId,
							infor.getGoodsName(),
							GameHelp.getCpId(nowActivity),
							GameHelp.getAppId(nowActivity),
							infor.getAppName(),
							infor.getCpName(),
							infor.getUserId(),
							infor.getMarkMsg(),
							infor.getAmount(),
							infor.getCurrency(),
							infor.getNoticeUrl()
							);

					LogHelper.out("GooglePlayActivity -- 辅助测试", signBeforeStr);

					String sign = RSAUtils.sign(signBeforeStr, infor.getRSA_PRIVATE());

					JSONObject orderObj = new JSONObject();

					// An empty or null transId stops here, after signing but before marking, so
					// nothing is stored or sent.
					if (TextUtils.isEmpty(infor.getTransId())) {
						System.out.println("GooglePlayActivity -- Karmasgame空订单，忽略上报");
						return;
					}
					// The transId is marked before any upload, in the same step as the check, so
					// two threads cannot both pass it. The mark stays once the order is stored, so
					// a later call with the same transId returns early even if this upload fails.
					//发现重复了，直接忽略
					if (KarmaSDK.getInstance().getPayTransIdMap().putIfAbsent(infor.getTransId(), true) != null) {
						System.out.println("GooglePlayActivity -- Karmasgame服务端订单已上报，忽略重复上报:"+infor.getTransId());
						return;
					}
					unstored = true;

					LogHelper.out("Jaltevia ", "infor-appname:"+infor.getAppName()+",infor-cpname:"+infor.getCpName());

					orderObj.putOpt(Params.CONSTVALUE[62], infor.getTransId());
					orderObj.putOpt(Params.CONSTVALUE[35], channelTransId);
					orderObj.putOpt(Params.CONSTVALUE[47], infor.getGoodsName());
					orderObj.putOpt(Params.CONSTVALUE[21], infor.getUserId());
					orderObj.putOpt(Params.CONSTVALUE[49], infor.getMarkMsg());
					// The amount is sent as a string, not as a JSON number.
					orderObj.putOpt(Params.CONSTVALUE[14], String.valueOf(infor.getAmount()));
					orderObj.putOpt(Params.CONSTVALUE[43], infor.getCurrency());
					orderObj.putOpt(Params.CONSTVALUE[51], infor.getNoticeUrl());
					orderObj.putOpt(Params.CONSTVALUE[52], origionData);//第三方原始数据
					orderObj.putOpt(Params.CONSTVALUE[55], infor.getServerId());
					orderObj.putOpt(Params.CONSTVALUE[294], infor.getProductId());
					orderObj.putOpt(Params.CONSTVALUE[67],infor.getLanguage());
					orderObj.putOpt(Params.CONSTVALUE[41], GameHelp.getCpId(nowActivity));
					orderObj.putOpt(Params.CONSTVALUE[31], GameHelp.getAppId(nowActivity));
					orderObj.putOpt(Params.CONSTVALUE[32], infor.getAppName());
					orderObj.putOpt(Params.CONSTVALUE[42], infor.getCpName());
					orderObj.putOpt(Params.CONSTVALUE[36], GameHelp.getChannelId(nowActivity));
					orderObj.putOpt(Params.CONSTVALUE[45], GameHelp.getDeviceCode());
					orderObj.putOpt(Params.CONSTVALUE[110],GameHelp.getAndroidID(nowActivity));

					orderObj.putOpt(Params.CONSTVALUE[18], GameHelp.getCountry());
					orderObj.putOpt(Params.CONSTVALUE[65],nowActivity.getPackageName());

					//订阅商品goodsType为1，其余为0
					if (infor.getPayType().equals("subs")) {
						// A null pay type throws here and is caught by the outer catch, which
						// takes the transId's mark back.
						orderObj.putOpt("goodsType", "1");
					}else{
						orderObj.putOpt("goodsType", "0");
					}
					PlatformInfoBean bean = new PlatformInfoBean(nowActivity, gameV, castleV, roleV, roleid);
					// The Gson output is nested as a string value, so the field holds escaped JSON
					// text rather than a nested object.
					orderObj.putOpt("platformInfo", new Gson().toJson(bean));

					LogHelper.out("GooglePlayActivity-", "encrypt:"+orderObj.toString());

					String encrypt = orderObj.toString().trim();
					// The whole order JSON, trimmed, is encrypted with the public key from the
					// platform default charset bytes of its text.
					String enc = RSAUtils.encrypt(encrypt.getBytes(), infor.getRSA_PUBLIC());

					DataSDK item = new DataSDK(KarmaSDK.getInstance().getContext());
					item.setTransId(infor.getTransId());
					item.setSignedData(sign);
					item.setEncryptedData(enc);
					// The row is written before the network call, so the signed and encrypted data
					// stays under its transId if the post fails or the process dies.
					KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).insert(Params.CONSTVALUE[95], item);
					unstored = false;
					JSONObject payParm = new JSONObject();
					JSONArray jsonArr = new JSONArray();

					payParm.putOpt(Params.CONSTVALUE[57], sign);
					payParm.putOpt(Params.CONSTVALUE[46],enc);

					jsonArr.put(payParm);
					HashMap<String, String> map = new HashMap<String, String>();
					// The request carries one form field whose value is a one-element JSON array
					// holding the signature and ciphertext.
					map.put(Params.CONSTVALUE[44], jsonArr.toString());
					LogHelper.out("GooglePlayActivity -- ", "开始上报订单");
					JSONObject object = ConnectionNet.connectService(GameHelp.getUserUrl()+Params.INTERFACE[14], map, KarmaSDK.getInstance().getContext());
					// The outer code comes from connectService; only 200 leads to parsing the
					// body.
					if (object.optInt(Params.CONSTVALUE[26])==200) {
						String loginRes = object.optString(Params.CONSTVALUE[27]);
						LogHelper.out("GooglePlayActivity -- -支付上报结果：", loginRes);
						try {
							JSONObject json = new JSONObject(loginRes);
							int retCode = json.optInt(Params.CONSTVALUE[54]);
							int retCode2 = json.optInt(Params.CONSTVALUE[74]);
							// Either of the two inner result codes being 200 counts as accepted.
							if (retCode==200||retCode2==200) {
								final boolean isFirstCharge = json.optBoolean("isFirstCharge",false);
								LogHelper.out("GooglePlayActivity -- ", "删除google订单"+infor.getTransId()+",是否首充"+isFirstCharge);
								// On acceptance the local row is deleted and pay info is updated
								// by the order's sdkId.
								KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).deleteOneData(Params.CONSTVALUE[95], infor.getTransId());
								KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).updatePayInfo(infor.getSdkId());
							}else {
								// On rejection the row is kept and updated with an empty string,
								// and the transId stays marked, so calling this method again in
								// the same process returns early.
								KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).updateOneData(Params.CONSTVALUE[95], infor.getTransId(), "");
							}
						} catch (JSONException e) {
							// A body that is not JSON is handled like a rejection.
							KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).updateOneData(Params.CONSTVALUE[95], infor.getTransId(), "");
							e.printStackTrace();
						}
					}else{
						KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).updateOneData(Params.CONSTVALUE[95], infor.getTransId(), "");
					}
				} catch (Exception e) {
					// Any other exception is swallowed with no callback. The transId stays marked
					// in the map once the order is stored; before that the mark is taken back, so
					// a later upload of the order is not skipped.
					if (unstored) {
						KarmaSDK.getInstance().getPayTransIdMap().remove(infor.getTransId());
					}
					e.printStackTrace();
				}
			}
		}.start();
	}
}
