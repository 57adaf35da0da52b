/*
 * Checks three helpers on their own. ToastDialog shows its text in tv_msg and closes on bt_ok.
 * CSWebviewActivity takes its title and page from the "url" and "title" extras. YSDKDataStat
 * passes reports to GDTAction only while its static OPEN switch is on, and the test reads those
 * reports through logs(GDTAction.TAG).
 */
package com.lib.csmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lib.csmaster.utils.CSWebviewActivity;
import com.lib.csmaster.utils.ResourceUtil;
import com.lib.csmaster.utils.YSDKDataStat;
import com.lib.csmaster.weiget.ToastDialog;
import com.qq.gdt.action.GDTAction;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class ViewsTest extends SdkTestBase {

    @Test
    public void toastDialogShowsItsMessageAndOkClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastDialog dialog = new ToastDialog(activity, "余额不足");
        dialog.show();
        assertEquals("余额不足", ((TextView) dialog.findViewById(ResourceUtil.getId(activity, "tv_msg"))).getText().toString());
        dialog.findViewById(ResourceUtil.getId(activity, "bt_ok")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void webviewActivityOpensTheUrlUnderTheTitle() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/page").putExtra("title", "会员中心");
        CSWebviewActivity page = Robolectric.buildActivity(CSWebviewActivity.class, intent).setup().get();
        // Assumes the WebView is the first child of the content view; wrapping it in a layout
        // breaks this cast.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("会员中心", page.getTitle().toString());
        assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void statisticsReachTheAdActionsOnlyWhileOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YSDKDataStat.logRegister(activity);
        YSDKDataStat.pay(activity, "6", "gem");
        YSDKDataStat.logStartApp(activity);
        YSDKDataStat.logAddToCart();
        // The first report also initialises GDTAction, so the init entry comes first; pay turns
        // the amount text "6" into the value 420 and keeps the product name.
        assertEquals(Arrays.asList("init 2000000001", "REGISTER", "PURCHASE {\"value\":420,\"name\":\"gem\"}", "START_APP {}",
                "ADD_TO_CART"), logs(GDTAction.TAG));
        // OPEN is static, so once it is false the later reports are dropped and the log stays at 5
        // entries.
        YSDKDataStat.OPEN = false;
        YSDKDataStat.logRegister(activity);
        YSDKDataStat.logAddToCart();
        assertEquals(5, logs(GDTAction.TAG).size());
    }
}
