/*
 * Logging helpers under the tag "mylog". e and d first log the caller's method, file and line,
 * found by walking the current stack, and then the message; ee logs only the message. LogUtil.e
 * splits long text into chunks of LOG_MAXLENGTH characters.
 */
package com.solnolio.httplib.utils;

import android.util.Log;

public class LogUtils {
    public static void e(Object msg) {
        StackTraceElement targetStackTraceElement = getTargetStackTraceElement();
        Log.e("mylog", targetStackTraceElement.getMethodName() + "(" + targetStackTraceElement.getFileName() + ":" + targetStackTraceElement.getLineNumber() + ")");
        // The message is followed by a newline and a full-width space.
        Log.e("mylog", msg.toString() + "\n　");
    }

    public static void ee(Object msg) {
        Log.e("mylog", msg.toString());
    }

    public static void d(Object msg) {
        StackTraceElement targetStackTraceElement = getTargetStackTraceElement();
        Log.d("mylog", targetStackTraceElement.getMethodName() + "(" + targetStackTraceElement.getFileName() + ":" + targetStackTraceElement.getLineNumber() + ")");
        Log.d("mylog", msg.toString() + "\n　");
    }

    /**
     * 获取目标StackTraceElement
     */
    private static StackTraceElement getTargetStackTraceElement() {
        // find the target invoked method
        StackTraceElement targetStackTrace = null;
        // True when the previous frame belonged to LogUtils, so the first non-LogUtils frame after
        // it is the caller; with no such frame the result is null.
        boolean shouldTrace = false;
        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            boolean isLogMethod = stackTraceElement.getClassName().equals(LogUtils.class.getName());
            if (shouldTrace && !isLogMethod) {
                targetStackTrace = stackTraceElement;
                break;
            }
            shouldTrace = isLogMethod;
        }
        return targetStackTrace;
    }

    public static class LogUtil {
        private static int LOG_MAXLENGTH = 2000;

        public static void e(String tag, String msg) {
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            // At most 100 chunks; every chunk but the last gets tag plus index. Example: 4500
            // chars logs tag0 [0,2000), tag1 [2000,4000), then tag [4000,4500).
            for (int i = 0; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.e(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.e(tag, msg.substring(start, strLength));
                    break;
                }
            }
        }
    }
}
