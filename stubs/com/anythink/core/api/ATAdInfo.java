/*
 * Stand-in for the TopOn ad SDK's com.anythink.core.api.ATAdInfo: the description of the ad that
 * was shown, passed to ad callbacks. The app reads nothing from it.
 */
package com.anythink.core.api;

public class ATAdInfo {
}
