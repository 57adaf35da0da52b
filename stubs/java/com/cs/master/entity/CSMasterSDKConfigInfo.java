package com.cs.master.entity;

import java.util.Map;

/** Stand-in for the game SDK core (com.cs.master): the channel's keys from the host config. */
public class CSMasterSDKConfigInfo {
    private final Map<String, Object> sdkConfigMap;

    public CSMasterSDKConfigInfo(Map<String, Object> sdkConfigMap) {
        this.sdkConfigMap = sdkConfigMap;
    }

    public Map<String, Object> getSdkConfigMap() {
        return sdkConfigMap;
    }
}
