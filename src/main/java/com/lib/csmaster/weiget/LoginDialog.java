/*
 * Shows a login chooser dialog over an Activity that offers QQ and WeChat login through YSDK. On
 * creation it sizes and offsets its window from the Activity's requested orientation and screen
 * metrics, then wires the two buttons. Each button reuses the stored YSDK login record when it
 * matches that platform and the saved channel; otherwise it starts a new YSDK login. It dismisses
 * itself in both cases. Pressing back reports a cancellation to the caller's callback before
 * closing.
 */
package com.lib.csmaster.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.lib.csmaster.callback.YSDKUserCallback;
import com.lib.csmaster.utils.AccreditState;
import com.lib.csmaster.utils.ResourceUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.List;

public class LoginDialog extends Dialog {

    /**
     * Told only about back-press cancellation here; button results travel through YSDK and its
     * user callback instead.
     */
    private CSMasterCallBack<CSMasterGotUserInfo> loginCallback;
    public Activity activity;

    /**
     * The context must be an Activity, because the cast below fails otherwise and onCreate reads
     * orientation and metrics from it.
     */
    public LoginDialog(Context context, CSMasterCallBack<CSMasterGotUserInfo> loginCallback) {
        this(context, ResourceUtil.getStyleId(context, "Translucent_NoTitle"));
        this.activity = (Activity) context;
        this.loginCallback = loginCallback;
    }

    /**
     * Leaves activity and loginCallback unset, so onCreate cannot run on an instance built only
     * through this constructor.
     */
    public LoginDialog(Context context, int theme) {
        super(context, theme);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = activity.getRequestedOrientation();
        setContentView(ResourceUtil.getLayoutId(activity, "com_tencent_ysdk_login"));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        //在此处可以设置dialog显示的位置
        Log.e("tag","横屏"+orientation);
        // Only the four landscape and portrait constants are handled; any other orientation keeps
        // the theme's default position and width.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:    //横屏
                Log.e("tag", "横屏");
                // Landscape on a 1920x1080 screen: height 1080 gives offset 270 and width 1080, so
                // the width matches the shorter side.
                lp.y = getScreenHeight() / 4;
                lp.width = getScreenHeight();
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                //竖屏
                Log.e("tag", "orientation:竖屏");
                // Portrait on a 1080x1920 screen: 1920 / 4 - 120 = 360 offset, width 1080.
                lp.y = getScreenHeight() / 4 - 120;
                lp.width = getScreenWidth();

                break;
        }

        dialogWindow.setAttributes(lp);

        //触摸dialog以外的地方不消失
        setCanceledOnTouchOutside(false);
        setOnclickListener();
    }

    /**
     * Re-reads the default display's metrics on each call, so the value follows the current
     * rotation.
     */
    private int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void setOnclickListener() {
        Button qqLogin = findViewById(ResourceUtil.getId(activity, "QQ_LOGIN"));
        Button wxLogin = findViewById(ResourceUtil.getId(activity, "WX_LOGIN"));

        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the platform of the stored login record, which is None when no usable
                // record exists.
                ePlatform platform = getPlatform();
                // Silent login only when both the stored record and the saved channel say QQ; a
                // record from WeChat forces a fresh QQ login.
                if (platform == ePlatform.QQ &&
                        AccreditState.getChannel(activity).equals("QQ")) {
                    autoLogin();
                    Log.e("tag", "qq自动登录");
                } else {
                    Log.e("tag", "qq登录");
                    YSDKApi.login(ePlatform.QQ);
                }
                // Closing through dismiss does not notify loginCallback.
                LoginDialog.this.dismiss();
            }
        });

        wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ePlatform platform = getPlatform();
                // Same rule as the QQ button, applied to the WX platform and the "WX" channel.
                if (platform == ePlatform.WX &&
                        AccreditState.getChannel(activity).equals("WX")) {
                    autoLogin();
                    Log.e("tag", "微信自动登录");
                } else {
                    Log.e("tag", "微信登录");
                    YSDKApi.login(ePlatform.WX);
                }
                LoginDialog.this.dismiss();
            }
        });
    }

    /**
     * Loads the last login record from YSDK and passes it to the user callback, with no new
     * platform sign-in.
     */
    private void autoLogin() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        YSDKUserCallback.autoLogin(ret);
    }

    public ePlatform getPlatform() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);

        // A flag of 0 maps the record's platform value to the enum; any other flag returns None.
        return ret.flag == 0 ? ePlatform.getEnum(ret.platform) : ePlatform.None;
    }

    /**
     * Scans every installed package for the WeChat package name; a null list counts as not
     * installed.
     */
    private boolean isWeixinAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;

                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // A null callback skips the failure report, but the dialog still closes.
        if (loginCallback != null) {
            loginCallback.onFailed(new CSMasterErrorInfo(-100105, "登陆取消"));
        }
        super.onBackPressed();
    }
}
