/*
 * Launch screen that routes to the main screen. On the first launch it records that and opens
 * MainActivity right away; on later launches it shows a splash ad and opens MainActivity when the
 * ad is dismissed or none can be shown. Separately, if a saved token exists, it refreshes it and
 * stores the new one both in preferences and in the HTTP library's Authorization header.
 */
package com.talrito.bbzb.views.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.WeChatLogin;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.SPUtil;
import com.solnolio.httplib.base.HttpLib;
import com.solnolio.httplib.base.HttpLibResult;
import com.solnolio.httplib.utils.LogUtils;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void initData() {
        // Defaults to true when unset, so a fresh install skips the ad once, and the flag is
        // written false before leaving.
        if(SPUtil.getBoolean("spSaveIsFirstInstallApp", true)){
            SPUtil.put("spSaveIsFirstInstallApp", false);
            goMain();
        }else{


            // The ad listener opens the main screen once the ad is dismissed or none can be shown.
            showStartAd();
        }

        // Runs on both paths, after goMain or showStartAd has been called; an empty string means
        // no saved token.
        String token = SPUtil.getString("spSaveAppToken","");
        if(!token.equals("")){
            Http.getInstance().refreshToken(new HttpLibResult<WeChatLogin>() {
                @Override
                public void success(WeChatLogin obj) {
                    SPUtil.put("spSaveAppToken", obj.getToken());
                    // Later requests send the refreshed token in the Authorization header with the
                    // Bearer prefix.
                    HttpLib.updateConfigHeader("Authorization", "Bearer " + obj.getToken());
                }

                @Override
                public void over() {

                }

                @Override
                public void success() {

                }
            });
        }

    }

    private void showStartAd(){
        TTATRequestInfo ttatRequestInfo = new TTATRequestInfo("YOUR_TT_APP_ID", "YOUR_TT_SPLASH_SLOT_ID", false);
        FrameLayout splashContainer = findViewById(R.id.splash_ad_container);

        ATSplashAd splashAd = new ATSplashAd(this, "YOUR_SPLASH_PLACEMENT_ID", new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onNoAdError(AdError adError) {
                // Both this and onAdDismiss end the same way, finishing this screen and opening
                // MainActivity; the error details are logged afterwards.
                finish();
                goMain();

                LogUtils.e(adError.getDesc());
                LogUtils.e(adError.printStackTrace());
                LogUtils.e(adError.toString());
                LogUtils.e(adError.getCode());
                LogUtils.e(adError.getFullErrorInfo());
                LogUtils.e(adError.getPlatformCode());
                LogUtils.e(adError.getPlatformMSG());

            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                finish();
                goMain();

            }
        });
        // The ad is drawn into splash_ad_container from this screen's layout.
        splashAd.show(this,splashContainer);
    }

    public StartActivity() {
    }

    private final int jumpMainActivity = 0;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == jumpMainActivity) {
                Intent intent = new Intent(StartActivity.this, MainActivity2.class);

                startActivity(intent);
                finish();
            }
        }
    };


    private void goMain(){
        startActivity(new Intent(StartActivity.this, MainActivity.class));
        finish();
    }


}
