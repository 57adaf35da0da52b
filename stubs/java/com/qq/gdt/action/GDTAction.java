package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the ad-action SDK (not rebuilt): logs each action under the tag GDTAction. */
public class GDTAction {
    public static final String TAG = "GDTAction";

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init " + appId);
    }

    public static void logAction(String type) {
        Log.i(TAG, type);
    }

    public static void logAction(String type, JSONObject params) {
        Log.i(TAG, type + " " + params);
    }
}
