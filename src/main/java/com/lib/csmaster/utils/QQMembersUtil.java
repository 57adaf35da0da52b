/*
 * Posts the game id, server id, role, openid and openkey to the QQ member endpoint, then opens the
 * whole response body as a URL in CSWebviewActivity.
 */
package com.lib.csmaster.utils;

import android.content.Context;
import android.content.Intent;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.utils.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 查询qq会员
 */
public class QQMembersUtil {
    /**
     * 提交QQ会员信息
     *
     * @param context 上下文
     * @param role    角色id
     * @param sid     服务器id
     * @param openid  用户openid
     * @param openkey 用户openkey
     */
    public static void sendQQRequest(final Context context, String sid, String role, String openid, String openkey) {
        // The parameters come in the order sid, then role, which differs from the order in the doc
        // comment, so callers must pass the server id first.
        Map<String, Object> map = new HashMap<>();
        map.put("gid", ConfigUtil.getAppgameAppId(context));
        map.put("sid", sid);
        map.put("role", role);
        map.put("openid", openid);
        map.put("openkey", openkey);
        CSMasterAsyTask.newInstance().doPost(Constant.URL_GET_QQMEMBER, map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Intent intent = new Intent(context, CSWebviewActivity.class);
                // The raw response string is used as the page address without any parsing.
                intent.putExtra("url", response);
                context.startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
