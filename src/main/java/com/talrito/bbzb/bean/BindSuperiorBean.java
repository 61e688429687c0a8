package com.talrito.bbzb.bean;

/**
 * The inviter returned by api/invite/bindSuperior.
 */
public class BindSuperiorBean {

    /**
     * Gson fills these by field name, so each name must match its JSON key exactly.
     */
    private String nickname;
    private String invite_code;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
