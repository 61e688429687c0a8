/*
 * Stand-in for the TopOn ad SDK's com.anythink.splashad.api.ATSplashAd: no ad network, so show()
 * puts nothing in the container and, as the SDK does when no ad can be had, reports onNoAdError,
 * posted to the main Looper.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

public class ATSplashAd {

    private final ATSplashAdListener listener;

    /**
     * Context and placement id are ignored here.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAdError(new AdError("4001", "no ad network", "", ""));
            }
        });
    }
}
