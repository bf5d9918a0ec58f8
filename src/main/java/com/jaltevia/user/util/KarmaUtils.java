/*
 * Helpers for an SDK's login and payment flow. They build result bundles and order-payload JSON,
 * launch activities with order extras, report failed purchase rows from the local database to a
 * server, keep a guest token as an empty file, and call static methods of a pay plugin class that
 * is loaded by name through reflection. reportFailData runs getFailOrderFromDB twice, for history
 * rows and then current rows, into one shared list. It posts each row's token and channel, and
 * deletes the rows only when both the outer and the inner status report 200. The static flag
 * bHasHistoryFailData is shared state: once a history query reads zero rows, later history queries
 * are skipped for the rest of the process.
 */
package com.jaltevia.user.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltevia.bean.PayEventBean;
import com.jaltevia.bean.UserOrder;
import com.jaltevia.callback.CheckPayCB;
import com.jaltevia.callback.GetPriceCB;
import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.JsonUtil;
import com.jaltevia.core.KarmaPayCode;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.user.bean.KarmaOrderBean;
import com.jaltevia.user.core.CallbackHisoka;
import com.jaltevia.user.core.PluginManager;
import com.jaltevia.user.widget.KarmaProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KarmaUtils {
	/**
	 * Starts true and is only ever set to false, by getFailOrderFromDB after a history query that
	 * reads no rows.
	 */
	private static boolean bHasHistoryFailData = true;
	/**
	 * 创建返回登陆结果Bundle
	 * @param token
	 * @param channel
	 * @param data
	 * @param errorCode
	 * @return
	 */
	public static Bundle getSuccessBundle (String token, String channel, String data, int errorCode) {
		// All keys come from the Params.CONSTVALUE table. errorCode is stored as an int and the
		// other three values as strings.
		Bundle bundle = new Bundle();
		bundle.putString(Params.CONSTVALUE[19], token);
		bundle.putString(Params.CONSTVALUE[21], channel);
		bundle.putString(Params.CONSTVALUE[16], data);
		bundle.putInt(Params.CONSTVALUE[22], errorCode);
		
		return bundle;
	}
	
	/**
	 * 把订单信息组装成json串
	 * @param bundle
	 * @return
	 */
	public static String getDevelopPayload(UserOrder bundle){
		// An empty string, not null, is returned when bundle is null or when any put throws, so
		// callers cannot tell these two cases apart.
		String jsonString = "";
		if(bundle != null){
			try {

				JSONObject js = new JSONObject();
				js.put("transId", bundle.getTransId());
				js.put("appName", bundle.getAppName());
				js.put("cpName", bundle.getCpName());
				js.put("goodsName", bundle.getGoodsName());
				js.put("userId", bundle.getUserId());
				js.put("deviceId", GameHelp.getDeviceCode());
				// markMsg is embedded as a nested JSON object when it parses as one, and as a
				// plain string otherwise.
				js.put("cpPayload", optimizeCpPayload(bundle.getMarkMsg()));
				// Version and role fields appear only when the SDK's shared data bean is set;
				// otherwise those keys are absent from the payload.
				if(KarmaSDK.mDataBean != null) {
					js.put("gameVer", KarmaSDK.mDataBean.getGameVersion());
					js.put("roleId", KarmaSDK.mDataBean.getRoleId());
					js.put("roleLevel", KarmaSDK.mDataBean.getRoleLevel());
					js.put("castleLevel", KarmaSDK.mDataBean.getCastleLevel());
				}
				js.put("amount", bundle.getAmount());
				js.put("currency", bundle.getCurrency());
				js.put("notice", bundle.getNoticeUrl());
				js.put("servId", bundle.getServerId());
				js.put("productId", bundle.getProductId());
				js.put("payId", bundle.getPayId());
				js.put("payType", bundle.getPayType());

				jsonString = js.toString();
			} catch (Exception e) {
				LogHelper.exceptionOut(e.toString());
			}

		}
		return jsonString;
	}

	/**
	 * Returns a JSONObject when optString parses as one, otherwise the original value. For
	 * example, "{\"a\":1}" becomes an object and "abc" stays a string; a null input makes the
	 * constructor throw, so null comes back unchanged.
	 */
	public static Object optimizeCpPayload(String optString) {
		Object result = null;
		try {
			result = new JSONObject(optString);
		}catch (Exception e) {
			result = optString;
		}
		return result;
	}
	/**
	 * 打开activity页面的函数
	 * 内有try-catch，不会抛出异常
	 * @param starter
	 * @param destination
	 * @param keys
	 * @param values
	 * @param serializable
	 */
	public static void openActivity(Activity starter, Class<?> destination, String[] keys, String[] values, Serializable serializable) {
		try {
			Intent intent = new Intent();
			intent.setClass(starter, destination);
			Bundle bundle = new Bundle();
			// Extras are copied pairwise only when both arrays are non-null and the same length; a
			// length mismatch drops every string extra.
			if(keys != null && values != null && keys.length == values.length) {
				for(int i = 0; i < keys.length; i++) {
					bundle.putString(keys[i], values[i]);
				}
			}
			if(serializable != null) {
				// The object is stored under one fixed key, and the catch block below casts this
				// same object to UserOrder.
				bundle.putSerializable(Params.CONSTVALUE[70], serializable);
			}
			intent.putExtras(bundle);
			starter.startActivity(intent);
		} catch (Exception e) {
			LogHelper.exceptionOut("KarmaUtils-openActivity:" + e.toString());			
			// After a launch failure with a non-null order, the pay callback is told of the
			// failure. If the order also has a pay id, a pay-funnel event is uploaded carrying the
			// failure step, the activity-open fail code, the exception text passed through
			// JsonUtil.deleteJsonFuhao, and a retry count of "0".
			UserOrder userOrder = (UserOrder) serializable;
			if(userOrder != null) {
				String productId = userOrder.getPayId();
				// payFail fires for any non-null order, even when its pay id is null and no funnel
				// event is sent.
				CallbackHisoka.getInstance().payFail();
				if(productId != null) {
					String transId = userOrder.getTransId();
					if(transId == null) {
						// A missing transaction id is replaced by the same constant that is used
						// for the third-party id below.
						transId = Params.CONSTVALUE[101];
					}
					PayEventBean payEventBean = new PayEventBean(productId);
					payEventBean.setPayStatus(Params.CONSTVALUE[17]);
					payEventBean.setPlatformTransid(transId);
					payEventBean.setThirdTransid(Params.CONSTVALUE[101]);
					payEventBean.setStep(Params.CONSTVALUE[320]);
					payEventBean.setFailCode(KarmaPayCode.PAYFAIL_OPEN_ACTIVITYFAIL);
					payEventBean.setFailReason(JsonUtil.deleteJsonFuhao(e.toString()));
					payEventBean.setProductSn(KarmaUtils.getProductSnByMarkMsg(userOrder));
	                payEventBean.setIap(userOrder.getProductId());
	                payEventBean.setRetryTimes("0");
					GameUtils.uploadPayPunnel(starter, "sdk_pay_handleCallback", "330004", "SdkPayFunnel", new Gson().toJson(payEventBean));
				}
			}
		}
	}
	/**
	 * 读取数据库里的失败订单
	 * @param orders 用来存储订单号和token，渠道名的容器
	 * @param isHistory 是否历史失败订单
	 */
	private static void getFailOrderFromDB(ArrayList<HashMap<String,String>> orders, boolean isHistory) {
		// Once an earlier history query found nothing, history queries return without touching the
		// database.
		if(isHistory && !bHasHistoryFailData) {
			LogHelper.out("KarmaUtils", "已经没有历史失败数据了，跳过查询");
			return;
		}
		int cnt = 0;
		Cursor datas = null;
		String tag = "本次失败";
		if(isHistory) tag = "历史失败";
		// isHistory is passed through to queryTable, which decides which set of rows the cursor
		// holds.
		datas = KarmaSDK.getInstance().getDatabase(KarmaSDK.getInstance().getContext()).queryTable(Params.CONSTVALUE[95], isHistory);
		try {
			if(datas != null) {
				while (datas.moveToNext()) {
					LogHelper.out("KarmaUtils", tag+"插入");
					cnt++;
					// cnt is incremented before this check, so the 21st row breaks the loop and at
					// most 20 rows are read. The logged total therefore reads 21 when more rows
					// exist.
					if(cnt > 20) {//每次最多读取20条
						break;
					}
					String orderId = datas.getString(datas.getColumnIndex(Params.CONSTVALUE[204]));
					String token = datas.getString(datas.getColumnIndex(Params.CONSTVALUE[150]));
					String channelName = datas.getString(datas.getColumnIndex(Params.CONSTVALUE[236]));
					if(!isHistory){
						HashMap<String, String> tempMap = new HashMap<String, String>();
						tempMap.put(Params.CONSTVALUE[204], orderId);
						tempMap.put(Params.CONSTVALUE[150], token);
						tempMap.put(Params.CONSTVALUE[236], channelName);
						orders.add(tempMap);
					}else {
						// A history row is kept only if GameHelp.isOrderValid accepts its order id
						// with the argument 7. A rejected row is deleted from the table while the
						// cursor is still open.
						if(GameHelp.isOrderValid(orderId, 7)) {
							HashMap<String, String> tempMap = new HashMap<String, String>();
							tempMap.put(Params.CONSTVALUE[204], orderId);
							tempMap.put(Params.CONSTVALUE[150], token);
							tempMap.put(Params.CONSTVALUE[236], channelName);
							orders.add(tempMap);
						}else {
							LogHelper.out("KarmaUtils", "删除过期的google订单" + orderId);
							Context context = KarmaSDK.getInstance().getContext();
							if(context != null) {
								KarmaSDK.getInstance().getDatabase(context).deleteOneData(Params.CONSTVALUE[95], orderId);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The cursor is closed in finally, so it is released even when reading a column
			// throws.
			if (datas != null) {
				datas.close();
			}
		}
		LogHelper.out("KarmaUtils", tag+"共有"+cnt+"条");
		// cnt also counts expired rows that were deleted, so a history run that only deleted rows
		// leaves the flag true.
		if(isHistory && cnt == 0) {
			bHasHistoryFailData = false;
		}
	}
	/**
	 * 获取用户订单号
	 * @return KarmaOrderBean内有订单号和返回码
	 */
	public static KarmaOrderBean getUserOrderNumber() {
		try
		{
			// The request is sent with no parameters, and a null response is returned as null, the
			// same as an exception.
			String url = GameHelp.getUserUrl() + Params.INTERFACE[6];
			// 调用KDD接口
			JSONObject jsonObject = ConnectionNet.connectService(url, null, KarmaSDK.getInstance().getContext());
			if (jsonObject == null) { // 直接返回结果
				return null;
			} else { // 向下解析
				// 1. 判断代码编号
				int code = jsonObject.optInt(Params.CONSTVALUE[26]);
				// 2. 解析data串
				String data = jsonObject.optString(Params.CONSTVALUE[27]);
				// 3. 通过返回码和data值判断失败项
				if (code != 200) {
					// A non-200 code returns the raw data with a null order number.
					return new KarmaOrderBean(code, data, null);
				} else { // 下载成功.
					// On 200, data must itself be JSON text. A missing order key yields "", and
					// data that is not JSON throws into the catch, which returns null.
					JSONObject orderNumberJsonObject = new JSONObject(data);
					String orderNumber = orderNumberJsonObject.optString(Params.CONSTVALUE[62], "");
					return new KarmaOrderBean(code, data, orderNumber);
				}
			}
		}catch (Exception e) {
			LogHelper.exceptionOut("KameUtils-getUserOrderNumber:" + e.toString());			
		}
		return null;
	}
	/**
	 * 上报google失败订单
	 * @param activity
	 */
	public static void reportFailData(Activity activity) {
		// History rows are collected before current ones into the same list, so each call sends at
		// most 40 orders, 20 from each query.
		ArrayList<HashMap<String, String>> orders = new ArrayList<HashMap<String, String>>();
		getFailOrderFromDB(orders, true);//查询历史失败订单
		getFailOrderFromDB(orders, false);//查询本次失败订单
		LogHelper.out("KarmaUtils ","上报google订单："+orders.size()+"条数据");
		if(orders.size() == 0) {//如果没有就不上报
			return;
		}
		JSONArray jsonOrderList = new JSONArray();
		// Each entry sends only the token and channel under request-side keys; order ids stay
		// local and are used for the deletion step.
		for (HashMap<String, String> item : orders) {
			JSONObject orderInfo = new JSONObject();
			try {
				orderInfo.putOpt(Params.CONSTVALUE[57], item.get(Params.CONSTVALUE[150]));
				orderInfo.putOpt(Params.CONSTVALUE[46], item.get(Params.CONSTVALUE[236]));
				jsonOrderList.put(orderInfo);
			} catch (JSONException e) {
				LogHelper.exceptionOut("KarmaUtils-reportFailData:" + e.toString());			
			}
		}
		HashMap<String, String> reportData = new HashMap<String, String>();
		reportData.put(Params.CONSTVALUE[44], jsonOrderList.toString());
		String url = GameHelp.getUserUrl() + Params.INTERFACE[14];
		// 调用KDD接口
		String result = null;
		// The response is checked at two levels: the outer code must be 200, then the inner data
		// string is parsed and its own status key must be 200.
		JSONObject jsonObject = ConnectionNet.connectService(url, reportData, activity);
		if (jsonObject == null) { // 直接返回结果
			return;
		} else {
			// On any outer failure the method returns and leaves the rows in the database for a
			// later call.
			if(jsonObject.optInt(Params.CONSTVALUE[26]) != 200) {//上报失败
				return;
			}else {
				result = jsonObject.optString(Params.CONSTVALUE[27]);
			}
		}
		try {
			jsonObject = new JSONObject(result);
			if(jsonObject.optInt(Params.CONSTVALUE[54]) == 200) {//上报成功，删除
				// Exactly the ids that were sent are deleted: in one batch call, or through
				// deleteOneData when there is a single order.
				if(orders.size() != 1) {//不是只有一条，批量删除
					List<String> orderIds = new ArrayList<String>();
					for (HashMap<String, String> item : orders) {
						orderIds.add(item.get(Params.CONSTVALUE[204]));
					}
					KarmaSDK.getInstance().getDatabase(activity).deleteMultiData(Params.CONSTVALUE[95], orderIds);
					LogHelper.out("KarmaUtils", "批量删除google订单");
				}else {
					LogHelper.out("KarmaUtils", "删除google订单");
					KarmaSDK.getInstance().getDatabase(activity).deleteOneData(Params.CONSTVALUE[95], (String)(orders.get(0).get(Params.CONSTVALUE[204])));
				}
			}
		} catch (JSONException e) {
			LogHelper.exceptionOut("KarmaUtils-reportFailData:" + e.toString());			
		}
	}
	/**
	 * 在子线程中把token保存到本地目录
	 * @param ctx
	 * @param token
	 */
	public static void guestLoginToken(final Context ctx, final String token) {
		// Saves the token on a new thread and returns at once; no result or error reaches the
		// caller.
		new Thread() {
			@Override
			public void run() {
				saveGuestToken(ctx, token);
			};
		}.start();
	}
	
	/**
	 * Keeps a single empty file named after the token in the hidden .Karma directory under the
	 * app's files directory. Every existing file there is deleted first, so for token "abc123" the
	 * directory ends up holding only .Karma/abc123.
	 */
	public static void saveGuestToken(Context context, String token){
		String path = context.getApplicationContext().getFilesDir().getAbsolutePath().toString();
		String guestFile = path+File.separator+".Karma";
		File folder = new File(guestFile);
		if(folder.exists())
		{
			File[] files = folder.listFiles();
			for (File file : files) {
				file.delete();
			}
		}else {
			// The directory is created on first use, when it does not yet exist.
			folder.mkdirs();
		}
		File  guestTokenFile = new File(folder, token);
		try {
			guestTokenFile.createNewFile();
		} catch (IOException e) {
			LogHelper.exceptionOut("KarmaUtils-saveGuestToken:" + e.toString());			
		}
	}
	/**
	 * 展示对话框
	 * 设置不能取消
	 * @param karmaProgressDialog
	 * @return
	 */
	public static KarmaProgressDialog showDialog(KarmaProgressDialog karmaProgressDialog){
		// The dialog cannot be dismissed by the back key or by touching outside it, so the code
		// that shows it must close it. The same instance is returned for chaining.
		karmaProgressDialog.setCancelable(false);
		karmaProgressDialog.setCanceledOnTouchOutside(false);
		karmaProgressDialog.show();
		return karmaProgressDialog;
	}
	public static void initGooglePriceList(){//刷新谷歌价格列表
		// Acts only when the pay implementation contains the configured marker and a
		// shared-preferences value under CONSTVALUE[12] is non-empty. It then calls the plugin's
		// static method named by CONSTVALUE[307], with the signature (Context), passing the plugin
		// manager's activity.
		final String PayImply = GameHelp.getPayImply();
		LogHelper.out("KarmaUtils-","initGooglePriceList 调用" + PayImply);
		if(PayImply.contains(Params.CONSTVALUE[267])){
			if(!TextUtils.isEmpty(GameUtils.getValuefromSP(KarmaSDK.getInstance().getContext(),Params.CONSTVALUE[12]))){
				LogHelper.out("KarmaUtils-","initGooglePriceList token 不为空");
				Class<?> cl = GameUtils.getClazz(Params.CONSTVALUE[271]);
				try {
					Method init_consumeItems =  cl.getMethod(Params.CONSTVALUE[307], Context.class);
					init_consumeItems.invoke(null, PluginManager.getInstance().getActivity());
				} catch (IllegalAccessException e) {
					LogHelper.exceptionOut(e.toString());			
				} catch (IllegalArgumentException e) {
					LogHelper.exceptionOut(e.toString());			
				} catch (InvocationTargetException e) {
					LogHelper.exceptionOut(e.toString());			
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		}else {
			LogHelper.out("KarmaUtils-","initGooglePriceList 没有谷歌支付");
		}

	}
	/**
	 * 主动断开谷歌的服务
	 * */
	public static void disconnectGpService() {
		// Uses the same two guards as initGooglePriceList, then invokes the plugin's static
		// no-argument dispose.
		final String PayImply = GameHelp.getPayImply();
		LogHelper.out("KarmaUtils-","initGooglePriceList 调用" + PayImply);
		if(PayImply.contains(Params.CONSTVALUE[267])){
			if(!TextUtils.isEmpty(GameUtils.getValuefromSP(KarmaSDK.getInstance().getContext(),Params.CONSTVALUE[12]))){
				LogHelper.out("KarmaUtils-","initGooglePriceList token 不为空");
				Class<?> cl = GameUtils.getClazz(Params.CONSTVALUE[271]);
				try {
					Method disconnect_consumeItems =  cl.getMethod("dispose");
					disconnect_consumeItems.invoke(null);

				} catch (IllegalAccessException e) {
					LogHelper.exceptionOut(e.toString());			
				} catch (IllegalArgumentException e) {
					LogHelper.exceptionOut(e.toString());			
				} catch (InvocationTargetException e) {
					LogHelper.exceptionOut(e.toString());			
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		}else {
			LogHelper.out("KarmaUtils-","initGooglePriceList 没有谷歌支付");
		}
	}
	/**
	 * 检查支付渠道相关服务是否完备
	 * 由于是异步调用，结果会通过cb返回
	 * */
	public static void checkPayService(final Context context,final CheckPayCB cb) {
		try {
			// The context is cast to Activity, and any exception here or in reflection reports
			// code 400. Missing Play services reports 1089; otherwise the plugin delivers the
			// result to cb asynchronously.
			if (GameHelp.checkPlayServices((Activity)context, true)) {
				Class<?> clazz = GameUtils.getClazz(Params.CONSTVALUE[271]);
				Method check = clazz.getMethod("checkPayService",Context.class,CheckPayCB.class);
				check.invoke(null, context,cb);
			} else {
				cb.onFailed(1089, "no gp service");
			}
		} catch (Exception e) {
			cb.onFailed(400, "sdk exception");
		}
	}
	/**
	 * 异步获取谷歌商品列表
	 * 结果会通过cb返回
	 * */
	public static void getGooglePriceList(final Activity acti,final GetPriceCB cb) {
		// No pay-implementation guard applies here. It reflects the same method name as
		// initGooglePriceList but with the signature (Context, GetPriceCB), and each failure
		// reports code 400 naming the exception type before logging it.
		Class<?> cl = GameUtils.getClazz(Params.CONSTVALUE[271]);
		try {
			Method init =  cl.getMethod(Params.CONSTVALUE[307],Context.class,GetPriceCB.class);
			init.invoke(null, acti,cb);
		} catch (IllegalAccessException e) {
			cb.onFailed(400, "KarmaUtils IllegalAccessException");
			LogHelper.exceptionOut(e.toString());			
		} catch (IllegalArgumentException e) {
			cb.onFailed(400, "KarmaUtils IllegalArgumentException");
			LogHelper.exceptionOut(e.toString());			
		} catch (InvocationTargetException e) {
			cb.onFailed(400, "KarmaUtils InvocationTargetException");
			LogHelper.exceptionOut(e.toString());			
		} catch (NoSuchMethodException e) {
			cb.onFailed(400, "KarmaUtils NoSuchMethodException");
			LogHelper.exceptionOut(e.toString());			
		}
		catch (Exception e) {
			cb.onFailed(400, "KarmaUtils Exception");
			LogHelper.exceptionOut(e.toString());			
		}
	}
	/**
	 * 去除list里的重复值
	 * */
	public static void removeDuplicateList(List list){
		// Round-trips the list through a HashSet, so duplicates by equals are removed but the
		// original order is not kept. The list must support clear and addAll.
		HashSet tmp = new HashSet(list);
		list.clear();
		list.addAll(tmp);
	}

	public static String getProductSnByMarkMsg(UserOrder userOrder){
		String productSn = null;
		try {
			if(userOrder != null){
				// productSn is read only when markMsg parses as JSON and has that key. Otherwise
				// the method returns null, and parse failures are logged.
				JSONObject object = new JSONObject(userOrder.getMarkMsg());
				if(object.has("productSn")){
					productSn = object.getString("productSn");
				}
			}
		}catch (Exception e){
			LogHelper.exceptionOut("getProductSnByMarkMsg" + e.toString());
		}
		return productSn;
	}

	public static void gotoPlayStore(Activity context){
        try {
            Uri uri = Uri.parse("market://details?id="+context.getPackageName());//跳转谷歌商店
            Intent it = new Intent(Intent.ACTION_VIEW).setData(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The intent is restricted to the com.android.vending package, so the launch throws
            // and is logged when that app is absent. Any result returns with request code 1099.
            intent.setPackage("com.android.vending");
            context.startActivityForResult(intent, 1099);
        }catch (Exception e){
            LogHelper.exceptionOut(e.toString());
        }
    }
	
	public static void checkUnConsumeItems(){//通知GP做订单检查
		// Only the pay-implementation guard applies here, with no stored-value check. It calls the
		// plugin's checkUnConsumeItems(Context) with the plugin manager's activity.
		final String PayImply = GameHelp.getPayImply();
		LogHelper.out("KarmaUtils-","checkUnConsumeItems 调用" + PayImply);
		if(PayImply.contains(Params.CONSTVALUE[267])){
				Class<?> cl = GameUtils.getClazz(Params.CONSTVALUE[271]);
				try {
					Method checkUnConsumeItems =  cl.getMethod("checkUnConsumeItems",Context.class);
					checkUnConsumeItems.invoke(null, PluginManager.getInstance().getActivity());
				}catch (Exception e){
					LogHelper.exceptionOut(e.toString());
				}
		}else {
			LogHelper.out("KarmaUtils-","checkUnConsumeItems 没有谷歌支付");
		}
	}

	public static void setCheckUnConsumeDisable(){//关闭GP端的未消耗订单检查
		final String PayImply = GameHelp.getPayImply();
		LogHelper.out("KarmaUtils-","setCheckUnConsumeDisable");
		if(PayImply.contains(Params.CONSTVALUE[267])){
			Class<?> cl = GameUtils.getClazz(Params.CONSTVALUE[271]);
			try {
				// The reflected name is setCheckUnconsumeDisable, with a lowercase c, and
				// getMethod requires it to match the plugin's method exactly.
				Method setCheckUnCon_Disable =  cl.getMethod("setCheckUnconsumeDisable");
				setCheckUnCon_Disable.invoke(null);
			} catch (Exception e) {
				// Logging is wrapped in its own try, so a failure while logging cannot escape this
				// method.
				try {
					LogHelper.exceptionOut(e.toString());
				}catch (Exception ee){
					LogHelper.exceptionOut(ee.toString());
				}

			}
		}else {
			LogHelper.out("KarmaUtils-","checkUnConsumeItems 没有谷歌支付");
		}



	}


}
