package com.cs.master.entity;

import android.content.Context;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.utils.LogUtil;

/** Stand-in for the game SDK core (com.cs.master): a tracking report, written to the log. */
public class CSMasterLogTrackInfo {
    private final String message;

    private CSMasterLogTrackInfo(String message) {
        this.message = message;
    }

    public static CSMasterLogTrackInfo getInstance(Context context, CSMasterBaseSDK sdk, String type, String msg, String extra) {
        return new CSMasterLogTrackInfo(sdk.getChannelName() + " " + type + ": " + msg + (extra == null ? "" : " " + extra));
    }

    public void commitmsg() {
        LogUtil.e("track", message);
    }
}
