/*
 * Copies text to the system clipboard as a plain-text clip.
 */
package com.talrito.bbzb.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class TextUtils {

    public static void copeText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        // Appending "" turns a null text into the string "null"; "Label" is only the clip's
        // description.
        ClipData clip = ClipData.newPlainText("Label", text + "");
        clipboard.setPrimaryClip(clip);
    }



}
