/*
 * Static facade that turns game calls and activity lifecycle calls into GS report events and hands
 * each one to a GSDistribute. Each event updates the shared mGsBean and builds a common-info JSON
 * and a define-data JSON from a base bean filled through GSBean.copyValue. It then passes the
 * result on, either as a second copied bean or, for lifecycle callbacks, as mGsBean itself. The
 * builders null the per-event fields on mGsBean and keep the last non-null castle level, role id,
 * A/B test, ad device ids and user source in static fields, so later events reuse them. initSDK
 * must run first: until it creates mGsBean and sets initResult, most entry points do nothing
 * beyond logging. Every entry point except setThreeSevenGPID is synchronized on the class, so the
 * shared state changes one call at a time.
 */
package com.jaltevia.gs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltevia.ad.core.ADSDK;
import com.jaltevia.ad.core.AdCustomEvent;
import com.jaltevia.ad.core.bean.EventBean;
import com.jaltevia.bean.DataBean;
import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.JsonUtil;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.gs.bean.GSBaseAttrBean;
import com.jaltevia.gs.bean.GSBean;
import com.jaltevia.gs.bean.GSBusinessAttrBean;
import com.jaltevia.gs.bean.GSCommonInfoBean;

import java.util.Map;

/**
 * GS API外层接口
 */
public class GSSDK {
    /**
     * Dispatcher for every finished event; each event method ends by calling its same-named method
     * here, and initSDK calls GsInit.
     */
    private static GSDistribute distribute = new GSDistribute();
    private static String TAG = "GSSDK :";
    //是否是首次启动
    public static boolean firstActive = true;
    //是否已经调用过退出接口退出游戏
    public static boolean hasCallExit = false;
    //初始化是否成功
    public static boolean initResult = false;
    /**
     * Shared event state carried from call to call, null until the first initSDK. Values one event
     * sets (account, server, role, level, num) stay on it for later events unless a later event
     * overwrites or blanks them.
     */
    public static GSBean mGsBean = null;
    //保存老的广告渠道信息
    public static JsonObject oldAdDeviceIdList = null;
    //保存老的UserSource
    public static String oldUserSouce = null;
    //保存老的城堡等级
    public static String oldCastleLevel = "-1";
    //保存老的roleId
    public static String oldHumanId = "";
    //老的ABTest
    public static JsonArray oldAbTest = null;
    //相对时间，计算游戏时长
    public static long countBeginTime;
    //总得游戏时长
    public static long gameLength;
    public static String appId;
    public static String channelId;
    public static String threeSevenGpid = null;
    public static UploadDataBean mV2GameBean = null;

    private GSSDK() {
    }

    public static void setThreeSevenGPID(String threeSevenGpid) {
        GSSDK.threeSevenGpid = threeSevenGpid;
    }

    /**
     * 创建通用数据
     *
     * @param context
     * @param defBean
     * @return
     */
    private static synchronized JsonObject createCommonInfo(Context context, GSBean defBean) {
        // defBean is the copy made from mGsBean by the caller. Castle level, role id and A/B test
        // fall back to the old* fields when defBean holds null. If any step throws, null is
        // returned and the caller stores that null as the common info.
        try {
            GSCommonInfoBean commonInfoBean = new GSCommonInfoBean(context);


            if (defBean.getCastleLevel() != null) {
                // Example: loginGame passes castle "7", so oldCastleLevel becomes "7"; a later
                // levelUp with castle null still reports "7".
                oldCastleLevel = defBean.getCastleLevel();
            }
            commonInfoBean.setCastleLevel(oldCastleLevel);

            if (defBean.getHumanId() != null) {
                oldHumanId = defBean.getHumanId();
            }
            commonInfoBean.setHumanId(oldHumanId);

            // The game version always comes from KarmaSDK, not from defBean, so loginGame has to
            // store the version there before this runs.
            commonInfoBean.setGameVer(KarmaSDK.getInstance().getGameVersion());

            if (defBean.getAbTest() != null) {
                oldAbTest = defBean.getAbTest();
            }
            commonInfoBean.setAbTest(oldAbTest);

            // Cleared on the shared bean once folded in, so the next event's copy reads null and
            // falls back to the old* values unless its caller sets them again.
            mGsBean.setCastleLevel(null);
            mGsBean.setHumanId(null);
            mGsBean.setGameVersion(null);
            mGsBean.setAbTest(null);

            // Serializing and parsing back yields a JsonObject with the same layout Gson gives the
            // bean, which is what setCommonInfo stores.
            String commonInfoStr = new Gson().toJson(commonInfoBean);
            LogHelper.out(TAG, "fuck commonInfo:" + commonInfoStr);
            JsonObject json = new Gson().fromJson(commonInfoStr, JsonObject.class);
            return json;
        } catch (Exception e) {
            LogHelper.exceptionOut(TAG + "createCommonInfo()" + e.toString());
        }
        return null;
    }

    /**
     * 创建自定义数据
     *
     * @param context
     * @param defBean
     * @param hasDefineItemId 为false时添加自定义事件Id和业务属性
     * @return
     */
    synchronized private static JsonObject createDefineData(Context context, GSBean defBean, boolean hasDefineItemId) {
        // The base-attribute object is always added. The event id and business attributes are
        // added only when hasDefineItemId is false, as loginGame, createRole, sceneComplete and
        // userDefinedEvent pass. The method never returns null: if a step throws, whatever was
        // added before it is returned.
        JsonObject define = new JsonObject();
        try {
            GSBaseAttrBean baseAttrBean = new GSBaseAttrBean(context);

            // Ad device ids and user source are sticky: a non-null value replaces the remembered
            // one, a null falls back to it. Example: after setUserSourceAttr("x"), two events both
            // carry "x", although mGsBean's copy is cleared after the first.
            JsonObject adDeviceIdList = defBean.getAdDeviceId();
            if (adDeviceIdList != null) {
                oldAdDeviceIdList = adDeviceIdList;
                baseAttrBean.setAdDeviceId(adDeviceIdList);
            } else {
                baseAttrBean.setAdDeviceId(oldAdDeviceIdList);
            }
            baseAttrBean.setGameVersion(KarmaSDK.getInstance().getGameVersion());
            if (defBean.getUserSourceAttr() != null) {
                oldUserSouce = defBean.getUserSourceAttr();
                baseAttrBean.setUserSourceAttr(oldUserSouce);
            } else {
                baseAttrBean.setUserSourceAttr(oldUserSouce);
            }
            // Base attributes go under the key CONSTVALUE[216], and business attributes below go
            // under CONSTVALUE[217].
            define.add(Params.CONSTVALUE[216], new Gson().fromJson(new Gson().toJson(baseAttrBean), JsonObject.class));


            if (!hasDefineItemId) {
                // 自定义事件唯一标示Id
                if (null != defBean.getUserDefinedEventId() && !TextUtils.isEmpty(defBean.getUserDefinedEventId())) {
                    define.addProperty(Params.CONSTVALUE[201], defBean.getUserDefinedEventId());
                }
                GSBusinessAttrBean businessAttrBean = new GSBusinessAttrBean();
                businessAttrBean.setAction(defBean.getEventAction());
                businessAttrBean.setItemId(defBean.getEventItemId());
                businessAttrBean.setItemAttr(defBean.getEventItemAttr());
                businessAttrBean.setEventType(defBean.getEventType());
                businessAttrBean.setEventDesc(defBean.getEventDesc());

                define.add(Params.CONSTVALUE[217], new Gson().fromJson(new Gson().toJson(businessAttrBean), JsonObject.class));


            }

            // These clears run whether or not the business attributes were added. Event fields
            // therefore go out with at most one event, and a later event with no new values sends
            // nulls instead of repeating the previous event's data.
            mGsBean.setEventItemId(null);
            mGsBean.setUserDefinedEventId(null);
            mGsBean.setEventAction(null);
            mGsBean.setEventItemAttr(null);
            mGsBean.setEventType(null);
            mGsBean.setEventDesc(null);


            mGsBean.setGameVersion(null);
            mGsBean.setUserSourceAttr(null);
            mGsBean.setAdDeviceId(null);

        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }

        return define;
    }

    /**
     * 向gs设置userSource
     *
     * @param userSource
     */
    public synchronized static void setUserSourceAttr(String userSource) {
        // Only stages the value; the next event's createDefineData sends it and remembers it.
        // mGsBean must already exist, so initSDK has to have run.
        LogHelper.out(TAG, "setUserSource:" + userSource);
        mGsBean.setUserSourceAttr(userSource);
    }

    /**
     * 向gs设置广告id
     *
     * @param adDeviceIdList 新的广告id list
     */
    public synchronized static void setAdDeviceIdList(JsonObject adDeviceIdList) {
        // Merges into the ad-id object staged on mGsBean, taking only the first entry of the
        // argument. Example: staged {a:1} plus argument {b:2,c:3} gives {a:1,b:2}.
        // createDefineData clears the staged object after each event, so a merge made after an
        // event starts from an empty object.
        JsonObject old = mGsBean.getAdDeviceId();
        try {
            if (old == null) {
                old = new JsonObject();
            }
            if (adDeviceIdList != null) {
                // An empty argument makes next() throw NoSuchElementException, which is logged and
                // leaves mGsBean unchanged because setAdDeviceId is not reached.
                Map.Entry<String, JsonElement> key = adDeviceIdList.entrySet().iterator().next();
                if (key != null) {
                    old.add(key.getKey(), key.getValue());
                }
            }
            mGsBean.setAdDeviceId(old);
        } catch (Exception e) {
            LogHelper.exceptionOut("GSSDK-setAdDeviceIdList:" + e.toString());
        }
    }

    /**
     * 登录游戏时调用
     *
     * @param userId
     * @param serverId
     * @param vipLevel
     * @param rolelevel
     * @param roleId
     * @param roleName
     * @param ver       游戏自己的版本号
     * @param context
     * @param castle    城堡等级
     */
    public synchronized static void loginGame(String userId, String serverId, String vipLevel, String rolelevel, String roleId, String roleName, String ver, Context context, String castle) {
        LogHelper.out(TAG, "-----------------------------loginGame()----------------------------");
        // In new-GS mode this legacy report is skipped, as are pay, levelUp and createRole; the
        // other lifecycle and account events check only initResult.
        if (!initResult || KarmaSDK.getInstance().isNewGS()) {
            LogHelper.out(TAG, "gssdk has not init or newGS");
            return;
        }

        LogHelper.out(TAG, "----------------------loginGame()--roleid:" + roleId + ",userid:" + userId + ",rolename:" + roleName + ",gamev:" + ver);

        // fuckBean is the bean actually dispatched. It is filled from mGsBean only at the end,
        // after the builders and the trailing resets, so it carries the final state; bean is a
        // separate copy the builders read.
        GSBean fuckBean = GSBean.getBaseBean(context);

        mGsBean.setAccountId(userId);
        mGsBean.setServerId(serverId);
        mGsBean.setVip(vipLevel);
        mGsBean.setLevel(rolelevel);
        mGsBean.setRole(roleName);
        mGsBean.setGameVersion(ver);
        // Must come before createCommonInfo and createDefineData, which read the game version from
        // KarmaSDK rather than from the bean.
        KarmaSDK.getInstance().setGameVersion(ver);
        mGsBean.setCastleLevel(castle);
        mGsBean.setHumanId(roleId);
        // The role id doubles as the event item id, so the business attributes built with false
        // below carry it.
        mGsBean.setEventItemId(roleId);
        GSBean bean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, bean);
        mGsBean.setCommonInfo(createCommonInfo(context, bean));
        mGsBean.setSource(createDefineData(context, bean, false));
        // These resets follow the JSON builders but precede the final copy, so they reach the
        // dispatched bean and stay on mGsBean for later events.
        mGsBean.setTransId("");
        mGsBean.setNum(Params.CONSTVALUE[75]);
        mGsBean.setGoodsName("");

        GSBean.copyValue(mGsBean, fuckBean);
        distribute.loginGame(context, fuckBean);

    }

    /**
     * 发起支付接口时输入的数据
     *
     * @param transactionId 交易ID
     * @param num
     * @param roleLevel
     * @param itemName
     * @param context
     * @param castle        城堡等级
     */
    public synchronized static void pay(String transactionId, String num
            , String roleLevel
            , String itemName, Context context, String castle) {
        LogHelper.out(TAG, "-----------------------------pay()----------------------------");
        if (!initResult || KarmaSDK.getInstance().isNewGS()) {
            LogHelper.out(TAG, "gssdk has not init or newGS");
            return;
        }

        GSBean fuckBean = GSBean.getBaseBean(context);

        // The transaction id, num and goods name remain on mGsBean after the payment until another
        // event resets them. Passing true below leaves business attributes out of this event.
        mGsBean.setTransId(transactionId);
        mGsBean.setNum(num);
        mGsBean.setLevel(roleLevel);
        mGsBean.setGoodsName(itemName);
        mGsBean.setCastleLevel(castle);

        GSBean bean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, bean);
        mGsBean.setCommonInfo(createCommonInfo(context, bean));
        mGsBean.setSource(createDefineData(context, bean, true));


        GSBean.copyValue(mGsBean, fuckBean);
        distribute.pay(context, fuckBean);

    }

    /**
     * 玩家升级时调用
     *
     * @param roleLevel 角色等级，同时作为num上报
     * @param context
     * @param castle    城堡等级
     */
    public synchronized static void levelUp(String roleLevel, Context context, String castle) {
        LogHelper.out(TAG, "-----------------------------levelUp()----------------------------");
        if (!initResult || KarmaSDK.getInstance().isNewGS()) {
            LogHelper.out(TAG, "gssdk has not init or newGS");
            return;
        }

        GSBean fuckBean = GSBean.getBaseBean(context);

        mGsBean.setLevel(roleLevel);
        // The level doubles as num: levelUp("12", ...) reports level 12 and num 12.
        mGsBean.setNum(roleLevel);
        mGsBean.setCastleLevel(castle);

        GSBean bean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, bean);
        mGsBean.setCommonInfo(createCommonInfo(context, bean));
        mGsBean.setSource(createDefineData(context, bean, true));
        mGsBean.setTransId("");
        mGsBean.setGoodsName("");

        GSBean.copyValue(mGsBean, fuckBean);
        distribute.levelUp(context, fuckBean);


    }

    /**
     * 当玩家创角完成时调用  角色id和角色名
     *
     * @param roleId
     * @param roleName
     * @param userId
     * @param serverId
     * @param context
     */
    public synchronized static void createRole(String roleId, String roleName, String userId, String serverId, Context context) {
        LogHelper.out(TAG, "----------------------createRole()------------------------------");
        if (!initResult || KarmaSDK.getInstance().isNewGS()) {
            LogHelper.out(TAG, "gssdk has not init or newGS");
            return;
        }
        LogHelper.out(TAG, "----------------------createRole()--roleid:" + roleId + ",userid:" + userId + ",rolename:" + roleName);


        GSBean fuckBean = GSBean.getBaseBean(context);

        mGsBean.setRole(roleName);
        mGsBean.setAccountId(userId);
        mGsBean.setServerId(serverId);
        // This castle value goes through createCommonInfo, so it also becomes the remembered
        // oldCastleLevel for later events.
        mGsBean.setCastleLevel(Params.CONSTVALUE[76]);
        mGsBean.setHumanId(roleId);
        mGsBean.setEventItemId(roleId);
        GSBean bean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, bean);
        mGsBean.setCommonInfo(createCommonInfo(context, bean));
        mGsBean.setSource(createDefineData(context, bean, false));


        // Set after the builders, so they do not shape this event's JSON, yet they still reach
        // fuckBean through the final copy and persist on mGsBean.
        mGsBean.setLevel(Params.CONSTVALUE[76]);
        mGsBean.setVip(Params.CONSTVALUE[75]);
        mGsBean.setTransId("");
        mGsBean.setNum(Params.CONSTVALUE[75]);
        mGsBean.setGoodsName("");

        GSBean.copyValue(mGsBean, fuckBean);
        distribute.createRole(context, fuckBean);

    }

    /**
     * 当游戏退出时调用
     *
     * @param context
     */
    public synchronized static void exit(Context context) {
        LogHelper.out(TAG, "-----------------------------exit()----------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }

        GSBean fuckBean = GSBean.getBaseBean(context);

        // Time since the last onResume, or since the previous pause, logout or exit, is added to
        // gameLength and reported as num. Example: resume at 1000 and exit at 1600 give a duration
        // of 600; a gameLength of 300 becomes 900 and num is "900".
        long fuck = GameHelp.getTenTime();
        LogHelper.out(TAG, "挂起时间点：" + fuck);
        long duration = fuck - countBeginTime;
        LogHelper.out(TAG, "差值是：" + duration);

        gameLength += duration;
        LogHelper.out(TAG, "游戏时长：" + gameLength);
        // Moving the baseline to now keeps the same span from being counted twice by a following
        // pause or logout.
        countBeginTime = fuck;
        mGsBean.setNum(String.valueOf(gameLength));

        GSBean bean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, bean);
        mGsBean.setCommonInfo(createCommonInfo(context, bean));
        mGsBean.setSource(createDefineData(context, bean, true));

        mGsBean.setTransId("");
        mGsBean.setGoodsName("");

        GSBean.copyValue(mGsBean, fuckBean);
        distribute.exit(context, fuckBean);
        // Set after dispatch; from now on onPause returns early, so the total sent by exit is not
        // extended.
        hasCallExit = true;

    }


    /**
     * 初始化GS
     *
     * @param context
     */
    public synchronized static void initSDK(Context context) {
        LogHelper.out(TAG, "gssdk init~~~~");
        // Only the first call creates mGsBean and sets initResult, and it does so before the
        // distributor is called. Later calls keep the existing state and still send GsInit. This
        // method has no new-GS check.
        GSBean fuckBean = GSBean.getBaseBean(context);
        if (null == mGsBean) {
            mGsBean = GSBean.getBaseBean(context);
            initResult = true;
        }
        GSBean bean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, bean);
        mGsBean.setCommonInfo(createCommonInfo(context, bean));
        mGsBean.setSource(createDefineData(context, bean, true));

        GSBean.copyValue(mGsBean, fuckBean);
        distribute.GsInit(context, fuckBean);


    }

    /**
     * 当玩家注销时调用
     *
     * @param context
     */
    public synchronized static void logout(Context context) {
        LogHelper.out(TAG, "-----------------------------logout()----------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }


        GSBean fuckBean = GSBean.getBaseBean(context);

        // Same play-time accumulation as exit, but hasCallExit is not set, so pauses after a
        // logout keep counting.
        long fuck = GameHelp.getTenTime();
        LogHelper.out(TAG, "挂起时间点：" + fuck);
        long duration = fuck - countBeginTime;
        LogHelper.out(TAG, "差值是：" + duration);

        gameLength += duration;
        LogHelper.out(TAG, "游戏时长：" + gameLength);
        countBeginTime = fuck;
        mGsBean.setNum(String.valueOf(gameLength));

        GSBean bean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, bean);
        mGsBean.setCommonInfo(createCommonInfo(context, bean));
        mGsBean.setSource(createDefineData(context, bean, true));

        mGsBean.setTransId("");
        mGsBean.setGoodsName("");

        GSBean.copyValue(mGsBean, fuckBean);
        distribute.logout(context, fuckBean);


    }

    /**
     * 当玩家货币变化时调用
     *
     * @param num
     * @param amountType
     * @param businessType
     * @param context
     */
    public synchronized static void moneyChange(String num, String amountType, String businessType, Context context) {
        LogHelper.out(TAG, "-----------------------------moneyChange()----------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }
        GSBean fuckBean = GSBean.getBaseBean(context);
        // Saved because the level field is borrowed for amountType below.
        String roleLevel = mGsBean.getLevel();

        mGsBean.setNum(num);
        mGsBean.setLevel(amountType);
        // The business type travels in the goods-name slot and, unlike the level, is left on
        // mGsBean after this event.
        mGsBean.setGoodsName(businessType);

        GSBean bean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, bean);
        mGsBean.setCommonInfo(createCommonInfo(context, bean));
        mGsBean.setSource(createDefineData(context, bean, true));

        mGsBean.setTransId("");

        GSBean.copyValue(mGsBean, fuckBean);
        // The level field carried the amount type for this event only; later events get the role level.
        mGsBean.setLevel(roleLevel);
        distribute.moneyChange(context, fuckBean);


    }

    /**
     * 活动对象返回结果时调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @param context
     */
    public synchronized static void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        LogHelper.out(TAG, "-----------------------------onActivityResult()----------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }
        GSBean fuckBean = GSBean.getBaseBean(context);
        // Lifecycle callbacks build the JSON from a copy but pass mGsBean itself to the
        // distributor, so the distributor receives the same object later events keep changing.
        GSBean.copyValue(mGsBean, fuckBean);
        mGsBean.setCommonInfo(createCommonInfo(context, fuckBean));
        mGsBean.setSource(createDefineData(context, fuckBean, true));
        mGsBean.setTransId("");
        mGsBean.setGoodsName("");
        distribute.onActivityResult(context, resultCode, data, mGsBean);
    }


    /**
     * 当活动对象第一次被创建时调用
     *
     * @param context
     */
    public synchronized static void onCreate(Context context) {
        LogHelper.out(TAG, "-----------------------------onCreate()----------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }
        GSBean fuckBean = GSBean.getBaseBean(context);
        // Same pattern as onActivityResult: the transId and goodsName resets happen after the
        // copy, but they still reach the distributor because mGsBean itself is passed.
        GSBean.copyValue(mGsBean, fuckBean);
        mGsBean.setCommonInfo(createCommonInfo(context, fuckBean));
        mGsBean.setSource(createDefineData(context, fuckBean, true));
        mGsBean.setTransId("");
        mGsBean.setGoodsName("");
        distribute.onCreate(context, mGsBean);
    }

    /**
     * 当活动对象即将被销毁时调用
     *
     * @param context
     */
    public synchronized static void onDestroy(Context context) {
        LogHelper.out(TAG, "-----------------------------onDestroy()----------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }
        GSBean fuckBean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, fuckBean);
        mGsBean.setCommonInfo(createCommonInfo(context, fuckBean));
        mGsBean.setSource(createDefineData(context, fuckBean, true));
        mGsBean.setTransId("");
        mGsBean.setGoodsName("");
        distribute.onDestroy(context, mGsBean);
    }

    /**
     * 当活动对象发生新的意图时调用
     *
     * @param intent
     * @param context
     */
    public synchronized static void onNewIntent(Intent intent, Context context) {
        LogHelper.out(TAG, "-----------------------------onNewIntent()----------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }
        GSBean fuckBean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, fuckBean);
        mGsBean.setCommonInfo(createCommonInfo(context, fuckBean));
        mGsBean.setSource(createDefineData(context, fuckBean, true));
        mGsBean.setTransId("");
        mGsBean.setGoodsName("");
        distribute.onNewIntent(context, mGsBean);
    }


    /**
     * 当活动对象被挂起时调用
     *
     * @param context
     */
    public synchronized static void onPause(Context context) {
        LogHelper.out(TAG, "-----------------------------onPause()----------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }

        // After exit, pausing neither adds time nor dispatches, so the total sent by exit stays
        // final.
        if (hasCallExit) {
            LogHelper.out(TAG, "已经退出游戏");
            return;
        }

        // Example: resume at 2000 and pause at 2300 add 300 to gameLength, and countBeginTime
        // becomes 2300 for the next span.
        long fuck = GameHelp.getTenTime();
        LogHelper.out(TAG, "挂起时间点：" + fuck);
        long duration = fuck - countBeginTime;
        LogHelper.out(TAG, "差值是：" + duration);

        gameLength += duration;
        LogHelper.out(TAG, "游戏时长：" + gameLength);
        countBeginTime = fuck;
        mGsBean.setNum(String.valueOf(gameLength));
        mGsBean.setTransId("");
        mGsBean.setGoodsName("");


        // Here the resets come before the copy, so the builders' input already has the transId and
        // goodsName cleared.
        GSBean fuckBean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, fuckBean);
        mGsBean.setCommonInfo(createCommonInfo(context, fuckBean));
        mGsBean.setSource(createDefineData(context, fuckBean, true));

        distribute.onPause(context, mGsBean);

    }


    /**
     * 当活动对象重新启动时调用
     *
     * @param context
     */
    public synchronized static void onRestart(Context context) {
        LogHelper.out(TAG, "-----------------------------onRestart()----------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }

        // Restart does not touch play time; the span is restarted by the onResume that follows.
        mGsBean.setTransId("");
        mGsBean.setGoodsName("");

        GSBean fuckBean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, fuckBean);
        mGsBean.setCommonInfo(createCommonInfo(context, fuckBean));
        mGsBean.setSource(createDefineData(context, fuckBean, true));
        distribute.onRestart(context, mGsBean);
    }


    /**
     * 当活动对象开始响应调用
     *
     * @param context
     */
    public synchronized static void onResume(Context context) {
        LogHelper.out(TAG, "-----------------------------onResume()----------------------------");

        // Recorded before any guard, so even the first resume or an uninitialized SDK sets the
        // baseline that onPause, exit and logout subtract from.
        countBeginTime = GameHelp.getTenTime();
        LogHelper.out(TAG, "激活时间点：" + countBeginTime + firstActive);


        // The first resume only records the time and dispatches nothing. Later resumes on an
        // initialized SDK report the event with num reset to CONSTVALUE[75] instead of the play
        // time.
        if (firstActive) {
            LogHelper.out(TAG, "首次启动");
            firstActive = false;
            return;
        }

        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }

        LogHelper.out(TAG, "非首次启动");

        mGsBean.setTransId("");
        mGsBean.setGoodsName("");
        mGsBean.setNum(Params.CONSTVALUE[75]);


        GSBean fuckBean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, fuckBean);
        mGsBean.setCommonInfo(createCommonInfo(context, fuckBean));
        mGsBean.setSource(createDefineData(context, fuckBean, true));

        distribute.onResume(context, mGsBean);

    }


    /**
     * 当活动对象变为用户可见时
     *
     * @param context
     */
    public synchronized static void onStart(Context context) {
        LogHelper.out(TAG, "-----------------------------onStart()----------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }
        // Start and stop, like restart, only clear the payment fields and forward the shared bean;
        // they do not touch play time.
        mGsBean.setTransId("");
        mGsBean.setGoodsName("");
        GSBean fuckBean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, fuckBean);
        mGsBean.setCommonInfo(createCommonInfo(context, fuckBean));
        mGsBean.setSource(createDefineData(context, fuckBean, true));
        distribute.onStart(context, mGsBean);
    }


    /**
     * 当活动对象变为用户不可见时
     *
     * @param context
     */
    public synchronized static void onStop(Context context) {
        LogHelper.out(TAG, "-----------------------------onStop()----------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }

        mGsBean.setTransId("");
        mGsBean.setGoodsName("");
        GSBean fuckBean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, fuckBean);
        mGsBean.setCommonInfo(createCommonInfo(context, fuckBean));
        mGsBean.setSource(createDefineData(context, fuckBean, true));
        distribute.onStop(context, mGsBean);
    }


    /**
     * 当玩家登录/注册时调用
     *
     * @param userId
     * @param context
     */
    public synchronized static void registAccount(String userId, Context context) {
        LogHelper.out(TAG, "-----------------------------registAccount()----------------------------");

        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }

        GSBean fuckBean = GSBean.getBaseBean(context);

        // Only the account id is taken from the caller; the JSON below is built before the role
        // fields are blanked.
        mGsBean.setAccountId(userId);

        GSBean bean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, bean);
        mGsBean.setCommonInfo(createCommonInfo(context, bean));
        mGsBean.setSource(createDefineData(context, bean, true));

        // Blanked after the builders, so this event and the following ones carry empty server,
        // vip, level and role until a later call such as loginGame sets them again.
        mGsBean.setServerId("");
        mGsBean.setVip("");
        mGsBean.setLevel("");
        mGsBean.setRole("");

        mGsBean.setTransId("");
        mGsBean.setNum(Params.CONSTVALUE[75]);
        mGsBean.setGoodsName("");

        GSBean.copyValue(mGsBean, fuckBean);
        distribute.registAccount(context, fuckBean);
    }

    /**
     * 当场景完成时调用
     *
     * @param num
     * @param context
     */
    public synchronized static void sceneComplete(String num, Context context) {
        LogHelper.out(TAG, "----------------------sceneComplete()------------------------------");
        if (!initResult) {
            LogHelper.out(TAG, "gssdk has not init");
            return;
        }
        LogHelper.out(TAG, "----------------------sceneComplete()---" + num);

        GSBean fuckBean = GSBean.getBaseBean(context);

        // The empty id is dropped by createDefineData, so the scene is described only by business
        // attributes: item id = num, action CONSTVALUE[218] and no item attributes.
        mGsBean.setUserDefinedEventId("");
        mGsBean.setEventItemId(num);
        mGsBean.setEventAction(Params.CONSTVALUE[218]);
        mGsBean.setEventItemAttr(null);

        GSBean bean = GSBean.getBaseBean(context);
        GSBean.copyValue(mGsBean, bean);
        mGsBean.setCommonInfo(createCommonInfo(context, bean));
        mGsBean.setSource(createDefineData(context, bean, false));


        mGsBean.setTransId("");
        mGsBean.setNum(Params.CONSTVALUE[75]);
        mGsBean.setGoodsName("");

        GSBean.copyValue(mGsBean, fuckBean);
        distribute.sceneComplete(context, fuckBean);

    }

    /**
     * 用户自定义事件
     *
     * @param context
     */
    synchronized public static void userDefinedEvent(DataBean dataBean, Context context) {
        try {
            LogHelper.out(TAG, "----------------------userDefinedEvent()------------------------------");
            // The new-GS check runs first here, and the ad tracking below runs even when GS is not
            // initialized.
            if (KarmaSDK.getInstance().isNewGS()) {
                LogHelper.out(TAG, "oh no,dont call this function by new GS");
                return;
            }


            // 部分事件同时上报广告打点
            String mThirdEventID = dataBean.getUserDefinedEventId();
            // A null event id throws here; the outer handler logs it, and nothing is tracked or
            // sent.
            if (mThirdEventID.equals(Params.CONSTVALUE[220])) {
                EventBean bean = new EventBean(AdCustomEvent.KEY_LOAD_OVER, "");
                ADSDK.getInstance().trackEvent(bean);
            } else if (mThirdEventID.equals("join_allaince")) {
                EventBean bean = new EventBean(AdCustomEvent.KEY_JOIN_GROUP, "");
                ADSDK.getInstance().trackEvent(bean);
            }

            if (!initResult) {
                LogHelper.out(TAG, "gssdk has not init");
                return;
            }

            LogHelper.out(TAG, "----------------------userDefinedEvent()--" + dataBean.getUserDefinedEventId());

            GSBean fuckBean = GSBean.getBaseBean(context);

            mGsBean.setUserDefinedEventId(mThirdEventID);
            mGsBean.setEventItemId(dataBean.getEventItemId());
            mGsBean.setEventAction(dataBean.getEventAction());

            try {
                // Item attributes arrive as a JSON string. A string that Gson cannot parse as an
                // object is kept as text under "exception" after passing through
                // JsonUtil.deleteJsonFuhao, so the event is still sent.
                mGsBean.setEventItemAttr(new Gson().fromJson(dataBean.getEventItemAttr(), JsonObject.class));
            } catch (Exception e) {
                JsonObject jo = new JsonObject();
                jo.addProperty("exception", JsonUtil.deleteJsonFuhao(dataBean.getEventItemAttr()));
                mGsBean.setEventItemAttr(jo);
            }

            mGsBean.setEventType(dataBean.getEventType());
            mGsBean.setEventDesc(dataBean.getEventDesc());

            GSBean bean = GSBean.getBaseBean(context);
            GSBean.copyValue(mGsBean, bean);
            mGsBean.setCommonInfo(createCommonInfo(context, bean));
            // False here makes the event id, item, action, attributes, type and description go
            // into the define data; createDefineData then clears them from mGsBean.
            mGsBean.setSource(createDefineData(context, bean, false));

            mGsBean.setTransId("");
            mGsBean.setNum(Params.CONSTVALUE[75]);
            mGsBean.setGoodsName("");

            GSBean.copyValue(mGsBean, fuckBean);
            distribute.userDefinedEvent(context, fuckBean);
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * 设置abtest
     *
     * @param abTest
     * @param context
     */
    synchronized public static void setABTest(String abTest, Context context) {
        LogHelper.out(TAG, "----------------------abTest()------------------------------");

        try {
            // Replaces the remembered A/B test directly, bypassing mGsBean; the next
            // createCommonInfo uses it whenever the event brings none. If parsing throws, the
            // previous value is kept.
            oldAbTest = new Gson().fromJson(abTest, JsonArray.class);
        } catch (Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * 设置城堡等级
     *
     * @param castleLevel
     */
    synchronized public static void setCastleLevel(String castleLevel) {
        // Sets the remembered fallback directly; an event that passes its own castle level
        // replaces it again.
        oldCastleLevel = castleLevel;
    }

    public synchronized static void sendGameEvent(Context context, UploadDataBean bean) {
        LogHelper.out(TAG, new Gson().toJson(bean));
        // Forwards the bean as given when initialized. Unlike userDefinedEvent, there is no new-GS
        // check, and the two ad events are tracked only after initialization.
        if (initResult) {

            String eventId = bean.getEventId();
            if (eventId.equals(Params.CONSTVALUE[220])) {

                EventBean eventBean = new EventBean(AdCustomEvent.KEY_LOAD_OVER, "");
                ADSDK.getInstance().trackEvent(eventBean);

            } else if (eventId.equals("join_allaince")) {
                EventBean eventBean = new EventBean(AdCustomEvent.KEY_JOIN_GROUP, "");
                ADSDK.getInstance().trackEvent(eventBean);
            }

            distribute.sendGameEvent(context, bean);
        }


    }

    public synchronized static void uploadMarketEvent(String eventName, String eventValue) {
        // Goes straight to the ad SDK, with no GS initialization check.
        EventBean eventBean = new EventBean(eventName, eventValue);
        // 只有等级列表和活动结束列表事件保留tag
        if (!AdCustomEvent.KEY_LEVELLIST.equals(eventName) && !AdCustomEvent.KEY_ACTLIST.equals(eventName)) {
            eventBean.setTag(null);
        }

        ADSDK.getInstance().trackEvent(eventBean);
    }

    public synchronized static void sendSdkInnerEvent(Context context, UploadDataBean bean) {
        LogHelper.out(TAG, new Gson().toJson(bean));
        // Forwarded only after initSDK, with no ad tracking and no new-GS check.
        if (initResult) {

            distribute.sendSdkInnerEvent(context, bean);
        }


    }

}
