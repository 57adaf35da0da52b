package com.tencent.ysdk.module.pay;

/** Stand-in for YSDK (sign-in and billing, not rebuilt): a payment result. */
public class PayRet {
    /** 0 when payState tells the result, else flag does. */
    public int ret;
    /** 0 paid, 1 cancelled, 2 failed, -1 unknown. */
    public int payState;
    public int flag;
    public int realSaveNum;
    public int payChannel;
    public int provideState;
    public String extendInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", payState=" + payState + ", flag=" + flag + ", realSaveNum=" + realSaveNum + "}";
    }
}
