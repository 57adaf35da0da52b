/*
 * Receives YSDK payment results and reports each one as a success or failure on the caller's
 * callback. A ret of 0 with payState 0 starts a server confirmation. build assembles the request
 * from the current YSDK login record and the pay info, getJsonToken packs the login fields into
 * URL-encoded JSON, and YSDKPayTask sends it. Only a confirmed result reports success and records
 * a pay stat. Other states and nonzero ret values map to fixed error codes, and the flag handled
 * by the 3100 case also logs the user out of YSDK. The context, pay info and callback are fixed at
 * construction and shared by every notification.
 */
package com.lib.csmaster.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.CSMasterLogTrackInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.LogUtil;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.lib.csmaster.utils.YSDKDataStat;
import com.lib.csmaster.utils.YSDKPayTask;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKPayCallback implements PayListener {

    private UserLoginRet loginRet;

    private CSMasterSDK ysdkMasterSDK;

    private Context mContext;

    private CSMasterCpPayInfo payInfo;

    private CSMasterCallBack<Bundle> paycallback;


    public YSDKPayCallback(Context context, CSMasterSDK masterSDK, CSMasterCpPayInfo masterCpPayInfo, CSMasterCallBack<Bundle> callBack) {
        this.paycallback = callBack;
        this.ysdkMasterSDK = masterSDK;
        this.mContext = context;
        this.payInfo = masterCpPayInfo;
        // A login record taken once at construction; build does not use it and reads a fresh
        // record each time it runs.
        loginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(loginRet);
    }

    /**
     * 支付结果回调.
     */
    @Override
    public void OnPayNotify(PayRet payRet) {

        // When ret is 0 the outcome is read from payState; otherwise it is read from flag, so the
        // two switches never both run for one notification.
        if (payRet.ret == 0) {
            Log.e("tag", "ret==0");
            switch (payRet.payState) {
                case 0:
                    LogUtil.e("libMaster", "用户支付成功，支付金额" + payRet.realSaveNum + ";使用渠道：" + payRet.payChannel + ";发货状态："
                            + payRet.provideState + ";业务类型：" + payRet.extendInfo + ";建议查询余额：" + payRet.toString());

                    // 向服务端确认支付结果
                    Map<String, Object> paymap = build(payRet);
                    // The caller hears of success only after the server confirms, and the pay stat
                    // is recorded on that same path, so it counts confirmed payments only.
                    YSDKPayTask.newInstance(mContext, 7).doRequest(true, paymap, new CSMasterCallBack<Bundle>() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            YSDKDataStat.pay(mContext, payInfo.getAmount(), payInfo.getProductName());
                            paycallback.onSuccess(bundle);
                        }

                        @Override
                        public void onFailed(final CSMasterErrorInfo masterErrorInfo) {
                            // For error code -1000103 a toast also asks the user to log in again.
                            // It is posted through runOnUiThread and shown only when the context
                            // is an Activity. The failure is forwarded to the caller in every
                            // case.
                            if (masterErrorInfo.getErrorCode() == -1000103) {
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(mContext, "扣款失败，请重新登录", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                            paycallback.onFailed(masterErrorInfo);
                        }
                    });
                    break;
                case 1:
                    LogUtil.e("tag", "用户取消支付：" + payRet.toString());
                    paycallback.onFailed(new CSMasterErrorInfo(-100200, "支付取消"));
                    break;
                case 2:
                    LogUtil.e("tag", "支付异常" + payRet.toString());
                    paycallback.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                    break;
                // For payState -1 the result is only logged; neither onSuccess nor onFailed is
                // called on the caller's callback.
                case -1:
                    LogUtil.e("tag", "用户支付结果未知，建议查询余额：" + payRet.toString());
                    break;
            }
        } else {
            Log.e("tag", "ret!=0");
            switch (payRet.flag) {
                case 3100:
                    // 登录态失效，需重新登录
                    LogUtil.e("tag", "登录态过期，请重新登录：" + payRet.toString());
                    // Logging out before reporting -100103 means the caller's handler already sees
                    // YSDK in a logged-out state.
                    YSDKApi.logout();
                    paycallback.onFailed(new CSMasterErrorInfo(-100103, "请重新登陆"));
                    break;
                case 4001:
                    LogUtil.e("tag", "用户取消支付：" + payRet.toString());
                    paycallback.onFailed(new CSMasterErrorInfo(-100200, "支付取消"));
                    break;
                case 4002:
                    LogUtil.e("tag", "支付失败，参数错误" + payRet.toString());
                    paycallback.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                    break;
                // Any flag not listed is reported with the same code and message as 4002.
                default:
                    LogUtil.e("tag", "支付异常" + payRet.toString());
                    paycallback.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                    break;
            }
        }
    }

    /**
     * Builds the request that confirms a payment. For WX, openkey is the pay token; for QQ, it
     * is the access token. Any other platform leaves openkey out. zoneid inside
     * data and _server at the top level carry the same zone id.
     */
    public Map<String, Object> build(PayRet payRet) {
        Map<String, Object> paymap = new HashMap<String, Object>();
        UserLoginRet ret = new UserLoginRet();
        // The returned value is compared with ePlatform values, so the platform and tokens come
        // from the login record as it is at build time, not at construction.
        int platform = YSDKApi.getLoginRecord(ret);

        if (platform == ePlatform.WX.val()) {
            paymap.put("openkey", ret.getPayToken());
        } else if (platform == ePlatform.QQ.val()) {
            paymap.put("openkey", ret.getAccessToken());
        }

        paymap.put("openID", ret.open_id);
        paymap.put("pf", ret.pf);
        paymap.put("pfkey", ret.pf_key);
        paymap.put("zoneid", payInfo.getZoneId());
        paymap.put("ratio", payInfo.getRatio());

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cp", "ysdk");
        map.put("game_id", ConfigUtil.getAppgameAppId(mContext));

        // data holds a URL-encoded JSON string, not a nested map: a map holding only openID "u1"
        // becomes {"openID":"u1"} and is sent as %7B%22openID%22%3A%22u1%22%7D.
        map.put("data", getJsonToken(paymap));

        map.put("extra_info", CSMasterSDK.ysdkExt);
        map.put("callback", "1");
        map.put("username", payInfo.getCpUserInfo().getUserName());
        map.put("amount", payInfo.getAmount());
        map.put("_server", payInfo.getZoneId());
        return map;
    }

    /**
     * Copies each entry into a JSONObject and URL-encodes its text as UTF-8. An entry that
     * JSONObject.put rejects is dropped without notice, and the rest are still sent.
     */
    private String getJsonToken(Map<String, Object> map) {
        JSONObject obj = new JSONObject();
        for (String key : map.keySet()) {
            try {
                obj.put(key, map.get(key));
            } catch (JSONException ignored) {
            }
        }
        String jsonToken = obj.toString();
        try {
            jsonToken = URLEncoder.encode(jsonToken, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonToken;
    }

    @SuppressWarnings("unused")
    private void submitMsg(PayRet payRet, long flag) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", "" + payRet.ret);
            json.put("payState", "" + payRet.payState);
            json.put("open_id", "" + loginRet.open_id);
            json.put("orderid", "" + ysdkMasterSDK.gotPayInfo.getOrderId());
            json.put("amount", "" + payInfo.getAmount());
            json.put("username", "" + payInfo.getCpUserInfo().getUserName());
            json.put("payRet", "" + payRet.toString());
            if (flag != -5) {
                json.put("type", "inserdb");
                json.put("issucc", flag);
            } else {
                json.put("type", "OnPayNotify");
            }
        } catch (JSONException e1) {
            CSMasterLogTrackInfo.getInstance(mContext, ysdkMasterSDK, "unknownCrash",
                    e1.toString(), null).commitmsg();
        }
        CSMasterLogTrackInfo.getInstance(mContext, ysdkMasterSDK, "unknownCrash",
                json.toString(), null).commitmsg();
    }

}
