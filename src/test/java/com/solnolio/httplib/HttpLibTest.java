/*
 * Tests HttpLib's request setup and HttpLibObserver's callbacks end to end against a local
 * HttpServer, and checks round trips through JsonManager and AESUtils. setUp starts the server and
 * saves HttpLib's static httpBase, httpApi and httpLibConfig. It then clears httpBase so that
 * initHttpRx builds a client aimed at this server, and tearDown puts the saved statics back. Each
 * request sets the body the server will answer with, and subscribes with the work on the io
 * scheduler and the results on the main looper. It then pumps Robolectric's paused main looper
 * until onOver is recorded. The tests check the recorded order of callbacks and the Authorization
 * header the handler captured.
 */
package com.solnolio.httplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solnolio.httplib.base.HttpLib;
import com.solnolio.httplib.base.HttpLibConfig;
import com.solnolio.httplib.base.HttpLibObserver;
import com.solnolio.httplib.base.HttpLibResultModel;
import com.solnolio.httplib.gson.JsonManager;
import com.solnolio.httplib.utils.AESUtils;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.http.GET;

/** HttpLib + HttpLibObserver against a local server, the way Http.java drives them; JsonManager and AESUtils. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpLibTest {
    /**
     * JSON target with one field; the tests compare beans only by name.
     */
    public static class Bean {
        String name;
    }

    /**
     * Paths are relative to the base URL given to initHttpRx, and the server answers every path
     * with the same body.
     */
    interface Api {
        @GET("api/one")
        Observable<HttpLibResultModel<Bean>> one();

        @GET("api/list")
        Observable<HttpLibResultModel<ArrayList<Bean>>> list();
    }

    /** Reaches HttpLib's protected httpApi the way Http does, by extending it. */
    static class Lib extends HttpLib {
        /**
         * Valid only after initHttpRx has run in setUp, since httpApi is built from the Api.class
         * passed there.
         */
        static Api api() {
            return (Api) httpApi;
        }

        /**
         * Index 0 holds httpApi and index 1 holds httpLibConfig; restore reads them back in the
         * same order.
         */
        static Object[] state() {
            return new Object[]{httpApi, httpLibConfig};
        }

        static void restore(Object[] s) {
            httpApi = s[0];
            httpLibConfig = (HttpLibConfig) s[1];
        }
    }

    /**
     * Bound to port 0, so the OS picks a free port, which is read back through getAddress for the
     * base URL.
     */
    private HttpServer server;
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    private volatile String reply;
    /**
     * Set on the handler thread for each request; read by the test after onOver has been recorded.
     */
    private volatile String authorization;
    /**
     * The callbacks run from the main looper, which the test thread pumps in request, so only one
     * thread touches this list.
     */
    private final List<Object> events = new ArrayList<>();
    private Field httpBase;
    private Object savedBase;
    private Object[] saved;

    @Before
    public void setUp() throws Exception {
        // A backlog of 0 makes HttpServer use its system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single "/" context catches both api/one and api/list.
        server.createContext("/", ex -> {
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            // The byte length, not the string length, goes into Content-Length, so non-ASCII
            // bodies are sized correctly.
            byte[] b = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        });
        server.start();
        // HttpLib builds its Retrofit once per process; other tests in this sandbox may have done so already.
        httpBase = HttpLib.class.getDeclaredField("httpBase");
        // httpBase is private, so it is read and cleared by reflection.
        httpBase.setAccessible(true);
        savedBase = httpBase.get(null);
        saved = Lib.state();
        // With httpBase null, initHttpRx builds a client for this server instead of reusing one
        // aimed elsewhere.
        httpBase.set(null, null);
        // The base URL ends in "/", which Retrofit requires for relative endpoint paths.
        HttpLib.initHttpRx(RuntimeEnvironment.getApplication(),
                new HttpLibConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/"), Api.class);
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // Restores the statics in reverse order of setUp, so later tests in the same sandbox see
        // the client they had before.
        httpBase.set(null, savedBase);
        Lib.restore(saved);
    }

    /**
     * Blocks until the observer reports onOver, or fails after 5 seconds of real time; the events
     * list then holds the callbacks in order.
     */
    private <T> void request(Observable<HttpLibResultModel<T>> call, String body) throws InterruptedException {
        reply = body;
        events.clear();
        // The call runs on an io thread, and its callbacks are queued on the paused main looper;
        // they run only when it is idled below.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<T>() {
                    @Override
                    protected void onResult(T data) {
                        events.add(data);
                    }

                    @Override
                    protected void onResult() {
                        // Recorded when the response carries no data element, as in
                        // emptyDataIsTheNoBodyCallback.
                        events.add("noBody");
                    }

                    @Override
                    protected void onOver() {
                        // The loop below stops on this marker, so every path the tests take must
                        // end in onOver.
                        events.add("over");
                    }

                    @Override
                    public void onError(Throwable e) {
                        events.add("error");
                        // Keeps the base class's own error handling; otherCodeGoesToOnError still
                        // expects "over" to follow "error".
                        super.onError(e);
                    }
                });
        long deadline = System.currentTimeMillis() + 5000;
        while (!events.contains("over")) {
            if (System.currentTimeMillis() > deadline) fail("no onOver within 5 s: " + events);
            // Runs the main-looper tasks that are due, and the sleep gives the io thread real time
            // to finish the request.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bodyIsParsedIntoTheDeclaredTypeAndHeadersAreSent() throws Exception {
        HttpLib.updateConfigHeader("Authorization", "Bearer tok1");
        // Even this single-object endpoint sends data as an array: [{"name":"a"}] reaches onResult
        // as a Bean named "a", followed by "over".
        request(Lib.api().one(), "{\"code\":200,\"data\":[{\"name\":\"a\"}]}");
        assertEquals("a", ((Bean) events.get(0)).name);
        assertEquals("over", events.get(1));
        assertEquals("Bearer tok1", authorization);

        // list endpoints carry [[...]]; the elements come out as beans, and the header map is read live
        HttpLib.updateConfigHeader("Authorization", "Bearer tok2");
        // For the list type the array's single element is itself the list, so x and y become a
        // two-element List<Bean>.
        request(Lib.api().list(), "{\"code\":200,\"data\":[[{\"name\":\"x\"},{\"name\":\"y\"}]]}");
        assertEquals("y", ((List<Bean>) events.get(0)).get(1).name);
        assertEquals("Bearer tok2", authorization);
    }

    @Test
    public void emptyDataIsTheNoBodyCallback() throws Exception {
        // An empty data array gives onResult() with no argument, then onOver, and never onError.
        request(Lib.api().one(), "{\"code\":200,\"data\":[]}");
        assertEquals(Arrays.asList("noBody", "over"), events);
    }

    @Test
    public void code501IsDropped() throws Exception {
        // Code 501 reaches neither onResult nor onError; only onOver is recorded.
        request(Lib.api().one(), "{\"code\":501,\"data\":[{\"name\":\"a\"}]}");
        assertEquals(Arrays.asList("over"), events);
    }

    @Test
    public void otherCodeGoesToOnError() throws Exception {
        request(Lib.api().one(), "{\"code\":400,\"data\":[{\"name\":\"a\"}]}");
        // Only the first two events are compared, so anything recorded after them does not affect
        // the test.
        assertEquals(Arrays.asList("error", "over"), events.subList(0, 2));
    }

    @Test
    public void jsonManagerRoundTrip() {
        String one = "{\"name\":\"a\"}";
        // With a single field, the object serializes back to exactly the input string.
        assertEquals(one, JsonManager.KapModelToJson(JsonManager.KapJsonToModel(one, Bean.class)));
        String many = "[{\"name\":\"a\"},{\"name\":\"b\"}]";
        List<Bean> beans = JsonManager.KapJsonToModels(many, Bean.class);
        assertEquals("b", beans.get(1).name);
        // The exact match means no spaces are added and the element order is kept.
        assertEquals(many, JsonManager.KapModelsToJson(beans));
    }

    @Test
    public void aesEnCodeDeCodeRoundTrip() {
        String plain = "{\"code\":200,\"data\":[\"步数\"]}";
        String secret = AESUtils.enCode(plain);
        // The ciphertext must be non-empty and must not show the plaintext word "code".
        assertFalse(secret.isEmpty() || secret.contains("code"));
        assertEquals(plain, AESUtils.deCode(secret));
    }
}
