/*
 * Runs AppConfigService.fetchConfigs against a MockWebServer. It checks the request the service
 * sends and how the reply reaches the callback as an Either. start initialises HJMMKVManager
 * before any request and points api.host.override at the server's port, and stop undoes both.
 * fetch turns the asynchronous callback into a return value by pumping the main looper until a
 * result arrives or 30 s pass.
 */
package com.velmerio.matchmaking.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrivex.kotlin.Either;
import com.dalrivex.kotlin.Failure;
import com.dalrivex.manager.HJMMKVManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** AppConfigService.fetchConfigs against a server on this machine, reached through api.host.override. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigServiceTest {
    private MockWebServer server;

    @Before
    public void start() throws Exception {
        HJMMKVManager.initialize(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        System.setProperty("api.host.override", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("api.host.override");
        server.shutdown();
    }

    private Either<Failure.FailureCodeMsg, AppConfigsBean> fetch() throws InterruptedException {
        // Holds the single result; null means no answer has arrived yet.
        AtomicReference<Either<Failure.FailureCodeMsg, AppConfigsBean>> got = new AtomicReference<>();
        new AppConfigService().fetchConfigs(result -> {
            got.set(result);
            return Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 30_000;
        // idleMainLooper delivers callbacks posted to the main thread, and the sleep gives the
        // network thread time. After 30 s fetch returns null, so the caller's instanceof assertion
        // fails and shows "null".
        while (got.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return got.get();
    }

    @Test
    public void configsArriveParsed() throws Exception {
        // errno 0 marks success, and both requested keys are present as empty objects.
        server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"app_announcement\":{},\"mine_entrance_option\":{}}}"));
        Either<Failure.FailureCodeMsg, AppConfigsBean> result = fetch();

        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("/v1/config/app_configs", sent.getPath());
        // The body must name exactly these two keys in this order.
        assertTrue(sent.getBody().readUtf8().contains("\"keys\":[\"app_announcement\",\"mine_entrance_option\"]"));
        // String.valueOf(result) is the failure message, so an unexpected Left shows its code and
        // text.
        assertTrue(String.valueOf(result), result instanceof Either.Right);
        AppConfigsBean bean = ((Either.Right<AppConfigsBean>) result).getB();
        assertTrue(bean.getApp_announcement() != null && bean.getMine_entrance_option() != null);
    }

    @Test
    public void errorReplyReachesCallerAsCodeAndMessage() throws Exception {
        // There is no data field, so the nonzero errno alone must turn into a Left carrying the
        // code and errmsg.
        server.enqueue(new MockResponse().setBody("{\"errno\":1005,\"errmsg\":\"token expired\"}"));
        Either<Failure.FailureCodeMsg, AppConfigsBean> result = fetch();

        assertTrue(String.valueOf(result), result instanceof Either.Left);
        Failure.FailureCodeMsg failure = ((Either.Left<Failure.FailureCodeMsg>) result).getA();
        assertEquals(1005, failure.getCode());
        assertEquals("token expired", failure.getMessage());
    }
}
