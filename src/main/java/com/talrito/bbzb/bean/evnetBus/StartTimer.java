package com.talrito.bbzb.bean.evnetBus;

import com.talrito.bbzb.bean.OtherDownTaskBean;

/**
 *   Asks MainActivity to count down timer seconds for the task of the given type and id.
 */

public class StartTimer {
    private String type;
    /**
     * A length in seconds, not an end time: TimerUtils.start needs an absolute end in ms, e.g. 30
     * becomes System.currentTimeMillis() + 30 * 1000.
     */
    private int timer;
    private OtherDownTaskBean bean;
    private String id;

    public StartTimer(String type, int timer, OtherDownTaskBean bean, String id) {
        this.type = type;
        this.timer = timer;
        this.bean = bean;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public int getTimer() {
        return timer;
    }

    public String getId() {
        return id;
    }
}
