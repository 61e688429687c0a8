package com.talrito.bbzb.base;

import android.app.Application;
import android.content.Context;

import com.solnolio.httplib.base.HttpLib;
import com.solnolio.httplib.base.HttpLibConfig;
import com.talrito.bbzb.http.HttpApi;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.wxapi.WeChat;

/**
 * Application start-up: storage, network, WeChat and the first reward video load.
 */
public class BaseApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because Super.getContext and the calls below may read it.
        context = getApplicationContext();
        // Must come before the token is read from storage.
        SPUtil.init(this);

        // A saved token goes out from the first request on; login and refreshToken replace it
        // through HttpLib.updateConfigHeader.
        HttpLibConfig config = new HttpLibConfig(System.getProperty("bbzb.base_url", "http://127.0.0.1:8360/"));
        String token = SPUtil.getString("spSaveAppToken", "");
        if (!token.equals("")) {
            // The header goes in before initHttpRx, so the very first request carries it.
            config.getHeaders().put("Authorization", "Bearer " + token);
        }
        HttpLib.initHttpRx(this, config, HttpApi.class);

        // The default value is used when the system property is unset.
        WeChat.getInstance().initWeiXin(this, System.getProperty("bbzb.wx_app_id", "YOUR_WX_APP_ID"));
        ADVideo.getInstance(this).load();
    }
}
