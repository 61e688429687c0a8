package com.talrito.bbzb.base;

import android.app.Activity;
import android.content.Context;

/**
 * Static access to the current activity and the application context.
 */
public class Super {
    private static Activity activity;

    /**
     * Called from an activity's initData; that activity is what getActivity() returns afterwards.
     */
    public static void initActivity(Activity a) {
        // Nothing here clears the reference; it stays until the next call.
        activity = a;
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * The application context, so it is safe to keep and to use from worker threads.
     */
    public static Context getContext() {
        return BaseApplication.context;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, which gives
        // 28 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
