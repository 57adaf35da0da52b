package com.cs.master.utils;

import android.util.Log;

/** Stand-in for the game SDK core (com.cs.master): the SDK's log. */
public class LogUtil {
    private static final String TAG = "CSMaster";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
