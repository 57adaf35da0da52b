package com.cs.master.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cs.master.entity.user.CSMasterGotUserInfo;

/** Stand-in for the game SDK core (com.cs.master): the float view, a small label on the activity. */
public class CSFloatViewManager {
    public static final String TAG = "cs_float_view";
    private static final CSFloatViewManager instance = new CSFloatViewManager();
    private CSMasterGotUserInfo userInfo;

    public static CSFloatViewManager getInstance() {
        return instance;
    }

    public void setCSMasterGotUserInfo(CSMasterGotUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void showFloatView(Activity activity) {
        TextView view = activity.getWindow().getDecorView().findViewWithTag(TAG);
        if (view == null) {
            view = new TextView(activity);
            view.setTag(TAG);
            view.setBackgroundColor(Color.rgb(30, 90, 160));
            view.setTextColor(Color.WHITE);
            activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        view.setText(userInfo == null ? "" : userInfo.getUserName());
    }
}
