/*
 * Gates an action behind login: the static loginCLick runs the given callback when the app reports
 * a logged-in state and otherwise starts the login activity. The instance field and its setter
 * hold a separate listener that the static method does not read.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.LoginActivity;

public class AppLoginClick {
    public LoginCLick loginCLick;

    public void setOnLoginClick(LoginCLick clickListener) {
        this.loginCLick = clickListener;
    }

    public interface LoginCLick {
        void loginFLag();

    }

    public static void loginCLick(Context context, LoginCLick loginCLick) {
        // Read only for the log line below; the login decision comes from AppConfig, not from this
        // stored value.
        String spSaveAppToken = SPUtil.getString("spSaveAppToken", "");
        if (AppConfig.APP_LOGIN()) {
            loginCLick.loginFLag();
        }else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }

        // Only whether a token is stored is logged, never the token itself
        Log.i("string0000000", "loginCLick: "+(spSaveAppToken != null && !spSaveAppToken.isEmpty()));
    }
}
