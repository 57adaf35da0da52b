package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

/**
 * Stand-in for YSDK, QQ and WeChat sign-in and billing (not rebuilt). login answers the user
 * listener with a signed-in record for the platform (an open id stable per platform on this device,
 * new tokens), kept as the login record until logout. recharge answers a cancelled payment. Only a
 * test's own call sets nextLoginFlag (a failure for the next login) or nextPayRet (the next payment's
 * result). Every other call is only written to the log under the tag YSDKApi.
 */
public class YSDKApi {
    public static final String TAG = "YSDKApi";
    public static Integer nextLoginFlag;
    public static PayRet nextPayRet;
    public static BuglyListener buglyListener;
    public static IScreenImageCapturer screenCapturer;

    private static Context context;
    private static UserListener userListener;
    private static UserLoginRet loginRecord;

    public static void onCreate(Activity activity) {
        context = activity.getApplicationContext();
        Log.i(TAG, "onCreate");
    }

    public static void handleIntent(Intent intent) {
        Log.i(TAG, "handleIntent " + intent);
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void login(ePlatform platform) {
        Log.i(TAG, "login " + platform);
        final UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val();
        ret.flag = nextLoginFlag == null ? 0 : nextLoginFlag;
        nextLoginFlag = null;
        if (ret.flag == 0) {
            String device = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            ret.open_id = UUID.nameUUIDFromBytes((device + "/" + platform).getBytes()).toString().replace("-", "").toUpperCase();
            ret.accessToken = UUID.randomUUID().toString().replace("-", "");
            ret.payToken = UUID.randomUUID().toString().replace("-", "");
            ret.pf = "ysdk-" + platform.name().toLowerCase();
            ret.pf_key = UUID.randomUUID().toString().replace("-", "");
            loginRecord = ret;
        }
        final UserListener listener = userListener;
        new Handler(Looper.getMainLooper()).post(() -> listener.OnLoginNotify(ret));
    }

    /** Fills ret from the login record and returns its platform, or 0 when nobody is logged in. */
    public static int getLoginRecord(UserLoginRet ret) {
        if (loginRecord == null) {
            return 0;
        }
        ret.flag = loginRecord.flag;
        ret.platform = loginRecord.platform;
        ret.open_id = loginRecord.open_id;
        ret.accessToken = loginRecord.accessToken;
        ret.payToken = loginRecord.payToken;
        ret.pf = loginRecord.pf;
        ret.pf_key = loginRecord.pf_key;
        return ret.platform;
    }

    public static void logout() {
        Log.i(TAG, "logout");
        loginRecord = null;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExt,
                                final PayListener listener) {
        Log.i(TAG, "recharge " + zoneId + " " + saveValue + " " + ysdkExt);
        PayRet ret = nextPayRet;
        nextPayRet = null;
        if (ret == null) {
            ret = new PayRet();
            ret.payState = 1;
        }
        final PayRet result = ret;
        new Handler(Looper.getMainLooper()).post(() -> listener.OnPayNotify(result));
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
