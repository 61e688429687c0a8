/*
 * Stores a single reward string, which reads as null until set.
 */
package com.talrito.bbzb.bean;

public class RewardBean {
    private String reward;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
