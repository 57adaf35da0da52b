package com.cs.master.utils;

import android.content.Context;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.callback.CSMasterTriggerCallBack;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game SDK core (com.cs.master): asks the SDK's server how a payment goes on. */
public class CSMasterUtil {

    public static void trigger(Context context, String channel, String userName, Long registerTime, int payTimes,
                               CSMasterCpPayInfo payInfo, final CSMasterTriggerCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        map.put("channel", channel);
        map.put("username", userName);
        map.put("register_time", registerTime);
        map.put("pay_times", payTimes);
        map.put("amount", payInfo.getAmount());
        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_TRIGGER, map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                callBack.onFinish(answer(response, "trigger"));
            }

            @Override
            public void onCancel() {
                callBack.onFinish(0);
            }
        });
    }

    /** The number under key in the server's answer, 0 when the answer has none. */
    static int answer(String response, String key) {
        try {
            return new JSONObject(response).optInt(key, 0);
        } catch (JSONException e) {
            LogUtil.e("answer", response);
            return 0;
        }
    }
}
