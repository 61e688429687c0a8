package com.talrito.bbzb.bean.evnetBus;

/**
 *   Posted by QianDaoTaskView: flag is true when it has tasks to show, false when it has none.
 */

public class QianDaoTaskViewGone {
    private boolean flag;

    public QianDaoTaskViewGone(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
