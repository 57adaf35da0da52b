package com.tencent.ysdk.module.user;

/** Stand-in for YSDK (sign-in and billing, not rebuilt): a sign-in result or the login record. */
public class UserLoginRet {
    /** 0 for a signed-in user, a failure flag otherwise; -1 while nothing was filled in. */
    public int flag = -1;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    public String accessToken;
    public String payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public int getLoginType() {
        return platform;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", platform=" + platform + ", open_id=" + open_id + ", pf=" + pf + "}";
    }
}
