/*
 * Checks three base pieces on Robolectric's paused main looper: BaseTimerDialog's per-second
 * countdown callbacks, TimerUtils' countdown to a deadline, and PermissionRequestBuilder's answers
 * for granted and denied permissions. Time moves only when idleFor advances the clock, so each
 * assertion pins down exactly which callbacks have run after a given virtual duration. Each test
 * records its callbacks as strings in the calls list and compares the list's toString.
 */
package com.talrito.bbzb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.talrito.bbzb.base.BaseTimerDialog;
import com.talrito.bbzb.utils.TimerUtils;
import com.talrito.bbzb.utils.permission.Permission;
import com.talrito.bbzb.utils.permission.PermissionRequestBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystem;

/** Rules of the base pieces the jobs rest on: dialog countdown, TimerUtils' end, permission answers. */
@RunWith(RobolectricTestRunner.class)
// utils is instrumented so that TimerUtils reads Robolectric's clock, the one idleFor moves.
@Config(application = Application.class, instrumentedPackages = "com.talrito.bbzb.utils")
public class BaseRulesTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * A minimal dialog that records each tick as its seconds value and then records "finish".
     */
    static class Countdown extends BaseTimerDialog implements BaseTimerDialog.TimerImp {
        final List<String> calls;
        Countdown(List<String> calls) {
            super(RuntimeEnvironment.getApplication(), android.R.style.Theme_Dialog);
            this.calls = calls;
        }
        /**
         * Uses a platform layout, so the dialog needs no app resources.
         */
        @Override protected int getLayout() { return android.R.layout.simple_list_item_1; }
        /**
         * The listener is registered only here; without it the countdown runs but nothing is
         * recorded.
         */
        @Override protected void initView() { setOnTimerImp(this); }
        @Override protected void initData() {}
        @Override protected void setListener() {}
        @Override public void timer(int second) { calls.add("" + second); }
        @Override public void finish() { calls.add("finish"); }
    }

    @Test
    public void timerDialogCountsFiveSecondsThenFinishes() {
        // show records the first tick, 5, at once, and each later second adds one more. After 4
        // seconds the list holds 5 through 1, and the fifth second brings finish.
        new Countdown(calls).show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[5, 4, 3, 2, 1]", calls.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[5, 4, 3, 2, 1, finish]", calls.toString());
    }

    @Test
    public void timerUtilsEndsWithZeroTickThenFinish() {
        // The deadline is passed as a string of epoch milliseconds, 2500 ms ahead on Robolectric's
        // clock. The remaining time is shown as 3, then 2, 1 and 0 seconds, followed by finish,
        // all within 3 seconds.
        new TimerUtils().start(ShadowSystem.currentTimeMillis() + 2500 + "", new TimerUtils.OnCountDownCallBack() {
            @Override public void onProcess(int day, int hour, int minute, int second) {
                calls.add(day + ":" + hour + ":" + minute + ":" + second);
            }
            @Override public void onFinish() { calls.add("finish"); }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[0:0:0:3, 0:0:0:2, 0:0:0:1, 0:0:0:0, finish]", calls.toString());
    }

    @Test
    public void grantedPermissionSucceedsAndRefusedOneFails() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // BODY_SENSORS is granted beforehand and ACTIVITY_RECOGNITION is not, so the two take
        // different paths.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BODY_SENSORS);
        new PermissionRequestBuilder(activity)
                .addPermission(Manifest.permission.ACTIVITY_RECOGNITION)
                .addPermission(Manifest.permission.BODY_SENSORS)
                .request(new PermissionRequestBuilder.Call() {
                    @Override public void success(@NonNull Permission p) { calls.add("success " + p.name); }
                    @Override public void refuse(@NonNull Permission p) { calls.add("refuse " + p.name); }
                    @Override public void refuseForever(@NonNull Permission p) { calls.add("refuseForever " + p.name); }
                });
        // The granted permission is answered during request itself; the other one waits for the
        // permission dialog.
        assertEquals("[success " + Manifest.permission.BODY_SENSORS + "]", calls.toString());

        // The user denies the dialog; the activity itself forwards nothing.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs whatever the result handling posted to the main looper before the list is checked.
        // A denial here is reported as refuseForever, not refuse.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success " + Manifest.permission.BODY_SENSORS + ", refuseForever " + Manifest.permission.ACTIVITY_RECOGNITION + "]", calls.toString());
    }
}
