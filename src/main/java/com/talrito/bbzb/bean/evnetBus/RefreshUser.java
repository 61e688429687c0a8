package com.talrito.bbzb.bean.evnetBus;

/**
 *   刷新user
 */

public class RefreshUser {

}
