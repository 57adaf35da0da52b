/*
 * Handles YSDK login notifications and turns a successful channel login into a platform account.
 * OnLoginNotify passes each listed failure flag to userCallback as its own error code. Flag 0 goes
 * through getUserInfo, which sends the channel tokens to onGotUserInfo. On success it marks
 * CSMasterSDK.isLogined, shows the float view and passes a summary map to mapCallBack. The
 * callbacks, SDK and context are static, so each new instance replaces them for every instance,
 * and autoLogin uses whatever was set last. An instance must be constructed before autoLogin is
 * called. logining and isLogined together keep a duplicate lookup from starting.
 */
package com.lib.csmaster.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.utils.LogUtil;
import com.cs.master.widget.CSFloatViewManager;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.lib.csmaster.utils.AccreditState;
import com.lib.csmaster.utils.YSDKDataStat;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class YSDKUserCallback implements UserListener {

    /**
     * True from the moment a flag-0 notification starts a lookup until onGotUserInfo answers
     * either way; autoLogin neither checks nor sets it.
     */
    private static boolean logining = false;

    /**
     * Static, so it is shared by all instances and overwritten by each constructor call.
     */
    public static CSMasterCallBack<CSMasterGotUserInfo> userCallback;
    private static CSMasterCallBack<Map<String, Object>> mapCallBack;

    private static CSMasterSDK ysdkMasterSDK;
    private static Context mContext;

    public YSDKUserCallback(Context context, CSMasterSDK masterSDK, CSMasterCallBack<CSMasterGotUserInfo> callBack,
                            CSMasterCallBack<Map<String, Object>> map) {
        mapCallBack = map;
        userCallback = callBack;
        ysdkMasterSDK = masterSDK;
        mContext = context;
    }

    @Override
    public void OnLoginNotify(UserLoginRet userLoginRet) {
        LogUtil.e("libMaster", "SDK登录成功返回1：" + userLoginRet.toString());
        // Each listed failure flag is passed through unchanged as the error code with a fixed
        // message; unlisted nonzero flags become -100103.
        switch (userLoginRet.flag) {
            case 1001:                              //QQ 用户取消授权登录
            {
                userCallback.onFailed(new CSMasterErrorInfo(1001, "取消授权"));
                Log.e("tag", "取消授权");
                break;
            }
            case 1002:                              //QQ 登录失败
            {
                userCallback.onFailed(new CSMasterErrorInfo(1002, "QQ登录失败"));
                Log.e("tag", "QQ登录失败");
                break;
            }
            case 1003:                              //QQ 登录异常
            {
                userCallback.onFailed(new CSMasterErrorInfo(1003, "QQ登录异常"));
                Log.e("tag", "QQ登录异常");
                break;
            }
            case 1004:                              //QQ 未安装
            {
                userCallback.onFailed(new CSMasterErrorInfo(1004, "QQ未安装"));
                Log.e("tag", "QQ未安装");
                break;
            }
            case 1005:                              //QQ 版本太低
            {
                userCallback.onFailed(new CSMasterErrorInfo(1005, "QQ版本太低"));
                Log.e("tag", "QQ版本太低");
                break;
            }
            case 2000:                              //微信未安装
            {
                userCallback.onFailed(new CSMasterErrorInfo(2000, "未安装微信"));
                Log.e("tag", "未安装微信");
                break;
            }
            case 2001:                              //微信版本太低
            {
                userCallback.onFailed(new CSMasterErrorInfo(2001, "微信版本太低"));
                Log.e("tag", "微信版本太低");
                break;
            }
            case 2002:                              //微信取消授权
            {
                userCallback.onFailed(new CSMasterErrorInfo(2002, "取消授权"));
                Log.e("tag", "取消授权");
                break;
            }
            case 2003:                              //微信拒绝授权
            {
                userCallback.onFailed(new CSMasterErrorInfo(2003, "拒绝授权"));
                Log.e("tag", "拒绝授权");
                break;
            }
            case 2004:                              //微信登录失败
            {
                userCallback.onFailed(new CSMasterErrorInfo(2004, "微信登录失败"));
                Log.e("tag", "微信登录失败");
                break;
            }
            case 3100:                              //登录态失效
            {
                userCallback.onFailed(new CSMasterErrorInfo(3100, "请重新登录"));
                Log.e("tag", "请重新登录");
                break;
            }
            case 3101:                              //未实名认证
            {
                userCallback.onFailed(new CSMasterErrorInfo(3101, "你的账号未实名认证"));
                Log.e("tag", "你的账号未实名认证");
                break;
            }
            case 0:                                 //登录成功
            {
                // The guard is set before the lookup starts, so a second flag-0 notification
                // arriving meanwhile is ignored. While logged in no lookup starts, so it stays clear.
                if (!logining && !CSMasterSDK.isLogined) {
                    logining = true;
                    getUserInfo(userLoginRet);
                }
                break;
            }
            default:                                //其他失败
            {
                userCallback.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
                Log.e("tag", "登录其他失败原因");
                break;
            }
        }
    }

    /**
     * Only logs; no login state or callback is touched.
     */
    @Override
    public void OnWakeupNotify(WakeupRet wakeupRet) {
        LogUtil.e("tag", "OnWakeupNotify:登录成功");
    }

    /**
     * Only logs; relation data is not read or forwarded.
     */
    @Override
    public void OnRelationNotify(UserRelationRet userRelationRet) {
        LogUtil.e("tag", "UserRelationRet:登录成功");
        LogUtil.e("ysdk", "OnRelationNotify:qq的其他信息");
    }

    /**
     * 使用已有的登录结果获取用户信息
     *
     * @param userLoginRet
     */
    public static void autoLogin(final UserLoginRet userLoginRet) {
        // Unlike the flag-0 path this skips the logining check, so only isLogined prevents a
        // second lookup. Its success or failure still resets logining to false.
        getUserInfo(userLoginRet);
    }

    /**
     * 授权用户中心登录获取用户信息
     *
     * @param userLoginRet
     */
    private static void getUserInfo(final UserLoginRet userLoginRet) {
        // When already logged in the method returns without calling any callback.
        if (!CSMasterSDK.isLogined) {
            Map<String, String> usermap = new HashMap<String, String>();
            usermap.put("openID", userLoginRet.open_id);
            // Both the access token and the pay token are sent, whichever platform the login came
            // from.
            usermap.put("accessToken", userLoginRet.getAccessToken());
            usermap.put("payToken", userLoginRet.getPayToken());
            usermap.put("pf", userLoginRet.pf);
            usermap.put("pfkey", userLoginRet.pf_key);
            userLoginRet.getLoginType();

            // setChannel below runs after onGotUserInfo returns, whether its callback later
            // reported success or failure.
            ysdkMasterSDK.onGotUserInfo(CSMasterSDK.getInstance().mActivity, CSMasterSDK.getInstance().getChannelName(),
                    usermap, new CSMasterCallBack<CSMasterGotUserInfo>() {

                        @Override
                        public void onSuccess(CSMasterGotUserInfo csMasterGotUserInfo) {
                            Log.e("tag", "登录成功注册时间：" + csMasterGotUserInfo.getRegister_time());
                            // getRegister returns a Boolean that may be null. Null counts as not
                            // newly registered, so registration is logged only for an explicit
                            // true.
                            if (null != csMasterGotUserInfo.getRegister() && true == csMasterGotUserInfo.getRegister()) {
                                YSDKDataStat.logRegister(CSMasterSDK.getInstance().mActivity);
                            }
                            // Both flags are set before userCallback runs, so a flag-0
                            // notification raised from inside the caller's handler finds isLogined
                            // true and starts no lookup.
                            CSMasterSDK.isLogined = true;
                            YSDKUserCallback.logining = false;
                            // The channel uid given to the caller is the YSDK open_id from this
                            // login result.
                            csMasterGotUserInfo.setChanenelUid(userLoginRet.open_id);
                            userCallback.onSuccess(csMasterGotUserInfo);

                            // Summary handed to mapCallBack after the user callback. The keys are
                            // money, userName, registerTime, curTime and pay_times, copied from
                            // the looked-up user info.
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("money", csMasterGotUserInfo.getMonney());
                            map.put("userName", csMasterGotUserInfo.getUserName());
                            map.put("registerTime", csMasterGotUserInfo.getRegister_time());
                            map.put("curTime", csMasterGotUserInfo.getTimestamp());
                            map.put("pay_times", csMasterGotUserInfo.getPay_times());

                            // The float view is given the user info before it is shown, so it
                            // opens with the current account.
                            CSFloatViewManager.getInstance().setCSMasterGotUserInfo(csMasterGotUserInfo);
                            CSFloatViewManager.getInstance().showFloatView(ysdkMasterSDK.mActivity);
                            mapCallBack.onSuccess(map);
                        }

                        @Override
                        public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                            LogUtil.e("tag", "登录失败");
                            // Clearing both flags and logging out of YSDK lets the next flag-0
                            // notification start a fresh lookup rather than be ignored.
                            YSDKUserCallback.logining = false;
                            CSMasterSDK.isLogined = false;
                            YSDKApi.logout();
                            userCallback.onFailed(masterErrorInfo);
                        }
                    });

            // The integer platform from the login result is converted with ePlatform.getEnum
            // before the channel is recorded.
            AccreditState.setChannel(CSMasterSDK.getInstance().mActivity, ePlatform.getEnum(userLoginRet.platform));
            LogUtil.e("tag", "授权登录成功");
        }
    }

    /**
     * 保存Bitmap到相册
     */
    private static void saveForCamera(Activity activity, Bitmap bitmap, String fileName, String path) {
        String file_path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/DCIM/Camera/";
        File file_dir = new File(file_path);
        if (!file_dir.exists()) {
            file_dir.mkdirs();
        }
        File file = new File(file_path, fileName);

        if (!file.exists()) {
            try {
                file.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BufferedOutputStream bf;
        try {
            bf = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bf);
            bf.flush();
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        activity.sendBroadcast(intent);
    }
}
