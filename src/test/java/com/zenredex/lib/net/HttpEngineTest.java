/*
 * Runs the engine from HttpEngineFactory.create() against a MockWebServer on this machine. Each
 * test queues a reply, sends one request with a callback or download listener, waits for it and
 * then checks what the server recorded and what the listener got. The server's address goes into
 * the OkHttpEngine.HOST_OVERRIDE system property before each test and is cleared after, so
 * requests built with their own hosts reach the local server with their paths kept. Replies reach
 * callbacks through the main looper, which Robolectric runs only when idled, so await idles it on
 * each poll.
 */
package com.zenredex.lib.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dalrivex.lib.share.base.OauthInfo;
import com.dalrivex.lib.user.request.QiHooMeRequest;
import com.velmerio.matchmaking.upgrade.UpgradeDownloadRequest;
import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.response.IResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The engine against a server on this machine, reached through the api.host.override property
 * while the requests keep their own hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpEngineTest {
    /**
     * JUnit deletes this folder after each test, so the downloaded file never outlives it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MockWebServer server;

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        server.start();
        // Set after start(), because the port is known only once the server listens.
        System.setProperty(OkHttpEngine.HOST_OVERRIDE, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stop() throws Exception {
        // Cleared so no later test in this JVM sends requests to a server that is gone.
        System.clearProperty(OkHttpEngine.HOST_OVERRIDE);
        server.shutdown();
    }

    /**
     * Polls every 10 ms for up to 30 s, idling the main looper each time so callbacks posted to it
     * run. The check is made once more after the loop, so a callback on the last pass still
     * counts, and failing that the test fails with "no callback".
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no callback", done.getAsBoolean());
    }

    @Test
    public void requestReachesLocalServerAndReplyIsParsedOnMainThread() throws Exception {
        // The parsed OauthInfo holds id as unionId and name as nickname, as asserted below.
        server.enqueue(new MockResponse().setBody("{\"id\":\"u1\",\"name\":\"Ann\",\"avatar\":\"a.png\"}"));
        AtomicReference<IResponse> got = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        HttpEngineFactory.create().setRequest(new QiHooMeRequest("tok")).setCallback((req, resp) -> {
            thread.set(Thread.currentThread());
            got.set(resp);
        }).execute();
        await(() -> got.get() != null);

        RecordedRequest sent = server.takeRequest();
        assertEquals("GET", sent.getMethod());
        // The constructor's token travels as the access_token query parameter, and the path
        // arrives as the request built it.
        assertEquals("/user/me.json?access_token=tok", sent.getPath());
        // Robolectric's main looper runs on the test thread, so this shows the callback was posted
        // there rather than run on the network thread.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals(200, got.get().getCode());
        OauthInfo info = (OauthInfo) got.get().getData();
        assertEquals("u1", info.unionId);
        assertEquals("Ann", info.nickname);
    }

    @Test
    public void errorReplyGivesItsCodeAndMessage() throws Exception {
        // HTTP status is 200 here: the code reported is errno, 1005, and errmsg becomes the
        // message.
        server.enqueue(new MockResponse().setBody("{\"errno\":1005,\"errmsg\":\"token expired\"}"));
        AtomicReference<IResponse> got = new AtomicReference<>();
        HttpEngineFactory.create().setRequest(new QiHooMeRequest("tok")).setCallback((req, resp) -> got.set(resp)).execute();
        await(() -> got.get() != null);

        assertEquals(1005, got.get().getCode());
        assertEquals("token expired", got.get().getMessage());
    }

    @Test
    public void unreachableServerGivesCodeMinusOne() throws Exception {
        // Shut down before the request, so the connection to the overridden address fails; the
        // engine still answers through the callback, with code -1.
        server.shutdown();
        AtomicReference<IResponse> got = new AtomicReference<>();
        HttpEngineFactory.create().setRequest(new QiHooMeRequest("tok")).setCallback((req, resp) -> got.set(resp)).execute();
        await(() -> got.get() != null);

        assertEquals(-1, got.get().getCode());
    }

    @Test
    public void downloadWritesTheFile() throws Exception {
        byte[] bytes = "apk-bytes".getBytes("UTF-8");
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
        // The sub folder does not exist yet, so the download has to create it.
        File target = new File(tmp.getRoot(), "sub/app.apk");
        AtomicReference<DownloadFile> done = new AtomicReference<>();
        AtomicReference<Integer> percent = new AtomicReference<>(0);
        IHttpEngine engine = HttpEngineFactory.create();
        // A full https URL on another host; only its path, /app.apk, reaches the local server, as
        // asserted below.
        engine.setRequest(new UpgradeDownloadRequest(new DownloadFile("https://cdn.app.example/app.apk", target.getPath())));
        engine.setDownloadListener(new DownloadListener() {
            @Override
            public void onProgress(DownloadFile file, int p, long downloaded) {
                percent.set(p);
            }

            @Override
            public void onComplete(DownloadFile file) {
                done.set(file);
            }

            @Override
            public void onError(DownloadFile file) {
            }
        });
        engine.execute();
        await(() -> done.get() != null);

        assertEquals("/app.apk", server.takeRequest().getPath());
        assertNotNull(done.get());
        // Only the last progress value is checked, and it must be 100.
        assertEquals(100, (int) percent.get());
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
    }
}
