package com.talrito.bbzb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.wxapi.WXEntryActivity;
import com.talrito.bbzb.wxapi.WeChat;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import wechatapp.WeChatApp;

/**
 * What the job tests share (they extend it): one replacement backend per sandbox, with the app's base-URL setting
 * pointed at it before the application starts; a new EventBus for each test; waiting on the paused main looper
 * while the real HTTP threads work; signing in through the WeChat stand-in.
 */
public abstract class JobSupport {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    public static BackendServer backend() {
        // Started at most once, on a free port. The base-URL property must be set before any
        // application reads it.
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("bbzb.base_url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /**
     * Test activities are not destroyed, so their fragments would stay subscribed and hear the next test's events:
     * each test starts on a new default EventBus.
     */
    @Before
    public void freshEventBus() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            // With the cached instance gone, the next EventBus.getDefault() builds a new bus with
            // no subscribers.
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits up to 10 s of wall time. Each pass runs 20 ms of main-looper time, then sleeps 10 ms
     * so HTTP threads get real time.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Signs in as the WeChat user {@code code} as the login button does; WeChat's answer reaches WXEntryActivity. */
    public static String signIn(String code) {
        // The wait ends only when the saved token differs from this one. A sign-in that saves the
        // same token times out.
        String before = SPUtil.getString("spSaveAppToken", "");
        WeChat.getInstance().login(WeChat.Type.LOGIN_DEFAULT);
        WeChatApp.authorize(RuntimeEnvironment.getApplication(), code);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        waitUntil(() -> !SPUtil.getString("spSaveAppToken", before).equals(before));
        return SPUtil.getString("spSaveAppToken", "");
    }
}
