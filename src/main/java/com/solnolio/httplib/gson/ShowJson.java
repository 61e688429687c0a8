/*
 * OkHttp logging callback: it escapes stray percent signs, skips lines that mention certain
 * headers, and URL-decodes the rest before logging.
 */
package com.solnolio.httplib.gson;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.logging.HttpLoggingInterceptor;

public class ShowJson implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        try {
            // Example: "50%" becomes "50%25", which decodes back to "50%"; "%2F" is left as it is.
            message = message.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            if (!message.contains("Connection") && !message.contains("Accept-Encoding") && !message.contains("User-Agent")) {
                Log.e("OkHttp--", URLDecoder.decode(message, "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {

        }
    }
}
