/*
 * Holds one user's profile with every field a String; values are only read here, as the class has
 * no setters.
 */
package com.talrito.bbzb.bean;

/**
 * The user from api/user/getUserInfo.
 */
public class UserInfo {

    private String nickname;
    private String invite_code;
    private String headimgurl;
    /**
     * gold and cash are text, so any sum or comparison needs them parsed first.
     */
    private String gold;
    private String cash;
    private String masterInviteCode;

    public String getNickname() {
        return nickname;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getGold() {
        return gold;
    }

    public String getCash() {
        return cash;
    }

    public String getMasterInviteCode() {
        return masterInviteCode;
    }
}
