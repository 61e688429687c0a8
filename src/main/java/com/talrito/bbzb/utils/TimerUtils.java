package com.talrito.bbzb.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down on the main thread to an absolute end time. start() takes the end as epoch ms in a
 * string. onProcess gets the time left, rounded up to whole seconds, once a second; when the end
 * is reached it gets 0,0,0,0 and then onFinish. An end already past at start gives onFinish only.
 */
public class TimerUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private OnCountDownCallBack callBack;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - System.currentTimeMillis();
            if (left <= 0) {
                // started is false only on the first tick after start, so an end already past
                // gives onFinish without a 0,0,0,0 tick.
                if (started) {
                    callBack.onProcess(0, 0, 0, 0);
                }
                // No further tick is posted, so the chain stops by itself.
                callBack.onFinish();
                return;
            }
            started = true;
            // Rounds up: 1500 ms left shows 2 s and 1 ms shows 1 s, so 0 appears only at the end.
            long seconds = (left + 999) / 1000;
            // The next tick comes when the shown second changes.
            handler.postDelayed(this, left - (seconds - 1) * 1000);
            // e.g. 90061 s gives 1 day, 1 hour, 1 minute and 1 second.
            callBack.onProcess((int) (seconds / 86400), (int) (seconds % 86400 / 3600), (int) (seconds % 3600 / 60), (int) (seconds % 60));
        }
    };

    public void start(String endTime, OnCountDownCallBack callBack) {
        // A null or non-numeric string throws NumberFormatException here.
        this.endTime = Long.parseLong(endTime);
        this.callBack = callBack;
        // Drops any pending tick, so a restart never runs two chains at once.
        handler.removeCallbacks(tick);
        started = false;
        handler.post(tick);
    }

    /**
     * Stops the countdown; safe to call from onFinish.
     */
    public void onDestroy() {
        handler.removeCallbacks(tick);
    }

    public interface OnCountDownCallBack {
        void onProcess(int day, int hour, int minute, int second);

        void onFinish();
    }
}
