package com.talrito.bbzb.bean;

/**
 * The invite poster from api/invite/getInvitePoster; info is the image url.
 */
public class ShareImgBean {

    /**
     * The poster image url; null until filled, so check it before loading.
     */
    private String info;

    public String getInfo() {
        return info;
    }
}
