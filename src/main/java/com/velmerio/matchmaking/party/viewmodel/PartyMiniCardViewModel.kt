/*
 * Shows a party room member's mini card and role to the UI, and forwards kick, silence and
 * cancel-silence actions for that member. Mini-card data comes through the user service's own
 * LiveData. Roles are written into roleLiveData only when the role call succeeds. Moderation
 * results are ignored.
 */
package com.velmerio.matchmaking.party.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmerio.matchmaking.party.model.PartyChatManageService
import com.velmerio.matchmaking.party.model.PartyGetRoleService
import com.velmerio.matchmaking.user.model.UserService

class PartyMiniCardViewModel : ViewModel() {
    private val userService = UserService()
    private val chatManageService = PartyChatManageService()
    private val roleService = PartyGetRoleService()

    fun loadUserMiniCard(uid: String, roomId: String?) {
        userService.fetchMiniCard(uid, roomId)
    }

    /**
     * Holds the service's LiveData, so fetchMiniCard results show up here.
     */
    val miniCardLiveData = userService.miniCardLiveData
    val roleLiveData = MutableLiveData<Int>()

    fun getUserRole(uid: String, roomId: String) {
        // The service takes roomId before uid, the reverse of this method's parameters; a failure
        // leaves roleLiveData unchanged.
        roleService.fetchRole(roomId, uid) {
            it.either({ }, {
                roleLiveData.value = it.role
            })
        }
    }

    fun kick(userId: String, roomId: String, type: Int) {
        chatManageService.kickMember(roomId, userId, type) { }
    }

    fun silence(userId: String, roomId: String) {
        chatManageService.silenceMember(roomId, userId) { }
    }

    fun cancelSilence(userId: String, roomId: String) {
        chatManageService.unSilenceMember(roomId, userId) { }
    }
}
