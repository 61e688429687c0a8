package com.talrito.bbzb.bean;

/**
 * One cash-out record from api/cash/byCashDetails.
 */
public class InviteMoneyBean {

    private String money;
    private String created_at;
    /**
     * status stays as the server's string; nothing maps it here.
     */
    private String status;

    public String getMoney() {
        return money;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }
}
