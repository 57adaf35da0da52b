package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.lib.csmaster.sdk.CSMasterSDK;

/** The game's own activity: it sets the SDK up and hands it the lifecycle. */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSMasterSDK.getInstance().initGameActivity(this);
        CSMasterSDK.getInstance().onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CSMasterSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CSMasterSDK.getInstance().onPause(this);
    }
}
