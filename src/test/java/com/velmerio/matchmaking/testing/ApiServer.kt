package com.velmerio.matchmaking.testing

import com.dalrivex.env.AppEnv
import com.dalrivex.manager.HJMMKVManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * MockWebServer behind api.host.override, with the app's reply form and a main-looper wait; the
 * app environment (AppEnv, MMKV) is set up as the application does.
 */
class ApiServer {
    val server = MockWebServer()

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AppEnv.init(app, app.packageName, "", 0, "")
        HJMMKVManager.initialize(app)
        server.start()
        System.setProperty("api.host.override", "http://127.0.0.1:${server.port}")
    }

    fun stop() {
        System.clearProperty("api.host.override")
        server.shutdown()
    }

    /** Answers the next request with {"errno":0,"data":data}. */
    fun reply(data: String) {
        server.enqueue(MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":$data}"))
    }

    fun fail(errno: Int, message: String) {
        server.enqueue(MockResponse().setBody("{\"errno\":$errno,\"errmsg\":\"$message\"}"))
    }

    fun take() = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS)!!

    /** Runs the main looper until done() holds (engine callbacks come on the main thread). */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }
}
