/*
 * Runs the home tab under Robolectric as a signed-in user would. Each test calls home(), which
 * signs in, marks the agreement as accepted, builds MainActivity and returns its MainFragment. The
 * test then taps bubbles, cards and dialog buttons and checks view text, toasts and started
 * intents. Backend answers arrive later, so checks are handed to JobSupport.waitUntil, and dialogs
 * are read from the latest one Robolectric recorded. Tests change two pieces of global state,
 * AppConfig.RANDOMTAG and the backend.time_offset_ms property, and close() puts both back after
 * every test.
 */
package com.talrito.bbzb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnolio.httplib.base.HttpLibResult;
import com.talrito.bbzb.JobSupport;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.bean.BindSuperiorBean;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.ActiveWebView;
import com.talrito.bbzb.views.activity.DrinkWaterActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.dialog.GoldTimeAccelerateDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.ReceiveGoldOverDialog;
import com.talrito.bbzb.views.dialog.SuperJinBiTwoDialog;
import com.talrito.bbzb.views.fragment.MainFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The home tab: steps, bubbles, cards, red packets, new-user gift and the reward video, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobSupport {
    /**
     * Captured once when the class loads, so close() can restore it whatever a test set;
     * redPacketOpensAfterVideoThenCountsDown sets it to 0 and then 11.
     */
    private static final int RANDOMTAG = AppConfig.RANDOMTAG;
    /**
     * Held so close() can shut down a MainActivity that a test left running; null when no test
     * called home().
     */
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        // Restored before the activity is closed, so a test that fails partway still leaves
        // neither the draw value nor the clock offset to the next test.
        AppConfig.RANDOMTAG = RANDOMTAG;
        System.clearProperty("backend.time_offset_ms");
        // Pause, stop and destroy follow the lifecycle order; the null check covers tests that
        // never opened home and the step test, which closes the activity itself.
        if (main != null) main.pause().stop().destroy();
    }

    /** Signs in as {@code code} (agreement accepted on an earlier start) and opens the home tab. */
    private MainFragment home(String code) {
        signIn(code);
        // Written after signIn and before the activity is built, so MainActivity starts with the
        // agreement already accepted.
        SPUtil.put("spSaveIsClickAgreementDialog", true);
        // setup() drives the activity through create, start, resume and visible, so its fragments
        // are attached by the next line.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // findFirst().get() throws NoSuchElementException if no MainFragment is attached, which
        // fails the test at once.
        return (MainFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get();
    }

    private static Dialog dialog() {
        // Returns the dialog shown most recently, which may be an earlier or dismissed one;
        // callers check its type or state before relying on it.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static View item(RecyclerView list, int position) {
        // A view holder exists only after the RecyclerView has laid out that position, which can
        // follow a late adapter update, so the lookup is retried until it is non-null.
        JobSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen a tap opens. */
    private static Intent opens(View view) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The empty loop above drains every intent already recorded, so the intent returned after
        // this click is the one it started, or null if it started none.
        view.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void stepsTurnIntoGoldOnBubbleFour() {
        // The permissions and the step-counter sensor are set up before home() so the fragment
        // finds both when it starts; the wait below confirms a listener was registered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BODY_SENSORS);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        MainFragment home = home("home-steps");
        JobSupport.waitUntil(() -> !shadowOf(sensors).getListeners().isEmpty());
        // the first reading is the day's baseline; 301 steps later 100 coins wait on bubble 4
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5000}).build());
        // Only the baseline reading has arrived, so no steps are counted yet and bubble 4 stays
        // hidden.
        assertEquals(View.GONE, home.main_float_gold_4.getVisibility());
        // 5301 − 5000 gives 301 steps since the baseline.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5301}).build());
        assertEquals("100 ", text(home.main_float_gold_4_gold));

        home.main_float_gold_4.performClick();
        tap(dialog(), R.id.see_video_submit_btn);
        JobSupport.waitUntil(() -> "领了100金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, home.main_float_gold_4.getVisibility());
        // Read as a string from SPUtil; the empty default makes a missing entry fail the
        // comparison instead of throwing.
        assertEquals("300", SPUtil.getString("spSaveUserTodayKeepReceiveNumber", ""));
        // a reboot starts the sensor from 0 again: today's 301 steps go on, 100 more are 33 coins
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{100}).build());
        assertEquals("33 ", text(home.main_float_gold_4_gold));
        // closed, the home lets go of the step sensor
        main.pause().stop().destroy();
        // Cleared so close() does not run the lifecycle a second time on an activity that is
        // already destroyed.
        main = null;
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void goldBubbleRewardsAfterVideoAndLockedBubbleIsSpedUp() {
        MainFragment home = home("home-bubbles");
        // Bubble texts carry surrounding spaces, so the comparison includes them.
        JobSupport.waitUntil(() -> text(home.main_float_gold_1_gold).equals(" 20 "));
        home.main_float_gold_1.performClick();
        tap(dialog(), R.id.see_video_submit_btn);
        JobSupport.waitUntil(() -> dialog() instanceof ReceiveGoldOverDialog);
        assertEquals("20金币", text(dialog().findViewById(R.id.gold_text)));
        // A bubble that was just claimed shows a question mark while it is locked.
        JobSupport.waitUntil(() -> text(home.main_float_gold_1_gold).equals(" ? "));

        // locked now: the next video opens the speed-up dialog, which unlocks the bubble
        home.main_float_gold_1.performClick();
        tap(dialog(), R.id.see_video_submit_btn);
        JobSupport.waitUntil(() -> dialog() instanceof GoldTimeAccelerateDialog);
        // The countdown is read after an unknown delay, so the pattern accepts either the full
        // 10:00 or any 09:ss value.
        assertTrue(text(dialog().findViewById(R.id.content)).matches("金币还有(10:00|09:\\d\\d)刷新，请耐心等待"));
        tap(dialog(), R.id.see_video_submit_btn);
        // Both checks sit in one condition, so the test goes on only when the speed-up dialog has
        // closed and the bubble is back at 20.
        JobSupport.waitUntil(() -> !dialog().isShowing() && text(home.main_float_gold_1_gold).equals(" 20 "));

        // claimed again, the bubbles count down the 10 locked minutes and then come back
        home.main_float_gold_1.performClick();
        tap(dialog(), R.id.see_video_submit_btn);
        // After the second claim, bubble 2's title carries the lock countdown.
        JobSupport.waitUntil(() -> text(home.main_float_gold_2_title).matches("(10:00|09:\\d\\d)"));
        // 601000 ms is 601 seconds, one past the 10-minute lock. The offset property and the
        // main-looper clock are advanced by the same 601 seconds, so both sides see the same
        // elapsed time.
        System.setProperty("backend.time_offset_ms", "601000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        // After the lock the bubble comes back at 30 instead of 20, which tells this round apart
        // from the first.
        JobSupport.waitUntil(() -> text(home.main_float_gold_1_gold).equals(" 30 "));
    }

    @Test
    public void homeCardsAndBubbleThreeOpenTheirScreens() {
        MainFragment home = home("home-cards");
        // The first two cards, in list order, open ZhuanPanActivity and MyFriendActivity.
        assertEquals(ZhuanPanActivity.class.getName(), opens(item(home.main_task_list, 0)).getComponent().getClassName());
        assertEquals(MyFriendActivity.class.getName(), opens(item(home.main_task_list, 1)).getComponent().getClassName());

        // bubble 3 opens the server's entries in turn and then starts over
        JobSupport.waitUntil(() -> text(home.main_float_gold_3_title).equals("喝水打卡"));
        // Each tap moves bubble 3 to its next entry. Four taps visit four screens, the fourth
        // being a web page, and afterwards the title shows the first entry again.
        assertEquals(DrinkWaterActivity.class.getName(), opens(home.main_float_gold_3).getComponent().getClassName());
        assertEquals(ZhuanPanActivity.class.getName(), opens(home.main_float_gold_3).getComponent().getClassName());
        assertEquals(MyFriendActivity.class.getName(), opens(home.main_float_gold_3).getComponent().getClassName());
        Intent web = opens(home.main_float_gold_3);
        assertEquals(ActiveWebView.class.getName(), web.getComponent().getClassName());
        // The web entry passes its title and a url as intent extras.
        assertEquals("今日资讯", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/files/read.html?task=news"));
        assertEquals("喝水打卡", text(home.main_float_gold_3_title));
    }

    @Test
    public void redPacketOpensAfterVideoThenCountsDown() {
        MainFragment home = home("home-packets");
        // The packet row stays hidden until its data has arrived.
        JobSupport.waitUntil(() -> home.red_pack_root.getVisibility() == View.VISIBLE);
        View first = home.getView().findViewById(R.id.red_pack_root_root_001);
        TextView firstTime = first.findViewById(R.id.time_text);
        // Set before the tap, so this draw takes the path that opens JiangLiDialog directly.
        AppConfig.RANDOMTAG = 0;
        first.findViewById(R.id.back_img).performClick();
        JobSupport.waitUntil(() -> dialog() instanceof JiangLiDialog);
        assertEquals("30金币", text(dialog().findViewById(R.id.reward_view)));
        // Once the time text starts with 00:, the first packet has switched to a countdown.
        JobSupport.waitUntil(() -> text(firstTime).startsWith("00:"));
        assertEquals("30", text(first.findViewById(R.id.gold_number_text)));
        assertEquals("30", text(home.getView().findViewById(R.id.end_jinbi_view)));
        // The time is a fixed-width HH:MM:SS string, so comparing it as text also compares it as a
        // time. Any value below 00:09:59 means the countdown has moved on from its start.
        JobSupport.waitUntil(() -> text(firstTime).compareTo("00:09:59") < 0);

        // a draw of the super packet offers a choice; its left button opens the packet the normal way
        AppConfig.RANDOMTAG = 11;
        // With RANDOMTAG at 11, the second packet's tap brings up SuperJinBiTwoDialog instead of
        // the direct reward.
        home.getView().findViewById(R.id.red_pack_root_root_002).findViewById(R.id.back_img).performClick();
        JobSupport.waitUntil(() -> dialog() instanceof SuperJinBiTwoDialog);
        tap(dialog(), R.id.left_button);
        JobSupport.waitUntil(() -> dialog() instanceof JiangLiDialog && text(dialog().findViewById(R.id.reward_view)).equals("50金币"));
        // The running total adds both packets: 30 + 50 = 80.
        JobSupport.waitUntil(() -> text(home.getView().findViewById(R.id.end_jinbi_view)).equals("80"));
    }

    @Test
    public void newUserGiftsByStatus() {
        MainFragment home = home("home-gift");
        // The adapter is assigned only after the gift data has loaded, so it is awaited before any
        // row is read.
        JobSupport.waitUntil(() -> home.newPeopleGiftAdapter != null);
        // The gift window of 72 hours is shown as a countdown, and a second may already have
        // passed.
        assertTrue(text(home.new_people_gift_time_text).matches("（(72:00:00|71:59:\\d\\d)后消失）"));
        item(home.new_people_gift_list, 1).performClick();
        // Row 1 is the second day's gift, which is not yet due, so tapping it only shows a toast.
        assertEquals("时间未到", ShadowToast.getTextOfLatestToast());

        // day 1's gift needs no video; a day later day 2's gift is due and needs one
        System.setProperty("backend.time_offset_ms", "86400000");
        item(home.new_people_gift_list, 0).performClick();
        JobSupport.waitUntil(() -> "100".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting on row 1's status string lets the list refresh after the claim before the next
        // taps.
        JobSupport.waitUntil(() -> home.newPeopleGiftAdapter.getData().get(1).getStatus().equals("0"));
        item(home.new_people_gift_list, 0).performClick();
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        item(home.new_people_gift_list, 1).performClick();
        // The second day's gift goes through the video dialog before its reward toast appears.
        tap(dialog(), R.id.see_video_submit_btn);
        JobSupport.waitUntil(() -> "200".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void closedVideoIsReportedToTheServer() {
        // a friend's watched video pays the inviter, so the report reaches the server
        signIn("home-ad-inviter");
        // The code is read while signed in as the inviter; home() then signs in as the friend.
        String inviteCode = me().getInvite_code();
        MainFragment home = home("home-ad-friend");
        // The bind runs as the friend and its callbacks are empty; the result is checked through
        // me() instead.
        Http.getInstance().bindSuperior(inviteCode, new HttpLibResult<BindSuperiorBean>() {
            public void success(BindSuperiorBean bean) {
            }

            public void success() {
            }

            public void over() {
            }
        });
        // The friend's profile is polled until the inviter's code shows as the master code, so the
        // bind is done before the video.
        JobSupport.waitUntil(() -> me().getMasterInviteCode().equals(inviteCode));
        home.main_float_gold_2.performClick();
        tap(dialog(), R.id.see_video_submit_btn);
        JobSupport.waitUntil(() -> dialog() instanceof ReceiveGoldOverDialog);
        // Signing back in as the inviter lets me() read the inviter's own gold.
        signIn("home-ad-inviter");
        JobSupport.waitUntil(() -> me().getGold().equals("200"));
    }

    private static UserInfo me() {
        // A one-element array holds the result because the anonymous callback can only capture
        // effectively final locals.
        UserInfo[] user = new UserInfo[1];
        Http.getInstance().getUserInfo(new HttpLibResult<UserInfo>() {
            public void success(UserInfo data) {
                user[0] = data;
            }

            public void success() {
            }

            public void over() {
            }
        });
        // Only success(data) fills the slot; the no-argument success() and over() leave it null,
        // so the wait lasts until a user arrives.
        JobSupport.waitUntil(() -> user[0] != null);
        return user[0];
    }
}
