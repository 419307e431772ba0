/*
 * Thin ViewModel that starts real-person verification through its own VerifyZhenrenService and
 * hands out that service's result LiveData.
 */
package com.velmerio.matchmaking.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class VerifyZhenrenViewModel : ViewModel() {
    private var zhenrenService = VerifyZhenrenService()

    val zhenrenResult: MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>
        get() = zhenrenService.zhenrenResult

    fun verifyZhenren(){
        zhenrenService.verifyZhenren()
    }
}
