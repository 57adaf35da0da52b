package com.cs.master.callback;

/** Stand-in for the game SDK core (com.cs.master): answer of an HTTP task, on the main thread. */
public interface CSMasterHttpCallBack {
    void onResponse(String response);

    /** The task was cancelled or the request did not complete. */
    void onCancel();
}
