/*
 * Keeps one MutableLiveData of LiveBannerBean and returns that same mutable instance to every
 * caller.
 */
package com.velmerio.matchmaking.home.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.watch.bean.LiveBannerBean

class MainBannerService {
    private val bannerLiveData = MutableLiveData<LiveBannerBean>()

    fun getBannerLiveData() = bannerLiveData

    fun refresh() {
    }
}
