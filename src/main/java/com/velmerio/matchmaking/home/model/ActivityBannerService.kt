/*
 * Fetches activity banner data over HTTP and publishes it through a LiveData. fetchBanners sends
 * the source as a request parameter on an engine from HttpEngineFactory. The engine callback hands
 * the response to onBannerResponse, which writes the result into bannerLiveData. Observers read
 * that result through getBannerLiveData, which returns the same instance on every call.
 */
package com.velmerio.matchmaking.home.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.home.request.ActivityBannerRequest
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

/**
 * activity banner card
 */
class ActivityBannerService {

    /**
     * Keeps the last banner that arrived; a failed response leaves the previous value in place.
     */
    private val bannerLiveData = MutableLiveData<LiveBannerBean>()

    private fun onBannerResponse(
        request: IRequest,
        response: IResponse
    ) {
        // A non-200 code, or data that is not a LiveBannerBean, is dropped silently and no error
        // reaches observers.
        if (response.code == 200) {
            response.data.takeIf { it is LiveBannerBean }?.apply {
                // Assigning value calls LiveData's setValue, which LiveData requires to run on the
                // main thread.
                bannerLiveData.value = this as LiveBannerBean
            }
        }
    }

    fun fetchBanners(source: String) {
        val map = HashMap<String, String>().apply {
            put("source", source)
        }

        val request = ActivityBannerRequest(map)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        // The callback is registered before execute so the response always has a handler.
        httpEngine.setCallback { request, response ->
            onBannerResponse(request, response)
        }
        httpEngine.execute()
    }

    fun getBannerLiveData(): MutableLiveData<LiveBannerBean> {
        return bannerLiveData
    }
}
