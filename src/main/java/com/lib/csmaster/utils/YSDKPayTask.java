/*
 * Confirms a YSDK payment with the server by polling. It stops when the reply has status "0"
 * (success) or err_code "1018" (expired user), or when the retry limit is reached. doRequest
 * checks the switch-tip config on every call: "true" routes through doTransfer to URL_SWITCH, and
 * anything else posts directly to URL_YSDK_PAY. Both routes read the same fields, and both retry
 * by calling doRequest again, so the route is chosen anew for each attempt. requestCount and
 * progressDialog are shared across all attempts of one instance.
 */
package com.lib.csmaster.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.http.CSMasterLoginAsyTask;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DialogUtil;
import com.cs.master.utils.LogUtil;
import com.lib.csmaster.sdk.CSMasterSDK;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKPayTask {
	private Context context;
	private CSMasterAsyTask task;
	private ProgressDialog progressDialog;
    private int maxCount=5;//最大请求次数

    /**
     * count is the retry limit, and it also sets the wait between retries through getTime.
     */
    public static YSDKPayTask newInstance(Context context,int count){
        return new YSDKPayTask(context,count);
    }
	
    /**
     * The Handler is made on the thread that builds this object, and every delayed retry runs on
     * that thread's looper.
     */
    private Handler handler = new Handler();

	
	private YSDKPayTask(Context context,int count) {
		this.context = context;
        maxCount=count;
	}
	
	public void doRequest(final boolean needLoading, final Map<String, Object> parameter, final CSMasterCallBack<Bundle> callBack){
		// The null check keeps retries from opening a second dialog; the first dialog stays up
		// until a final outcome dismisses it.
		if (needLoading && progressDialog == null) {
			progressDialog = DialogUtil.showProgress(context, "正在确认支付..", new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// This listener also fires when the code itself dismisses the dialog after a
					// response, not only when the user closes it.
					doCancel();
				}
			});
		}

		if (!TextUtils.isEmpty(ConfigUtil.getSwitchTip(context)) && ConfigUtil.getSwitchTip(context).equals("true")) {
			doTransfer(needLoading,parameter,callBack);
		}else {
			// A new task is made for each direct attempt, so doCancel reaches only the latest one;
			// the transfer route does not set task at all.
			task = CSMasterAsyTask.newInstance();
			task.doPost(CSMasterHttp.URL_YSDK_PAY, parameter, new CSMasterHttpCallBack() {
				
				@Override
				public void onResponse(String response) {
					LogUtil.e("确认支付结果:" + response);
					try {
						JSONObject json = new JSONObject(response);
						if (json.getString("status").equals("0")) {
							if (progressDialog!=null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							Bundle bundle = new Bundle();
							// The order id passed back is the static CSMasterSDK.ysdkExt, not a
							// value read from the response.
							bundle.putString("key_order_id", CSMasterSDK.ysdkExt);
							callBack.onSuccess(bundle);
						} else if (json.has("err_code") && json.getString("err_code").equals("1018")) {
							//提交的openID和token失效
							if (progressDialog!=null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							callBack.onFailed(new CSMasterErrorInfo(-1000103, "用户失效"));
						}else{
							// With maxCount 5, requestCount goes from 0 to 5 over five retries, so
							// up to six requests are sent before failing with -100201.
							if(requestCount<maxCount){
								LogUtil.e("tag","次数:"+requestCount);
								//处理中
								requestCount++;
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										doRequest(needLoading,parameter,callBack);
									}
								},getTime());
								LogUtil.e("tag","间隔:"+getTime());

							}else {
								if (progressDialog!=null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								callBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
							}

						}
					} catch (JSONException e) {
						// A reply that is not valid JSON, or has no status, fails at once without
						// a retry.
						e.printStackTrace();
						if (progressDialog!=null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						callBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
					}
				}
				
				@Override
				public void onCancel() {
					if (progressDialog!=null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			});
		}
	}
	
	public boolean doCancel(){
		return task != null ? task.cancel(true) : false;
	}

    /**
     * Counts retries across both routes for this instance; no code here ever resets it.
     */
    private int requestCount=0;
    /**
     * For example, a count of 7 or more waits 15000 ms between requests, and a count of 5 waits
     * 2000 ms.
     */
    private long getTime(){
        //最大次数不小于7时15秒请求一次，否则2秒
        return maxCount>=7? 15000:2000;
    }

    private void doTransfer(final boolean needLoading, final Map<String, Object> parameter, final CSMasterCallBack<Bundle> callBack){
        CSMasterHttpCallBack callback = new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag", "中转服返回：" + response);
                try {
                    JSONObject dataObj = new JSONObject(response);
                    // The relay wraps the payment result as JSON text under "data", so status and
                    // err_code are read from that inner object.
                    JSONObject json = new JSONObject(dataObj.getString("data"));
                    if (json.getString("status").equals("0")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("key_order_id", CSMasterSDK.ysdkExt);
                        callBack.onSuccess(bundle);
                    } else if (json.has("err_code") && json.getString("err_code").equals("1018")) {
                        //提交的openID和token失效
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callBack.onFailed(new CSMasterErrorInfo(-1000103, "用户失效"));
                    } else {
                        if (requestCount < maxCount) {
                            LogUtil.e("tag", "次数:" + requestCount);
                            //处理中
                            requestCount++;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Retrying through doRequest, not doTransfer, rechecks the
                                    // switch tip, so a later attempt may take the direct route.
                                    doRequest(needLoading, parameter, callBack);
                                }
                            }, getTime());
                            LogUtil.e("tag", "间隔:" + getTime());

                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    callBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                }
            }

            @Override
            public void onCancel() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };
        // Sends the same parameter map as the direct route, together with the pay endpoint path.
        CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH, parameter, "/api/combine_sdk/ysdk/pay.php", callback);
    }
}
