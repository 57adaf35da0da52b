package com.cs.master.callback;

/** Stand-in for the game SDK core (com.cs.master): the server's pay trigger. */
public interface CSMasterTriggerCallBack {
    void onFinish(int result);
}
