/*
 * Base ViewModel that holds one SingleGroupService, shared with subclasses, and uses it to load a
 * host's top three group members.
 */
package com.velmerio.matchmaking.singlegroup.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.live.model.SingleUserDataBean
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

open class SingleGroupWrapperViewModel : ViewModel() {

    val groupService = SingleGroupService()
    val liveCount: MutableLiveData<Int> = MutableLiveData()

    /**
     * Declared as a getter, so it always returns the service's own LiveData rather than a separate
     * instance.
     */
    val top3Result: MutableLiveData<Either<Failure, SingleUserDataBean>> 
        get() = groupService.top3Result

    /**
     * proom defaults to false, so a plain call builds the non-proom request.
     */
    fun loadTop3(uid: String, roomId: String?, liveType: Int?, proom: Boolean = false) {
        groupService.loadTop3(uid, roomId, liveType, proom)
    }

}
