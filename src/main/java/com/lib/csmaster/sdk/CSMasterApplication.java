/*
 * Starts the YSDKDataStat helper when the app process is created, passing the config loaded for
 * the keys dmpAppID and dmpAppkey.
 */
package com.lib.csmaster.sdk;

import android.app.Application;

import com.cs.master.utils.ConfigUtil;
import com.lib.csmaster.utils.YSDKDataStat;

public class CSMasterApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 腾讯DMP初始化
         */
        YSDKDataStat.init(this, ConfigUtil.loadConfig(this,"dmpAppID","dmpAppkey"));
    }
}
