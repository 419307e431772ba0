/*
 * Holds chat screen state as LiveData; keyboard visibility and the read flag are public, while
 * typing and unread count stay private.
 */
package com.velmerio.matchmaking.message.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ChatActivityViewModel : ViewModel() {

    val keyboardShown = MutableLiveData<Boolean>()

    private val typing = MutableLiveData<Boolean>()

    private val unreadCount = MutableLiveData<Int>()

    val messageRead = MutableLiveData<Boolean>()


}
