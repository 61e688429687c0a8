package com.talrito.bbzb.bean.evnetBus;

/**
 *   Posted by QianDaoTaskView: hasTasks is true when it has tasks to show, false when it has none.
 */

public class QianDaoTaskViewGone {
    /**
     * Set once in the constructor; there is no setter.
     */
    private boolean hasTasks;

    public QianDaoTaskViewGone(boolean hasTasks) {
        this.hasTasks = hasTasks;
    }

    public boolean hasTasks() {
        return hasTasks;
    }
}
