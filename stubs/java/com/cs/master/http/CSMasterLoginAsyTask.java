package com.cs.master.http;

import com.cs.master.callback.CSMasterHttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game SDK core (com.cs.master): a POST through the transfer server, which
 * forwards the parameters to the given path and wraps that answer as a JSON string in "data".
 */
public class CSMasterLoginAsyTask extends CSMasterAsyTask {

    public static CSMasterLoginAsyTask newInstance() {
        return new CSMasterLoginAsyTask();
    }

    public void doPost(String url, Map<String, Object> params, String path, CSMasterHttpCallBack callBack) {
        Map<String, Object> forward = new HashMap<>(params);
        forward.put("path", path);
        doPost(url, forward, callBack);
    }
}
