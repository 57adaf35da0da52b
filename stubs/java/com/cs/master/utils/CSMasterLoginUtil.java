package com.cs.master.utils;

import android.content.Context;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.callback.CSMasterSwitchLoginCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game SDK core (com.cs.master): asks the SDK's server which login to show. */
public class CSMasterLoginUtil {

    public static void switchLogin(Context context, final CSMasterSwitchLoginCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH_LOGIN, map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                callBack.onSwitchLogin(CSMasterUtil.answer(response, "switch"));
            }

            @Override
            public void onCancel() {
                callBack.onSwitchLogin(0);
            }
        });
    }
}
