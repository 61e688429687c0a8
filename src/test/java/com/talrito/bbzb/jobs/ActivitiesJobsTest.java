/*
 * Drives four screens against the local backend, each test signing in its own user first: the
 * turntable, drinking water with its danmu and records, step records, and the rank list with
 * praise. The tests tap views and use waitUntil to pump the main looper while backend answers
 * arrive on HTTP threads. They then check dialogs, toasts, started intents, OkHttp log lines and
 * what charts draw on a shadow canvas. The text helpers read labels, drag fakes a vertical swipe,
 * tapForDialog waits for the newest dialog to change, and doubleReward follows the reward dialog's
 * double path to its result.
 */
package com.talrito.bbzb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnolio.httplib.base.HttpLib;
import com.talrito.bbzb.JobSupport;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.DrinkSuccessActivity;
import com.talrito.bbzb.views.activity.DrinkWaterActivity;
import com.talrito.bbzb.views.activity.RankListActivity;
import com.talrito.bbzb.views.activity.StepRecordActivity;
import com.talrito.bbzb.views.activity.WateRecordActivity;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.dialog.DanMuDialog;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.ZhuanPanOverDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Turntable, drinking water with danmu and records, step records, rank list with praise. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesJobsTest extends JobSupport {
    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Three events at x = 100 within 100 ms. A fromY smaller than toY pulls the list down, and the
     * reverse scrolls it toward the end.
     */
    private static void drag(View list, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Taps the view and waits for the dialog that the answer opens. */
    private static Dialog tapForDialog(View view) {
        // The change is detected by identity against the dialog that was latest before the tap, so
        // only a newly shown dialog ends the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        JobSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps "double" on the reward dialog; the ad plays and the result dialog shows the doubled reward. */
    private static String doubleReward(Dialog offer) {
        // The first dialog must offer doubling, and tapping it must lead to a JiangLiDialog, whose
        // reward text is returned.
        assertTrue(offer instanceof DoubleJiangLiDialog);
        Dialog result = tapForDialog(offer.findViewById(R.id.double_view_root));
        assertTrue(result instanceof JiangLiDialog);
        return text(result, R.id.reward_view);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // real text measuring: the dialog's words must fit
    public void turntableSpinsDoublesOpensBoxAndSharesWhenNoSpinsLeft() {
        JobSupport.signIn("turntable-user");
        ActivityController<ZhuanPanActivity> screen = Robolectric.buildActivity(ZhuanPanActivity.class).setup();
        ZhuanPanActivity activity = screen.get();
        View center = activity.findViewById(R.id.center_view);
        // The spin count comes from the backend, so the test waits for it to read 20 before
        // tapping.
        JobSupport.waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.cishu_view).equals("20"));
        // Twenty taps use up every spin; only the first result is doubled.
        for (int spin = 0; spin < 20; spin++) {
            Dialog offer = tapForDialog(center);
            if (spin == 0) {
                // Strips the unit suffix to get the number; a win of 37 must come back as 74 with
                // the suffix.
                int won = Integer.parseInt(text(offer, R.id.reward_view).replace("金币", ""));
                assertEquals(2 * won + "金币", doubleReward(offer));
            }
        }
        JobSupport.waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.cishu_view).equals("0"));
        // ten spins reached the first box
        Dialog box = tapForDialog(activity.findViewById(R.id.baoxiang_001));
        assertEquals("100金币", text(box, R.id.reward_view));
        assertEquals("200金币", doubleReward(box));
        // no spins left: the tap offers sharing, which gives more spins
        center.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZhuanPanOverDialog);
        // Lets the dialog lay out before its label's line count is read, with native text
        // measuring.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_button)).getLineCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_button).performClick();
        JobSupport.waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.cishu_view).equals("20"));
        // The latest toast is checked after sharing has brought the count back to 20.
        assertEquals("没安装微信哦", ShadowToast.getTextOfLatestToast());
        // left, the screen's countdown (restarted by every reload above) no longer ticks
        screen.pause().stop().destroy();
        // The label is cleared after destroy, so any tick in the next 2 seconds would show up as
        // new text.
        TextView second = activity.findViewById(R.id.second_view);
        second.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", second.getText().toString());
    }

    @Test
    public void drinkWaterDoublesTakesDanmuAndShowsRecord() {
        JobSupport.signIn("water-user");
        DrinkWaterActivity activity = Robolectric.buildActivity(DrinkWaterActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.drink_button);
        // The label reads as the first cup only once the backend's water state has arrived.
        JobSupport.waitUntil(() -> button.getText().toString().equals("喝第1杯水"));
        button.performClick();      // a quick double tap claims the cup once
        Dialog offer = tapForDialog(button);
        assertEquals("20金币", text(offer, R.id.reward_view));
        assertEquals("40金币", doubleReward(offer));
        JobSupport.waitUntil(() -> button.getText().toString().startsWith("等"));
        // Both taps happen before any answer arrives, yet the log holds exactly one
        // createUserWater GET.
        assertEquals(1, ShadowLog.getLogsForTag("OkHttp--").stream().filter(log -> log.msg.startsWith("--> GET") && log.msg.contains("createUserWater")).count());
        // the ad closes twice: the cup's reward, then the doubled one
        Intent doubled = shadowOf(activity).getNextStartedActivity();
        assertEquals("20", shadowOf(activity).getNextStartedActivity().getStringExtra("reward"));
        Activity success = Robolectric.buildActivity(DrinkSuccessActivity.class, doubled).setup().get();
        assertEquals("40金币", text(success.getWindow().getDecorView(), R.id.title_right));

        // danmu: an empty one is refused, a typed one joins the list
        activity.findViewById(R.id.danmu_root_view).performClick();
        Dialog danmu = ShadowDialog.getLatestDialog();
        assertTrue(danmu instanceof DanMuDialog);
        // With the edit text empty, pressing ok only shows the toast.
        danmu.findViewById(R.id.ok_button).performClick();
        assertEquals("请输入弹幕～", ShadowToast.getTextOfLatestToast());
        ((EditText) danmu.findViewById(R.id.edittext)).setText("多喝热水");
        danmu.findViewById(R.id.ok_button).performClick();
        ViewGroup mine = activity.findViewById(R.id.list_danmu_mine);
        // The new entry arrives through the backend, so the wait scans every row of the mine list
        // for the typed text.
        JobSupport.waitUntil(() -> {
            for (int i = 0; i < mine.getChildCount(); i++) {
                if (text(mine.getChildAt(i), R.id.text).equals("多喝热水")) {
                    return true;
                }
            }
            return false;
        });

        // water records: today's point holds the one cup
        activity.findViewById(R.id.drink_button_left).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        Activity records = Robolectric.buildActivity(WateRecordActivity.class, record).setup().get();
        View chart = records.findViewById(R.id.chartView);
        JobSupport.waitUntil(() -> {
            long now = SystemClock.uptimeMillis();
            // Each poll lifts a finger at the chart's right edge, at x = width - 1 and y = 10, to
            // select the rightmost point until rightWater shows one cup.
            chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, chart.getWidth() - 1, 10, 0));
            return text(records.getWindow().getDecorView(), R.id.rightWater).equals("1");
        });
        // the chart's point 10 (one cup) sits halfway between the gridlines labelled 20 and 0
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        float line20 = drawn.getDrawnLine(2).startY, line0 = drawn.getDrawnLine(3).startY;
        assertEquals((line20 + line0) / 2, drawn.getDrawnCircle(6).centerY, 0.5f);
    }

    @Test
    public void stepRecordsReportStepsAndChartThem() {
        JobSupport.signIn("step-user");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The step counter is registered with the sensor service so that the screen finds it and
        // listens.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        ActivityController<StepRecordActivity> screen = Robolectric.buildActivity(StepRecordActivity.class).setup();
        StepRecordActivity activity = screen.get();
        // One reading of 1234 steps at timestamp 1 goes to every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[] {1234}).setTimestamp(1).build());
        ViewGroup tiles = activity.findViewById(R.id.bottom_view);
        // The bottom area fills with three tiles once the backend answers the reported steps.
        JobSupport.waitUntil(() -> tiles.getChildCount() == 3);
        // opened again, the chart's today point carries the reported steps
        ActivityController<StepRecordActivity> again = Robolectric.buildActivity(StepRecordActivity.class).setup();
        View chart = again.get().findViewById(R.id.chartView);
        // The chart is redrawn on every poll, because the steps reach the second screen only
        // through a backend answer.
        JobSupport.waitUntil(() -> {
            Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
            chart.draw(canvas);
            ShadowCanvas drawn = Shadow.extract(canvas);
            for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                if (drawn.getDrawnTextEvent(i).text.equals("1234")) {
                    return true;
                }
            }
            return false;
        });
        // A reference to the current first tile, so that its replacement can be detected by
        // identity.
        View tile = tiles.getChildAt(0);                // a later count rebuilds the three tiles
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[] {1300}).setTimestamp(2).build());
        // The wait also ends if the tile count changes, and the next assertion then catches a
        // count other than three.
        JobSupport.waitUntil(() -> tiles.getChildAt(0) != tile || tiles.getChildCount() != 3);
        assertEquals(3, tiles.getChildCount());
        // closed, the screens let go of the step sensor
        screen.pause().stop().destroy();
        again.pause().stop().destroy();
        // Both instances are destroyed, so no sensor listener may remain registered.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void rankListPagesAndPraiseDoubles() {
        // Ten other users sign in first, so the rank list has entries besides the current user.
        for (int i = 0; i < 10; i++) {
            JobSupport.signIn("walker-" + i);
        }
        String token = JobSupport.signIn("rank-user");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class).putExtra("walk_num", "5000");
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Eleven rows are expected: the ten other walkers and the signed-in user.
        JobSupport.waitUntil(() -> activity.mAdapter.getItemCount() == 11);
        // the header row is the user's own, with the steps reported
        assertEquals("5000", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.user_zan_num));
        // praise a ranked user: the count goes up, reward 10, doubled 20
        int praised = Integer.parseInt(text(list.findViewHolderForAdapterPosition(3).itemView, R.id.num_xing));
        // Row 3 is praised; its count is read before the tap so the increase can be checked.
        Dialog offer = tapForDialog(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.user_zan));
        assertEquals("10金币", text(offer, R.id.reward_view));
        // The praise count rises by one as soon as the reward dialog has opened.
        assertEquals("" + (praised + 1), text(list.findViewHolderForAdapterPosition(3).itemView, R.id.num_xing));
        assertEquals("20金币", doubleReward(offer));
        // while the session is refused, a pull to refresh fails and its spinner stops, and a drag to the end fails
        HttpLib.updateConfigHeader("Authorization", "");
        drag(list, 200, 400);
        // The wait ends when the first child of row 0 is GONE, which marks the refresh spinner as
        // stopped.
        JobSupport.waitUntil(() -> ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).getVisibility() == View.GONE);
        drag(list, 400, 200);
        // Waits for a logged response line for page=2, which shows that the load at the end was
        // sent and answered.
        JobSupport.waitUntil(() -> ShadowLog.getLogsForTag("OkHttp--").stream().anyMatch(log -> log.msg.startsWith("<--") && log.msg.contains("page=2")));
        // The saved token is restored, so the next load at the end is accepted.
        HttpLib.updateConfigHeader("Authorization", "Bearer " + token);
        // a drag to the end loads page 2
        JobSupport.waitUntil(() -> {
            // The drag is repeated on every poll until page is 2 and rows beyond the first eleven
            // have arrived.
            drag(list, 400, 200);
            return activity.page == 2 && activity.mAdapter.getItemCount() > 11;
        });
    }
}
