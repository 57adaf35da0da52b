/*
 * Forwards app events to GDTAction: register, purchase, app start and add to cart. The single OPEN
 * flag gates every call. init reads the dmpAppID and dmpAppkey entries from the SDK config and
 * turns OPEN off when either is empty. After that, every later log call does nothing, so init
 * should run before any of them.
 */
package com.lib.csmaster.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cs.master.entity.CSMasterSDKConfigInfo;
import com.cs.master.utils.DevicesUtil;
import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKDataStat {
    /**
     * Starts as true so that init tries the setup. Only init changes it, setting it to false when
     * a key is missing.
     */
    public static boolean OPEN = true;

    public static void init(Context context, CSMasterSDKConfigInfo configInfo) {
        if (OPEN) {
            // The cast assumes the config map stores these values as Strings; any other type
            // throws a ClassCastException here.
            String appid = (String) configInfo.getSdkConfigMap().get("dmpAppID");
            String appkey = (String) configInfo.getSdkConfigMap().get("dmpAppkey");
            if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appkey)) {
                Log.e("stat", "init not null");
                OPEN = true;
                GDTAction.init(context, appid, appkey);
                System.out.println("GDT init success");
            } else {
                Log.e("stat", "init  null");
                OPEN = false;
            }
        }
    }

    /**
     * 注册
     */
    public static void logRegister(Context context) {
        if (OPEN) {
            Log.e("stat", "register");
            GDTAction.logAction("REGISTER");
        }
    }

    public static void pay(Context context, String amount, String productName) {
        if (OPEN) {
            Log.e("stat", "pay");
            try {
                JSONObject actionParam = new JSONObject();
                // The amount must be a whole-number string. For example, "6" gives 6 * 100 * 0.7 =
                // 420.0. A value that does not parse throws a NumberFormatException, which this
                // JSONException catch does not handle.
                actionParam.put("value", Integer.parseInt(amount) * 100 * 0.7);
                actionParam.put("name", productName);
                GDTAction.logAction("PURCHASE", actionParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void logStartApp(Context context) {
        if (OPEN) {
            Log.e("stat", "onResume");
            JSONObject actionParam = new JSONObject();
            try {
                // The IMEI is sent as outer_action_id. If the put fails, the START_APP event is
                // still logged, with whatever the object holds.
                actionParam.put("outer_action_id", DevicesUtil.getIMEI(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GDTAction.logAction("START_APP", actionParam);
        }
    }

    public static void logAddToCart() {
        if (OPEN) {
            Log.e("stat", "logAddToCart");
            GDTAction.logAction("ADD_TO_CART");
        }
    }

}
