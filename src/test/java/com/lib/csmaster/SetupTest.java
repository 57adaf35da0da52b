/*
 * Checks the setup path of the YSDK channel's CSMasterSDK under Robolectric, using setUpSdk,
 * logs(tag) and the shared sdk and activity fields from SdkTestBase. The tests cover what setup
 * turns on, that calls stay away from YSDK until onCreate has run, that lifecycle calls are passed
 * on afterwards, that onDestroy tears down and exits, and the fixed channel facts.
 */
package com.lib.csmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.lib.csmaster.callback.YSDKBuglyCallback;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.qq.gdt.action.GDTAction;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;

public class SetupTest extends SdkTestBase {

    /**
     * Counts the receivers registered on the application's shadow; setup should leave 2, and an
     * SDK that never ran onCreate or was destroyed should leave 0.
     */
    private int receivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
    }

    /**
     * Sends each forwarded lifecycle call once; the YSDK log entries below are matched against the
     * action "x" and the codes 1 and 2.
     */
    private void lifecycle() {
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onRestart(activity);
        sdk.onNewIntent(activity, new Intent("x"));
        sdk.onActivityResult(activity, 1, 2, null);
    }

    @Test
    public void setUpAsksForLocationRegistersBothReceiversAndStartsYsdk() {
        setUpSdk();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(2, receivers());
        // The list must match exactly: during setup YSDK gets onCreate and then the activity's own
        // intent, and nothing else.
        assertEquals(Arrays.asList("onCreate", "handleIntent " + activity.getIntent()), logs(YSDKApi.TAG));
        assertTrue(YSDKApi.buglyListener instanceof YSDKBuglyCallback);
        assertNull(YSDKApi.screenCapturer.caputureImage());
        final Bitmap screen = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // This is set after setup, yet the capturer returns it, so the capturer must read
        // capturerCallback when it captures.
        sdk.capturerCallback = () -> screen;
        assertSame(screen, YSDKApi.screenCapturer.caputureImage());
    }

    @Test
    public void beforeOnCreateLoginToastsAndNothingReachesYsdk() {
        // setUpSdk is not called here, so only initGameActivity runs and onCreate never does; the
        // toast then reports the SDK as not initialised.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = CSMasterSDK.getInstance();
        sdk.initGameActivity(activity);
        Result<CSMasterGotUserInfo> result = new Result<>();
        sdk.login(activity, result);
        assertEquals("尚未初始化", ShadowToast.getTextOfLatestToast());
        lifecycle();
        sdk.onDestroy(activity);
        assertTrue(logs(YSDKApi.TAG).isEmpty());
        assertEquals(0, receivers());
        assertFalse(result.done());
    }

    @Test
    public void lifecycleCallsReachYsdkAfterOnCreate() {
        setUpSdk();
        lifecycle();
        sdk.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        assertTrue(logs(YSDKApi.TAG).containsAll(Arrays.asList("onResume", "onPause", "onStop", "onRestart",
                "handleIntent " + new Intent("x"), "onActivityResult 1 2")));
        // The test expects exactly two START_APP reports with empty JSON after setup plus one
        // lifecycle round.
        assertEquals(2, Collections.frequency(logs(GDTAction.TAG), "START_APP {}"));
    }

    @Test
    public void onDestroyTurnsTheReceiversOffDestroysYsdkAndEndsTheProcess() {
        setUpSdk();
        // Turns System.exit into a SecurityException that carries the status, so onDestroy's
        // exit(0) lands in the catch instead of stopping the test JVM; the empty checkPermission
        // lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            sdk.onDestroy(activity);
            fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // This is reset in finally, so later tests run without this manager even when an
            // assertion fails.
            System.setSecurityManager(null);
        }
        // These are checked after the exit, so onDestroy must unregister both receivers and
        // destroy YSDK before it calls exit.
        assertEquals(0, receivers());
        assertTrue(logs(YSDKApi.TAG).contains("onDestroy"));
    }

    @Test
    public void factsForTheHost() {
        sdk = CSMasterSDK.getInstance();
        assertEquals("ysdk", sdk.getChannelName());
        assertEquals("v1.4.5", sdk.getPlatformVersion());
        // The arrays are compared by position, so the key order matters as well as the names.
        assertArrayEquals(new String[]{"qqId", "dmpAppID", "dmpAppkey"}, sdk.getConfigKeys());
        assertFalse(sdk.hadPlatformQuitUI());
    }
}
