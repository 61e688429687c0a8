/*
 * Empty marker event, posted after a LOGIN_MINE WeChat login succeeds.
 */
package com.talrito.bbzb.wxapi;

public class LoginCallMine {
}
