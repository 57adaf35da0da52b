package com.cs.master.http;

/**
 * Stand-in for the game SDK core (com.cs.master): the SDK's server addresses. None is ever called:
 * the stand-in HTTP layer sends each request to the path of its URL on the stand-in server.
 */
public class CSMasterHttp {
    private static final String HOST = "https://api.sdkhost.example";
    public static final String URL_LOGIN = HOST + "/api/combine_sdk/login.php";
    public static final String URL_SWITCH_LOGIN = HOST + "/api/combine_sdk/switch_login.php";
    public static final String URL_TRIGGER = HOST + "/api/combine_sdk/trigger.php";
    public static final String URL_SUBMIT = HOST + "/api/combine_sdk/role.php";
    public static final String URL_YSDK_PAY = HOST + "/api/combine_sdk/ysdk/pay.php";
    /** The transfer server: forwards the parameters to the path it is given. */
    public static final String URL_SWITCH = "https://transfer.sdkhost.example/api/transfer.php";
}
