package com.tencent.ysdk.module.bugly;

/** Stand-in for YSDK (sign-in and billing, not rebuilt): extra text for a crash report. */
public interface BuglyListener {
    String OnCrashExtMessageNotify();
}
