package com.tencent.ysdk.module.user;

/** Stand-in for YSDK (sign-in and billing, not rebuilt): a wake-up from another app; never sent. */
public class WakeupRet {
}
