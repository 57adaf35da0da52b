/*
 * Requests a payment order from the server for a pay channel and reports the result through a
 * CSMasterCallBack. doRequest turns the channel into request parameters and hands them to pay. pay
 * checks the network, shows a progress dialog whose dismissal cancels the pending task, then posts
 * either directly or through the relay endpoint, depending on the stored switch tip. Both response
 * handlers dismiss the dialog, read the status code and set the shared Constant.existBalance per
 * status. The task field is only set on the direct route, so doCancel only reaches that route.
 */
package com.lib.csmaster.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.pay.CSMasterPayChannel;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.http.CSMasterLoginAsyTask;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DialogUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.NetworkUtil;
import com.lib.csmaster.utils.Constant;
import com.lib.csmaster.weiget.ToastDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSGotPayOrderTask {

    private Context context;
    /**
     * Set only on the direct route; the relay request in doPayTransfer is never stored here.
     */
    private CSMasterAsyTask task;
    /**
     * Shared by pay and both response handlers, so each can dismiss the same dialog.
     */
    private ProgressDialog progressDialog;

    public static CSGotPayOrderTask newInstance(Context context) {
        return new CSGotPayOrderTask(context);
    }

    public void doRequest(CSMasterPayChannel args, final CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        Map<String, Object> params = args.build();
        LogUtil.i("准备生成订单号");
        pay(params, callBack);
    }

    /**
     * Returns false when no direct request has been started; otherwise passes on the result of
     * task.cancel(true).
     */
    public boolean doCancel() {
        if (task != null) {
            return task.cancel(true);
        }
        return false;
    }

    private CSGotPayOrderTask(Context context) {
        this.context = context;
    }

    private void pay(Map<String, Object> params, final CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        // Offline, the method returns after a toast without calling callBack, so the caller gets
        // neither success nor failure.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        // Any dismissal, including the one each handler performs on a response, runs doCancel.
        progressDialog = DialogUtil.showProgress(context, "正在生成订单..", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                doCancel();
            }
        });
        // Only the exact string "true" selects the relay route; an empty, missing or other value
        // posts straight to URL_YSDK_PAY.
        if (!TextUtils.isEmpty(ConfigUtil.getSwitchTip(context)) && ConfigUtil.getSwitchTip(context).equals("true")) {
            doPayTransfer(params,callBack);
        } else {
            task = CSMasterAsyTask.newInstance();
            task.doPost(CSMasterHttp.URL_YSDK_PAY, params, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String result) {
                    DialogUtil.dismiss(progressDialog);
                    // With a null callback the body is not parsed, so no toast is shown and
                    // existBalance keeps its value.
                    if (callBack != null) {
                        CSMasterGotPayInfo response = new CSMasterGotPayInfo();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws JSONException when status is missing or not numeric,
                            // which lands in the catch below.
                            switch (jsonObject.getInt("status")) {
                                case 0:
                                    // existBalance becomes true only after 301. Statuses 0 and 201
                                    // reset it, and other statuses leave it unchanged.
                                    Constant.existBalance = false;
                                    // 获取充值流水号
                                    response.setOrderId(jsonObject.getString("order_id"));
                                    response.setAmount(jsonObject.getString("amount"));
                                    // When ext is absent from the body, ext is never set on the
                                    // response; a JSON null gives an empty ext.
                                    if (jsonObject.has("ext")) {
                                        if (!jsonObject.isNull("ext")) {
                                            response.setExt(jsonObject.getString("ext"));
                                        } else {
                                            response.setExt("");
                                        }
                                    }
                                    callBack.onSuccess(response);
                                    break;
                                // 201 shows the message but calls neither onSuccess nor onFailed.
                                case 201:
                                    Constant.existBalance = false;
                                    toast(jsonObject.getString("msg"));
                                    break;
                                case 301:
                                    Constant.existBalance = true;
                                    new ToastDialog(context, jsonObject.getString("msg")).show();
                                    break;
                                // Status 302 is consumed silently: no message, no callback, and
                                // existBalance untouched.
                                case 302:
                                    break;
                                // 303 only shows the server message; the caller is not notified.
                                case 303:
                                    toast(jsonObject.getString("msg"));
                                    break;
                                // Any other status both toasts the message and reports failure
                                // with code -100204 and the same message.
                                default:
                                    toast(jsonObject.getString("msg"));
                                    callBack.onFailed(new CSMasterErrorInfo(-100204, jsonObject.getString("msg")));
                                    break;

                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing field such as order_id or msg reports
                            // -100000 with a network-error text, after a generic order-failure
                            // toast.
                            toast("生成订单失败");
                            callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                        }
                    }
                }

                @Override
                public void onCancel() {
                    // A cancelled request only closes the dialog and never calls callBack.
                    DialogUtil.dismiss(progressDialog);
                }

            });
        }

    }

    /**
     * Uses the short duration, while the offline notice in pay uses the long one.
     */
    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }





    private void doPayTransfer(Map<String,Object> params,final CSMasterCallBack<CSMasterGotPayInfo> callBack){
        // Posts the same parameters to the relay host and passes the direct pay path as an extra
        // argument.
        CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH, params, "/api/combine_sdk/ysdk/pay.php", new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                // Logs the full raw relay body at error level before it is parsed.
                Log.e("tag", "中转服返回：" + result);
                DialogUtil.dismiss(progressDialog);
                if (callBack != null) {
                    CSMasterGotPayInfo response = new CSMasterGotPayInfo();
                    try {
                        JSONObject resultParam = new JSONObject(result);
                        // The relay wraps the real reply as a string under data, so that string is
                        // parsed a second time; from here the status handling matches the direct
                        // route in pay.
                        JSONObject jsonObject = new JSONObject(resultParam.getString("data"));
                        switch (jsonObject.getInt("status")) {
                            case 0:
                                Constant.existBalance = false;
                                // 获取充值流水号
                                response.setOrderId(jsonObject.getString("order_id"));
                                response.setAmount(jsonObject.getString("amount"));
                                if (jsonObject.has("ext")) {
                                    if (!jsonObject.isNull("ext")) {
                                        response.setExt(jsonObject.getString("ext"));
                                    } else {
                                        response.setExt("");
                                    }
                                }
                                callBack.onSuccess(response);
                                break;
                            case 201:
                                Constant.existBalance = false;
                                toast(jsonObject.getString("msg"));
                                break;
                            case 301:
                                Constant.existBalance = true;
                                new ToastDialog(context, jsonObject.getString("msg")).show();
                                break;
                            case 302:
                                break;
                            case 303:
                                toast(jsonObject.getString("msg"));
                                break;
                            default:
                                toast(jsonObject.getString("msg"));
                                callBack.onFailed(new CSMasterErrorInfo(-100204, jsonObject.getString("msg")));
                                break;

                        }
                    } catch (JSONException e) {
                        // A failure to parse either layer, including a data value that is not a
                        // JSON object string, ends here.
                        toast("生成订单失败");
                        callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                    }
                }
            }

            @Override
            public void onCancel() {
                // Closes the dialog only; the caller is not told about a cancelled relay request.
                DialogUtil.dismiss(progressDialog);
            }
        });
    }
 }
