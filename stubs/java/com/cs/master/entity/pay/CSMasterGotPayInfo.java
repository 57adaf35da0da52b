package com.cs.master.entity.pay;

/** Stand-in for the game SDK core (com.cs.master): the order that the SDK's server answers. */
public class CSMasterGotPayInfo {
    private String orderId;
    private String amount;
    private String ext;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
