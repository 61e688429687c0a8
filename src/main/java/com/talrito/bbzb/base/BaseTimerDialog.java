package com.talrito.bbzb.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Dialog with a once-a-second countdown on the main thread. Each time it is shown it calls
 * timer(5) .. timer(1), one second apart, and finish() a second after the last tick. dismiss()
 * cancels the countdown, so no callback reaches the views of a closed dialog.
 */
public abstract class BaseTimerDialog extends BaseDialog {
    private TimerImp timerImp;
    private int second;
    /**
     * Uses the main looper, so timer() and finish() always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (second > 0) {
                // The next tick is posted before the callback, so a dismiss() from inside timer()
                // removes it.
                handler.postDelayed(this, 1000);
                // The post-decrement passes the current value: the ticks at 0 to 4 s give 5 down
                // to 1, then finish() runs at 5 s.
                timerImp.timer(second--);
            } else {
                timerImp.finish();
            }
        }
    };

    public BaseTimerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Subclasses set this in initView; the countdown starts once the dialog is on screen.
     */
    public void setOnTimerImp(TimerImp timerImp) {
        this.timerImp = timerImp;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (timerImp != null) {
            // onStart runs on every show. Removing the callbacks first keeps a second show from
            // running two countdowns, and the count restarts at 5. Without a TimerImp no countdown
            // starts.
            handler.removeCallbacks(tick);
            second = 5;
            handler.post(tick);
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(tick);
        super.dismiss();
    }

    public interface TimerImp {
        /**
         * Seconds left, from 5 down to 1.
         */
        void timer(int second);

        void finish();
    }
}
