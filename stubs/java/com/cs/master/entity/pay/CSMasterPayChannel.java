/*
 * build copies channelParams, overwrites game_id, channel, amount and product_name, and adds
 * username and role_id only with a user.
 */
package com.cs.master.entity.pay;

import android.content.Context;

import com.cs.master.utils.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game SDK core (com.cs.master): the order request of a channel's payment. */
public class CSMasterPayChannel {
    private final Context context;
    private final String channelName;
    private final CSMasterCpPayInfo payInfo;
    private final Map<String, Object> channelParams;

    public CSMasterPayChannel(Context context, String channelName, CSMasterCpPayInfo payInfo, Map<String, Object> channelParams) {
        this.context = context;
        this.channelName = channelName;
        this.payInfo = payInfo;
        this.channelParams = channelParams;
    }

    public Map<String, Object> build() {
        Map<String, Object> map = new HashMap<>(channelParams);
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        map.put("channel", channelName);
        map.put("amount", payInfo.getAmount());
        map.put("product_name", payInfo.getProductName());
        if (payInfo.getCpUserInfo() != null) {
            map.put("username", payInfo.getCpUserInfo().getUserName());
            map.put("role_id", payInfo.getCpUserInfo().getRoleId());
        }
        return map;
    }
}
