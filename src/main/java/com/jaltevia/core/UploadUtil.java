/*
 * Reports game analytics events (launch, destroy, logout, pause, resume, login, payment) to an
 * upload endpoint, and separately posts signed orders for verification. Each event method checks
 * the upload switch, then on a new thread builds a DataSDK record with an event id and timestamp
 * and hands it to upLoadData. upLoadData signs a one-record JSON list with MD5 and posts it; on
 * any failure it passes the record to checkOneDataIsNeedInsertSQL, which updates the stored
 * database row only for three event ids. Launch, login and payment records are inserted into table
 * Params.CONSTVALUE[96] before upload, and reportFailData later resends stored rows in one batch
 * and deletes them on success. upLoadOrder RSA-encrypts and signs an order and returns whether the
 * server accepted it.
 */
package com.jaltevia.core;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltevia.bean.DataSDK;
import com.jaltevia.bean.UserOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UploadUtil {
	/** 是否还需要读取历史失败数据 */
	private static boolean bHasHistoryFailData = true;
	
	/**
	 * 发送游戏启动事件
	 * @param context
	 */
	public void initReport(Context context) {
		reportLaunchEvent(context);
	}
 
	/**
	 * 发送游戏启动事件
	 * @param context
	 */
	public void reportLaunchEvent(Context context) {
		if (!isNeedUpload()) {
			LogHelper.out("UploadUtil:reportLaunchEvent", "upload开关已关");
			return;
		}
		// The work runs on a fresh thread so the database insert and the blocking upload do not
		// hold up the caller; any exception is only logged.
		new Thread() {
			@Override
			public void run() {
				try {
					// 上报数据
					DataSDK data = new DataSDK(context);
					String playTime = GameHelp.getTime(Params.CONSTVALUE[202]);
					data.setToken("");
					
					// When no user id is known, the device id is sent in its place.
					if (data.getUserId().isEmpty())
						data.setUserId(data.getDeviceId());
					data.setEventId(Params.CONSTVALUE[79]);
					data.setDataTime(playTime);

					// Stored before uploading, so a failed upload can update this row by the
					// record's MD5 and reportFailData can resend it later.
					KarmaSDK.getInstance().getDatabase(context).insert(Params.CONSTVALUE[96], data);
					
					// The empty md5Key is never used here, because upLoadData deletes by key only
					// for event id Params.CONSTVALUE[78].
					upLoadData(data, context, "");
				} catch (Exception e) {
					LogHelper.exceptionOut("UploadUtil-reportLaunchEvent:" + e.toString());
				}
			}
		}.start();
	}
	
	/**
	 * Sends the total play time in the num field; the record is not stored first, and its event id
	 * is not one that checkOneDataIsNeedInsertSQL persists, so a failed upload is dropped.
	 */
	public void OnDestory(final Activity activity) {
		if (!isNeedUpload()) {
			LogHelper.out("UploadUtil:OnDestory", "upload开关已关");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					DataSDK data = new DataSDK(activity);
					data.setNum(String.valueOf(BaseChannel.gameTotalTimeLength)); // 游玩时长
					String playTime = GameHelp.getTime(Params.CONSTVALUE[202]);
					data.setToken("");
					
					if (data.getUserId().isEmpty())
						data.setUserId(data.getDeviceId());
					data.setEventId(Params.CONSTVALUE[89]);
					data.setDataTime(playTime);

					upLoadData(data, activity, "");
				} catch (Exception e) {
					LogHelper.exceptionOut("UploadUtil-OnDestory:" + e.toString());
				}
			}
		}.start();
	}

	/**
	 * cpUserKey goes into the server id field and the token stays empty; whether a failed upload
	 * is persisted depends on the caller's eventId.
	 */
	public void OnLogout(final String cpUserKey, final String account,
			final String eventId, final String num, final Activity activity) {
		if (!isNeedUpload()) {
			LogHelper.out("UploadUtil:OnLogout", "upload开关已关");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					String token = cpUserKey;
					DataSDK data = new DataSDK(activity);
					data.setNum(num);
					data.setServerId(token);
					String playTime = GameHelp.getTime(Params.CONSTVALUE[202]);
					data.setToken("");
					
					if (data.getUserId().isEmpty())
						data.setUserId(data.getDeviceId());
					data.setEventId(eventId);
					data.setDataTime(playTime);

					upLoadData(data, activity, "");
				} catch (Exception e) {
					LogHelper.exceptionOut("UploadUtil-OnLogout:" + e.toString());
				}
			}
		}.start();
	}

	/**
	 * Sends the current session play time in the num field.
	 */
	public void OnPause(final Activity activity) {
		if (!isNeedUpload()) {
			LogHelper.out("UploadUtil:OnPause", "upload开关已关");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					DataSDK data = new DataSDK(activity);
					data.setNum(String.valueOf(BaseChannel.gameCurrentTimeLength)); // 游玩时长
					data.setToken("");
					String playTime = GameHelp.getTime(Params.CONSTVALUE[202]);
					if (data.getUserId().isEmpty())
						data.setUserId(data.getDeviceId());
					data.setEventId(Params.CONSTVALUE[86]);
					data.setDataTime(playTime);

					upLoadData(data, activity, "");
				} catch (Exception e) {
					LogHelper.exceptionOut("UploadUtil-OnPause:" + e.toString());
				}
			}
		}.start();
	}

	public void OnResume(final Activity activity) {
		if (!isNeedUpload()) {
			LogHelper.out("UploadUtil:OnResume", "upload开关已关");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					DataSDK data = new DataSDK(activity);
					data.setToken("");
					String playTime = GameHelp.getTime(Params.CONSTVALUE[202]);
					if (data.getUserId().isEmpty())
						data.setUserId(data.getDeviceId());
					data.setEventId(Params.CONSTVALUE[87]);
					data.setDataTime(playTime);

					upLoadData(data, activity, "");
				} catch (Exception e) {
					LogHelper.exceptionOut("UploadUtil-OnResume:" + e.toString());
				}
			}
		}.start();
	}

	public void recordRegister(String cpUserKey, String account, String time, final Activity activity) {
		// 不上报注册事件
	}

	/**
	 * Static and gated by isNeedUploadData, which blocks only the literal "false", so an empty
	 * upload URL still proceeds here; unlike the other events, the token is set to cpUserKey.
	 */
	public static void recordLogin(final String cpUserKey, final String account, final String eventId, final Activity activity) {
		if (!isNeedUploadData()) {
			LogHelper.out("UploadUtil:recordLogin", "upload开关已关");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					String token = cpUserKey;
					DataSDK data = new DataSDK(activity);
					String playTime = GameHelp.getTime(Params.CONSTVALUE[202]);
					data.setToken(token);
					if (data.getUserId().isEmpty())
						data.setUserId(data.getDeviceId());
					data.setEventId(eventId);
					data.setDataTime(playTime);

					KarmaSDK.getInstance().getDatabase(activity).insert(Params.CONSTVALUE[96], data);
					
					upLoadData(data, activity, "");
				} catch (Exception e) {
					LogHelper.exceptionOut("UploadUtil-recordLogin:" + e.toString());
				}
			}
		}.start();
	}
	
	/**
	 * All identifying fields come from the order, so there is no device id fallback; the
	 * application context is used for the channel id and the upload.
	 */
	public void reportPayInfo(final UserOrder product, final Activity currentActivity) {
		if (!isNeedUpload()) {
			LogHelper.out("UploadUtil:OnResume", "upload开关已关");
			return;
		}
		final Context context = currentActivity.getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				try {
					DataSDK data = new DataSDK(currentActivity);
					data.setTransId(product.getTransId());
					data.setGoodsName(product.getGoodsName());
					data.setNum(product.getAmount() + "");
					data.setChannelId(GameHelp.getChannelId(context));
					data.setServerId(product.getServerId());
					data.setLanguage(product.getLanguage());
					data.setDataTime(GameHelp.getTime(Params.CONSTVALUE[202]));
					data.setEventId(Params.CONSTVALUE[78]);
					data.setUserId(product.getUserId());
					data.setTransId(product.getTransId());

					KarmaSDK.getInstance().getDatabase(currentActivity).insert(Params.CONSTVALUE[96], data);
						
					// Hashes the same Gson JSON that errorUploadDataSaveSQLite hashes, so the
					// success delete and the failure update both address the row stored by the
					// insert above, as long as the record is not changed in between.
					String md5Key = MD5Util.md5Hex(new Gson().toJson(data));
					upLoadData(data, context, md5Key);
				} catch (Exception e) {
					LogHelper.exceptionOut("UploadUtil-reportPayInfo:" + e.toString());
				}
			}
		}.start();
	}
	
	/**
	 * Appends stored rows to the caller's two lists in step, so index i of md5DataList is the key
	 * for index i of sendData.
	 */
	private void getFailDataFromDB(List<String> sendData, List<String> md5DataList, boolean bHistoryFailData) {
		// 读取数据库中上传失败的数据
		if (!isNeedUpload()) {
			LogHelper.out("UploadUtil:getFailDataFromDB", "upload开关已关");
			return;
		}
		
		final String failDataTag = bHistoryFailData ? "历史失败" : "本次失败";
		if (bHistoryFailData && !bHasHistoryFailData) {
			LogHelper.out("UploadUtil", "已经没有历史失败数据了，跳过查询");
			return;
		}
		// bHistoryFailData is passed to queryTable to choose which set of stored rows is returned.
		Cursor cursor = KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).queryTable(Params.CONSTVALUE[96],
				bHistoryFailData);
		long count = 0;
		try {
			if (cursor != null) {
				// count is incremented before the check, so with 25 rows the first 20 are added
				// and the loop stops on the 21st; errors while reading are printed and the cursor
				// is always closed.
				while (cursor.moveToNext()) {
					// 最多返回20条
					if (++count > 20)
						break;
					LogHelper.out("UploadUtil", failDataTag + "插入");
					String content = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[157]));
					String md5Data = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[204]));
					sendData.add(content);
					md5DataList.add(md5Data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		LogHelper.out("UploadUtil", failDataTag + "共有" + count + "条");
		// Only an empty history query clears the flag; an empty recent query leaves it unchanged.
		if (bHistoryFailData && count == 0)
			bHasHistoryFailData = false;
	}

	/**
	 * Uploads are off when the URL is the literal "false" or empty.
	 */
	private boolean isNeedUpload() {
		String uploadUrl = GameHelp.getUploadUrl(null);
		if (uploadUrl.equals("false") || TextUtils.isEmpty(uploadUrl))
			return false;
		return true;
	}
	
	private static boolean isNeedUploadData() {
		String uploadUrl = GameHelp.getUploadUrl(null);
		if (uploadUrl.equals("false") )
			return false;
		return true;
	}
	
	/**
	 * Runs on the caller's thread and sends at most 40 rows: up to 20 history rows, then up to 20
	 * recent ones.
	 */
	public void reportFailData(Context context) {
		if (!isNeedUpload()) {
			LogHelper.out("UploadUtil:", "upload开关已关");
			return;
		}
		LogHelper.out("UploadUtil-reportFailData:", "online上报失败数据");
		List<String> sendDataList = new ArrayList<String>();
		List<String> md5DataList = new ArrayList<String>();
		getFailDataFromDB(sendDataList, md5DataList, true);
		getFailDataFromDB(sendDataList, md5DataList, false);
		
		long num = sendDataList.size();
		LogHelper.out("UploadUtil-reportFailData:", "online上报失败数据:一共" + num + "条数据");
		if (num == 0)
			return;
		try {
			String timeStamp = GameHelp.getTime(Params.CONSTVALUE[202]);
			// The payload is List.toString, not a JSON encoding: stored strings a and b become
			// "[a, b]".
			String dataList = sendDataList.toString();
			if(dataList.equals("[]")){
				return;
			}
			// Same signing scheme as upLoadData, but the timestamp is taken now rather than from
			// the records.
			String sign = MD5Util.md5Hex(String.format(Params.CONSTVALUE[148], dataList,
					timeStamp, Params.CONSTVALUE[203]));
			HashMap<String, String> parms = new HashMap<String, String>();
			parms.put(Params.CONSTVALUE[149], dataList);
			parms.put(Params.CONSTVALUE[109], timeStamp);
			parms.put(Params.CONSTVALUE[204], sign);
			JSONObject json = ConnectionNet.connectService(
					GameHelp.getUploadUrl(context) + Params.INTERFACE[7], parms,
					KarmaSDK.getInstance().getContext());

			if (null != json ) {
				int statusCode = json.optInt(Params.CONSTVALUE[26]);
				String result = json.optString(Params.CONSTVALUE[27]);
				
				// Rows are deleted only when the status code is 200 and the body's field
				// Params.CONSTVALUE[152] equals Params.CONSTVALUE[153]; otherwise they stay for
				// the next call.
				if(statusCode==200){
					JSONObject ret = new JSONObject(result);
					String statusDataStr = ret.optString(Params.CONSTVALUE[152]);
					if (statusDataStr.equals(Params.CONSTVALUE[153])) {
						LogHelper.out("UploadUtil-reportFailData -", "online上报失败数据成功");
					
						if (num == 1) {
				    		KarmaSDK.getInstance().getDatabase(context).deleteOneData(Params.CONSTVALUE[96], md5DataList
									.get(0));
				    	} else {
				    		KarmaSDK.getInstance().getDatabase(context).deleteMultiData(Params.CONSTVALUE[96], md5DataList);
				    	}
					
					}else{
						LogHelper.out("UploadUtil-reportFailData -", "online上报失败数据失败,statusCode:"+statusCode+",response:"+result);
					}
				}else{
					LogHelper.out("UploadUtil-reportFailData -", "online上报失败数据失败,statusCode:"+statusCode+",response:"+result);
				}
			} else {
				LogHelper.out("UploadUtil-reportFailData -", "online上报失败数据失败");
			}
		} catch (Exception e) {
			LogHelper.exceptionOut("UploadUtil-reportFailData:" + e.toString());
		}finally{
			LogHelper.out("UploadUtil-reportFailData -", "online上报失败数据结束");
		}
	}

	/**
	 * 上报数据
	 * @param data         上报的数据
	 * @param context
	 * @param md5Key       上报成功后从数据库删除的记录标识
	 * */
	public static void upLoadData(DataSDK data, Context context, String md5Key) throws Exception {
		// Checks only for the literal "false", so an empty upload URL is not blocked here.
		if (!isNeedUploadData()) {
			LogHelper.out("UploadUtil:upLoadData", "upload开关已关");
			return;
		}
		
		// Even one record is sent as a JSON array, matching the batch format reportFailData sends.
		List<DataSDK> dataList = new ArrayList<DataSDK>();
		dataList.add(data);
		String event=data.getEventId();
		String dataStr = new Gson().toJson(dataList);
		// The record's own timestamp is both signed and sent, so the signature and the timestamp
		// parameter agree.
		String timeStamp = data.getDataTime();
		String sign = MD5Util.md5Hex(String.format(Params.CONSTVALUE[148],
				dataStr, timeStamp, Params.CONSTVALUE[203]));
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put(Params.CONSTVALUE[149], dataStr);
		parms.put(Params.CONSTVALUE[109], timeStamp);
		parms.put(Params.CONSTVALUE[204], sign);
		JSONObject json = ConnectionNet.connectService(
				GameHelp.getUploadUrl(context) + Params.INTERFACE[7], parms, context);
			
		// A null response, a non-200 status, an empty body or a status other than
		// Params.CONSTVALUE[153] each lead to checkOneDataIsNeedInsertSQL.
		if (null != json ) {
			int statusCode = json.optInt(Params.CONSTVALUE[26]);
			if(statusCode!=200){
				checkOneDataIsNeedInsertSQL(dataList);
			}else{
				String result = json.optString(Params.CONSTVALUE[27], "");
				if (result.isEmpty()) {
					checkOneDataIsNeedInsertSQL(dataList);
					return;
				}
				
				JSONObject ret = new JSONObject(result);
				// getString throws if the field is missing; the exception goes to the caller and
				// the record is not persisted.
				String status = ret.getString(Params.CONSTVALUE[152]);
				if(status.equals(Params.CONSTVALUE[153])){
				
					// Only event id Params.CONSTVALUE[78] is deleted on success, using the
					// caller's md5Key; stored launch and login rows are not removed here.
					if(event.equals(Params.CONSTVALUE[78])){
			    		KarmaSDK.getInstance().getDatabase(context).deleteOneData(Params.CONSTVALUE[96], md5Key);
					}
				}else{//上传失败插入sql
					checkOneDataIsNeedInsertSQL(dataList);
				}
			}		
		} else {
			checkOneDataIsNeedInsertSQL(dataList);
		}
	}

	/**
	 * Looks only at the first record; event ids other than Params.CONSTVALUE[77], [78] and [79]
	 * are dropped without being stored.
	 */
	private static void checkOneDataIsNeedInsertSQL(List<DataSDK> dataList) {
		String event=dataList.get(0).getEventId();
		if(event.equals(Params.CONSTVALUE[77]) || event.equals(Params.CONSTVALUE[78]) || event.equals(Params.CONSTVALUE[79])){
			errorUploadDataSaveSQLite(dataList);
		}
	}
	
	/**
	 * Each record's key is the MD5 of its Gson JSON, the same key reportPayInfo computes, and one
	 * record uses the single-row update.
	 */
	private static void errorUploadDataSaveSQLite(List<DataSDK> data) {
		List<String> md5DataList = new ArrayList<String>();
		for (DataSDK item : data) {
			String md5Data = MD5Util.md5Hex(new Gson().toJson(item));
			md5DataList.add(md5Data);
		}
		if (data.size() == 1) {
    		KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext())
    				.updateOneData(Params.CONSTVALUE[96], md5DataList.get(0), "");
    	} else {
    		KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext())
    				.updateMultiData(Params.CONSTVALUE[96], md5DataList, "");
    	}
	}
	
	/**
	 * 校验接口
	 * 
	 * @param userOrder
	 *            订单
	 * @param token
	 * @param context
	 * 
	 * */
	public static boolean upLoadOrder(UserOrder userOrder, String token, Context context) {
		try {
			// Fills device and channel id before serializing, so both are in the encrypted JSON.
			userOrder.setDeviceId(GameHelp.getDeviceCode());
			userOrder.setServerId(userOrder.getServerId());
			userOrder.setChannelId(GameHelp.getChannelId(context));

			String sign;
			String url;
			HashMap<String, String> parmMap = null;
			String dataJson = JsonUtil.toJson(userOrder, UserOrder.class);

			// Arguments must match the placeholders of Params.CONSTVALUE[207] in number and order;
			// the amount is passed as a Double.
			String base_string = String.format(Params.CONSTVALUE[207],token,
			userOrder.getChannelTransId(),userOrder.getGoodsName(),userOrder.getCpId(),userOrder.getAppId(),
			userOrder.getAppName(),userOrder.getCpName(),userOrder.getUserId(),userOrder.getMarkMsg(),
			Double.valueOf(userOrder.getAmount()),userOrder.getCurrency(),userOrder.getNoticeUrl());
			// The full order JSON is encrypted with the order's RSA public key, while the
			// signature covers only the formatted base string, signed with its private key.
			dataJson = RSAUtils.encrypt(dataJson.getBytes(),
					userOrder.getRSA_PUBLIC());

			LogHelper.out("UpLoadOrder ：signStr:", base_string);
			sign = RSAUtils.sign(base_string, userOrder.getRSA_PRIVATE());

			parmMap = new HashMap<String, String>();
				
			parmMap.put(Params.CONSTVALUE[57], sign);
			parmMap.put(Params.CONSTVALUE[46], dataJson);
			url = GameHelp.getSdkUrl(context) + Params.INTERFACE[5];
			JSONObject json = ConnectionNet.connectService(url, parmMap, context);
			// Returns true only when the status is 200 and the body's field Params.CONSTVALUE[54]
			// equals Params.CONSTVALUE[205]; a null response, any other status or any exception
			// yields false.
			if (null!=json) {
				int connectStatus = json.optInt(Params.CONSTVALUE[26]);
				if(connectStatus==200){
					String result = json.optString(Params.CONSTVALUE[27]);
					JSONObject ret = new JSONObject(result);
					String status = ret.getString(Params.CONSTVALUE[54]);
					if(status.equals(Params.CONSTVALUE[205])){
						return true;
					}
				}
			}
		} catch (Exception e) {
			LogHelper.exceptionOut("UploadUtil-upLoadOrder:" + e.toString());
		}
		return false;
	}
}
