package com.velmerio.matchmaking.party.ui

/**
 * Removes a user from the list once un-kicked.
 */
class RemoveKickedUserHandler(private val fragment: PartyKickedUsersFragment) : Function1<String, Unit> {
    override fun invoke(uid: String) {
        removeKickedUser(uid)
    }

    private fun removeKickedUser(uid: String) {
        // Uses the fragment's adapter, so it must run while that adapter exists.
        fragment.adapter.removeUser(uid)
    }
}
