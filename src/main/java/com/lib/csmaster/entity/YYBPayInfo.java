/*
 * Holds one payment record as read back from the payInfo table, with each field set from the
 * matching column and printed together by toString.
 */
package com.lib.csmaster.entity;

/**
 * 应用宝类型支付信息类
 */

public class YYBPayInfo {
    public final static String TYPE_REPLENISH = "replenish";
    public final static String TYPE_NORMAL = "normal";

    private String appgame_order_id;//CS游戏平台订单号
    private String openid;//用户的openid
    private String zoneid;//区服id
    private String roleName;//角色名称
    /**
     * Kept as text, like the amount column, so callers parse it themselves if they need a number.
     */
    private String amount;//充值金额
    /**
     * Filled by query from the integer ratio column; a newly constructed object starts at 0.
     */
    private int ratio;//与人民币的比率

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAppgame_order_id() {
        return appgame_order_id;
    }

    public void setAppgame_order_id(String appgame_order_id) {
        this.appgame_order_id = appgame_order_id;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    @Override
    public String toString() {
        // Wraps string fields in single quotes and prints ratio bare, so a null field shows as
        // 'null' inside quotes.
        return "YYBPayInfo{" +
                "appgame_order_id='" + appgame_order_id + '\'' +
                ", openid='" + openid + '\'' +
                ", zoneid='" + zoneid + '\'' +
                ", roleName='" + roleName + '\'' +
                ", amount='" + amount + '\'' +
                ", ratio=" + ratio +
                '}';
    }
}
