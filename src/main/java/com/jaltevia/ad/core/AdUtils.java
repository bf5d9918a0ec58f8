/*
 * Parses the ad channel configuration, a JSON array string from GameHelp.getADImply, into InfoBean
 * entries that each hold a simple name and a class name; ADSDK uses these to create its channels.
 */
package com.jaltevia.ad.core;

import android.content.Context;
import android.text.TextUtils;

import com.jaltevia.ad.core.bean.InfoBean;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.Params;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * adSDK处理类
 */
public class AdUtils {

    /**
     * 读配置表
     * @param context  context
     * @return         广告商集合
     */
    public static ArrayList<InfoBean> getAdChannelChilds(Context context){
        try {
            ArrayList<InfoBean> adChilds = new ArrayList<>();
            String json = GameHelp.getADImply();
            // Returns null rather than an empty list when the string is null or empty or parsing
            // fails; an empty JSON array gives an empty list. One malformed entry makes the whole
            // call return null.
            if (json != null && !TextUtils.isEmpty(json)){
                JSONArray arr = new JSONArray(json);
                int count = arr.length();
                LogHelper.out("ADCount：", count);
                for (int i = 0;i < count;i++){
                    InfoBean bean = new InfoBean();
                    JSONObject obj = arr.getJSONObject(i);
                    bean.setAdSimpleName(obj.getString(Params.CONSTVALUE[132]));
                    bean.setAdClassName(obj.getString(Params.CONSTVALUE[133]));
                    adChilds.add(bean);
                }
                return adChilds;
            }
        } catch (Exception e) {
            LogHelper.exceptionOut("AdUtils-getAdChannelChilds:" + e.toString());
        }
        return null;
    }
}
