/*
 * Tests CSMasterSDK's login paths on a fresh activity per test. It covers the choice dialog with
 * QQ, WX and Back, reuse of a stored login record, failure flags and a server refusal, login by
 * type and by broadcast, logout, the QQ member page and role reports. Each test starts with
 * setUpSdk and awaits Result callbacks through the base's looper polling. YSDK calls are counted
 * from messages logged under YSDKApi.TAG, and the server's received requests show what the SDK
 * sent.
 */
package com.lib.csmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.member.CSMasterMemberInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.BroadCastUtils;
import com.cs.master.widget.CSFloatViewManager;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.lib.csmaster.utils.CSWebviewActivity;
import com.lib.csmaster.utils.ResourceUtil;
import com.lib.csmaster.weiget.LoginDialog;
import com.qq.gdt.action.GDTAction;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.StubServer;

public class LoginTest extends SdkTestBase {

    /**
     * Copies YSDK's current login record into a new UserLoginRet, so assertions compare against
     * what YSDK holds after a login.
     */
    private UserLoginRet record() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret;
    }

    /** login(context, callback) up to the choice dialog, then a click on its button. */
    private Result<CSMasterGotUserInfo> loginWithDialog(String button) {
        Result<CSMasterGotUserInfo> result = new Result<>();
        sdk.login(activity, result);
        // The dialog may not be up when login returns, so wait until it is both the latest dialog
        // and showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null button means pressing Back on the dialog instead of clicking.
        if (button == null) {
            dialog.onBackPressed();
        } else {
            dialog.findViewById(ResourceUtil.getId(activity, button)).performClick();
        }
        await(result::done);
        return result;
    }

    @Test
    public void qqLoginThroughTheDialog() {
        setUpSdk();
        // Before any login there is no member info.
        assertNull(sdk.onGetMemberInfo(activity));
        CSMasterGotUserInfo user = loginWithDialog("QQ_LOGIN").value;
        // The channel uid is YSDK's open_id. A first login counts as a register and logs a
        // REGISTER event with GDTAction.
        assertEquals(record().open_id, user.getChanenelUid());
        assertTrue(user.getRegister());
        assertTrue(logs(GDTAction.TAG).contains("REGISTER"));
        // After login the SDK's floating view sits in the activity's decor view and is found by
        // its tag.
        assertNotNull(activity.getWindow().getDecorView().findViewWithTag(CSFloatViewManager.TAG));
        assertTrue(CSMasterSDK.isLogined);
        assertEquals("QQ", sdk.getLoginType(activity));
        CSMasterMemberInfo member = sdk.onGetMemberInfo(activity);
        assertEquals("QQ", member.getChannel());
        assertEquals(record().open_id, member.getOpenId());
        // For QQ the open key is the access token, while the WX test below expects the pay token.
        assertEquals(record().getAccessToken(), member.getOpenKey());
    }

    @Test
    public void wxLoginThroughTheDialogThenTheStoredRecordLogsInAtOnce() {
        setUpSdk();
        CSMasterGotUserInfo first = loginWithDialog("WX_LOGIN").value;
        assertEquals("WX", sdk.getLoginType(activity));
        assertEquals("WX", sdk.onGetMemberInfo(activity).getChannel());
        assertEquals(record().getPayToken(), sdk.onGetMemberInfo(activity).getOpenKey());

        // Clearing only the static flag forces a new login while YSDK keeps its WX record. That
        // record is reused: same user name, not a register, and still a single "login WX" in the
        // log.
        CSMasterSDK.isLogined = false;
        Result<CSMasterGotUserInfo> again = new Result<>();
        sdk.login(activity, again);
        await(again::done);
        assertEquals(first.getUserName(), again.value.getUserName());
        assertFalse(again.value.getRegister());
        assertEquals(1, Collections.frequency(logs(YSDKApi.TAG), "login WX"));
    }

    @Test
    public void backOnTheDialogFails() {
        setUpSdk();
        assertEquals(-100105, loginWithDialog(null).error.getErrorCode());
    }

    @Test
    public void failureFlagsGiveTheirCodes() {
        setUpSdk();
        // nextLoginFlag sets the flag of the next YSDK login. 2002 comes back unchanged as the
        // error code, 9999 becomes -100103, and neither leaves the SDK logged in.
        YSDKApi.nextLoginFlag = 2002;
        assertEquals(2002, loginWithDialog("WX_LOGIN").error.getErrorCode());
        YSDKApi.nextLoginFlag = 9999;
        assertEquals(-100103, loginWithDialog("QQ_LOGIN").error.getErrorCode());
        assertFalse(CSMasterSDK.isLogined);
    }

    @Test
    public void aServerRefusalLogsYsdkOutAndFails() {
        setUpSdk();
        // The server's next login answer has status 7. The SDK fails with that code and logs YSDK
        // out, so no login record is left.
        server.answerNext(StubServer.LOGIN, "{\"status\":7,\"msg\":\"账号已封禁\"}");
        Result<CSMasterGotUserInfo> result = loginWithDialog("QQ_LOGIN");
        assertEquals(7, result.error.getErrorCode());
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
        assertFalse(CSMasterSDK.isLogined);
    }

    @Test
    public void loginByType() {
        setUpSdk();
        CSMasterGotUserInfo user = loginQQ();
        // The third YSDK log message must be the QQ login itself.
        assertEquals("login QQ", logs(YSDKApi.TAG).get(2));
        CSMasterSDK.isLogined = false;
        Result<CSMasterGotUserInfo> stored = new Result<>();
        // Login by type "QQ" with a stored QQ record reuses it, so the user matches and YSDK logs
        // no second "login QQ".
        sdk.login(activity, "QQ", stored);
        await(stored::done);
        assertEquals(user.getUserName(), stored.value.getUserName());
        assertEquals(1, Collections.frequency(logs(YSDKApi.TAG), "login QQ"));

        Result<CSMasterGotUserInfo> wx = new Result<>();
        CSMasterSDK.isLogined = false;
        // Asking for WX while the stored record is QQ makes a real YSDK WX login and switches the
        // login type.
        sdk.login(activity, "WX", wx);
        await(wx::done);
        assertEquals(1, Collections.frequency(logs(YSDKApi.TAG), "login WX"));
        assertEquals("WX", sdk.getLoginType(activity));
    }

    @Test
    public void aLoginNotifiedWhileLoggedInLeavesLaterLoginsWorking() {
        setUpSdk();
        loginQQ();
        // A WX login is asked for while still logged in with QQ. Once YSDK has logged it, one more
        // looper step runs, and after logout a fresh QQ login must still succeed.
        sdk.login(activity, "WX", new Result<>());
        await(() -> logs(YSDKApi.TAG).contains("login WX"));
        step(() -> false);
        sdk.logout(activity, new Result<>());
        assertNotNull(loginQQ());
    }

    @Test
    public void loginByBroadcast() {
        setUpSdk();
        Result<CSMasterGotUserInfo> result = new Result<>();
        sdk.login(activity, result);
        // A login broadcast with app-info JSON completes the pending login; its username and token
        // become the user's.
        activity.sendBroadcast(new Intent(BroadCastUtils.ACTION_LOGIN).putExtra(BroadCastUtils.EXTRA_APP_INFO,
                "{\"session_id\":\"s1\",\"username\":\"player1\",\"token\":\"t1\",\"timestamp\":\"100\"}"));
        await(result::done);
        assertEquals("player1", result.value.getUserName());
        assertEquals("t1", result.value.getToken());
    }

    @Test
    public void logoutEndsTheLoginOnlyWithACallback() {
        setUpSdk();
        loginQQ();
        // With a null callback logout leaves the login in place. With a callback it answers at
        // once, with no await, clears the login flag and member info, and logs YSDK out.
        sdk.logout(activity, null);
        assertTrue(CSMasterSDK.isLogined);
        Result<String> result = new Result<>();
        sdk.logout(activity, result);
        assertEquals("注销成功", result.value);
        assertFalse(CSMasterSDK.isLogined);
        assertNull(sdk.onGetMemberInfo(activity));
        assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
    }

    @Test
    public void qqMemberPageOpensTheServersUrl() {
        setUpSdk();
        // Asked before login, the member page sends no QQ_MEMBER request; this is checked after
        // loginQQ has given threads time.
        sdk.onGetQQMemberUI("3");
        loginQQ();
        assertNull(server.received(StubServer.QQ_MEMBER));
        // Clears earlier started activities so the peek waits for the member page only.
        shadowOf(activity).clearNextStartedActivities();
        sdk.onGetQQMemberUI("3");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CSWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page opens in CSWebviewActivity at the server's URL, which ends with the open_id and
        // the sid passed in.
        assertTrue(page.getStringExtra("url").endsWith("/h5/qqvip/index.html?openid=" + record().open_id + "&sid=3"));
    }

    @Test
    public void roleReportCarriesTheLoginsUserName() {
        setUpSdk();
        CSMasterGotUserInfo user = loginQQ();
        CSMasterPlatformSubUserInfo role = new CSMasterPlatformSubUserInfo();
        role.setUserName("given");
        role.setRoleName("hero");
        // The role report sends the login's user name, not the one set on the role, together with
        // the role name.
        sdk.submitUserInfo(activity, CSMasterGameAction.ENTER_SERVER, role);
        await(() -> server.received(StubServer.ROLE) != null);
        assertEquals(user.getUserName(), server.received(StubServer.ROLE).get("username"));
        assertEquals("hero", server.received(StubServer.ROLE).get("role_name"));
    }
}
