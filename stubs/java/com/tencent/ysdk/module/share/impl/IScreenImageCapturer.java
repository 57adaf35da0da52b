package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

/** Stand-in for YSDK (sign-in and billing, not rebuilt): gives YSDK the game's screen to share. */
public interface IScreenImageCapturer {
    Bitmap caputureImage();
}
