/*
 * Holds the game activity, the channel keys loaded from the host config, and the login callback;
 * onCreate asks for permissions on mActivity, which initGameActivity sets. onGotUserInfo posts the
 * login parameters with game_id and channel added. It turns the JSON answer into a
 * CSMasterGotUserInfo, a nonzero status into that status's error, and a missing field, bad JSON or
 * lost request into code -100000. submitUserInfo posts a role report and only logs the answer.
 * doPayBySDK stamps startTime for timeOut, so a check 3000 ms later is still in time and one at
 * 3001 ms is not.
 */
package com.cs.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterCapturerCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.CSMasterSDKConfigInfo;
import com.cs.master.entity.member.CSMasterMemberInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.utils.BroadCastUtils;
import com.cs.master.utils.CSPermissionUtil;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game SDK core (com.cs.master): the base of a channel adapter. It keeps the game
 * activity, the host config and the login callback, guards payments with a time-out, asks the
 * SDK's server for the user at login and sends role reports. Lifecycle calls have nothing to do here.
 */
public abstract class CSMasterBaseSDK {
    /** A payment within this time of the last one is dropped. */
    public static final long PAY_TIME_OUT = 3000;

    public Activity mActivity;
    public CSMasterCallBack<CSMasterGotUserInfo> loginCallBack;
    public CSMasterSDKConfigInfo configInfo;
    public CSMasterConfig masterConfig = new CSMasterConfig();
    public CSMasterCapturerCallBack capturerCallback;
    public long startTime;

    public void initGameActivity(Activity activity) {
        mActivity = activity;
        configInfo = ConfigUtil.loadConfig(activity, getConfigKeys());
        BroadCastUtils.registerBroadcast(activity);
    }

    public void onCreate(Context context) {
        CSPermissionUtil.requestPermissions(mActivity);
    }

    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        loginCallBack = callBack;
    }

    /** True when the last payment started longer ago than PAY_TIME_OUT. */
    public boolean timeOut(long startTime) {
        return System.currentTimeMillis() - startTime > PAY_TIME_OUT;
    }

    public void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> callBack) {
        startTime = System.currentTimeMillis();
    }

    /** Asks the SDK's server for the user that the channel's login parameters belong to. */
    public void onGotUserInfo(Context context, String channel, Map<String, String> params,
                              final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        Map<String, Object> map = new HashMap<String, Object>(params);
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        map.put("channel", channel);
        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_LOGIN, map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("status") != 0) {
                        callBack.onFailed(new CSMasterErrorInfo(json.getInt("status"), json.optString("msg")));
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    CSMasterGotUserInfo user = new CSMasterGotUserInfo();
                    user.setUserName(data.getString("username"));
                    user.setToken(data.getString("token"));
                    user.setSession_id(data.getString("session_id"));
                    user.setTimestamp(data.getString("timestamp"));
                    user.setRegister(data.getBoolean("register"));
                    user.setRegister_time(data.getLong("register_time"));
                    user.setMonney((float) data.getDouble("money"));
                    user.setPay_times(data.getInt("pay_times"));
                    callBack.onSuccess(user);
                } catch (JSONException e) {
                    callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                }
            }

            @Override
            public void onCancel() {
                callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
            }
        });
    }

    /** Reports the game's role to the SDK's server. */
    public void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo userInfo) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        map.put("channel", getChannelName());
        map.put("action", action.name());
        map.put("username", userInfo.getUserName());
        map.put("role_name", userInfo.getRoleName());
        map.put("zone_id", userInfo.getZoneId());
        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_SUBMIT, map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                LogUtil.i("submitUserInfo " + response);
            }

            @Override
            public void onCancel() {
                LogUtil.e("submitUserInfo not sent");
            }
        });
    }

    public void onGetQQMemberUI(String zoneId) {
    }

    public abstract CSMasterMemberInfo onGetMemberInfo(Context context);

    public abstract void logout(Context context, CSMasterCallBack<String> callBack);

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void destroySDK(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public abstract boolean hadPlatformQuitUI();

    public abstract String[] getConfigKeys();

    public abstract String getChannelName();

    public abstract String getPlatformVersion();
}
