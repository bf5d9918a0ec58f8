/*
 * Serializes event beans to JSON arrays, signs each payload with an MD5 hash over the payload, a
 * timestamp and a key, and posts it to a reporting server, either at once on KarmaThreadPool or in
 * batches rebuilt from a local database. There are two paths. The legacy path uses GSBean,
 * connectDataServer and table "TB_GSDataFix"; the new path uses UploadDataBean,
 * connectDataServerV2 and table CONSTVALUE[113]. Rows are keyed by MD5 of event id, a separator
 * and a time. A successful report deletes the matching rows, and a failed one stores a failure
 * reason on them. reportFailData picks the path from isNewGS and folds earlier failure reasons
 * into each resent payload. The static flag bHasHistoryFailData is shared by every call and
 * decides whether history rows are queried.
 */
package com.jaltevia.gs;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.JsonUtil;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.KarmaThreadPool;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.MD5Util;
import com.jaltevia.core.Params;
import com.jaltevia.gs.bean.GSBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ReportData {



	private static String TAG = "GSReportData ";
	//默认有历史失败数据
	private static boolean bHasHistoryFailData = true;

	/**
	 * Wraps the single bean in a one-element list so the payload has the same array shape as
	 * batched resends; the signature is computed on the caller's thread and only the network call
	 * runs on the pool.
	 */
	public static void uploadData(final Handler Handler,
	                              final Context context, final GSBean gsBean) {
		LogHelper.out(TAG,"fuck start uploadData");
		Gson gson = new Gson();
		List<GSBean> arrayList = new ArrayList<GSBean>();
		arrayList.add(gsBean);
		final String str = gson.toJson(arrayList);
		final String time = GameHelp.getThirteenTime();
		String grp = GameHelp.getGRp();
		// The signature is the MD5 of CONSTVALUE[148] filled with payload, timestamp and grp, in
		// that order; the server must receive the same three values to check it.
		final String sign = MD5Util.md5Hex(String.format(Params.CONSTVALUE[148], str,
				time, grp));

		KarmaThreadPool.execute(new Runnable() {
			public void run() {
				int result = connectDataServer(time, str, sign, context);

				// connectDataServer returns 200 only when both the transport code and the body
				// status succeed, and 0 in every other case; only then is the account id on the
				// shared GSSDK.mGsBean cleared for event CONSTVALUE[82].
				if(result == 200) {
					if (Params.CONSTVALUE[82].equals(gsBean.getEventId())) {
						GSSDK.mGsBean.setAccountId("");
					}
				}

			}
		});
	}

	/**
	 * description:2为新数据接口,需要加入游戏的key
	 * @param Handler
	 * @param context
	 * @param  gsBean
	 */
	public static void uploadNewData(final Handler Handler,
	                              final Context context, final UploadDataBean gsBean) {
		// Defaults are filled before serialization because Gson omits null fields by default, so
		// the server receives empty strings or empty objects instead of missing keys.
		LogHelper.out(TAG,"fuck start new uploadData");
		Gson gson = new Gson();
		List<UploadDataBean> arrayList = new ArrayList<UploadDataBean>();
		//增加默认值
		handleUploadBeanDefaultValue(gsBean);
		arrayList.add(gsBean);
		final String str = gson.toJson(arrayList);
		final String time = GameHelp.getThirteenTime();
		// The new signature joins game key, timestamp and payload with hyphens, a different order
		// and key from the legacy format.
		final String sign = MD5Util.md5Hex(String.format("%s-%s-%s",GameHelp.getGSKey(),time,str));

		KarmaThreadPool.execute(new Runnable() {
			public void run() {
				// The returned code is ignored here, so this path has no follow-up action on
				// success.
				connectDataServerV2(time, str, sign, context);
			}
		});
	}

	/**
	 * Posts payload, timestamp and signature to the base URL plus "data/reports/app.json". It
	 * returns 200 only when the transport code and the status inside the message are both 200.
	 * Every other outcome returns 0, and all of them except a null response record a failure
	 * reason with isNew set to true.
	 */
	public static int  connectDataServerV2(String tiem, String str,
	                                      String sign,Context context) {

		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("jsonArray",str);
			map.put("timestamp",tiem);
			map.put(Params.CONSTVALUE[150], sign);
			String urlString = GameHelp.getGSUrl(null);
			urlString = urlString + "data/reports/app.json";
			JSONObject json = ConnectionNet.connectService(urlString, map,
					context);
			if (json != null) {
				int code = json.optInt(Params.CONSTVALUE[26],
						0);
				String message = json.optString(
						Params.CONSTVALUE[27],
						"");
				LogHelper.out(TAG,"NewGS什么结果："+ message);

				// The message field is itself JSON text and is parsed again; a message that is not
				// JSON throws and reaches the catch below.
				if (code == 200) {
					JSONObject obj = new JSONObject(message);
					int status = obj.optInt(Params.CONSTVALUE[74], 0);
					String details = obj.optString(
							Params.CONSTVALUE[214], "");
					if (status == 200) {
						// 删除本次的数据
						LogHelper.out(TAG, "GSNew单条数据上报成功");
						// 本次提交的数据list
						List<UploadDataBean> gsbeanlist = new Gson().fromJson(str,  new TypeToken<List<UploadDataBean>>(){}.getType());

						// Row ids are rebuilt from the payload as MD5 of event id, CONSTVALUE[232]
						// and event time, the same keys handleErrorData uses, so delete and update
						// hit the same rows.
						List<String> gsidlist = new ArrayList<String>();
						int size = gsbeanlist.size();
						String md5 = "";
						for (UploadDataBean gb : gsbeanlist) {
							md5 = MD5Util.md5Hex(gb
									.getEventId()
									+ Params.CONSTVALUE[232]
									+ gb.getEventTime());
							gsidlist.add(md5);
						}
						// Any size other than one, including an empty list, goes through the
						// multi-row delete.
						if (size != 1) {

							KarmaSDK.getInstance().getDatabase(context)
									.deleteMultiData(Params.CONSTVALUE[113], gsidlist);
						} else if (size == 1) {
							LogHelper.out(TAG, "GSNew单条数据上报成功准备删除start");
							KarmaSDK.getInstance().getDatabase(context)
									.deleteOneData(Params.CONSTVALUE[113], gsidlist.get(0));
							LogHelper.out(TAG, "GSNew单条上报成功删除完毕finish");
						}
						return 200;

					} else {
						handleErrorData(str,String.valueOf(status),details,true);
					}
				} else {
					handleErrorData(str,String.valueOf(code),message,true);

				}
			}

		} catch (Exception e) {
			// Network, parsing and database exceptions are all recorded as code "400" with the
			// exception text; an exception thrown inside handleErrorData itself escapes this
			// method.
			handleErrorData(str,"400", e.toString(),true);
		}
		return 0;
	}


	/**
	 * Legacy counterpart of connectDataServerV2: the body status is a string compared with
	 * CONSTVALUE[153], failures are recorded with isNew false, and row ids use getThirteenTime
	 * instead of event time.
	 */
	public static  int connectDataServer(String tiem, String str, String sign,Context context) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(Params.CONSTVALUE[149],str);
			map.put(Params.CONSTVALUE[109],tiem);
			map.put(Params.CONSTVALUE[150], sign);
			map.put(Params.CONSTVALUE[151], null);
			String urlString = GameHelp.getGSUrl(KarmaSDK.getInstance().getContext());
			urlString = urlString + Params.INTERFACE[1];
			JSONObject json = ConnectionNet.connectService(urlString, map, context);
			if (json != null) {
				int code = json.optInt(Params.CONSTVALUE[26],
						0);
				String message = json.optString(
						Params.CONSTVALUE[27],
						"");
				if(code == 200){
					JSONObject obj = new JSONObject(message);
					String status = obj.optString(Params.CONSTVALUE[152], "");
					String details = obj.optString(
							Params.CONSTVALUE[247], "");
					if (status.equals(Params.CONSTVALUE[153])) {
						// 删除本次的数据
						// 本次提交的数据list
						List<GSBean> gsbeanlist = new Gson().fromJson(str, new TypeToken<List<GSBean>>(){}.getType());

						List<String> gsidlist = new ArrayList<String>();
						int size = gsbeanlist.size();
						String md5 = "";
						for (GSBean gb : gsbeanlist) {
							md5 = MD5Util.md5Hex(gb
									.getEventId()
									+ Params.CONSTVALUE[232]
									+ gb.getThirteenTime());
							gsidlist.add(md5);
						}
						if (size != 1) {
							KarmaSDK.getInstance().getDatabase(context)
									.deleteMultiData("TB_GSDataFix", gsidlist);
						} else if (size == 1) {
							LogHelper.out(TAG, "GS单条数据上报成功准备删除start");
							KarmaSDK.getInstance().getDatabase(context)
									.deleteOneData("TB_GSDataFix", gsidlist.get(0));
							LogHelper.out(TAG, "GS单条上报成功删除完毕finish");
						}
						return 200;

					}else {
						handleErrorData(str,status,details,false);
					}
				}else {
					handleErrorData(str,String.valueOf(code),message,false);

				}
			}

		} catch (Exception e) {
			handleErrorData(str,"400",e.toString(),false);
		}
		return 0;
	}

	/**
	 * 记录上报失败原因
	 * @param str
	 * @param code
	 * @param reason
	 * @param isNew 是否为新数据上传接口
	 */
	public static void handleErrorData(String str,String code,String reason,boolean isNew){
		// Stores "code-<code>-<reason>;" on each row of the payload, after
		// JsonUtil.deleteJsonFuhao. For example, code 500 with reason "timeout" gives
		// "code-500-timeout;" before that call. str must parse as a JSON array of the matching
		// bean type.
		if(isNew){
			String failReason = JsonUtil.deleteJsonFuhao("code-"+code+"-"+reason+";");
			List<UploadDataBean> beans = new Gson().fromJson(str, new TypeToken<List<UploadDataBean>>(){}.getType());

			List<String> gsidlist = new ArrayList<String>();
			int size = beans.size();
			String md5 = "";
			for (UploadDataBean gb : beans) {
				md5 = MD5Util.md5Hex(gb
						.getEventId()
						+ Params.CONSTVALUE[232]
						+ gb.getEventTime());
				gsidlist.add(md5);
			}

			if (size != 1) {
				LogHelper.out(TAG, "GSNew多条上报失败数据准备update失败原因start");
				KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext())
						.updateMultiData(Params.CONSTVALUE[113], gsidlist,failReason);
			} else if (size == 1) {
				LogHelper.out(TAG, "GSNew单条上报失败数据准备update失败原因start");
				KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext())
						.updateOneData(Params.CONSTVALUE[113], gsidlist.get(0),failReason);
				LogHelper.out(TAG, "GSNew单条上报失败数据准备update失败原因finish");
			}
		}else {
			String failReason = JsonUtil.deleteJsonFuhao("code-"+code+"-"+reason+";");
			List<GSBean> beans = new Gson().fromJson(str, new TypeToken<List<GSBean>>(){}.getType());

			List<String> gsidlist = new ArrayList<String>();
			int size = beans.size();
			String md5 = "";
			for (GSBean gb : beans) {
				md5 = MD5Util.md5Hex(gb
						.getEventId()
						+ Params.CONSTVALUE[232]
						+ gb.getThirteenTime());
				gsidlist.add(md5);

			}

			LogHelper.out(TAG, "GS单条上报失败数据准备update失败原因start" + "：reason:" + failReason);
			if (size != 1) {

				KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext())
						.updateMultiData("TB_GSDataFix", gsidlist,failReason);
			} else if (size == 1) {

				KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext())
						.updateOneData("TB_GSDataFix", gsidlist.get(0),failReason);
			}
			LogHelper.out(TAG, "GS单条上报失败数据准备update失败原因finish");
		}

	}

	/**
	 * 数据库获数据
	 *
	 * @param list
	 * @param bHistory
	 * @param isNewData
	 */
	private static void getUploadDataFromDataBase(List<String> list, boolean bHistory,boolean isNewData) {
		Cursor cursor = null;
		// Once a history query has found zero rows, later history queries are skipped for the life
		// of the process; in this class the flag is only ever set to false.
		if (bHistory && !bHasHistoryFailData) {
			LogHelper.out(TAG, "已经没有历史失败数据了，跳过查询");
			return;
		}

		if(isNewData){
			cursor = KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).queryTable(Params.CONSTVALUE[113],
					bHistory);
		}else {
			cursor = KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).queryTable("TB_GSDataFix",
					bHistory);
		}

		long n = 0;

		try {
			if (cursor != null) {
				String failReason = "";
				// n counts cursor moves, and the loop breaks when n reaches 51, so at most 50 rows
				// are added per query. With 80 stored rows, 50 are added and the log below reports
				// 51.
				while (cursor.moveToNext()) {
					n++;
					if (n > 50) {
						break;
					}
					String value = cursor.getString(cursor
							.getColumnIndex(Params.CONSTVALUE[157]));
					failReason = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[238]));
					//上一次上报错误原因
					if(failReason!= null && !TextUtils.isEmpty(failReason)){
						LogHelper.out(TAG,"上次上报错误原因:"+failReason);
						try {
							if(!isNewData){
								Gson gson = new Gson();
								GSBean gsBean = gson.fromJson(value, GSBean.class);
								JsonObject sourceJson = gsBean.getSource();
								// On the legacy path the reason goes under property
								// CONSTVALUE[241] of the baseAttr object inside source. It is
								// appended only if not already present: old "code-500-x;" plus new
								// "code-400-y;" gives "code-500-x;code-400-y;".
								JsonObject baseAttrJson = sourceJson.get(Params.CONSTVALUE[216]).getAsJsonObject();
								if(baseAttrJson == null){
									LogHelper.out(TAG,"把历史失败原因插入baseAttr为空");
								}else {
									LogHelper.out(TAG,"把历史失败原因插入baseAttr不为空");
									JsonElement failJsonElement = baseAttrJson.get(Params.CONSTVALUE[241]);
									if(failJsonElement == null){
										baseAttrJson.addProperty(Params.CONSTVALUE[241],failReason);
										sourceJson.add(Params.CONSTVALUE[216],baseAttrJson);
									}else {
										//有无上次的原因了
										String oldFail = failJsonElement.getAsString();
										if(!oldFail.contains(failReason)){
											String totalReason = new StringBuilder(String.valueOf(oldFail)).append(failReason).toString();
											baseAttrJson.addProperty(Params.CONSTVALUE[241],totalReason);
											sourceJson.add(Params.CONSTVALUE[216],baseAttrJson);
										}
									}
								}

								gsBean.setSource(sourceJson);
								value = gson.toJson(gsBean);
							}else {
								//处理失败原因
								Gson gson = new Gson();
								UploadDataBean uploadDataBean = gson.fromJson(value, UploadDataBean.class);
								JsonObject objectJson = uploadDataBean.getSdkParam();
								if(objectJson == null){
									objectJson = new JsonObject();
								}
								// On the new path the reason overwrites sdkParam's "failReason"
								// instead of appending, and defaults are reapplied before
								// reserializing.
								objectJson.addProperty("failReason",failReason);
								uploadDataBean.setSdkParam(objectJson);
								handleUploadBeanDefaultValue(uploadDataBean);
								value = gson.toJson(uploadDataBean);
							}
						}catch (Exception e){
							LogHelper.exceptionOut("ReportData-getUploadDataFromDataBase-gson exception");
						}
					}else {
						LogHelper.out(TAG,"没有失败原因？？？");
					}
					// Every row read is added to the list, whether or not it had a failure reason.
					list.add(value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		LogHelper.out(TAG, (bHistory ? "历史失败共有" : "本次失败共有") + n + "条");
		// Only an empty history query turns off future history reads; a non-empty one leaves the
		// flag set.
		if (bHistory && n == 0) {
			bHasHistoryFailData = false;
		}
	}

	/**
	 * 默认值处理
	 * @param uploadDataBean
	 */
	private static void handleUploadBeanDefaultValue(UploadDataBean uploadDataBean){
		//非空字段列表：sessionId，adid, account_id, human_id, alliance_id, param, game_account_id, log_type, sdk_param, short_id
		if(uploadDataBean.getSessionId() == null){
			uploadDataBean.setSessionId("");
		}

		if(uploadDataBean.getAdid() == null){
			uploadDataBean.setAdid("");
		}

		// For account, human and game account ids, "0" counts as missing, so both null and "0" are
		// sent as empty strings; the bean is changed in place.
		if(uploadDataBean.getAccountId() == null || "0".equals(uploadDataBean.getAccountId())){
			uploadDataBean.setAccountId("");
		}

		if(uploadDataBean.getHumanId() == null || "0".equals(uploadDataBean.getHumanId())){
			uploadDataBean.setHumanId("");
		}

		if(uploadDataBean.getAllianceId() == null){
			uploadDataBean.setAllianceId("");
		}

		if(uploadDataBean.getParam() == null){
			uploadDataBean.setParam(new JsonObject());
		}

		if(uploadDataBean.getGameAccountId() == null || "0".equals(uploadDataBean.getGameAccountId())){
			uploadDataBean.setGameAccountId("");
		}

		if(uploadDataBean.getLogType() == null){
			uploadDataBean.setLogType("");
		}

		if(uploadDataBean.getSdkParam() == null){
			uploadDataBean.setSdkParam(new JsonObject());
		}

		if(uploadDataBean.getShortId() == null){
			uploadDataBean.setShortId("");
		}

	}

	//批量上传失败数据
	public static void reportFailData() {
		// Runs on the caller's thread: the server calls below are made directly, not through
		// KarmaThreadPool.
		final Context context = KarmaSDK.getInstance().getContext();
		LogHelper.out(TAG, "上报数据开始--" + KarmaSDK.getInstance().getFirstLoginTime() + ","+ KarmaSDK.getInstance().isNewGS());
		List<String> list = new ArrayList<String>();
		// History rows are read before current ones, and each query adds at most 50, so the list
		// holds at most 100 strings.
		getUploadDataFromDataBase(list, true,KarmaSDK.getInstance().isNewGS());
		getUploadDataFromDataBase(list, false,KarmaSDK.getInstance().isNewGS());

		int size = list.size();
		int GSBeanReportLimit = 1000;
		// The batch count is size divided by 1000, rounded up. For example, 2350 rows give loop 2
		// and left 350, so loop becomes 3 and the last batch takes j from 0 to 349.
		int loop = size / GSBeanReportLimit;
		int left = size % GSBeanReportLimit;

		if (size != 0) {
			LogHelper.out(TAG, "数据共有" + size + "条");
			if (left != 0) {
				loop += 1;
			}
			for (int i = 0; i < loop; i++) {
				List<String> arrayList = new ArrayList<String>();
				for (int j = 0; j < GSBeanReportLimit; j++) {
					int index = i * GSBeanReportLimit + j;
					// Only the final batch is cut short, and only when left is non-zero; with an
					// exact multiple of 1000 every batch is full.
					if (i == loop - 1) {
						if (left != 0) {
							if (j > left - 1) {
								continue;
							}
						}
					}
					LogHelper.out(TAG, "数据当前索引" + index);
					arrayList.add(list.get(index));
				}

				try {
					// List.toString joins the stored JSON object strings as "[a, b]", which is
					// valid JSON array text because each element is a JSON object.
					final String str = arrayList.toString();
					final String time = GameHelp.getThirteenTime();
					// The path and signature format match uploadData and uploadNewData, so the
					// server checks batches the same way as single uploads.
					if(KarmaSDK.getInstance().isNewGS()){
						final String sign = MD5Util.md5Hex(String.format("%s-%s-%s",GameHelp.getGSKey(),time,str));
						connectDataServerV2(time, str, sign, context);
					}else{
						String grp = GameHelp.getGRp();
						final String sign = MD5Util.md5Hex(String.format(Params.CONSTVALUE[148], str,
								time, grp));
						connectDataServer(time, str, sign, context);
					}


				} catch (Exception e) {
					// A failure in one batch is logged and the loop moves on to the next batch.
					LogHelper.exceptionOut("ImplementClass-reportHistoryInfo:" + e.toString());
				}

			}
		} else {
			LogHelper.out(TAG, "数据共有0条");
		}

		LogHelper.out(TAG, "上报数据结束");
	}
}
