/*
 * Holds a user's mini card and the room moderation actions. loadMiniCard asks UserService to
 * fetch, and the result arrives through miniCard. Kick, silence and unsilence calls go straight to
 * RoomService.
 */
package com.velmerio.matchmaking.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class MiniCardViewModel : ViewModel() {
    private val userService = UserService()
    private val roomService = RoomService()
    fun loadMiniCard(uid: String, roomId: String?) {
        userService.fetchMiniCard(uid, roomId)
    }

    /**
     * This is the service's own LiveData object. userService must be declared above this line to
     * be set before it is read here.
     */
    val miniCard: MutableLiveData<Either<Failure.FailureCodeMsg, UserMiniCardBean>> = userService.miniCardLiveData

    /**
     * Removes the user from the room through RoomService.kickUser.
     */
    fun exitRoom(userId: String, roomId: String) {
        roomService.kickUser(userId, roomId)
    }

    /**
     * Mutes the user in the room.
     */
    fun blockInRoom(userId: String, roomId: String) {
        roomService.silenceUser(userId, roomId)
    }


    /**
     * 恢复禁言
     */
    fun enterRoom(userId: String, roomId: String) {
        roomService.cancelSilence(userId, roomId)
    }
}
