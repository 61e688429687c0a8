/*
 * Receives the results that the WeChat app sends back and turns them into app events. onCreate and
 * onNewIntent hand the incoming intent to the shared IWXAPI from WeChat, which then calls onReq or
 * onResp. onResp closes the screen for denials, cancels, shares and payments, and turns
 * mini-program payment replies into PayOk events. For login replies it exchanges the auth code
 * through start(). start() saves the returned token, makes it the Authorization header, and posts
 * login events chosen by the Type that WeChat.login recorded.
 */
package com.talrito.bbzb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.talrito.bbzb.bean.WeChatLogin;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.solnolio.httplib.base.HttpLib;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Shared SDK handle taken from WeChat, reused by onNewIntent.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs WeChat.initWeiXin to have run first. Otherwise api is null and handleIntent throws
        // inside the try, which only prints the trace and leaves the activity open.
        api = WeChat.getInstance().getApi();

        try {
            // handleIntent returns false for intents that are not WeChat callbacks; there is
            // nothing to handle then, so the activity closes.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent in line with the callback being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }



    /**
     * 当用户操作完 微信的东西后,回调此方法。其中判断用户的行为是通过 BaseResp.ErrCode
     */
    @Override
    public void onResp(BaseResp resp) {
        // Denials and cancels close the screen without posting an event. Any other error code
        // takes the default branch and closes as well.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //支付成功和分享成功 都是走 此处回调
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                        // The cast holds because the type is a mini-program launch; extMsg is the
                        // mini-program's reply as a JSON string.
                        String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
                        //小程序返回的结果是字符串 需要自己去解析
                        Gson gson = new Gson();
                        // Gson returns null for a null or empty string, and then no PayOk is
                        // posted. Malformed JSON throws JsonSyntaxException out of onResp.
                        Map map = gson.fromJson(extMsg, Map.class);
                        if (map != null) {
                            String rspMsg = (String) map.get("rspMsg");
                            if (rspMsg != null) {
                                // Only the exact success text counts as paid. Any other rspMsg
                                // posts PayOk(false), and a missing rspMsg posts nothing.
                                if (rspMsg.equals("支付成功")) {
                                    ToastUtils.makeToast(WXEntryActivity.this, "支付完成");
                                    EventBus.getDefault().post(new PayOk(true));
                                } else {
                                    ToastUtils.makeToast(WXEntryActivity.this, "支付失败");
                                    EventBus.getDefault().post(new PayOk(false));
                                }
                            }
                        }
                        finish();
                        break;

                    // Auth replies also land here, so the activity is already finishing before the
                    // login code below runs.
                    default:
                        finish();
                        break;
                }

                // Runs after the inner switch for every successful reply, but only auth replies
                // carry a code to exchange for a token.
                if (resp instanceof SendAuth.Resp) { //微信登录
                    SendAuth.Resp res = (SendAuth.Resp) resp;
                    String code = res.code;
                    start(code);
                }
                break;

            default:
                finish();
                break;
        }
    }

    /**
     * Exchanges the one-time auth code for an app token through Http.weChatLogin.
     */
    private void start(String code) {
        // 请求token
        Http.getInstance().weChatLogin(code, new HttpLibResult<WeChatLogin>() {
            @Override
            public void success(WeChatLogin httpResult) {
                // The token is saved under spSaveAppToken and set as a Bearer Authorization
                // header, so HttpLib requests made afterwards carry it.
                SPUtil.put("spSaveAppToken", httpResult.getToken());// 配置信息
                HttpLib.updateConfigHeader("Authorization", "Bearer " + httpResult.getToken());// 请求头

                // Type is the value recorded by the last WeChat.login call; SHARE and CASH post no
                // extra event.
                switch (WeChat.getInstance().getType()) {
                    case LOGIN_DEFAULT:
                        EventBus.getDefault().post(new LoginDefault());
                        break;
                    case LOGIN_MINE:
                        EventBus.getDefault().post(new LoginCallMine());
                        break;
                    case SHARE:
                        break;
                    case CASH:
                        break;
                    default:
                        break;
                }
                // Posted for every successful login, after the type-specific event.
                EventBus.getDefault().post(new LoginMessage());

                finish();
            }

            @Override
            public void success() {
            }

            @Override
            public void over() {
            }
        });

        // Closes without waiting for the token response; the success callback calls finish again
        // when the response arrives.
        finish();

    }

}
