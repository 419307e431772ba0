/*
 * Holds an ActivityBannerService for a screen's lifetime. setSource stores the source that
 * loadBanners later sends, and getBannerLiveData exposes the service's LiveData.
 */
package com.velmerio.matchmaking.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.watch.bean.LiveBannerBean

class ActivityBannerViewModel : ViewModel() {

    private val service = ActivityBannerService()
    /**
     * Sent as-is by loadBanners, so setSource must run first for a chosen source to reach the
     * request.
     */
    private var source = ""

    fun loadBanners() {
        service.fetchBanners(source)
    }

    fun getBannerLiveData(): MutableLiveData<LiveBannerBean> {
        return service.getBannerLiveData()
    }

    fun setSource(source: String) {
        this.source = source
    }
}
