/*
 * Exposes one observable MutableLiveData that carries a PageList of LiveInfoBean items to its
 * observers.
 */
package com.velmerio.matchmaking.watch.model

import androidx.lifecycle.MutableLiveData
import com.dalrivex.baseui.feed.rlw.PageList
import com.velmerio.matchmaking.live.model.LiveInfoBean

class WatchLiveFeedService{
    val feedList = MutableLiveData<PageList<LiveInfoBean>>()
}
