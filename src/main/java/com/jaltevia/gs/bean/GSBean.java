/*
 * Carries one analytics event record: device details gathered once at construction, plus account,
 * order and event fields set through setters. Fresh beans come from getBaseBean. getGSBean
 * rebuilds a bean from a stored database row and merges the row's stored failure reason into the
 * nested base-attribute JSON inside source. copyValue moves the business fields of one bean onto
 * another, which keeps its own device fields. JsonObject fields passed by copyValue are shared by
 * reference, so both beans see later changes to them.
 */
package com.jaltevia.gs.bean;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.GameUtils;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;

public class GSBean
{
	/**
	 * Copies account, order, event and extension fields from oldBean onto newBean. eventId,
	 * eventTime, thirteenTime and abTest are not copied, and newBean's device fields (deviceId,
	 * model, resolution, os, network, provider, region) stay as its own constructor set them.
	 * Source, ad device ids, item attributes and common info are passed by reference, so both
	 * beans then share the same JsonObject. num is read through getNum, so an empty num arrives on
	 * newBean as the default Params.CONSTVALUE[75], and that default is also written into oldBean.
	 */
	public static void copyValue(GSBean oldBean, GSBean newBean)
	{
		newBean.setAppId(oldBean.getAppId());
		newBean.setChannelId(oldBean.getChannelId());
		newBean.setAccountId(oldBean.getAccountId());
		newBean.setServerId(oldBean.getServerId());
		newBean.setRole(oldBean.getRole());
		newBean.setLevel(oldBean.getLevel());
		newBean.setVip(oldBean.getVip());
		newBean.setTransId(oldBean.getTransId());
		newBean.setSource(oldBean.getSource());
		newBean.setNum(oldBean.getNum());
		newBean.setGoodsName(oldBean.getGoodsName());
		newBean.setGameVersion(GameUtils.checkStrForJson(oldBean.getGameVersion()));
		newBean.setUserSourceAttr(GameUtils.checkStrForJson(oldBean.getUserSourceAttr()));
		newBean.setAdDeviceId(oldBean.getAdDeviceId());
		newBean.setUserDefinedEventId(GameUtils.checkStrForJson(oldBean.getUserDefinedEventId()));
		newBean.setEventType(GameUtils.checkStrForJson(oldBean.getEventType()));
		newBean.setEventDesc(GameUtils.checkStrForJson(oldBean.getEventDesc()));
		newBean.setEventItemId(GameUtils.checkStrForJson(oldBean.getEventItemId()));
		newBean.setEventItemAttr(oldBean.getEventItemAttr());
		newBean.setEventAction(GameUtils.checkStrForJson(oldBean.getEventAction()));
		newBean.setCommonInfo(oldBean.getCommonInfo());
		newBean.setCastleLevel(oldBean.getCastleLevel());
		newBean.setHumanId(oldBean.getHumanId());
	}

	/**
	 * Builds a bean whose device fields are filled from the Context. The Context must be an
	 * Activity because the constructor casts it to read the resolution.
	 */
	public static GSBean getBaseBean(Context context)
	{
		return new GSBean(context);
	}

	/**
	 * 从数据库游标里取值，新建一个GSBean；与getBaseBean主要区别是source字段的值取自数据库，并附上历史失败原因
	 * 
	 * @param context
	 * @param cursor
	 * @return 新建的GSBean
	 */
	public static GSBean getGSBean(Context context, Cursor cursor)
	{
		GSBean gsBean = getBaseBean(context);
		try
		{

			// Each column is looked up by the name held in Params.CONSTVALUE at a fixed index. All
			// reads happen before any setter runs, so an exception at this stage leaves the bean
			// with only its device fields.
			String appId = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[31]));
			String accountId = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[116]));
			String channelId = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[36]));
			String eventId = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[103]));
			String serverId = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[55]));
			String role = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[117]));
			String level = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[118]));
			String vip = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[119]));
			String transId = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[62]));
			String source = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[234]));// 取数据库中的source
			// When the row's source column is null or empty, the column named by
			// Params.CONSTVALUE[58] is read instead, so such rows still supply a source.
			if (source == null || TextUtils.isEmpty(source))
			{
				LogHelper.out("GSBean", "getGSBean更新source字段适配，把源source字段拿过来");
				source = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[58]));
			}
			LogHelper.out("GSBean", "source为" + source);

			// A non-empty stored failure reason is merged into source before source is parsed into
			// the bean. An empty one leaves source as read.
			String sendFailedReason = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[238]));
			if (sendFailedReason != null && !TextUtils.isEmpty(sendFailedReason))
			{
				if (source != null)
					try
					{
						Gson gson = new Gson();
						JsonParser parser = new JsonParser();
						// source is a JSON object whose Params.CONSTVALUE[216] member is itself a
						// JSON string, so it is parsed twice and the inner object is written back
						// as a string. If source is not a JSON object or that member is absent,
						// the exception is caught below and source stays unchanged.
						JsonObject sourceObj = parser.parse(source).getAsJsonObject();
						String baseAttr = sourceObj.get(Params.CONSTVALUE[216]).getAsString();
						JsonObject baseAttrObj = parser.parse(baseAttr).getAsJsonObject();
						if (baseAttrObj == null)
							LogHelper.out("GSBean", "把历史失败原因插入baseAttr为空");
						else
						{
							LogHelper.out("GSBean", "把历史失败原因插入baseAttr不为空");
							JsonElement existFailReasonValue = baseAttrObj.get(Params.CONSTVALUE[241]);
							// When no reason is stored yet, the new one becomes the value. The
							// inner object is reserialised and put back into sourceObj so the
							// change reaches source.
							if (existFailReasonValue == null)
							{
								baseAttrObj.addProperty(Params.CONSTVALUE[241], sendFailedReason);
								sourceObj.addProperty(Params.CONSTVALUE[216], baseAttrObj.toString());
								source = sourceObj.toString();
							}
							else
							{
								String havingFailReason = existFailReasonValue.getAsString();
								// Reasons are appended with no separator, and only when not
								// already contained. For example, existing "AB" plus new "B" stays
								// "AB", while existing "A" plus new "C" becomes "AC".
								if (!havingFailReason.contains(sendFailedReason))
								{
									havingFailReason += sendFailedReason;
									baseAttrObj.addProperty(Params.CONSTVALUE[241], havingFailReason);
									sourceObj.addProperty(Params.CONSTVALUE[216], baseAttrObj.toString());
									source = sourceObj.toString();
								}
							}
						}

					}
					catch (Exception e)
					{
						LogHelper.exceptionOut("GSBean-getGSBean-gson exception");
					}
			}
			else
			{
				LogHelper.out("GSBean", "失败原因为空");
			}

			// These columns are read after the merge and play no part in it.
			String num = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[120]));
			String eventTime = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[121]));
			String thirteenTime = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[125]));
			String goodsName = cursor.getString(cursor.getColumnIndex(Params.CONSTVALUE[236]));

			gsBean.setAppId(appId);
			gsBean.setAccountId(accountId);
			gsBean.setChannelId(channelId);
			gsBean.setEventId(eventId);
			gsBean.setServerId(serverId);
			gsBean.setRole(role);
			gsBean.setLevel(level);
			gsBean.setVip(vip);
			gsBean.setTransId(transId);
			gsBean.setNum(num);
			gsBean.setEventTime(eventTime);
			gsBean.setThirteenTime(thirteenTime);
			gsBean.setGoodsName(goodsName);
			// The setters above have already run, so if source is not valid JSON the exception is
			// caught below and the bean keeps every field except source. A null source leaves the
			// field null.
			Gson gson = new Gson();
			gsBean.setSource(gson.fromJson(source, JsonObject.class));

		}
		catch (Exception e)
		{
			LogHelper.exceptionOut(e.toString());
		}
		return gsBean;
	}

	private String appId;// 应用在聚合平台的唯一编号
	private String channelId;// 发行渠道编号
	private String accountId;// 账号id
	private String eventId;// 事件id
	private String serverId;// 玩家的游戏服务器编号
	/**
	 * Initialised before the constructor body runs, from GameHelp and without the Context.
	 */
	private String deviceId = GameHelp.getDeviceCode();// 设备标识
	private String model;// 设备型号
	private String role;// 角色id
	private String level;// 等级
	private String vip;// vip等级
	private String transId;// 订单号
	private JsonObject source;// 订单信息，JSON格式
	private String num;// 商品数量
	private String eventTime;// 事件的时间点
	private String resolution;// 分辨率
	private String network;// 上网方式
	private String os;// 操作系统+版本号
	private String provider;// 运营商
	private String thirteenTime;// 13位时间戳，毫秒

	private String goodsName;// 商品名称
	private String region;// 地区
	private String eventType;// 事件类别
	private String eventDesc;// 事件描述
	private String defineEventId;// 自定义事件id
	private String action;// 事件子类别
	private String itemId;
	private JsonObject itemAttr;// 业务拓展
	private String userSource;// 用户来源
	private JsonObject adDevId;// 广告设备id
	private JsonArray abTest;// AB测试数据
	// 领地等级
	private String castleLevel;
	// 人群
	private String humanId;
	// 通用扩展
	private JsonObject commonInfo;

	private String gameVer;

	/**
	 * Private, so beans come only from getBaseBean or getGSBean. The context must be an Activity,
	 * or the cast for the resolution throws ClassCastException.
	 */
	private GSBean(Context context)
	{
		model = GameHelp.getModel(context);
		resolution = GameHelp.getResolution((Activity) context);
		// The OS name and version are joined with no separator.
		os = GameHelp.getOs() + GameHelp.getOsVersion(context);
		network = GameHelp.getNetWork(context);
		provider = GameHelp.getOperatorName(context);
		region = GameHelp.getCountry();
	}

	public JsonObject getCommonInfo() {
		return commonInfo;
	}

	public void setCommonInfo(JsonObject commonInfo) {
		this.commonInfo = commonInfo;
	}

	public String getCastleLevel() {
		return castleLevel;
	}

	public void setCastleLevel(String castleLevel) {
		this.castleLevel = castleLevel;
	}

	public String getHumanId() {
		return humanId;
	}

	public void setHumanId(String humanId) {
		this.humanId = humanId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public String getUserDefinedEventId() {
		return defineEventId;
	}

	public void setUserDefinedEventId(String defineEventId) {
		this.defineEventId = defineEventId;
	}

	public String getGameVersion() {
		return gameVer;
	}

	public void setGameVersion(String gameVer) {
		this.gameVer = gameVer;
	}

	public String getEventAction() {
		return action;
	}

	public void setEventAction(String action) {
		this.action = action;
	}

	public String getEventItemId() {
		return itemId;
	}

	public void setEventItemId(String itemId) {
		this.itemId = itemId;
	}

	public JsonObject getEventItemAttr() {
		return itemAttr;
	}

	public void setEventItemAttr(JsonObject itemAttr) {
		this.itemAttr = itemAttr;
	}


	public String getUserSourceAttr() {
		return userSource;
	}

	public void setUserSourceAttr(String userSource) {
		this.userSource = userSource;
	}

	public JsonObject getAdDeviceId() {
		return adDevId;
	}

	public void setAdDeviceId(JsonObject adDevId) {
		this.adDevId = adDevId;
	}

	/**
	 * @return the accountId
	 */
	public String getAccountId()
	{
		return accountId;
	}

	/**
	 * @return the appId
	 */
	public String getAppId()
	{
		return appId;
	}

	public JsonArray getAbTest()
	{
		return abTest;
	}

	public void setAbTest(JsonArray abTest)
	{
		this.abTest = abTest;
	}

	/**
	 * @return the channelId
	 */
	public String getChannelId()
	{
		return channelId;
	}

	/**
	 * @return the deviceId
	 */
	public String getDeviceId()
	{
		return deviceId;
	}

	/**
	 * @return the eventId
	 */
	public String getEventId()
	{
		return eventId;
	}

	/**
	 * @return the eventTime
	 */
	public String getEventTime()
	{
		return eventTime;
	}


	/**
	 * @return the goodsName
	 */
	public String getGoodsName()
	{
		return goodsName;
	}

	/**
	 * @return the level
	 */
	public String getLevel()
	{
		return level;
	}

	/**
	 * @return the model
	 */
	public String getModel()
	{
		return model;
	}

	/**
	 * @return the network
	 */
	public String getNetwork()
	{
		return network;
	}

	/**
	 * @return the num
	 */
	public String getNum()
	{
		// A null or empty num is replaced by the default Params.CONSTVALUE[75], and that default
		// is stored in the field. After one call to this getter, later reads and toString show the
		// default.
		if (TextUtils.isEmpty(num))
			num = Params.CONSTVALUE[75];

		return num;
	}

	public String getOs()
	{
		return os;
	}

	/**
	 * @return the provider
	 */
	public String getProvider()
	{
		return provider;
	}

	/**
	 * @return the resolution
	 */
	public String getResolution()
	{
		return resolution;
	}

	/**
	 * @return the role
	 */
	public String getRole()
	{
		return role;
	}

	/**
	 * @return the serverId
	 */
	public String getServerId()
	{
		return serverId;
	}

	/**
	 * @return the source
	 */
	public JsonObject getSource()
	{
		return source;
	}

	/**
	 * @return the thirteenTime
	 */
	public String getThirteenTime()
	{
		return thirteenTime;
	}

	/**
	 * @return the transId
	 */
	public String getTransId()
	{
		return transId;
	}

	/**
	 * @return the vip
	 */
	public String getVip()
	{
		return vip;
	}

	/**
	 * @param accountId
	 *            the accountId to set
	 */
	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}

	/**
	 * @param appId
	 *            the appId to set
	 */
	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public void setChannelId(String channelId)
	{
		this.channelId = channelId;
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	/**
	 * @param eventId
	 *            the eventId to set
	 */
	public void setEventId(String eventId)
	{
		this.eventId = eventId;
	}

	/**
	 * @param eventTime
	 *            the eventTime to set
	 */
	public void setEventTime(String eventTime)
	{
		this.eventTime = eventTime;
	}


	/**
	 * @param goodsName
	 *            the goodsName to set
	 */
	public void setGoodsName(String goodsName)
	{
		this.goodsName = goodsName;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(String level)
	{
		this.level = level;
	}

	/**
	 * @param model
	 *            the model to set
	 */
	public void setModel(String model)
	{
		this.model = model;
	}

	/**
	 * @param network
	 *            the network to set
	 */
	public void setNetwork(String network)
	{
		this.network = network;
	}

	/**
	 * @param num
	 *            the num to set
	 */
	public void setNum(String num)
	{
		this.num = num;
	}

	public void setOs(String os)
	{
		this.os = os;
	}

	/**
	 * @param provider
	 *            the provider to set
	 */
	public void setProvider(String provider)
	{
		this.provider = provider;
	}

	/**
	 * @param resolution
	 *            the resolution to set
	 */
	public void setResolution(String resolution)
	{
		this.resolution = resolution;
	}

	/**
	 * @param role
	 *            the role to set
	 */
	public void setRole(String role)
	{
		this.role = role;
	}

	/**
	 * @param serverId
	 *            the serverId to set
	 */
	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(JsonObject source)
	{
		this.source = source;
	}

	/**
	 * @param thirteenTime
	 *            the thirteenTime to set
	 */
	public void setThirteenTime(String thirteenTime)
	{
		this.thirteenTime = thirteenTime;
	}

	/**
	 * @param transId
	 *            the transId to set
	 */
	public void setTransId(String transId)
	{
		this.transId = transId;
	}

	/**
	 * @param vip
	 *            the vip to set
	 */
	public void setVip(String vip)
	{
		this.vip = vip;
	}

	/**
	 * Lists the identity, device and order fields in a brace-wrapped, comma-separated form. Event
	 * type, description, item, AB, ad and extension fields are left out, and values are neither
	 * quoted nor escaped.
	 */
	@Override
	public String toString()
	{
		return "{appid:" + appId + ",accountId:" + accountId + ",channelId:" + channelId + ",eventId:" + eventId + ",serverId:" + serverId + ",deviceId:" + deviceId
				+ ",model:" + model +
				",role:" + role + ",level:" + level + ",vip:" + vip + ",transId:" + transId + ",source:" + source + ",num:" + num + ",eventTime:" + eventTime +
				",resolution:" + resolution + ",network:" + network + ",os:" + os + ",provider:" + provider
				+ ",thirteenTime:" + thirteenTime + ",goodsName:" + goodsName + "}";
	}

}
