/*
 * EventBus event telling whether a mini-program payment succeeded, posted by WXEntryActivity.
 */
package com.talrito.bbzb.wxapi;

public class PayOk {
    private boolean isOK;
    public PayOk(boolean isOK){
        this.isOK=isOK;
    }
    public boolean isOK() {
        return isOK;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }
}
