/*
 * Base for the SDK tests. A StubServer runs for each test, setUpSdk builds a started activity and
 * runs the game's set-up, and loginQQ gives the logged-in state most tests start from. Static
 * state outlives a test in the same JVM, so resetState clears the SDK singleton, login flags,
 * order id, splash activity, statistics and balance flags, YSDK's record and queued results, and
 * the cached config, some by reflection on private fields. await and step run the main looper
 * between short sleeps so replies from other threads reach callbacks.
 */
package com.lib.csmaster;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.utils.ConfigUtil;
import com.lib.csmaster.callback.YSDKUserCallback;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.lib.csmaster.sdk.CSMasterSplashActivity;
import com.lib.csmaster.utils.Constant;
import com.lib.csmaster.utils.YSDKDataStat;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server for each test and puts the SDK's static state back afterwards. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected StubServer server;
    /**
     * Set only by setUpSdk, like sdk below, so both stay null in tests that skip it.
     */
    protected Activity activity;
    protected CSMasterSDK sdk;

    /** Records what a callback was given. */
    public static class Result<T> implements CSMasterCallBack<T> {
        public T value;
        public CSMasterErrorInfo error;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onFailed(CSMasterErrorInfo errorInfo) {
            error = errorInfo;
        }

        /**
         * Either field being set counts as finished, so a success that passes null is never seen
         * as done.
         */
        public boolean done() {
            return value != null || error != null;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void resetState() throws Exception {
        server.stop();
        // Nulling the private masterSDK field drops this test's SDK instance.
        setStatic(CSMasterSDK.class, "masterSDK", null);
        // logining is private, so reflection clears any login a test left in progress.
        setStatic(YSDKUserCallback.class, "logining", false);
        CSMasterSDK.isLogined = false;
        CSMasterSDK.ysdkExt = "";
        CSMasterSplashActivity.activity = null;
        YSDKDataStat.OPEN = true;
        Constant.existBalance = false;
        YSDKApi.logout();
        YSDKApi.nextLoginFlag = null;
        YSDKApi.nextPayRet = null;
        // The config is cached in a private static, so properties a test set, such as switch_tip,
        // would otherwise carry over.
        setStatic(ConfigUtil.class, "config", null);
    }

    /**
     * Works on static fields only; getDeclaredField throws NoSuchFieldException unless that exact
     * class declares the name.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The game's set-up: initGameActivity then onCreate with a started activity. */
    protected CSMasterSDK setUpSdk() {
        // setup() takes the activity through create, start and resume before the SDK sees it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = CSMasterSDK.getInstance();
        sdk.initGameActivity(activity);
        sdk.onCreate(activity);
        return sdk;
    }

    /** The login that most jobs start from: QQ, by type. */
    protected CSMasterGotUserInfo loginQQ() {
        Result<CSMasterGotUserInfo> result = new Result<>();
        // A null login type gives a QQ login, as LoginTest's log check shows. The returned value
        // is null if the login failed.
        sdk.login(activity, null, result);
        await(result::done);
        return result.value;
    }

    /** Runs the main looper until done holds, while the stand-ins answer from their threads. */
    protected static void await(BooleanSupplier done) {
        // At most 500 steps, each with a 10 ms sleep, give other threads about 5 s before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            if (step(done)) {
                return;
            }
        }
        fail("not done in time");
    }

    /** Runs what the main looper holds; unless done then holds, gives the stand-ins' threads 10 ms. */
    protected static boolean step(BooleanSupplier done) {
        // Runs every task now due on the main looper, where replies posted from other threads are
        // handled.
        shadowOf(Looper.getMainLooper()).idle();
        if (done.getAsBoolean()) {
            return true;
        }
        try {
            // The sleep lets the server and other threads answer. An interrupt becomes an
            // AssertionError, which fails the test.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return false;
    }

    /** The messages logged under tag. */
    protected static List<String> logs(String tag) {
        // Messages keep the order they were logged in, so tests can index into them.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
