/*
 * Stand-in for the TopOn ad SDK's com.anythink.rewardvideo.api.ATRewardVideoAd: no ad network. An ad
 * is ready as soon as load() is called; show() uses it up and plays it through on the main thread:
 * onRewardedVideoAdPlayStart, onRewardedVideoAdPlayEnd, onReward, then onRewardedVideoAdClosed, each
 * posted to the main Looper. The user never clicks, so onRewardedVideoAdPlayClicked is not called.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

public class ATRewardVideoAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener listener;
    private boolean ready;

    /**
     * Context and placement id are ignored; any placement loads at once.
     */
    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    public void show(Activity activity) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        final ATRewardVideoListener l = listener;
        final ATAdInfo info = new ATAdInfo();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onRewardedVideoAdPlayStart(info);
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onRewardedVideoAdPlayEnd(info);
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onReward(info);
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onRewardedVideoAdClosed(info);
            }
        });
    }
}
