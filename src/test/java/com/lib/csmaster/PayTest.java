/*
 * Tests CSMasterSDK.doPayBySDK and the callbacks behind it, each test starting logged in with QQ.
 * The pay helper zeroes sdk.startTime so a pay is not held back by the SDK's time-out between
 * pays. The order id a pay makes lands in CSMasterSDK.ysdkExt. Order answers are scripted with
 * answerNext and YSDK recharges are counted from its log; the switch_tip config property sends
 * requests through the transfer server. YSDKPayCallback and YSDKPayTask are also driven directly
 * to check each PayRet and confirmation outcome.
 */
package com.lib.csmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.utils.BroadCastUtils;
import com.cs.master.utils.ConfigUtil;
import com.lib.csmaster.callback.YSDKPayCallback;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.lib.csmaster.utils.Constant;
import com.lib.csmaster.utils.YSDKPayTask;
import com.lib.csmaster.weiget.ToastDialog;
import com.qq.gdt.action.GDTAction;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

public class PayTest extends SdkTestBase {
    /**
     * The QQ login made before each test; the trigger request must carry its user name.
     */
    private CSMasterGotUserInfo user;

    @Before
    public void login() {
        setUpSdk();
        user = loginQQ();
    }

    /**
     * Pay info for zone 3 and product "gem" with role1 as the game's role; only amount and ratio
     * vary.
     */
    private static CSMasterCpPayInfo payInfo(String amount, int ratio) {
        CSMasterCpUserInfo cpUser = new CSMasterCpUserInfo();
        cpUser.setUserName("role1");
        CSMasterCpPayInfo info = new CSMasterCpPayInfo();
        info.setAmount(amount);
        info.setRatio(ratio);
        info.setZoneId("3");
        info.setProductName("gem");
        info.setCpUserInfo(cpUser);
        return info;
    }

    private static PayRet payRet(int ret, int payState, int flag) {
        PayRet payRet = new PayRet();
        payRet.ret = ret;
        payRet.payState = payState;
        payRet.flag = flag;
        return payRet;
    }

    /** A pay past the base's time-out. */
    private Result<Bundle> pay(String amount) {
        // A zero start time puts the last pay far in the past, so this pay passes the time-out
        // check.
        sdk.startTime = 0;
        Result<Bundle> result = new Result<>();
        sdk.doPayBySDK(activity, payInfo(amount, 10), result);
        return result;
    }

    /** Gives a request that should not be sent 200 ms to show up. */
    private static void settle() {
        // Twenty steps, each sleeping at least 10 ms with the main looper run between them, about
        // 200 ms in all; the condition is always false, so nothing ends early.
        for (int i = 0; i < 20; i++) {
            step(() -> false);
        }
    }

    private static int recharges() {
        int count = 0;
        // Each YSDK recharge logs a message starting with "recharge", so this counts the recharges
        // made so far in the test.
        for (String log : logs(YSDKApi.TAG)) {
            count += log.startsWith("recharge") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void paidPaymentIsConfirmedThenSucceedsWithTheOrderId() {
        // With a paid result queued for YSDK's pay, the SDK confirms the order and succeeds with
        // key_order_id equal to ysdkExt.
        YSDKApi.nextPayRet = payRet(0, 0, 0);
        Result<Bundle> result = new Result<>();
        sdk.doPayBySDK(activity, payInfo("6", 0), result);
        await(result::done);
        assertEquals(CSMasterSDK.ysdkExt, result.value.getString("key_order_id"));
        assertTrue(logs(YSDKApi.TAG).contains("recharge 1 60 " + CSMasterSDK.ysdkExt));
        assertTrue(logs(GDTAction.TAG).contains("PURCHASE {\"value\":420,\"name\":\"gem\"}"));
        assertEquals(user.getUserName(), server.received(StubServer.TRIGGER).get("username"));
        // pay_times is 0 on this user's first pay and 1 on the pay after logging in again.
        assertEquals("0", server.received(StubServer.TRIGGER).get("pay_times"));

        // Clearing the flag makes loginQQ log in again before the second pay.
        CSMasterSDK.isLogined = false;
        loginQQ();
        pay("6");
        await(() -> "1".equals(server.received(StubServer.TRIGGER).get("pay_times")));
    }

    @Test
    public void aSecondPayWithinTheTimeOutIsDropped() {
        // A default pay ends unpaid with -100200. An immediate second pay, without resetting
        // startTime, is dropped: no recharge and no callback.
        Result<Bundle> first = pay("6");
        await(first::done);
        assertEquals(-100200, first.error.getErrorCode());
        Result<Bundle> second = new Result<>();
        sdk.doPayBySDK(activity, payInfo("6", 10), second);
        settle();
        assertEquals(1, recharges());
        assertFalse(second.done());
    }

    @Test
    public void triggerOtherThanTwoStopsThePay() {
        // A trigger answer of 1 stops the pay before any PAY request, and the callback is never
        // answered.
        server.answerNext(StubServer.TRIGGER, "{\"status\":0,\"trigger\":1}");
        Result<Bundle> result = pay("6");
        settle();
        assertNull(server.received(StubServer.PAY));
        assertFalse(result.done());
    }

    @Test
    public void orderStatusesDirectAndThroughTheTransferServer() {
        orderStatuses();
        assertNull(server.received(StubServer.TRANSFER));
        // With switch_tip set, order requests go through the transfer server, which records the
        // pay.php path each request was meant for.
        ConfigUtil.getConfig(activity).setProperty("switch_tip", "true");
        orderStatuses();
        assertEquals("/api/combine_sdk/ysdk/pay.php", server.received(StubServer.TRANSFER).get("path"));
    }

    /** A pay whose order the server has answered: its progress dialog is closed. */
    private void payUntilOrderAnswer() {
        // Remembered so the wait below only accepts a progress dialog shown by this pay.
        Dialog before = ShadowDialog.getLatestDialog();
        pay("6");
        // A closed progress dialog shows that the order answer has been handled.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    private void orderStatuses() {
        // Status 301 shows a ToastDialog and sets Constant.existBalance.
        server.answerNext(StubServer.PAY, "{\"status\":301,\"msg\":\"余额不足\"}");
        Result<Bundle> result = pay("6");
        await(() -> ShadowDialog.getLatestDialog() instanceof ToastDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Constant.existBalance);
        ShadowDialog.getLatestDialog().dismiss();

        server.answerNext(StubServer.PAY, "{\"status\":201,\"msg\":\"m201\"}");
        payUntilOrderAnswer();
        // The order request made after the 301 carries unequal_warning true. Status 201 shows its
        // msg as a toast and clears existBalance.
        assertEquals("true", server.received(StubServer.PAY).get("unequal_warning"));
        assertEquals("m201", ShadowToast.getTextOfLatestToast());
        assertFalse(Constant.existBalance);

        server.answerNext(StubServer.PAY, "{\"status\":303,\"msg\":\"m303\"}");
        payUntilOrderAnswer();
        assertEquals("m303", ShadowToast.getTextOfLatestToast());

        // Status 302 shows no toast, so the latest toast is still m303. None of these statuses
        // answers the callback or recharges.
        server.answerNext(StubServer.PAY, "{\"status\":302,\"msg\":\"m302\"}");
        payUntilOrderAnswer();
        assertEquals("m303", ShadowToast.getTextOfLatestToast());
        assertFalse(result.done());
        assertEquals(0, recharges());

        // A non-numeric amount fails with -100204 and the message checked below.
        Result<Bundle> refused = pay("abc");
        await(refused::done);
        assertEquals(-100204, refused.error.getErrorCode());
        assertEquals("金额错误", refused.error.getErrorMsg());

        // An order answer that is not JSON fails the pay with -100000.
        server.answerNext(StubServer.PAY, "not json");
        Result<Bundle> bad = pay("6");
        await(bad::done);
        assertEquals(-100000, bad.error.getErrorCode());
    }

    @Test
    public void payResultsEndAsTheCodeSays() {
        // Each row holds ret, payState, flag and the expected error code, fed straight to
        // OnPayNotify. The error is read without waiting, so these outcomes come back
        // synchronously. After the rows, YSDK holds no login record.
        int[][] cases = {{0, 1, 0, -100200}, {0, 2, 0, -100201}, {1, 0, 4001, -100200}, {1, 0, 4002, -100201},
                {1, 0, 5000, -100201}, {1, 0, 3100, -100103}};
        for (int[] c : cases) {
            Result<Bundle> result = new Result<>();
            new YSDKPayCallback(activity, sdk, payInfo("6", 10), result).OnPayNotify(payRet(c[0], c[1], c[2]));
            assertEquals(c[3], result.error.getErrorCode());
        }
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
        Result<Bundle> unknown = new Result<>();
        // payState -1 matches none of the cases above and leaves the callback unanswered.
        new YSDKPayCallback(activity, sdk, payInfo("6", 10), unknown).OnPayNotify(payRet(0, -1, 0));
        assertFalse(unknown.done());
    }

    @Test
    public void confirmationRetriesThenSucceedsAndAnUnknownUserGives1000103() {
        // A first pay sets the order id in ysdkExt that the confirmation below must return.
        Result<Bundle> order = pay("6");
        await(order::done);
        // A status of "2" makes the SDK confirm again. Advancing the looper 1 s per step lets the
        // retry run until the next answer ends it with success.
        server.answerNext(StubServer.PAY, "{\"status\":\"2\",\"msg\":\"处理中\"}");
        Result<Bundle> result = new Result<>();
        new YSDKPayCallback(activity, sdk, payInfo("6", 10), result).OnPayNotify(payRet(0, 0, 0));
        await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return result.done();
        });
        assertEquals(CSMasterSDK.ysdkExt, result.value.getString("key_order_id"));

        Result<Bundle> tooMany = new Result<>();
        server.answerNext(StubServer.PAY, "{\"status\":\"2\",\"msg\":\"处理中\"}");
        // With newInstance's second argument 0, a "2" answer fails with -100201 instead of
        // retrying.
        YSDKPayTask.newInstance(activity, 0).doRequest(false, Collections.<String, Object>emptyMap(), tooMany);
        await(tooMany::done);
        assertEquals(-100201, tooMany.error.getErrorCode());

        ConfigUtil.getConfig(activity).setProperty("switch_tip", "true");
        // Once YSDK is logged out, a paid notify fails with -1000103 and a toast asking the user
        // to log in again.
        YSDKApi.logout();
        Result<Bundle> unknownUser = new Result<>();
        new YSDKPayCallback(activity, sdk, payInfo("6", 10), unknownUser).OnPayNotify(payRet(0, 0, 0));
        await(unknownUser::done);
        assertEquals(-1000103, unknownUser.error.getErrorCode());
        assertEquals("扣款失败，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payBroadcastRepeatsTheLastPayment() {
        Result<Bundle> result = pay("6");
        await(result::done);
        String firstOrder = CSMasterSDK.ysdkExt;
        // Clearing the error lets await wait on the same callback, which the pay broadcast reuses
        // when it repeats the last pay.
        result.error = null;
        activity.sendBroadcast(new Intent(BroadCastUtils.ACTION_PAY));
        await(result::done);
        assertEquals(2, recharges());
        // The repeat makes a second recharge under a new order id.
        assertNotEquals(firstOrder, CSMasterSDK.ysdkExt);
    }
}
