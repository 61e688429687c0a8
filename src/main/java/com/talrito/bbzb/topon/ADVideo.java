/*
 * Wraps one rewarded video placement of the AnyThink SDK: load builds the ad object with a
 * listener and starts loading, and show plays it only when the SDK reports it ready. The listener
 * forwards start, close and click to the ADVideoCall passed to the latest show, flips the shared
 * AppConfig.click_index flag, and reports closes and clicks to the server through Http. Closing an
 * ad loads the next one, so load needs calling once before the first show.
 */
package com.talrito.bbzb.topon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.http.Http;
import com.solnolio.httplib.base.HttpLibResult;

public class ADVideo {

    private static ADVideo adVideo;
    private ATRewardVideoAd atRewardVideoAd;
    private Context context;
    /**
     * Callback from the most recent show; it stays stored even when that show played nothing.
     */
    private ADVideoCall adVideoCall;

    public ADVideo(Context context) {
        this.context = context;
    }

    /**
     * Built from the context of the first call; contexts passed later are ignored.
     */
    public static ADVideo getInstance(Context context) {
        if (adVideo == null) {
            adVideo = new ADVideo(context);
        }
        return adVideo;
    }

    public void load() {
        // Each call replaces the previous ad object and its listener.
        atRewardVideoAd = new ATRewardVideoAd(context, "YOUR_PLACEMENT_ID");
        atRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                if (adVideoCall != null) {
                    adVideoCall.start(atAdInfo);
                }
                // Cleared when playback starts and set on a click, so after a play it tells
                // whether that play was clicked.
                AppConfig.click_index = false;
                Log.i("AppConfig111111", "onRewardedVideoAdPlayStart: =====" + AppConfig.click_index);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // Reloads before notifying, so an ad is already loading for the next show.
                load();
                if (adVideoCall != null) {
                    adVideoCall.close(atAdInfo);
                }
                // Reports the finished view to the server; its result callbacks do nothing.
                Http.getInstance().video(new HttpLibResult<Object>() {
                    @Override
                    public void success(Object dates) {

                    }

                    @Override
                    public void over() {

                    }

                    @Override
                    public void success() {

                    }
                });


            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                if (adVideoCall != null) {
                    adVideoCall.click(atAdInfo);
                }
                AppConfig.click_index = true;
                Log.i("AppConfig.1111111", "onRewardedVideoAdPlayClicked: =====" + AppConfig.click_index);
                // Reports the click to the server; the result is ignored.
                Http.getInstance().click(new HttpLibResult<Object>() {
                    @Override
                    public void success(Object dates) {

                    }

                    @Override
                    public void over() {

                    }

                    @Override
                    public void success() {

                    }
                });

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {

            }
        });
        atRewardVideoAd.load();
    }

    public void show(Activity activity, ADVideoCall adVideoCall) {
        this.adVideoCall = adVideoCall;
        // atRewardVideoAd is set only by load, so load must come first; when the ad is not ready
        // nothing plays and no callback fires.
        if (atRewardVideoAd.checkAdStatus().isReady()) {
            atRewardVideoAd.show(activity);
        }
    }

    public interface ADVideoCall {
        void start(ATAdInfo atAdInfo);

        void close(ATAdInfo atAdInfo);

        void click(ATAdInfo atAdInfo);
    }
}
