package com.talrito.bbzb.bean;

/**
 * The login answer of api/login/WxSignIn and api/login/refreshToken.
 */
public class WeChatLogin {

    /**
     * Null when the answer lacks it; check before storing or sending it.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
