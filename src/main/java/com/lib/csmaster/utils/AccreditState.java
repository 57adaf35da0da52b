/*
 * Keeps the last authorised login channel in private shared preferences and reads it back.
 * setChannel maps ePlatform.QQ to "QQ", WX to "WX" and anything else, null included, to an empty
 * string. Because apply updates the in-memory preferences at once, a following getChannel sees the
 * new value before the disk write ends.
 */
package com.lib.csmaster.utils;

import android.content.Context;

import com.tencent.ysdk.framework.common.ePlatform;

/**
 * 保存授权登录的渠道：QQ 或 WX，未登录过为空字符串
 */
public class AccreditState {
    private static final String SP_NAME = "csmaster_accredit";
    private static final String KEY_CHANNEL = "channel";

    public static String getChannel(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_CHANNEL, "");
    }

    public static void setChannel(Context context, ePlatform platform) {
        String channel = platform == ePlatform.QQ ? "QQ" : platform == ePlatform.WX ? "WX" : "";
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CHANNEL, channel).apply();
    }
}
