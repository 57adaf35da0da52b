package com.cs.master.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.cs.master.callback.CSMasterBroadcastCallBack;

/**
 * Stand-in for the game SDK core (com.cs.master): the pay and the login receivers on the game
 * activity, handing each broadcast to the channel's callback.
 */
public class BroadCastUtils {
    public static final String ACTION_PAY = "com.cs.master.action.PAY";
    public static final String ACTION_LOGIN = "com.cs.master.action.LOGIN";
    public static final String EXTRA_APP_INFO = "appInfo";
    public static final String EXTRA_TYPE = "type";

    private static CSMasterBroadcastCallBack callBack;
    private static BroadcastReceiver payReceiver;
    private static BroadcastReceiver loginReceiver;

    public static void setBroadcastReceiverBack(CSMasterBroadcastCallBack back) {
        callBack = back;
    }

    public static void registerBroadcast(Activity activity) {
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (callBack != null) {
                    callBack.onReceiver(context, intent);
                }
            }
        };
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (callBack != null) {
                    callBack.onReceiver(context, intent.getStringExtra(EXTRA_APP_INFO), intent.getIntExtra(EXTRA_TYPE, 0));
                }
            }
        };
        register(activity, payReceiver, ACTION_PAY);
        register(activity, loginReceiver, ACTION_LOGIN);
    }

    private static void register(Activity activity, BroadcastReceiver receiver, String action) {
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, new IntentFilter(action));
        }
    }

    public static void destoryBroadcast(Activity activity) {
        if (payReceiver != null) {
            activity.unregisterReceiver(payReceiver);
            activity.unregisterReceiver(loginReceiver);
            payReceiver = null;
            loginReceiver = null;
        }
    }
}
