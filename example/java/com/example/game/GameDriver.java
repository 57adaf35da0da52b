/*
 * Runs the whole game flow in one Robolectric test against a StubServer started for it. The splash
 * runs until it starts GameActivity, then the SDK logs in through the choice dialog, pays, opens
 * the QQ member page and logs out, printing each outcome. Each callback from print clears and
 * later sets the shared answered flag, and waitFor polls the main looper until a condition holds,
 * so each awaited SDK call needs a fresh print. The server is stopped in finally even when a step
 * throws.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.lib.csmaster.utils.ResourceUtil;
import com.lib.csmaster.weiget.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Plays the game's part under Robolectric against the stand-ins: splash, set-up, login through the
 * dialog's QQ button, a pay (the billing stand-in answers unpaid), the QQ member page and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDriver {
    /**
     * Written by whichever print callback is current; only one step is awaited at a time, so one
     * flag serves them all.
     */
    private boolean answered;

    /**
     * The callback prints a CSMasterGotUserInfo as its user name and channel uid and anything else
     * through string concatenation. Clearing answered here works because the argument is built
     * before the SDK call it is passed to runs.
     */
    private <T> CSMasterCallBack<T> print(final String step) {
        answered = false;
        return new CSMasterCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                System.out.println(step + ": success " + (result instanceof CSMasterGotUserInfo
                        ? "user " + ((CSMasterGotUserInfo) result).getUserName() + ", channel uid " + ((CSMasterGotUserInfo) result).getChanenelUid()
                        : result));
                answered = true;
            }

            @Override
            public void onFailed(CSMasterErrorInfo error) {
                System.out.println(step + ": failed " + error);
                answered = true;
            }
        };
    }

    /**
     * Tries up to 500 times, each time sleeping 10 ms and then running queued main-looper work; if
     * done never holds it returns quietly after about 5 s of sleeps instead of failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void play() throws Exception {
        StubServer server = StubServer.start();
        try {
            GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
            // Runs main-looper work due within the next 2 s, so delayed work posted by the splash
            // can run before its started intent is read.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash: finished, on to " + next.getComponent().getClassName());
            // Starts the game screen with the splash's own intent; its onCreate performs the SDK
            // set-up.
            GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
            CSMasterSDK sdk = CSMasterSDK.getInstance();

            sdk.login(game, print("login"));
            // The login call can return before the choice dialog exists, so wait for it before
            // clicking.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
            System.out.println("login: choice dialog shown, pressing QQ");
            // The QQ button's id is resolved at run time from its resource name.
            ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game, "QQ_LOGIN")).performClick();
            waitFor(() -> answered);
            System.out.println("login type: " + sdk.getLoginType(game) + ", member: " + sdk.onGetMemberInfo(game).getOpenId());

            CSMasterCpUserInfo role = new CSMasterCpUserInfo();
            role.setUserName("hero");
            CSMasterCpPayInfo payInfo = new CSMasterCpPayInfo();
            payInfo.setAmount("6");
            payInfo.setZoneId("1");
            payInfo.setProductName("60 gems");
            payInfo.setCpUserInfo(role);
            sdk.doPayBySDK(game, payInfo, print("pay"));
            waitFor(() -> answered);
            // After the pay callback, ysdkExt holds the order id the SDK made for this pay.
            System.out.println("pay: order " + CSMasterSDK.ysdkExt);

            // Clears activities started earlier so the peek below waits for the member page only.
            shadowOf(game).clearNextStartedActivities();
            sdk.onGetQQMemberUI("1");
            waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
            Intent page = shadowOf(game).getNextStartedActivity();
            System.out.println("member page: " + page.getComponent().getShortClassName() + " " + page.getStringExtra("url"));

            // No wait follows logout; its result prints only if the SDK answers before the server
            // is stopped.
            sdk.logout(game, print("logout"));
        } finally {
            server.stop();
        }
    }
}
