package com.tencent.ysdk.module.pay;

/** Stand-in for YSDK (sign-in and billing, not rebuilt): the payment listener. */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
