/*
 * Drives launch, WeChat sign-in and sign-out through Robolectric, moving from screen to screen as
 * the app does. next() takes the intent an activity last started, checks the target class and
 * builds that activity from the same intent, so each test follows the chain from StartActivity or
 * MainActivity to LoginActivity, WXEntryActivity or SettingActivity. Account state is prepared
 * with JobSupport.signIn and Http calls before screens are built. Results are read from view text,
 * from SPUtil, and from OkHttp log lines captured by ShadowLog.
 */
package com.talrito.bbzb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnolio.httplib.base.HttpLib;
import com.solnolio.httplib.base.HttpLibResult;
import com.talrito.bbzb.JobSupport;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.SettingActivity;
import com.talrito.bbzb.views.activity.StartActivity;
import com.talrito.bbzb.views.dialog.GoldVideoDialog;
import com.talrito.bbzb.views.fragment.MineFragment_new;
import com.talrito.bbzb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import wechatapp.WeChatApp;

/** Launch, WeChat sign-in and sign-out, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest extends JobSupport {
    @Test
    public void launchRefreshesSavedTokenAndOpensTabs() {
        // signIn returns the token it stored. The launch must replace it, and the wait below sees
        // this as a changed value under spSaveAppToken.
        String token = JobSupport.signIn("launch-user");
        // The claimed gift puts 100 gold on the account, the value the home header must show.
        claimFirstGift();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        JobSupport.waitUntil(() -> !SPUtil.getString("spSaveAppToken", "").equals(token));
        MainActivity main = next(start, MainActivity.class).get();
        // the home header shows the user's gold at once, before any tab switch
        JobSupport.waitUntil(() -> text(main.getWindow().getDecorView(), R.id.left_jinbi).equals("100"));
        // The tab layout's first child is the strip that holds one view per tab; child 2 is the
        // third tab.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(0);
        assertTrue(shows(bar, "首页") && shows(bar, "任务墙") && shows(bar, "我的"));
        // Only an ACTION_DOWN is dispatched, with no ACTION_UP after it; the wait that follows
        // shows the Mine tab loaded.
        bar.getChildAt(2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The backend dropped the old token on refresh: the profile loads only with the new one in the header.
        JobSupport.waitUntil(() -> text(mine(main), R.id.user_name).startsWith("微信用户"));
    }

    @Test
    public void launchWithoutTokenSkipsRefresh() {
        // No signIn runs first, so no token is saved.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        next(start, MainActivity.class);
        // The OkHttp log shows the home-card request completed, which proves requests went out
        // while the refresh request never appeared.
        JobSupport.waitUntil(() -> okHttpLogged("api/home/byHomeCardList ("));    // the home cards came back
        assertFalse(okHttpLogged("api/login/refreshToken"));
        // a later launch waits for the splash ad (none is had) and opens the home screen once
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        next(again, MainActivity.class);
        // next() consumed one MainActivity intent, and none may be left: the second launch opens
        // the home screen only once.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void weChatLoginAfterCancelClosesLoginAndRefreshesHomeAndMine() {
        JobSupport.signIn("login-earner");                       // another user's reward feeds the ticker
        claimFirstGift();
        SPUtil.put("spSaveAppToken", "");                        // and that user is gone
        HttpLib.updateConfigHeader("Authorization", "");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // a visitor's home shows the new-user gifts
        RecyclerView gifts = main.get().findViewById(R.id.new_people_gift_list);
        // Gift rows are laid out only after the visitor's home data has loaded.
        JobSupport.waitUntil(() -> gifts.getChildCount() > 0);
        main.get().findViewById(R.id.tixian_view_root).performClick();  // a login gate
        // MainActivity is paused and stopped before LoginActivity is built, as when another screen
        // covers it. Its views are still read at the end.
        main.pause().stop();
        LoginActivity login = next(main.get(), LoginActivity.class).get();
        View ticker = login.findViewById(R.id.list);
        // The ticker's 100 is found by exact text anywhere in its view tree.
        JobSupport.waitUntil(() -> shows(ticker, "100"));
        Application app = RuntimeEnvironment.getApplication();

        login.findViewById(R.id.login_button).performClick();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled reply closes WXEntryActivity but must leave LoginActivity open so the user
        // can retry.
        WeChatApp.reply(app, cancel);
        assertTrue(next(login, WXEntryActivity.class).get().isFinishing());
        assertFalse(login.isFinishing());

        login.findViewById(R.id.login_button).performClick();
        // The second tap is answered with a grant for login-user, after which LoginActivity
        // finishes by itself.
        WeChatApp.authorize(app, "login-user");
        next(login, WXEntryActivity.class);
        JobSupport.waitUntil(login::isFinishing);
        View mine = mine(main.get());
        JobSupport.waitUntil(() -> text(mine, R.id.user_name).startsWith("微信用户"));
        JobSupport.waitUntil(() -> text(main.get().getWindow().getDecorView(), R.id.right_jinbi).equals("0.00"));
        JobSupport.waitUntil(() -> text(mine, R.id.text_001).equals("1分钟"));   // the new user's online-time boxes
        main.get().findViewById(R.id.main_float_gold_1).performClick();           // bubble 1 loaded as a visitor
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoldVideoDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));      // and their timer ticks
    }

    @Test
    public void logoutClearsTokenAndShowsLoggedOutHomeAndMine() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = mine(main.get());
        View home = main.get().getWindow().getDecorView();
        // Signing in after MainActivity is already running checks that the open home and Mine
        // views update without a restart.
        JobSupport.signIn("logout-user");
        JobSupport.waitUntil(() -> text(mine, R.id.user_name).startsWith("微信用户") && text(home, R.id.right_jinbi).equals("0.00"));
        mine.findViewById(R.id.setting).performClick();
        // Main is stopped before Settings opens but keeps its views, so the checks after sign-out
        // read the same mine and home views.
        main.pause().stop();
        SettingActivity setting = next(main.get(), SettingActivity.class).get();
        setting.findViewById(R.id.login_out_view).performClick();
        // The latest dialog is the sign-out confirmation, and its OK button performs the sign-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        JobSupport.waitUntil(setting::isFinishing);
        assertEquals("", SPUtil.getString("spSaveAppToken", ""));
        assertEquals("点击登录", text(mine, R.id.user_name));
        assertEquals("0", text(home, R.id.right_jinbi));
    }

    /** The signed-in user claims the first new-user gift, 100 gold. */
    private static void claimFirstGift() {
        // A one-element array lets the anonymous callback report back; only success(reward) sets
        // it.
        boolean[] earned = {false};
        Http.getInstance().receiveNewPeopleGift("1", new HttpLibResult<RewardBean>() {
            public void success(RewardBean reward) {
                earned[0] = true;
            }

            public void success() {
            }

            public void over() {
            }
        });
        JobSupport.waitUntil(() -> earned[0]);
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each intent is
        // read once; if none was started, the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static View mine(MainActivity main) {
        // Idling the main looper first runs pending fragment transactions, so the Mine fragment is
        // attached before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment_new) return f.getView();
        throw new AssertionError("no Mine tab");
    }

    private static boolean okHttpLogged(String s) {
        // Matches any line under the OkHttp-- tag that contains s, so a partial path is enough.
        return ShadowLog.getLogsForTag("OkHttp--").stream().anyMatch(l -> l.msg.contains(s));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String s) {
        // Searches the tree depth-first for a TextView whose whole text equals s; partial text
        // does not match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(s)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), s)) return true;
        return false;
    }
}
