package com.cs.master.entity.user;

/** Stand-in for the game SDK core (com.cs.master): the game's user and role for a payment. */
public class CSMasterCpUserInfo {
    private String userName;
    private String roleId;
    private String zoneId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
