/*
 * Two static helpers: one tells whether the app's own process is in the foreground, the other
 * formats the current date.
 */
package com.talrito.bbzb.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.List;

public class MoreUtils {


    /**
     * 是否在前台
     */
    public static boolean isForeground(Context context) {
        // A null context gives false.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named exactly like the package counts, so other processes of
                // the app with a suffixed name are ignored.
                if (process.processName.equals(context.getPackageName())) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 获取当前的日期
     */
    public static String getDay() {
        long cTime = System.currentTimeMillis();
        // Uses the default locale and time zone, giving a four-digit year, month and day joined by
        // hyphens.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(cTime);
    }

}
