/*
 * Stand-in for the TopOn ad SDK's com.anythink.network.toutiao.TTATRequestInfo: the Toutiao app and
 * slot ids for a splash request. The app builds one and never passes it on, so it holds nothing.
 */
package com.anythink.network.toutiao;

public class TTATRequestInfo {

    public TTATRequestInfo(String appId, String slotId, boolean personalizedTemplate) {
    }
}
