/*
 * Stand-in for the TopOn ad SDK's com.anythink.splashad.api.ATSplashAd: no ad network, so show()
 * puts nothing in the container and no listener callback is made (StartActivity moves on by itself).
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class ATSplashAd {

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
    }

    public void show(Activity activity, ViewGroup container) {
    }
}
