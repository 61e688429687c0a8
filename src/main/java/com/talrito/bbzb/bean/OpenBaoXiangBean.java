/*
 * Holds one reward string, which is set and read back unchanged with no checks.
 */
package com.talrito.bbzb.bean;

public class OpenBaoXiangBean {

    private String reward;

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getReward() {
        return reward;
    }
}
