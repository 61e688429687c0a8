package com.talrito.bbzb.bean.evnetBus;

/**
 *   刷新任务
 */

public class RefreshTask {

}
