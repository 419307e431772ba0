/*
 * Keeps paging state for one screen and forwards page requests to a ContributionService, whose
 * LiveData the UI observes.
 */
package com.velmerio.matchmaking.contribution.model

import androidx.lifecycle.ViewModel

class ContributionViewModel : ViewModel() {

    var pageIndex = 0

    private val pageSize = 30

    private val service = ContributionService()

    fun getContributions() = service.resultLiveData

    /**
     * pageIndex is passed as the offset and is not changed here.
     */
    fun loadNextPage(uid:String?, roomId: String?){
        service.requestContributions(uid, roomId, pageIndex, pageSize)
    }

    fun refresh(uid: String?, roomId:String?){
        pageIndex = 0
        service.requestContributions(uid, roomId, pageIndex, pageSize)
    }
}
