/*
 * Holds home-screen UI state for its observers: visibility, selected tab and panel visibility go
 * into LiveData, while suited-entry timing and banner loading are handed to two service objects
 * that this view model owns. The banner LiveData is not stored here but read from the banner
 * service each time it is accessed.
 */
package com.velmerio.matchmaking.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.BaseApplication
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.watch.bean.LiveBannerBean

class MainViewModel : ViewModel() {
    companion object

    private var lastTimestamp = 0L
    var isLoaded = false
    var isActive = false
    private val suitedEntryService = SuitedEntryService()
    val visibleLiveData = MutableLiveData<Boolean>()
    private val panelVisibleLiveData = MutableLiveData<Boolean>()
    private val tabLiveData = MutableLiveData<Int>()
    private val bannerService = MainBannerService()
    /**
     * Computed on every read from bannerService rather than held in a field; refreshBanner asks
     * that same service to reload.
     */
    val bannerLiveData: MutableLiveData<LiveBannerBean>
        get() = bannerService.getBannerLiveData()

    fun setVisible(visible: Boolean) {
        // Assigning value goes through LiveData.setValue, so these setters must be called on the
        // main thread.
        visibleLiveData.value = visible
    }

    fun setTab(tab: Int) {
        tabLiveData.value = tab
    }

    /**
     * The JVM name changes to updateLastTimestamp, so Java callers must use that name and not
     * setLastTimestamp.
     */
    @JvmName("updateLastTimestamp")
    fun setLastTimestamp(timestamp: Long) {
        lastTimestamp = timestamp
    }

    fun refreshSuited() {
        suitedEntryService.startTimer()
    }

    fun loadMoreSuited() {
        suitedEntryService.stopTimer()
    }

    fun checkBackgroundState() {
        if (!ActivityConstants.isAutoPlayEnabled() && !ActivityConstants.isResumeOnBack() && !ActivityConstants.isDebugMode()) {
            BaseApplication.getInstance().isBackground()
        }
    }

    fun refreshBanner() {
        bannerService.refresh()
    }

    fun isSecondTabSelected(): Boolean {
        // A tab that was never set is null and gives false; after setTab(2) this returns true.
        return 2 == tabLiveData.value
    }

    fun setPanelVisible(visible: Boolean) {
        panelVisibleLiveData.value = visible
    }

}
