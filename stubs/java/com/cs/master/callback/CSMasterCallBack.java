package com.cs.master.callback;

import com.cs.master.entity.CSMasterErrorInfo;

/** Stand-in for the game SDK core (com.cs.master): the result callback of every SDK call. */
public interface CSMasterCallBack<T> {
    void onSuccess(T t);

    void onFailed(CSMasterErrorInfo errorInfo);
}
