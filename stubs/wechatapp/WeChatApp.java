/*
 * Stand-in for the WeChat app (a sign-in service, not rebuilt here). The real WeChat open SDK runs in the app;
 * without WeChat installed its sendReq answers false. This stand-in plays the WeChat app's part afterwards: it
 * hands the app's wxapi.WXEntryActivity an answer (a SendAuth.Resp with an auth code, a cancel or deny, a
 * mini-program reply) in an intent built the way the WeChat app sends it, so that the SDK's handleIntent
 * delivers it to onResp.
 */
package wechatapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WeChatApp {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    /** The user allows the sign-in: WeChat answers with an auth code, which the backend takes as the identity. */
    public static void authorize(Context context, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        reply(context, resp);
    }

    /** Sends any answer to the app's WXEntryActivity, as the WeChat app does. */
    public static void reply(Context context, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "wechat-reply-" + System.currentTimeMillis();
        int sdkVersion = Build.SDK_INT;
        Intent intent = new Intent()
                .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, sdkVersion)
                .putExtra(ConstantsAPI.APP_PACKAGE, WECHAT_PACKAGE)
                .putExtra(ConstantsAPI.CHECK_SUM,
                        com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, WECHAT_PACKAGE));
        context.startActivity(intent);
    }
}
