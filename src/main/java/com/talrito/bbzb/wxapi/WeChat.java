/*
 * Process-wide holder for the WeChat SDK handle. initWeiXin creates and registers the IWXAPI and
 * keeps the context, and the other methods use them to start a login, share text, a web page or an
 * image, or open the WeChat app. login records the requested Type in a static field, and
 * WXEntryActivity reads it through getType when the auth result returns. Only login checks for a
 * null api, so initWeiXin must run before any share or open call.
 */
package com.talrito.bbzb.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talrito.bbzb.R;
import com.talrito.bbzb.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChat {

    /**
     * Created lazily on the first getInstance call; later calls return the same object.
     */
    private static WeChat weChat;
    public static WeChat getInstance() {
        if (weChat == null) {
            weChat = new WeChat();
        }
        return weChat;
    }
    private IWXAPI api;

    /**
     * Static context set by initWeiXin and used for toasts and the share thumbnail; it is null
     * until then.
     */
    private static Context mContext;

    public void initWeiXin(Context context, @NonNull String appid) {
        mContext = context;

        // An empty appid only shows a toast; the API is still created and registered with it.
        if (TextUtils.isEmpty(appid)) {
            Toast.makeText(context.getApplicationContext(), "微信组件异常", Toast.LENGTH_SHORT).show();
        }

        // true turns on the SDK's signature check of the WeChat app.
        api = WXAPIFactory.createWXAPI(context, appid, true);
        api.registerApp(appid);
    }

    IWXAPI getApi() {
        return api;
    }

    /**
     * Static so the value set by login lasts until WXEntryActivity reads it; each login call
     * overwrites it.
     */
    private static Type type;
    Type getType() {
        return type;
    }

    /**
     * 触发微信授权登录
     */
    public void login(@NonNull Type type) {
        WeChat.type = type;

        final SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info authorization; state comes back unchanged in the auth reply.
        req.scope = "snsapi_userinfo";
        req.state = "步步挣宝";

        if (getApi() != null) {
            getApi().sendReq(req); // 发起授权请求。
        } else {
            Toast.makeText(mContext, "微信组件异常 （api = null）", Toast.LENGTH_SHORT).show();
        }
    }


    public void shareTextToChat(String text) {
        // Stops with a toast when WeChat is not installed, and no request is sent.
        if (!WeChat.getInstance().getApi().isWXAppInstalled()) {
            ToastUtils.makeToast(mContext,"没安装微信哦");
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text also serves as the message description.
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        api.sendReq(req);
    }


    /**
     * 分享 内容到聊天对话框
     *
     * @param url     分享链接
     * @param title   分享标题
     * @param content 内容
     */
    public void shareToChat(String url, String title, String content) {
        if (!WeChat.getInstance().getApi().isWXAppInstalled()) {
            ToastUtils.makeToast(mContext,"没安装微信哦");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = content;

        // Decodes the app icon as the link thumbnail, which needs mContext to be set.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(),
                R.mipmap.icon_icon, null);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WXSceneSession sends the message to a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        // The current time in milliseconds serves as this request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());

        WeChat.getInstance().getApi().sendReq(req);
    }


    /***
     * @param bmp 分享图片
     */
    public void shareImg(Bitmap bmp) {
        // A null bitmap sends nothing.
        if (bmp == null) {
            return;
        }

        // The bitmap stays the caller's: Glide hands the same cached poster to the next share.
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), true);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Sent to a chat conversation like shareToChat, but this method does no installed check
        // first.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
    /**
     * Launches WeChat through its package's launch intent. The toast for a missing app uses the
     * stored mContext, not the context passed in.
     */
    public static void  openWeChat(Context context){
        if (!WeChat.getInstance().getApi().isWXAppInstalled()) {
            ToastUtils.makeToast(mContext,"没安装微信哦");
            return;
        }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            context.startActivity(intent);
    }

    /**
     * 用于区分微信操作 是  登录 还是  分享 还是  提现
     */
    public enum Type {
        LOGIN_DEFAULT, LOGIN_MINE, SHARE, CASH
    }

    public interface CheckLoginCallBack {
        void ok();
        void no();
    }

}
