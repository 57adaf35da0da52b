package com.cs.master.utils;

import android.content.Context;

/** Stand-in for the game SDK core (com.cs.master): dp to pixels. */
public class DesityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
