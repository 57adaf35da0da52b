/*
 * Builds the extra text attached to a crash report from the SDK singleton: its channel name,
 * platform version and the static login flag, read at report time.
 */
package com.lib.csmaster.callback;

import com.lib.csmaster.sdk.CSMasterSDK;
import com.tencent.ysdk.module.bugly.BuglyListener;

/**
 * 崩溃上报时附带的渠道信息
 */
public class YSDKBuglyCallback implements BuglyListener {

    @Override
    public String OnCrashExtMessageNotify() {
        CSMasterSDK sdk = CSMasterSDK.getInstance();
        return "channel:" + sdk.getChannelName() + " version:" + sdk.getPlatformVersion() + " login:" + CSMasterSDK.isLogined;
    }
}
