/*
 * Holds the QQ member submission endpoint and a shared flag for whether an account balance exists.
 */
package com.lib.csmaster.utils;

public final class Constant {
    //提交QQ会员信息接口地址
    public static final String URL_GET_QQMEMBER = "https://www.sdkhost.example/h5/api/combine_sdk/gift/qqvip.php?";
    public static boolean existBalance = false;  //是否存在账户余额
}
