/*
 * Callback that a fans screen implements, fired through FansListViewModel.notifyListener.
 */
package com.velmerio.matchmaking.contact.model

interface FansListViewListener {
    fun onFansUpdated()
}
