package com.talrito.bbzb.bean;

import java.io.Serializable;

/**
 * The withdrawal result from api/cash/createCashInfo. Passed to TiXianSuccessActivity
 * as an Intent extra, so it is Serializable.
 */
public class TIXianOverBean implements Serializable {

    /**
     * All three fields are strings, which are Serializable, so the Intent extra serializes without
     * trouble.
     */
    private String status;
    private String time;
    private String reward;

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getReward() {
        return reward;
    }
}
