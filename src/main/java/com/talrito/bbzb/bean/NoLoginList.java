package com.talrito.bbzb.bean;

/**
 * One line of the reward ticker on the login screen (api/reward/userCashRewardList).
 */
public class NoLoginList {

    private String nickname;
    /**
     * gold is a display string, not a number.
     */
    private String gold;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getGold() {
        return gold;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
