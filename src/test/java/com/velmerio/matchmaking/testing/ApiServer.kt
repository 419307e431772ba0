/*
 * Stands in for the app's backend. Replies are registered per path or queued, and MockWebServer
 * records each request. take() and await() keep the main looper turning while they wait, so app
 * callbacks run on the test thread. The dispatcher runs on the server's threads and blocks until
 * it finds a reply for the request.
 */
package com.velmerio.matchmaking.testing

import com.dalrivex.env.AppEnv
import com.dalrivex.manager.HJMMKVManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * MockWebServer behind api.host.override, with the app's reply form and a main-looper wait; the
 * app environment (AppEnv, MMKV) is set up as the application does. A path given to answer() (also
 * later) is answered by it each time; other requests take the queued replies in order. At stop the
 * screens the test left open are closed and the signed-in user, shared channels and listener lists the
 * app keeps in statics are cleared (AppTestEnv.closeActivities), so the next test starts as a fresh run.
 */
class ApiServer {
    val server = MockWebServer()
    /**
     * Path replies are matched on the encoded path without the query, so "/a" also answers
     * "/a?x=1". answer() replaces any earlier entry for the same path.
     */
    private val byPath = ConcurrentHashMap<String, String>()
    private val queue = LinkedBlockingQueue<MockResponse>()

    /**
     * Volatile because the dispatcher's threads read it while stop() clears it on the test thread.
     */
    @Volatile private var open = true

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Checks the path map first, then waits 100 ms for a queued reply, and repeats. A
                // request for a mapped path never uses up a queued reply. A request with neither
                // waits here until a reply is added or stop() runs.
                while (open) {
                    byPath[request.requestUrl!!.encodedPath]?.let { return MockResponse().setBody(it) }
                    queue.poll(100, TimeUnit.MILLISECONDS)?.let { return it }
                }
                // Reached only after stop(). A request still waiting at shutdown gets 404.
                return MockResponse().setResponseCode(404)
            }
        }
    }

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AppEnv.init(app, app.packageName, "", 0, "")
        HJMMKVManager.initialize(app)
        // Tracking starts here, so closeActivities() at stop() sees every activity the test opens
        // after start().
        AppTestEnv.track()
        server.start()
        System.setProperty("api.host.override", "http://127.0.0.1:${server.port}")
    }

    fun stop() {
        // Activities are closed while the dispatcher is still open, so requests they send as they
        // tear down are still answered from the map or the queue.
        AppTestEnv.closeActivities()
        System.clearProperty("api.host.override")
        // Clearing open releases any dispatch loop still waiting; that loop then returns 404
        // before shutdown.
        open = false
        server.shutdown()
    }

    /** Answers the next request with {"errno":0,"data":data}. */
    fun reply(data: String) {
        // data is inserted as it stands and must itself be JSON: "{}" gives
        // {"errno":0,"errmsg":"","data":{}}.
        queue.add(MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":$data}"))
    }

    /**
     * A queued error reply with no data field: fail(1, "n/a") gives {"errno":1,"errmsg":"n/a"}.
     */
    fun fail(errno: Int, message: String) {
        queue.add(MockResponse().setBody("{\"errno\":$errno,\"errmsg\":\"$message\"}"))
    }

    /** Answers every request for path with {"errno":0,"data":data}. */
    fun answer(path: String, data: String) {
        byPath[path] = "{\"errno\":0,\"errmsg\":\"\",\"data\":$data}"
    }

    /** Answers every request for path with {"errno":errno,"errmsg":message}. */
    fun answerFailure(path: String, errno: Int, message: String) {
        byPath[path] = "{\"errno\":$errno,\"errmsg\":\"$message\"}"
    }

    /**
     * The next request, for up to 30 s. The main looper runs while it waits: a request the app sends once the main
     * thread has handled an earlier reply (a room's live info, then its link answer) comes on a slow machine too.
     */
    fun take(): RecordedRequest {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // Polls in 10 ms steps and idles the main looper between polls. That way a request the
            // app sends only after handling an earlier reply still arrives.
            server.takeRequest(10, TimeUnit.MILLISECONDS)?.let { return it }
            ShadowLooper.idleMainLooper()
        }
        throw AssertionError("no request in 30 s")
    }

    /** The next request for path, passing over others. */
    fun take(path: String): RecordedRequest {
        // Requests for other paths are taken and dropped. The loop ends when one for path comes,
        // or when take() throws after 30 s with no request at all.
        while (true) take().let { if (it.requestUrl!!.encodedPath == path) return it }
    }

    /**
     * Runs the main looper until done() holds (engine callbacks come on the main thread), for up to 30 s: a slow,
     * busy machine may take long, and a wait that holds returns at once.
     */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // A timeout does not throw; the caller's next assertion is what fails. The 10 ms sleep
        // between turns lets the server and background threads deliver.
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // One last turn runs work posted by the step that made done() true.
        ShadowLooper.idleMainLooper()
    }
}
