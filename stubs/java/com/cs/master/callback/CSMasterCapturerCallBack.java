package com.cs.master.callback;

import android.graphics.Bitmap;

/** Stand-in for the game SDK core (com.cs.master): the game's screen capture for sharing. */
public interface CSMasterCapturerCallBack {
    Bitmap caputureImage();
}
