package com.cs.master.callback;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the game SDK core (com.cs.master): receives the pay and the login broadcast. */
public interface CSMasterBroadcastCallBack {
    /** The pay broadcast. */
    void onReceiver(Context context, Intent intent);

    /** The login broadcast: the platform's login JSON and its type. */
    void onReceiver(Context context, String appInfo, int type);
}
