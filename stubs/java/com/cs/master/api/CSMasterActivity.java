package com.cs.master.api;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the game SDK core (com.cs.master): the base of the game's launcher activity. */
public abstract class CSMasterActivity extends Activity {

    /** Called before the splash is shown; the game may prepare itself here. */
    public void onSplashBefore(Activity activity, Bundle savedInstanceState) {
    }

    /** Called when the splash is over: the game goes on. */
    public abstract void onSplashFinish();
}
