package com.talrito.bbzb.bean;

/**
 * The share content from api/turntable/turntableShare.
 */
public class ShareBean {

    /**
     * Unlike url, title and content, an unset status reads as 0, not null.
     */
    private int status;
    private String url;
    private String title;
    private String content;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
