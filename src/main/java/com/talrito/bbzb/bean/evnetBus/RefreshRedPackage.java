package com.talrito.bbzb.bean.evnetBus;

/**
 *   红包 刷新
 */

public class RefreshRedPackage {

}
