/*
 * Adds joining and quitting the group to the wrapper ViewModel through the inherited service, and
 * exposes the joined flag those calls set.
 */
package com.velmerio.matchmaking.singlegroup.model

import androidx.lifecycle.MutableLiveData

class SingleGroupWrapperWatchViewModel : SingleGroupWrapperViewModel() {

    fun joinGroup(authorId: String, roomId: String?) {
        groupService.joinGroup(authorId, roomId)
    }

    /**
     * Emits only after a join or quit succeeds, and failed calls leave it untouched.
     */
    fun getJoinedState(): MutableLiveData<Boolean> {
        return groupService.joinedState
    }

    fun quitGroup(authorId: String, roomId: String?) {
        groupService.quitGroup(authorId, roomId)
    }

}
