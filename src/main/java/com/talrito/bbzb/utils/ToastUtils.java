package com.talrito.bbzb.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts; both work with the application context.
 */
public class ToastUtils {

    /**
     * Reward toast, shown in the middle of the screen.
     */
    public static void showToast(Context context, String msg) {
        // Call from the main thread, because makeText needs a thread with a Looper. Gravity is the
        // only difference from makeToast.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Plain message toast.
     */
    public static void makeToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
