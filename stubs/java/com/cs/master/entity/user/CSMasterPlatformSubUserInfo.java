/*
 * Holds the user, role name and zone that submitUserInfo posts.
 */
package com.cs.master.entity.user;

/** Stand-in for the game SDK core (com.cs.master): a role report. */
public class CSMasterPlatformSubUserInfo {
    private String userName;
    private String roleName;
    private String zoneId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
