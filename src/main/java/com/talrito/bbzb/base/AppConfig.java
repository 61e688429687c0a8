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
     * An opened red packet is a super red packet when a random number from 1 to 10 is below this.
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
        // Any non-empty token counts, and nothing here checks that it is still valid. The key must
        // match the one BaseApplication reads.
        return !SPUtil.getString("spSaveAppToken", "").equals("");
    }
}
