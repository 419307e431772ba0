/*
 * Wraps ContributionService: loadContribution starts a request, and results arrive on the
 * service's live data, which callers observe through getContributionResult.
 */
package com.velmerio.matchmaking.meetroom.live.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.contribution.model.ContributionBean
import com.velmerio.matchmaking.contribution.model.ContributionService
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.kotlin.Either

class MeetContributionViewModel : ViewModel() {

    private val contributionService = ContributionService()

    fun loadContribution(liveId : String){
        contributionService.requestContributions(null, liveId, 0, 3)
    }

    /**
     * Returns the service's own live data, so observers also receive results of later loads.
     */
    fun getContributionResult() : MutableLiveData<Either<PageFailure, ContributionBean>> = contributionService.resultLiveData
}
