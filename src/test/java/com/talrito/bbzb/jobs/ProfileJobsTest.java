/*
 * Drives the app's profile-side screens under Robolectric as a user would: each test builds real
 * activities, clicks views and follows the intents they start into the next screen. It then checks
 * texts, toasts, the clipboard, preferences and WebView loads. Small helpers wrap repeated steps:
 * idle advances the main looper, mineTab opens MainActivity and touches the third tab, and shown
 * finds the newest dialog of a class. Tests that need a server account call JobSupport.signIn
 * first and poll with waitUntil for profile data that arrives asynchronously. The WeChat test
 * registers a subscriber on the default EventBus and unregisters it in a finally block.
 */
package com.talrito.bbzb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.JobSupport;
import com.talrito.bbzb.R;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.ActiveWebView;
import com.talrito.bbzb.views.activity.EditUserNameActivity;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.NoticeActivity;
import com.talrito.bbzb.views.activity.SettingActivity;
import com.talrito.bbzb.views.activity.UserCenterActivity;
import com.talrito.bbzb.views.dialog.AgreementDialog;
import com.talrito.bbzb.views.dialog.ClearCacheDialog;
import com.talrito.bbzb.views.dialog.InviteDialog;
import com.talrito.bbzb.views.fragment.MineFragment_new;
import com.talrito.bbzb.wxapi.PayOk;
import com.talrito.bbzb.wxapi.WXEntryActivity;
import com.talrito.bbzb.wxapi.WeChat;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import wechatapp.WeChatApp;

/** Agreement pages, the Mine tab profile, binding an inviter, settings and the WeChat helpers, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends JobSupport {
    /**
     * Runs main-looper tasks due within the next 600 ms of fake time, so work posted by onCreate
     * or by click handlers (dialogs, fragment commits) has happened before a test reads the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String text(View root, int id) {
        // The cast fails with ClassCastException if the id names a view that isn't a TextView, and
        // findViewById gives null, so a NullPointerException, if the id isn't under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity from) {
        // Pops the next intent started from this activity, or null if none; each call consumes
        // one, so tests read it once per click that should start something.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens MainActivity (agreement already accepted) and touches the 我的 tab; returns the Mine tab's view. */
    private static View mineTab() {
        // The first test shows that accepting the agreement dialog sets this same key, so setting
        // it here makes the launch behave as after an earlier acceptance, with no dialog over the
        // tab bar.
        SPUtil.put("spSaveIsClickAgreementDialog", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The tab layout's first child is the strip holding one view per tab; index 2 is the third
        // tab, the Mine tab.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(0);
        // A single ACTION_DOWN is enough to select the tab; the coordinates are local to that tab
        // view, so the touch lands on its top-left corner.
        bar.getChildAt(2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        // The Mine fragment only exists once the tab switch has been committed during idle, so the
        // fragment list is searched afterward; AssertionError if it never appears.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment_new) return f.getView();
        }
        throw new AssertionError("no Mine tab");
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog back, so when several dialogs of one class were shown
        // during a test the latest is returned.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) return type.cast(dialogs.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void agreementDialogAndLoginLinksOpenTheirPagesInActiveWebView() {
        // The agreement preference isn't set before this launch, so MainActivity shows the
        // agreement dialog, found below through shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AgreementDialog dialog = shown(AgreementDialog.class);
        TextView agreement = dialog.findViewById(R.id.agreement_text);
        Spanned spanned = (Spanned) agreement.getText();
        // Takes the second clickable span that getSpans returns; the next assertion checks it
        // covers the privacy-policy title, so a change in the links fails here instead of opening
        // the wrong page.
        ClickableSpan privacy = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[1];
        assertEquals("《全民步步赚隐私政策》",
                spanned.subSequence(spanned.getSpanStart(privacy), spanned.getSpanEnd(privacy)).toString());
        // Calling onClick directly runs the span's action with no touch on the text; the intent it
        // starts is then used to build the web page activity.
        privacy.onClick(agreement);
        ActiveWebView page = Robolectric.buildActivity(ActiveWebView.class, next(main)).setup().get();
        assertEquals("隐私协议", text(page.getWindow().getDecorView(), R.id.title_top_view));
        // The docs pages differ per document: 986 for the privacy policy, 987 for the user
        // agreement, the same numbers the settings rows pass.
        assertEquals("http://docs.example/web/#/page/986", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // Accepting closes the dialog and stores the preference that mineTab sets before its
        // launch.
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SPUtil.getBoolean("spSaveIsClickAgreementDialog", false));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.xieyi_user).performClick();
        page = Robolectric.buildActivity(ActiveWebView.class, next(login)).setup().get();
        assertEquals("用户协议", text(page.getWindow().getDecorView(), R.id.title_top_view));
        assertEquals("http://docs.example/web/#/page/987", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.back_img_right).performClick();      // 关闭
        // isFinishing is true as soon as finish() has run, before the activity is destroyed.
        assertTrue(page.isFinishing());
    }

    @Test
    public void mineTabShowsProfileAndCopiesInviteCode() {
        // A fixed code gives a known backend account; the profile loads asynchronously, so the
        // name is polled instead of read at once.
        JobSupport.signIn("profile-mine");
        View mine = mineTab();
        JobSupport.waitUntil(() -> text(mine, R.id.user_name).startsWith("微信用户"));
        String code = text(mine, R.id.user_code);
        // A fresh account shows a six-character invite code, 0 and 0.00 in its counters, and the
        // layout text 点击填写 because no inviter is bound yet.
        assertEquals(6, code.length());
        assertEquals("0", text(mine, R.id.text_1_1));
        assertEquals("0.00", text(mine, R.id.text_2_1));
        assertEquals("点击填写", text(mine, R.id.code_text));

        // The click puts the shown code on the system clipboard, read back through the
        // application's ClipboardManager, and toasts 复制成功～.
        mine.findViewById(R.id.cope_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功～", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.setting).performClick();
        // mineTab doesn't hand back its activity, so the started SettingActivity intent is read
        // through the application's shadow.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteDialogRefusesEmptyCodeThenBindsInviter() {
        // The inviter signs in first so its name and code can be read from its own Mine tab; the
        // second sign-in moves the session to the invitee, whose tab is opened in a new
        // MainActivity.
        JobSupport.signIn("profile-inviter");
        View inviterMine = mineTab();
        JobSupport.waitUntil(() -> text(inviterMine, R.id.user_name).startsWith("微信用户"));
        String inviterName = text(inviterMine, R.id.user_name);
        String inviterCode = text(inviterMine, R.id.user_code);

        JobSupport.signIn("profile-invitee");
        View mine = mineTab();
        // the layout's own text is "点击填写": wait for the profile, which also arms the row
        JobSupport.waitUntil(() -> text(mine, R.id.user_name).startsWith("微信用户"));
        assertEquals("点击填写", text(mine, R.id.code_text));
        mine.findViewById(R.id.invite_view).performClick();
        InviteDialog dialog = shown(InviteDialog.class);
        // a listener hears of the bind only once the server accepts it
        boolean[] bound = {false};
        // A one-element array lets the lambda set a flag the test reads later, since captured
        // locals must be effectively final.
        dialog.setOnOkClick(() -> bound[0] = true);
        // With the field empty, confirming only toasts 请输入邀请码~ and the listener stays uncalled.
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals("请输入邀请码~", ShadowToast.getTextOfLatestToast());
        assertFalse(bound[0]);

        ((EditText) dialog.findViewById(R.id.edittext_001)).setText(inviterCode);
        dialog.findViewById(R.id.ok_button).performClick();
        // Once the server accepts the code, the dialog shows its bound view with the inviter's
        // name and the 邀请码:-prefixed code, and stays open with the listener called.
        JobSupport.waitUntil(() -> dialog.findViewById(R.id.bind_start_view_002).getVisibility() == View.VISIBLE);
        assertEquals(inviterName, text(dialog.getWindow().getDecorView(), R.id.name));
        assertEquals("邀请码:" + inviterCode, text(dialog.getWindow().getDecorView(), R.id.code));
        assertTrue(bound[0] && dialog.isShowing());
        // RefreshUser reloads the Mine tab, which now shows the inviter's code
        JobSupport.waitUntil(() -> text(mine, R.id.code_text).equals(inviterCode));
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws IOException {
        JobSupport.signIn("profile-settings");
        // Every row below is clicked by child index, so idle must have laid out all six rows
        // first.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        RecyclerView rows = settings.findViewById(R.id.list);
        // 个人主页, 清除缓存, 通知设置, 用户协议, 隐私政策, 当前版本
        rows.getChildAt(0).performClick();
        // Each screen is built from the intent the previous one started, following Settings, then
        // the user center, then the name editor.
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, next(settings)).setup().get();
        center.findViewById(R.id.user_name).performClick();
        EditUserNameActivity edit = Robolectric.buildActivity(EditUserNameActivity.class, next(center)).setup().get();
        EditText name = edit.findViewById(R.id.edittext);
        // The name editor opens filled with the account's current name; the remove button empties
        // the field.
        assertEquals("我的名字", name.getText().toString());
        edit.findViewById(R.id.remove_view).performClick();
        assertEquals("", name.getText().toString());

        // A one-byte file in a nested cache folder gives clear-cache something to delete.
        File cached = new File(settings.getCacheDir(), "cached/page.html");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        rows.getChildAt(1).performClick();
        ClearCacheDialog clear = shown(ClearCacheDialog.class);
        clear.findViewById(R.id.ok_button).performClick();
        assertFalse(clear.isShowing());
        // list() counts both files and folders directly in the cache dir, so 0 means the cached
        // folder went too, not only the file inside it.
        assertEquals(0, settings.getCacheDir().list().length);

        rows.getChildAt(2).performClick();
        assertEquals(NoticeActivity.class.getName(), next(settings).getComponent().getClassName());
        rows.getChildAt(3).performClick();
        // The user-agreement row passes its page in the url extra, the same 987 page the login
        // link opens.
        assertEquals("http://docs.example/web/#/page/987", next(settings).getStringExtra("url"));
        rows.getChildAt(4).performClick();
        Intent privacy = next(settings);
        assertEquals(ActiveWebView.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://docs.example/web/#/page/986", privacy.getStringExtra("url"));
        rows.getChildAt(5).performClick();
        // The version row answers with the 已是最新版本～ toast.
        assertEquals("已是最新版本～", ShadowToast.getTextOfLatestToast());
    }

    /** Receives what WXEntryActivity posts after a mini-program reply. */
    public static class PayListener {
        /**
         * One entry per event, so a second post of the same reply would show up as a second
         * element.
         */
        final List<Boolean> paid = new ArrayList<>();

        @Subscribe
        public void onPay(PayOk payOk) {
            paid.add(payOk.isOK());
        }
    }

    @Test
    public void weChatHelpersWithoutWeChatAndMiniProgramPayReply() {
        // No WeChat package is installed on the test device, so the helpers that check for it
        // toast 没安装微信哦; a plain Activity serves as openWeChat's context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeChat.getInstance().shareToChat("http://127.0.0.1/share", "title", "content");
        assertEquals("没安装微信哦", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion proves openWeChat showed its own toast instead of reading
        // the one from shareToChat.
        ShadowToast.reset();
        WeChat.openWeChat(activity);
        assertEquals("没安装微信哦", ShadowToast.getTextOfLatestToast());
        // Without WeChat, openWeChat starts no activity.
        assertEquals(null, next(activity));

        // shareImg has no install check: the request goes to the SDK, which refuses it without WeChat
        Bitmap poster = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        WeChat.getInstance().shareImg(poster);
        assertFalse(poster.isRecycled());     // the caller's bitmap stays usable
        // The SDK logs its refusal under its own tag, the only trace the image share leaves here.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));

        PayListener listener = new PayListener();
        EventBus.getDefault().register(listener);
        try {
            // Builds a mini-program reply with ERR_OK and an extMsg JSON whose rspMsg is 支付成功.
            WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.extMsg = "{\"rspMsg\":\"支付成功\"}";
            // The reply comes back as a started intent, which is handed to WXEntryActivity; its
            // setup posts one PayOk with true and toasts 支付完成.
            WeChatApp.reply(RuntimeEnvironment.getApplication(), resp);
            Robolectric.buildActivity(WXEntryActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            assertEquals(List.of(true), listener.paid);
            assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        } finally {
            // Unregistering in finally keeps the listener off the shared default bus even when an
            // assertion fails, so it can't collect events from later tests.
            EventBus.getDefault().unregister(listener);
        }
    }
}
