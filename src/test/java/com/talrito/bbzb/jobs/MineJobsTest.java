/*
 * Exercises the Mine tab's flows: daily sign-in with its boxes and extra rewards, online-time
 * reporting, the wallet, withdrawals and their refusals, and the cash-out list. Account state is
 * built first through Http calls wrapped in call(), which returns once each request has reported
 * over(). mineTab() then opens MainActivity on the Mine tab, and next() follows the intents its
 * views start. Time is moved by setting the backend.time_offset_ms property together with idling
 * the main looper. The @After method clears that property and resets AppConfig.Task_Tab, which a
 * refused withdrawal changes.
 */
package com.talrito.bbzb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnolio.httplib.base.HttpLibResult;
import com.talrito.bbzb.JobSupport;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.bean.QianDaoBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.MoreUtils;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.InviteMoneyListActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity;
import com.talrito.bbzb.views.activity.TiXianMoneyActivity;
import com.talrito.bbzb.views.activity.TiXianSuccessActivity;
import com.talrito.bbzb.views.activity.WalletActivity;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.QianDaoDialog;
import com.talrito.bbzb.views.dialog.QianDaoSuccessHDialog;
import com.talrito.bbzb.views.dialog.TiXianMoneyErrDialog;
import com.talrito.bbzb.views.dialog.TiXianSuccessOneDialog;
import com.talrito.bbzb.views.dialog.TiXianTaskErrDialog;
import com.talrito.bbzb.views.fragment.MineFragment_new;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab's jobs: sign-in, online-time boxes, wallet, withdrawal and cash-out details. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends JobSupport {
    /**
     * Offsets used here: 86400000 ms is one day, 172800000 is two days and 30000 is thirty
     * seconds.
     */
    private static final String OFFSET = "backend.time_offset_ms";

    @After
    public void resetClockAndTab() {
        System.clearProperty(OFFSET);
        // withdrawalRefusedByCashStatusShowsItsDialog leaves this at "2", and resetting it to "-1"
        // keeps that value out of later tests.
        AppConfig.Task_Tab = "-1";
    }

    @Test
    public void signInWithExtraClaimDoubleAndBox() {
        JobSupport.signIn("mine-sign");
        call(Http.getInstance()::createSignInfo);      // signed in on the two days before
        System.setProperty(OFFSET, "86400000");
        call(Http.getInstance()::createSignInfo);
        // Two days on, the screen opens on the third day with both earlier sign-ins recorded.
        System.setProperty(OFFSET, "172800000");
        MainActivity main = mineTab();
        // The sign-in dialog opens by itself when the Mine tab is shown.
        Dialog sign = waitFor(QianDaoDialog.class);
        // Idling lays out the dialog's box list, so getChildAt(0) below finds a child.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup boxes = sign.findViewById(R.id.list_2);
        View mine = mine(main);
        JobSupport.waitUntil(() -> text(mine.findViewById(R.id.text_1_1)).equals("130"));
        boxes.getChildAt(0).findViewById(R.id.img).performClick();   // the 2-day box
        assertEquals("100金币", text(waitFor(JiangLiDialog.class).findViewById(R.id.reward_view)));
        JobSupport.waitUntil(() -> text(mine.findViewById(R.id.text_1_1)).equals("230"));
        // the box now shows opened
        JobSupport.waitUntil(() -> ((BaseQuickAdapter<QianDaoBean.BoxInfoBean, ?>) ((RecyclerView) boxes).getAdapter())
                .getData().get(0).getStatus().equals("1"));
        // This button signs in for today, and the success dialog shows the +100.
        sign.findViewById(R.id.kanshiping_view).performClick();
        Dialog signed = waitFor(QianDaoSuccessHDialog.class);
        assertEquals("+100", text(signed.findViewById(R.id.reward_text)));
        // once_button leads on to DoubleJiangLiDialog, whose extra 100 can then be doubled to 200.
        signed.findViewById(R.id.once_button).performClick();
        Dialog extra = waitFor(DoubleJiangLiDialog.class);
        assertEquals("100金币", text(extra.findViewById(R.id.reward_view)));
        extra.findViewById(R.id.double_view_root).performClick();
        Dialog doubled = waitFor(JiangLiDialog.class);
        assertEquals("200金币", text(doubled.findViewById(R.id.reward_view)));
        // 50 + 80 before, box 100, today 100 + 100 + 100
        JobSupport.waitUntil(() -> text(mine.findViewById(R.id.text_1_1)).equals("530"));
        // The sign-in tip is hidden once today's sign-in is done.
        JobSupport.waitUntil(() -> mine.findViewById(R.id.text_tip_qiandao).getVisibility() == View.GONE);
    }

    @Test
    public void onlineTimeOpensBox() {
        JobSupport.signIn("mine-online");
        MainActivity main = mineTab();
        // This day string is the SPUtil key under which today's reported online time is kept, in
        // milliseconds.
        String day = MoreUtils.getDay();
        // loading the boxes counts no time: only the 30-second poll reports it
        JobSupport.waitUntil(() -> text(mine(main).findViewById(R.id.title_001)).equals("0时长宝箱"));
        // Fetching the box list directly must leave the stored time unchanged.
        call(Http.getInstance()::getUserTimeList);
        assertEquals(0, SPUtil.getLong(day, 0));
        // Thirty seconds of looper time fire one poll, which adds 30000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        JobSupport.waitUntil(() -> SPUtil.getLong(day, 0) == 30000);
        // a minute in, the boxes refresh; the poll beside it comes too soon for the server's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        call(Http.getInstance()::getUserTimeList);
        // With the offset at 30000, the next poll lands a full interval after the first on the
        // server's clock as well, so it is counted and the total reaches 60000.
        System.setProperty(OFFSET, "30000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        JobSupport.waitUntil(() -> SPUtil.getLong(day, 0) == 60000);
        // At 60000 ms the first box can be opened, and it pays 20 gold.
        mine(main).findViewById(R.id.baoxiang_001).performClick();
        Dialog reward = waitFor(JiangLiDialog.class);
        assertEquals("20金币", text(reward.findViewById(R.id.reward_view)));
        // a closed screen polls no more: its window goes as on destroy, and no time is reported
        main.getWindowManager().removeViewImmediate(main.getWindow().getDecorView());
        System.setProperty(OFFSET, "90000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        call(Http.getInstance()::getUserTimeList);
        // The total stays at 60000 because no third poll was counted.
        assertEquals(60000, SPUtil.getLong(day, 0));
    }

    @Test
    public void walletShowsTotalsAndRecords() {
        JobSupport.signIn("mine-wallet");
        call(r -> Http.getInstance().receiveKeepGold("30000", r));
        MainActivity main = mineTab();
        mine(main).findViewById(R.id.myWaller_view).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        JobSupport.waitUntil(() -> text(wallet.findViewById(R.id.num_4)).equals("10000"));
        assertEquals("1.00", text(wallet.findViewById(R.id.num_1)));
        shadowOf(Looper.getMainLooper()).idle();
        // The wallet's record tabs sit in a ViewPager; idling lets them fill before the record is
        // searched for.
        assertTrue(shows(wallet.findViewById(R.id.viewpager), "+10000"));
        // A new WalletActivity is recreated to check that tabs restored from saved state also load
        // their records.
        WalletActivity turned = Robolectric.buildActivity(WalletActivity.class, wallet.getIntent()).setup().recreate().get();
        JobSupport.waitUntil(() -> shows(turned.findViewById(R.id.viewpager), "+10000"));   // the restored tabs are filled
        wallet.findViewById(R.id.tixian_view1).performClick();
        next(wallet, TiXianMoneyActivity.class);
    }

    @Test
    public void withdrawalOpensSuccessScreen() {
        JobSupport.signIn("mine-cash");
        call(Http.getInstance()::createSignInfo);
        call(r -> Http.getInstance().receiveKeepGold("30000", r));
        MainActivity main = mineTab();
        mine(main).findViewById(R.id.getMoney_view).performClick();
        TiXianMoneyActivity cash;
        // While this thread holds the lock on JobSupport.backend(), any backend code that
        // synchronises on the same object has to wait. This keeps the first tap ahead of the
        // options.
        synchronized (JobSupport.backend()) {       // withdraw tapped before the options arrive does nothing
            cash = next(main, TiXianMoneyActivity.class);
            cash.findViewById(R.id.tixian_button).performClick();
        }
        // The total appears once the options have loaded, and the second tap is the one that goes
        // through.
        JobSupport.waitUntil(() -> text(cash.findViewById(R.id.total_money)).equals("¥1.00"));
        cash.findViewById(R.id.tixian_button).performClick();
        // peekNextStartedActivity leaves the intent in the queue for next() to consume.
        JobSupport.waitUntil(() -> shadowOf(cash).peekNextStartedActivity() != null);
        TiXianSuccessActivity done = next(cash, TiXianSuccessActivity.class);
        assertEquals("提交成功", text(done.findViewById(R.id.success_view)));
        assertEquals("0.3", text(done.findViewById(R.id.reward_view)));
        ((RecyclerView) cash.findViewById(R.id.list)).getChildAt(1).performClick();  // 签到3天: progress of 3 days
        assertEquals(3, ((ProgressBar) cash.findViewById(R.id.progressbar)).getMax());
    }

    @Test
    public void withdrawalRefusedByCashStatusShowsItsDialog() {
        JobSupport.signIn("mine-refused");
        // Built directly, without the Mine tab, so each refusal comes straight from the withdraw
        // button.
        TiXianMoneyActivity cash = Robolectric.buildActivity(TiXianMoneyActivity.class).setup().get();
        Dialog task = tapWithdraw(cash);                  // no sign-in day yet: -1
        assertTrue(task instanceof TiXianTaskErrDialog);
        // The task dialog's bottom button sets Task_Tab to "2" and closes the withdrawal screen.
        task.findViewById(R.id.button_bottom).performClick();
        assertEquals("2", AppConfig.Task_Tab);
        assertTrue(cash.isFinishing());
        call(Http.getInstance()::createSignInfo);         // too little gold: -2
        // Each refusal uses a new TiXianMoneyActivity, because the first one is finishing.
        assertTrue(tapWithdraw(Robolectric.buildActivity(TiXianMoneyActivity.class).setup().get()) instanceof TiXianMoneyErrDialog);
        call(r -> Http.getInstance().receiveKeepGold("30000", r));
        call(r -> Http.getInstance().createCashInfo("1", r)); // one-time option used: -3
        assertTrue(tapWithdraw(Robolectric.buildActivity(TiXianMoneyActivity.class).setup().get()) instanceof TiXianSuccessOneDialog);
    }

    @Test
    public void cashOutDetailsListWithdrawal() {
        JobSupport.signIn("mine-details");
        call(Http.getInstance()::createSignInfo);
        call(r -> Http.getInstance().receiveKeepGold("30000", r));
        call(r -> Http.getInstance().createCashInfo("1", r));
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        // The cash-out details are reached from the friends screen's right header text.
        friends.findViewById(R.id.right_root_text).performClick();
        InviteMoneyListActivity details = next(friends, InviteMoneyListActivity.class);
        View list = details.findViewById(R.id.list);
        JobSupport.waitUntil(() -> shows(list, "¥0.3"));
        // The withdrawal made during setup is listed with its amount and its status text.
        assertTrue(shows(list, "审核中"));
    }

    /** Opens MainActivity and touches the Mine tab as a user does. */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup lets the tab layout and fragments settle before the touch.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(0);
        // Child 2 of the tab strip is the Mine tab, and an ACTION_DOWN alone switches to it; the
        // idle that follows commits the fragment change.
        bar.getChildAt(2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View mine(MainActivity main) {
        // No idle runs here; callers have already idled after switching tabs.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment_new) return f.getView();
        throw new AssertionError("no Mine tab");
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is consumed here, and the activity is built from that same intent so its
        // extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Dialog tapWithdraw(TiXianMoneyActivity cash) {
        RecyclerView options = cash.findViewById(R.id.list);
        // Waits until the option list has items, so the tap comes after the options have loaded.
        JobSupport.waitUntil(() -> options.getAdapter().getItemCount() > 0);
        cash.findViewById(R.id.tixian_button).performClick();
        // Idling runs the click's follow-up work on the main thread before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog waitFor(Class<? extends Dialog> type) {
        // Both the type and isShowing are checked, because the latest dialog can be an earlier one
        // or one already dismissed.
        JobSupport.waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Runs a request as set-up and waits for it to end. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void call(Consumer<HttpLibResult> request) {
        // A raw HttpLibResult lets method references with any result type, such as createSignInfo,
        // fit one Consumer. Success payloads are ignored, and only over() ends the wait.
        boolean[] over = {false};
        request.accept(new HttpLibResult() {
            public void success(Object data) {
            }

            public void success() {
            }

            public void over() {
                over[0] = true;
            }
        });
        JobSupport.waitUntil(() -> over[0]);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static boolean shows(View view, String s) {
        // Searches depth-first and returns true on the first TextView whose whole text equals s.
        if (view instanceof TextView && text(view).equals(s)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), s)) return true;
        return false;
    }
}
