/*
 * Shows a full-screen splash image for two seconds when the app starts, then hands control to the
 * subclass through onSplashBefore and onSplashFinish. The static activity field keeps the first
 * instance. A later instance only forwards its intent to YSDK and closes, so YSDK is set up only
 * from the first one. If the layout or drawable cannot be found, or any step throws, both hooks
 * run at once with no delay.
 */
package com.lib.csmaster.sdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cs.master.api.CSMasterActivity;
import com.tencent.ysdk.api.YSDKApi;

public abstract class CSMasterSplashActivity extends CSMasterActivity {

    /**
     * Set to the first instance that gets through onCreate, and compared against every instance
     * created after it.
     */
    public static CSMasterSplashActivity activity = null;

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A different instance arriving here, for example from a second launch, still passes its
        // launch intent to YSDK before it closes itself.
        if (activity != null && !activity.equals(this)) {
            YSDKApi.handleIntent(getIntent());
            this.finish();
        } else {
            activity = this;
            YSDKApi.onCreate(this);
            YSDKApi.handleIntent(getIntent());

            //启动页布局和启动图固定使用同一组资源
            String splash = "csmaster_splash_9377";

            String bg_splash = "bg_master_splash_land";
            // getIdentifier returns 0 when a name is not found, so the check below treats any
            // value that is not positive as missing.
            int layoutid = getResources().getIdentifier(splash, "layout", getPackageName());
            int drawid = getResources().getIdentifier(bg_splash, "drawable", getPackageName());
            try {
                if (layoutid > 0 && drawid > 0) {
                    // Android requires window features to be requested before setContentView, so
                    // this must come first; if it throws, the catch below still runs both hooks.
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    //回调 onSplashBefore，传递了 Bundle
                    onSplashBefore(this, savedInstanceState);
                    setContentView(layoutid);
                    imageView = findViewById(getResources().getIdentifier("iv_splash", "id", getPackageName()));
                    //判断横竖状态条
                    if (CSMasterSDK.getInstance().masterConfig.isLandscape()) {
                        //横屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), drawid));
                    } else {
                        //竖屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), drawid));
                    }
                    //2秒后执行一次
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSplashFinish();
                        }
                    }, 2000);
                } else {
                    onSplashBefore(this, savedInstanceState);
                    onSplashFinish();
                }
            } catch (Exception e) {
                onSplashBefore(this, savedInstanceState);
                onSplashFinish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YSDKApi.handleIntent(intent);
    }


}
