package com.talrito.bbzb.base;

import com.talrito.bbzb.utils.SPUtil;

/**
 * App-wide switches and values shared between screens.
 */
public class AppConfig {
    /**
     * Tab MainActivity.onStart moves to after a withdrawal: "0" home, "1" tasks, "2" mine. Any
     * other value means no move.
     */
    public static String Task_Tab = "-1";
    /**
     * Name of the event the current request belongs to.
     */
    public static String CURRENT_EVENT = "";
    /**
     * Chance out of 10 that an opened red packet is a super red packet.
     */
    public static int RANDOMTAG = 3;
    /**
     * Coins a super red packet pays.
     */
    public static String BIG_PACKAGE = "1000";
    /**
     * Whether the reward video now playing was clicked (set by ADVideo).
     */
    public static boolean click_index = false;

    /**
     * Logged in means a token is saved; login writes it and logout clears it.
     */
    public static boolean APP_LOGIN() {
        return !SPUtil.getString("spSaveAppToken", "").equals("");
    }
}
