/*
 * Shows a message in a 300 by 250 dp dialog that closes only when the user taps its OK button.
 * onCreate runs the steps in a fixed order. The layout and view lookups come first because setting
 * the text and the click listener both use those views. The message is stored by the constructor
 * and placed into the text view when the dialog is created.
 */
package com.lib.csmaster.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cs.master.utils.DesityUtil;
import com.lib.csmaster.utils.ResourceUtil;

public class ToastDialog extends Dialog {


    private Button bt_ok;
    private TextView tv_msg;
    private String mMsg;

    public ToastDialog(Context context, String msg) {
        // Stores the message after the theme constructor has run; it is read later in onCreate.
        this(context, ResourceUtil.getStyleId(context, "Translucent_NoTitle"));
        mMsg = msg;
    }

    public ToastDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setContentView(ResourceUtil.getLayoutId(getContext(), "toast_dialog_view"));

        bt_ok = findViewById(ResourceUtil.getId(getContext(), "bt_ok"));
        tv_msg = findViewById(ResourceUtil.getId(getContext(), "tv_msg"));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Converts dp to pixels so the dialog keeps the same physical size on screens of different
        // density.
        lp.width = DesityUtil.dp2px(getContext(), 300.0F);
        lp.height = DesityUtil.dp2px(getContext(), 250.0F);
        // Clears both flags, so the screen behind the dialog is neither dimmed nor blurred.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialogWindow.setAttributes(lp);
        //触摸dialog以外的地方不消失
        setCanceledOnTouchOutside(false);
    }

    private void initData() {
        tv_msg.setText(mMsg);
    }

    private void initListener() {
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //仅仅是消失对话框
                dismiss();
            }
        });
    }
}
