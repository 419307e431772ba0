/*
 * Wraps one EmotionService per ViewModel, so both result LiveData live as long as the ViewModel.
 * loadEmotions and sendEmotion only start requests, and results arrive through the getters, which
 * return the service's own LiveData.
 */
package com.velmerio.matchmaking.emotion.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmerio.matchmaking.emotion.EmotionService
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class EmotionViewModel : ViewModel() {

    private val service = EmotionService()
    private var liveId: String? = null

    fun loadEmotions() {
        service.fetchEmotions()
    }

    fun getEmotionResult(): MutableLiveData<Either<Failure.FailureCodeMsg, EmotionBean>> =
        service.getEmotionResult()

    fun getSendResult(): MutableLiveData<Boolean> =
        service.getSendResult()

    // Sending is skipped until a live id has been set
    fun sendEmotion(emotionId: String) {
        liveId?.let {
            service.sendEmotion(emotionId, it)
        }
    }

    /**
     * Passing null turns sending back off.
     */
    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }
}
