package com.talrito.bbzb.bean;

/**
 * The result of one turntable spin (api/turntable/createTurntableReward).
 */
public class ChouJiangBean {

    private String id;
    /**
     * The reward is kept as the string the server sends.
     */
    private String reward;

    public String getId() {
        return id;
    }

    public String getReward() {
        return reward;
    }
}
