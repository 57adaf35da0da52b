package com.cs.master.entity.member;

/** Stand-in for the game SDK core (com.cs.master): the logged-in member's open id, key and channel. */
public class CSMasterMemberInfo {
    private String channel;
    private String openId;
    private String openKey;
    private Object object;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenKey() {
        return openKey;
    }

    public void setOpenKey(String openKey) {
        this.openKey = openKey;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
