/*
 * Loads a list of plugin class names, creates each one as a GSProxy by reflection, and then passes
 * every game, lifecycle and reporting call on to all of them. GsInit must run first, because it
 * fills implementList and every other method only loops over that list in its order. Before
 * initialization, or after one that loaded nothing, each forwarding call does nothing. No method
 * returns a result, and every plugin in turn receives the same Context and bean instance.
 */
package com.jaltevia.gs;

import android.content.Context;
import android.content.Intent;

import com.jaltevia.bean.UploadDataBean;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;
import com.jaltevia.gs.bean.GSBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;

public class GSDistribute {
    /**
     * Holds the plugins in the order their entries appear in the configured JSON array. It is
     * emptied at the start of every GsInit call, so a second initialization replaces the list
     * instead of adding to it.
     */
    public List<GSProxy> implementList = new ArrayList<>();

    /**
     * Parses the configured string as a JSON array of objects. For each object it loads the class
     * named by the field keyed Params.CONSTVALUE[178], creates it with its no-argument
     * constructor, adds it to the list and calls initSDK on it. Unparseable JSON, an absent class,
     * a class that is not a GSProxy, or an exception from initSDK is logged and ends the loop. The
     * plugins added so far stay in the list, including the failing one if initSDK threw, since it
     * is added first. Example: with three entries whose second class is absent, the list holds
     * only the first.
     */
    public void GsInit(Context context, GSBean gsBean) {
        implementList.clear();
        try {
            JSONArray jsonArray = null;
            String distributionParam = initChannelImpl(context);
            // A null configuration leaves jsonArray null, so the loop is skipped and the list
            // stays empty without an exception.
            if (null != distributionParam) {
                jsonArray = new JSONArray(distributionParam);
            }
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    GSProxy thisPlugin = (GSProxy) Class.forName(jsonArray.getJSONObject(i).getString(Params.CONSTVALUE[178])).newInstance();
                    implementList.add(thisPlugin);
                    thisPlugin.initSDK(context, gsBean);
                }
            }
        } catch (Exception e) {
            LogHelper.exceptionOut("GSDistribute-GsInit:" + e.toString());
        }
    }

    /**
     * Returns the string from GameHelp.getGSImply, but turns both null and the empty string into
     * null so that GsInit skips parsing. An exception from that call is logged and also yields
     * null.
     */
    private String initChannelImpl(Context context) {
        String distributeImpl = null;
        Properties prop = new Properties();
        try {
            distributeImpl = GameHelp.getGSImply();
            if (distributeImpl == null) {
                return null;
            }
            if (distributeImpl.isEmpty()) {
                return null;
            }
        } catch (Exception e) {
            LogHelper.exceptionOut("GSDistribute-initChannelImpl:" + e.toString());
            return null;
        }
        return distributeImpl;
    }

    /**
     * Each forwarding method follows this pattern: it calls the matching GSProxy method on every
     * plugin in list order without catching anything. An exception from one plugin therefore
     * reaches the caller, and the plugins after it are not called.
     */
    public void loginGame(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).loginGame(cxt, gsBean);
        }
    }

    public void logout(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).logout(cxt, gsBean);
        }
    }

    public void createRole(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).createRole(cxt, gsBean);
        }
    }

    public void levelUp(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).levelUp(cxt, gsBean);
        }
    }

    public void moneyChange(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).moneyChange(cxt, gsBean);
        }
    }

    public void pay(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).pay(cxt, gsBean);
        }
    }

    public void exit(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).exit(cxt, gsBean);
        }
    }

    public void registAccount(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).registAccount(cxt, gsBean);
        }
    }

    public void sceneComplete(Context cxt, GSBean gsBean) {
        // Logs the plugin count before forwarding, which shows whether GsInit loaded anything.
        LogHelper.out("gsdistribute :gssize:", implementList.size());
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).sceneComplete(cxt, gsBean);
        }
    }

    public void userDefinedEvent(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).userDefinedEvent(cxt, gsBean);
        }
    }

    /**
     * sdk 内各推送事件
     */

    public void sendSdkInnerEvent(Context cxt, UploadDataBean uploadDataBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).sendSdkInnerEvent(cxt, uploadDataBean);
        }
    }

    /**
     * 游戏内各推送事件
     */

    public void sendGameEvent(Context cxt, UploadDataBean uploadDataBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).sendGameEvent(cxt, uploadDataBean);
        }
    }

    public void onCreate(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).onCreate(cxt, gsBean);
        }
    }

    public void onStart(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).onStart(cxt, gsBean);
        }
    }

    public void onResume(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).onResume(cxt, gsBean);
        }
    }

    public void onPause(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).onPause(cxt, gsBean);
        }
    }

    public void onStop(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).onStop(cxt, gsBean);
        }
    }

    public void onRestart(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).onRestart(cxt, gsBean);
        }
    }

    public void onDestroy(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).onDestroy(cxt, gsBean);
        }
    }

    public void onNewIntent(Context cxt, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).onNewIntent(cxt, gsBean);
        }
    }

    /**
     * requestCode and data are passed unchanged to every plugin, so each plugin has to decide for
     * itself whether the result concerns it.
     */
    public void onActivityResult(Context cxt, int requestCode, Intent data, GSBean gsBean) {
        for (int i = 0; i < implementList.size(); i++) {
            implementList.get(i).onActivityResult(cxt, requestCode, data, gsBean);
        }
    }

}
