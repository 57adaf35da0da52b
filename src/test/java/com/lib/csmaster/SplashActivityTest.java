/*
 * Runs a splash subclass under Robolectric and checks the splash flow: the image in iv_splash,
 * landscape orientation and full screen, and the finish call after the delay on the main looper.
 * It then checks that a second launch finishes at once, and that YSDK keeps a single onCreate yet
 * still sees every new intent.
 */
package com.lib.csmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lib.csmaster.sdk.CSMasterSplashActivity;
import com.lib.csmaster.utils.ResourceUtil;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class SplashActivityTest extends SdkTestBase {

    public static class GameSplash extends CSMasterSplashActivity {
        /**
         * Only onSplashFinish sets this, so it shows whether the splash delay has passed.
         */
        boolean finished;

        @Override
        public void onSplashFinish() {
            finished = true;
        }
    }

    @Test
    public void splashStartsYsdkOnceShowsTheImageFullScreenThenFinishes() {
        ActivityController<GameSplash> controller = Robolectric.buildActivity(GameSplash.class).setup();
        GameSplash splash = controller.get();
        ImageView image = splash.findViewById(ResourceUtil.getId(splash, "iv_splash"));
        assertNotNull(image.getDrawable());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getRequestedOrientation());
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(splash.finished);
        // Moves the main looper clock 2 seconds ahead so the delayed finish runs; a splash delay
        // longer than that fails the test.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.finished);

        // A second launch with its own intent must finish at once and must not start YSDK again,
        // yet it still hands its intent to YSDK.
        GameSplash second = Robolectric.buildActivity(GameSplash.class, new Intent("second")).setup().get();
        assertTrue(second.isFinishing());
        assertEquals(1, Collections.frequency(logs(YSDKApi.TAG), "onCreate"));
        assertTrue(logs(YSDKApi.TAG).toString().contains("handleIntent Intent { act=second"));

        controller.newIntent(new Intent("again"));
        assertTrue(logs(YSDKApi.TAG).toString().contains("handleIntent Intent { act=again"));
    }
}
