/*
 * Builds one Retrofit service proxy for the process and keeps it in a static field. initHttpRx
 * stores the config, and only on its first call builds an OkHttp client plus a proxy for the given
 * interface. The header interceptor reads the shared config on every request, so
 * updateConfigHeader changes reach later requests without a rebuild. Later initHttpRx calls
 * replace the config but keep the first proxy and its base URL.
 */
package com.solnolio.httplib.base;

import android.content.Context;

import com.solnolio.httplib.gson.CustomConverterFactory;
import com.solnolio.httplib.gson.ShowJson;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpLib {
    private static HttpLib httpBase;
    /**
     * Holds the proxy made for the interface passed to init; typed Object so any interface fits.
     */
    protected static Object httpApi;
    protected static HttpLibConfig httpLibConfig;

    private static void init(Class clazz) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(chain -> {
            Request.Builder b = chain.request().newBuilder();
            // Drops the default User-Agent; if the config's headers contain User-Agent, the loop
            // sets it again.
            b.removeHeader("User-Agent");

            for (String key : httpLibConfig.getHeaders().keySet()) {
                // A null header value makes requireNonNull throw, so that request fails.
                b.header(key, Objects.requireNonNull(httpLibConfig.getHeaders().get(key)));
            }
            return chain.proceed(b.build());
        });
        // Connect, write and read each time out after 5 seconds.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // Added as a network interceptor, so it logs full bodies after the config headers are set.
        builder.addNetworkInterceptor(new HttpLoggingInterceptor(new ShowJson()).setLevel(HttpLoggingInterceptor.Level.BODY));
        httpApi = new Retrofit.Builder()
                .baseUrl(httpLibConfig.getReleaseBaseUrl())
                .client(builder.build())
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }

    public static void updateConfigHeader(String key, String value) {
        // Before initHttpRx there is no config, so the call does nothing.
        if (httpLibConfig != null) {
            try {
                // Any exception from the header map, such as one from a map that rejects changes,
                // is swallowed.
                httpLibConfig.getHeaders().remove(key);
                httpLibConfig.getHeaders().put(key, value);
            } catch (Exception ignore) {

            }

        }

    }

    public static void initHttpRx(Context context, HttpLibConfig config, Class clazz) {
        httpLibConfig = config;
        // httpBase only marks that init already ran.
        if (httpBase == null) {
            httpBase = new HttpLib();
            init(clazz);
        }
    }

}
