package com.cs.master.callback;

/** Stand-in for the game SDK core (com.cs.master): the server's login switch. */
public interface CSMasterSwitchLoginCallBack {
    void onSwitchLogin(int result);
}
