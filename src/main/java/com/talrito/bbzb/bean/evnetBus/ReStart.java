package com.talrito.bbzb.bean.evnetBus;

/**
 *   消息
 */

public class ReStart {

}
