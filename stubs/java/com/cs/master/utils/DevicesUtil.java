package com.cs.master.utils;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the game SDK core (com.cs.master): the device id (ANDROID_ID). */
public class DevicesUtil {
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
