/*
 * Maps the CSMasterBaseSDK lifecycle, login and payment hooks onto YSDKApi, through one lazily
 * created shared instance. initGameActivity must run before onCreate, because onCreate hands the
 * stored game activity to YSDKApi and only then marks the SDK initialised. The two-argument login,
 * getYsdkLogin and most lifecycle forwards check that flag. Login registers a YSDKUserCallback
 * with an extra callback that copies userName, money, registerTime and pay_times from a result
 * map; these later feed the payment trigger and submitUserInfo. A payment runs through doPayBySDK,
 * a trigger check, yybPay (which builds the token map), getyybOrder (which fetches a server order)
 * and then YSDKApi.recharge, which gets the order id as its extension value.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.callback.CSMasterBroadcastCallBack;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterSwitchLoginCallBack;
import com.cs.master.callback.CSMasterTriggerCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.member.CSMasterMemberInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.pay.CSMasterPayChannel;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.BroadCastUtils;
import com.cs.master.utils.CSMasterLoginUtil;
import com.cs.master.utils.CSMasterUtil;
import com.cs.master.utils.CSPermissionGroup;
import com.cs.master.utils.CSPermissionUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.NetworkUtil;
import com.lib.csmaster.callback.YSDKBuglyCallback;
import com.lib.csmaster.callback.YSDKPayCallback;
import com.lib.csmaster.callback.YSDKUserCallback;
import com.lib.csmaster.http.CSGotPayOrderTask;
import com.lib.csmaster.utils.AccreditState;
import com.lib.csmaster.utils.CSWebviewActivity;
import com.lib.csmaster.utils.Constant;
import com.lib.csmaster.utils.MemberSign;
import com.lib.csmaster.utils.QQMembersUtil;
import com.lib.csmaster.utils.YSDKDataStat;
import com.lib.csmaster.weiget.LoginDialog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterSDK extends CSMasterBaseSDK {

    /**
     * Lazily created instance returned by getInstance; it is also handed to YSDKUserCallback and
     * YSDKPayCallback as masterSDK.
     */
    private static CSMasterSDK masterSDK;
    /**
     * Last order returned by the order request, set in getyybOrder before recharge starts.
     */
    public CSMasterGotPayInfo gotPayInfo;

    /**
     * Order id of the latest order, set just before YSDKApi.recharge and passed as its extension
     * argument; public and static, so it can be read without the instance.
     */
    public static String ysdkExt = "";
    /**
     * Cleared by logout; while it is false, onGetMemberInfo returns null and no member page or QQ
     * member request is made.
     */
    public static boolean isLogined = false;
    private static int flag = 0;
    /**
     * Set only at the end of onCreate's YSDKApi setup; it keeps login and the lifecycle forwards
     * from calling YSDKApi before that setup has run.
     */
    private boolean isInited = false;
    private ProgressDialog progressDialog;
    /**
     * Activity given to initGameActivity; the YSDKApi lifecycle calls, the pay callback and the
     * member page use it instead of each hook's Context argument.
     */
    private Activity gameActivity;


    private int maxAmount;
    /**
     * registerTime, userName and pay_times are filled from the login result map and passed to
     * CSMasterUtil.trigger before each payment; registerTime stays null until a login fills it.
     */
    private Long registerTime,contrastTime,curTime;
    private boolean isContrastTimeReturn;
    private String isSwitch;
    private String switchUrl;
    private String id;
    private String userName;
    private Float money;
    private int pay_times = 0;
    /**
     * Request and callback of the latest doPayBySDK call, kept so the broadcast receiver can run
     * the same payment again through yybPay.
     */
    private CSMasterCallBack<Bundle> mPayCallBack;
    private CSMasterCpPayInfo mPayInfo;
    private String version;

    /**
     * Creates the instance on the first call; the lock and the second null check stop two racing
     * threads from each creating one.
     */
    public static CSMasterSDK getInstance() {
        if (masterSDK == null) {
            synchronized (CSMasterSDK.class) {
                if (masterSDK == null) {
                    masterSDK = new CSMasterSDK();
                }
            }
        }
        return masterSDK;
    }

    @Override
    public void initGameActivity(Activity activity) {
        // The location permission group is registered before the base class setup runs.
        CSPermissionUtil.addPermissionGroup(CSPermissionGroup.LOCATION);
        super.initGameActivity(activity);
        gameActivity = activity;
        // One receiver handles two broadcast forms: an Intent-only one that reruns the stored
        // payment, and one carrying JSON user data that completes a login.
        BroadCastUtils.setBroadcastReceiverBack(new CSMasterBroadcastCallBack() {
            @Override
            public void onReceiver(Context context, Intent intent) {
                // Uses mPayInfo and mPayCallBack from the last doPayBySDK; both are still null if
                // no payment has been started.
                yybPay(mPayInfo,mPayCallBack);

            }
            @Override
            public void onReceiver(Context context, String appInfo, int i) {
                try {
                    CSMasterGotUserInfo masterGotUserInfo = new CSMasterGotUserInfo();
                    // appInfo must be a JSON object with the string fields session_id, username,
                    // token and timestamp; if any is missing, the JSONException is only printed
                    // and loginCallBack is not called.
                    JSONObject jb = new JSONObject(appInfo);
                    String sessionId = jb.getString("session_id");
                    // Written to the field, not a local, so later submitUserInfo and QQ member
                    // requests carry this name.
                    userName = jb.getString("username");
                    String token = jb.getString("token");
                    String timestamp = jb.getString("timestamp");
                    masterGotUserInfo.setToken(token);
                    masterGotUserInfo.setSession_id(sessionId);
                    masterGotUserInfo.setTimestamp(timestamp);
                    masterGotUserInfo.setUserName(userName);
                    loginCallBack.onSuccess(masterGotUserInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onCreate(Context activity) {
        super.onCreate(activity);
        // Precondition: initGameActivity has already stored gameActivity, or the getIntent() call
        // below throws.
        YSDKApi.onCreate(gameActivity);
        YSDKApi.setBuglyListener(new YSDKBuglyCallback());
        YSDKApi.handleIntent(gameActivity.getIntent());
        // Set only after the listener and the launch intent are passed on, so guarded methods
        // reach YSDKApi only once this setup is done.
        isInited = true;
        // The capturer forwards to capturerCallback and returns null while none is set.
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override
            public Bitmap caputureImage() {
                return capturerCallback != null ? capturerCallback.caputureImage() : null;
            }
        });


    }
    /**
     * Login with a chosen channel, once switchLogin reports 2. Example: type "WX" with a saved WX
     * record calls autoLogin; type "WX" with a saved QQ record calls YSDKApi.login(WX); a null
     * type always starts a QQ login; any other type string registers the listener but starts
     * nothing.
     */
    public void login(final Context context,final String type, final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        super.login(context,callBack);
        CSMasterLoginUtil.switchLogin(context, new CSMasterSwitchLoginCallBack() {
            @Override
            public void onSwitchLogin(int i) {
                if (i == 2){
                    // The user listener is registered before YSDKApi.login or autoLogin runs, so
                    // the login result has a listener to reach.
                    getYsdkLogin(callBack);
                    if (type == null)
                    {
                        YSDKApi.login(ePlatform.QQ);//获取QQ授权信息
                    } else {
                        ePlatform platform = getPlatform();
                        if (platform == ePlatform.WX && type.equals("WX"))
                        {
                            autoLogin();//自动登录

                        } else if (platform == ePlatform.QQ && type.equals("QQ"))
                        {
                            autoLogin();//自动登录

                        } else if (type.equals("WX"))
                        {
                            YSDKApi.login(ePlatform.WX);//微信授权登录游戏
                        } else if (type.equals("QQ"))
                        {
                            YSDKApi.login(ePlatform.QQ);//获取QQ授权信息
                        }
                    }

                }
            }
        });

    }
    /**
     * Login without a channel: a saved record whose platform matches the channel stored by
     * AccreditState is resumed silently; otherwise a LoginDialog is shown.
     */
    @Override
    public void login(final Context context, final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        super.login(context,callBack);
        // Returns before any listener is set when onCreate has not finished, so callBack gets no
        // answer in that case.
        if (!isInited)
        {
            Toast.makeText(context, "尚未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        YSDKApi.setUserListener(new YSDKUserCallback(context,masterSDK,callBack,new CSMasterCallBack<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> stringObjectMap) {
                // Each value goes through String.valueOf before parsing, so Integer, Double or
                // String values all parse; a missing key becomes the text "null" and throws
                // NumberFormatException.
                money = Float.valueOf(String.valueOf(stringObjectMap.get("money")));
                userName = String.valueOf(stringObjectMap.get("userName"));
                registerTime = Long.valueOf(String.valueOf(stringObjectMap.get("registerTime")));
                // Cast directly, so pay_times must be stored as an Integer in the map.
                pay_times = (int) stringObjectMap.get("pay_times");
            }

            @Override
            public void onFailed(CSMasterErrorInfo masterErrorInfo) {
            }
        }));
        CSMasterLoginUtil.switchLogin(mActivity, new CSMasterSwitchLoginCallBack() {
            @Override
            public void onSwitchLogin(int i) {
                if (i == 2){
                    // Built before the platform check but shown only when no saved login can be
                    // reused.
                    LoginDialog dialog = new LoginDialog(mActivity,loginCallBack);
                    ePlatform platform = getPlatform();
                    Log.e("tag","platform:"+platform);
                    Log.e("tag","baocun platform:"+ AccreditState.getChannel(mActivity));
                    // Example: a WX login record with saved channel "WX" resumes silently; a WX
                    // record with saved channel "QQ" falls through to the dialog.
                    if (platform == ePlatform.WX && AccreditState.getChannel(mActivity).equals("WX")){
                        //自动登录
                        autoLogin();
                        Log.d("tag","微信自动登录");
                    }else if (platform == ePlatform.QQ && AccreditState.getChannel(mActivity).equals("QQ")){
                        autoLogin();
                        Log.d("tag","qq自动登录");
                    }else {
                        Log.d("tag","登录");
                        dialog.show();
                    }
                }
            }
        });
    }
    /**
     * Same listener setup as the two-argument login, but it reads mActivity instead of a context
     * argument; the typed login calls it before starting or resuming a login.
     */
    final void getYsdkLogin(final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        if (!isInited)
        {
            Toast.makeText(mActivity, "尚未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        YSDKApi.setUserListener(new YSDKUserCallback(mActivity,masterSDK,callBack,new CSMasterCallBack<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> stringObjectMap) {
                money = Float.valueOf(String.valueOf(stringObjectMap.get("money")));
                userName = String.valueOf(stringObjectMap.get("userName"));
                registerTime = Long.valueOf(String.valueOf(stringObjectMap.get("registerTime")));
                pay_times = (int) stringObjectMap.get("pay_times");
            }

            @Override
            public void onFailed(CSMasterErrorInfo masterErrorInfo) {
            }
        }));

    }

    /**
     * Loads the saved YSDK login record into a fresh UserLoginRet and hands it to
     * YSDKUserCallback.autoLogin, without asking the player to log in again.
     */
    final void autoLogin()
    {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        YSDKUserCallback.autoLogin(ret);
    }
    public ePlatform getPlatform()
    {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        // flag 0 marks a usable record; any other flag maps to ePlatform.None, which matches
        // neither the WX nor the QQ check in the login methods.
        return ret.flag == 0 ? ePlatform.getEnum(ret.platform) : ePlatform.None;
    }

    /**
     * 进入会员中心
     */
    private void doOnMemberUI(Context context, CSMasterCpUserInfo csMasterCpUserInfo) {
        // onGetMemberInfo returns null before login, and then no page opens.
        CSMasterMemberInfo memberInfo = onGetMemberInfo(context);
        StringBuffer sb = new StringBuffer();
        if (memberInfo != null)
        {
            if (memberInfo.getChannel().equals("QQ")){
                sb.append("https://mq.vip.qq.com/m/game/embed?");
            }else {
                sb.append("https://mq.vip.qq.com/m/game/embedwx?");
            }
            // The query is built in a fixed order (appid, openid, openkey, roleid, partition), and
            // the same text is both signed by MemberSign and sent, so changing the order or any
            // value changes the signature.
            StringBuffer sbsign = new StringBuffer();
            sbsign.append("appid="+configInfo.getSdkConfigMap().get("qqId")+"&");
            sbsign.append("openid="+memberInfo.getOpenId()+"&");
            sbsign.append("openkey="+memberInfo.getOpenKey()+"&");
            sbsign.append("roleid="+csMasterCpUserInfo.getRoleId()+"&");
            sbsign.append("partition="+csMasterCpUserInfo.getZoneId());
            String sign = MemberSign.memberSign(configInfo,sbsign.toString());
            sb.append(sbsign.toString()+"&signature="+sign);
            Log.i("tag","url:"+sb.toString());
            // Started from gameActivity, not the passed context, with the signed URL and a title.
            Intent intent = new Intent(gameActivity, CSWebviewActivity.class);
            intent.putExtra("url", sb.toString());
            intent.putExtra("title", "会员中心");
            gameActivity.startActivity(intent);
        }
    }

    @Override
    public void onGetQQMemberUI(String zoneId) {
        super.onGetQQMemberUI(zoneId);
        // Goes through getInstance rather than this; both refer to the same object once
        // getInstance has run.
        CSMasterMemberInfo memberInfo = CSMasterSDK.getInstance().onGetMemberInfo(gameActivity);
        if (memberInfo != null)
        {
            // userName is the one stored at login or by the broadcast login, and is null if
            // neither has run.
            QQMembersUtil.sendQQRequest(gameActivity, zoneId, userName, memberInfo.getOpenId(), memberInfo.getOpenKey());
        }
    }

    /**
     * 获取会员信息
     */
    @Override
    public CSMasterMemberInfo onGetMemberInfo(Context context) {
        // The login record is read on every call but only used when isLogined is true; otherwise
        // null is returned.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        CSMasterMemberInfo memberInfo = null;
        if(isLogined) {
            memberInfo = new CSMasterMemberInfo();
            String openId = ret.open_id;
            String openKey = "";
            // A WX login uses the pay token as the open key; every other platform, including None,
            // uses the access token and is labelled "QQ".
            if (ePlatform.getEnum(ret.platform) == ePlatform.WX)
            {
                openKey = ret.getPayToken();
                memberInfo.setChannel("WX");
            } else
            {
                openKey = ret.getAccessToken();
                memberInfo.setChannel("QQ");
            }
            memberInfo.setOpenId(openId);
            memberInfo.setOpenKey(openKey);
            memberInfo.setObject(ret);
        }
        return memberInfo;

    }

    @Override
    public void doPayBySDK(Context context, CSMasterCpPayInfo masterCpPayInfo, final CSMasterCallBack<Bundle> masterPayCallBack) {
        // timeOut(startTime) comes from the base class; when it is false, the call is dropped
        // without invoking masterPayCallBack.
        if (timeOut(startTime)) {
            super.doPayBySDK(context, masterCpPayInfo, masterPayCallBack);
            // Stored before the trigger runs, so a later broadcast can restart this exact payment.
            mPayInfo = masterCpPayInfo;
            mPayCallBack = masterPayCallBack;
            // The trigger receives the channel name and the player stats from login; only result 2
            // goes on to yybPay.
            CSMasterUtil.trigger(mActivity, getChannelName(), userName, registerTime, pay_times, masterCpPayInfo, new CSMasterTriggerCallBack() {
                @Override
                public void onFinish(int i) {
                    if (i == 2) {
                        yybPay(masterCpPayInfo, masterPayCallBack);
                    }
                }
            });
        }

    }

    private void yybPay(CSMasterCpPayInfo masterCpPayInfo, CSMasterCallBack<Bundle> masterPayCallBack) {
        Map<String, Object> paymap = new HashMap<>();
        UserLoginRet ret = new UserLoginRet();
        // getLoginRecord returns the platform value, which is compared with WX and QQ; for any
        // other platform no openkey entry is added, but the other fields are still sent.
        int platform = YSDKApi.getLoginRecord(ret);
        if (platform == ePlatform.WX.val()) {
            paymap.put("openkey", ret.getPayToken());

        } else if (platform == ePlatform.QQ.val()) {
            paymap.put("openkey", ret.getAccessToken());
        }
        paymap.put("openID", ret.open_id);
        paymap.put("pf", ret.pf);
        paymap.put("pfkey", ret.pf_key);
        paymap.put("zoneid", masterCpPayInfo.getZoneId());
        paymap.put("unequal_warning", Constant.existBalance);
        // The map, the game's pay info and the channel name "ysdk" together make up the order
        // request.
        final CSMasterPayChannel channel = new CSMasterPayChannel(mActivity, getChannelName(), masterCpPayInfo, paymap);
        getyybOrder(masterCpPayInfo, channel, masterPayCallBack);
    }

    public void getyybOrder(final CSMasterCpPayInfo masterCpPayInfo, CSMasterPayChannel channel, final CSMasterCallBack<Bundle> masterPayCallBack) {
        LogUtil.i("==========onGotOrderInfo==========");
        // With no network a toast is shown and the pay fails with -100000.
        if (!NetworkUtil.isNetworkConnected(mActivity)) {
            Toast.makeText(mActivity, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            masterPayCallBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
        } else {
            CSGotPayOrderTask.newInstance(mActivity).doRequest(channel, new CSMasterCallBack<CSMasterGotPayInfo>() {
                @Override
                public void onSuccess(CSMasterGotPayInfo masterGotPayInfo) {
                    LogUtil.e("libMaster", "生成订单成功");
                    // A ratio of 0 is replaced by 10 before use, which also changes the pay info
                    // object the caller passed in.
                    if (masterCpPayInfo.getRatio() == 0) {
                        masterCpPayInfo.setRatio(10);
                    }

                    gotPayInfo = masterGotPayInfo;
                    // The zone passed to recharge is fixed at "1", separate from
                    // masterCpPayInfo.getZoneId, which went only into the order request.
                    String zoneId = "1";
                    // Amount must be a decimal integer string: amount "6" with ratio 10 gives
                    // saveValue "60". A non-numeric amount throws NumberFormatException inside
                    // this callback.
                    String saveValue = String.valueOf(Integer.valueOf(masterCpPayInfo.getAmount()) * masterCpPayInfo.getRatio());
                    boolean isCanChange = false;
                    // The server order id is kept in the static ysdkExt and passed as recharge's
                    // extension argument.
                    ysdkExt = masterGotPayInfo.getOrderId();
                    LogUtil.d("libMaster", "区服：" + zoneId + "   saveValue:" + saveValue + "    ysdkExt:" + ysdkExt + "   Ratio:" + masterCpPayInfo.getRatio() + "   Amount:" + masterCpPayInfo.getAmount() + "  ratio:" + masterCpPayInfo.getRatio());
                    // Success here only means an order exists; the caller's callback is handed on
                    // to YSDKPayCallback together with the pay info.
                    YSDKApi.recharge(zoneId, saveValue, isCanChange, null, ysdkExt, new YSDKPayCallback(gameActivity, masterSDK, masterCpPayInfo, masterPayCallBack));
                }

                @Override
                public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                    LogUtil.e("tag", "生成订单失败");
                    // Order request errors reach the caller unchanged.
                    masterPayCallBack.onFailed(masterErrorInfo);
                }
            });
        }
    }

    @Override
    public void logout(Context activity, CSMasterCallBack<String> callBack) {
        LogUtil.i("==========logout==========");
        // With a null callback nothing happens: isLogined stays as it was and YSDKApi.logout is
        // not called.
        if (callBack != null) {
            isLogined = false;
            YSDKApi.logout();
            callBack.onSuccess("注销成功");
        }
    }
    @Override
    public void submitUserInfo(Context activity, CSMasterGameAction at, CSMasterPlatformSubUserInfo userInfo) {
        // Replaces any user name the game supplied with the one stored at login before the base
        // class submits the info.
        userInfo.setUserName(userName);
        super.submitUserInfo(activity,at,userInfo);
    }
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // The app start is logged both here and in onResume.
        YSDKDataStat.logStartApp(activity);
    }
    @Override
    public void onResume(Context activity) {
        super.onResume(activity);
        YSDKDataStat.logStartApp(activity);
        if(isInited) {
            YSDKApi.onResume(gameActivity);
        }
    }
    @Override
    public void onPause(Context activity) {
        super.onPause(activity);
        if(isInited) {
            YSDKApi.onPause(gameActivity);
        }
    }
    @Override
    public void onStop(Context activity) {
        super.onStop(activity);
        if(isInited) {
            YSDKApi.onStop(gameActivity);
        }
    }

    @Override
    public void onDestroy(Context activity) {
        // The broadcast receiver is released before the base class teardown runs.
        BroadCastUtils.destoryBroadcast(gameActivity);
        super.onDestroy(activity);
        if(isInited) {
            YSDKApi.onDestroy(gameActivity);
            // Ends the process once the SDK was initialised; if onCreate never finished, the
            // process keeps running.
            System.exit(0);
        }
    }
    @Override
    public void destroySDK(Context activity) {
        super.destroySDK(activity);
    }

    @Override
    public void onRestart(Context activity) {
        super.onRestart(activity);
        if(isInited) {
            YSDKApi.onRestart(gameActivity);
        }
    }
    @Override
    public void onNewIntent(Context activity, Intent intent) {
        super.onNewIntent(activity, intent);
        if(isInited) {
            // New intents go to YSDKApi, as onCreate does with the launch intent.
            YSDKApi.handleIntent(intent);
        }
    }
    @Override
    public void onActivityResult(Context activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        if(isInited) {
            YSDKApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean hadPlatformQuitUI() {
        return false;
    }

    @Override
    public String[] getConfigKeys() {
        // qqId is used in the member-page URL and its signature; dmpAppID and dmpAppkey match the
        // keys the application loads for YSDKDataStat.
        return new String[]{"qqId","dmpAppID","dmpAppkey"};
    }

    @Override
    public String getChannelName() {
        // Channel name passed to the payment trigger and to the order request's
        // CSMasterPayChannel.
        return "ysdk";
    }

    @Override
    public String getPlatformVersion() {
        return "v1.4.5";
    }

    /**
     * Puts each map entry into a JSON object, skipping entries JSONObject rejects, then
     * URL-encodes the text as UTF-8. Example: {pf: "x y"} becomes {"pf":"x y"} and then
     * %7B%22pf%22%3A%22x+y%22%7D. If encoding fails, the raw JSON is returned.
     */
    private String getJsonToken(Map<String, Object> params) {
        JSONObject json = new JSONObject();
        for (String key : params.keySet()) {
            try {
                json.put(key, params.get(key));
            } catch (JSONException e) {
            }
        }
        String jsonStr = json.toString();
        LogUtil.e("pay check data-json:" + jsonStr);
        try {
            jsonStr = URLEncoder.encode(jsonStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * 登录方式
     * QQ 或者 WX
     * @param context
     */
    public String getLoginType(final Context context) {
        // Reads the channel stored by AccreditState through mActivity rather than through the
        // context argument.
        return AccreditState.getChannel(mActivity);
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 under DCIM/Camera on external storage, creating
     * the folder if needed, then broadcasts a media-scan intent for the file. A file with the same
     * name is overwritten; write errors are only printed, and the scan broadcast is still sent.
     */
    private static void saveForCamera(Activity activity, Bitmap signBitmap, String imgName, String suffixName) {
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";

        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(storePath,imgName);
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            signBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        activity.sendBroadcast(intent);
    }

}
