/*
 * Lets a screen toggle the is_mystery account field through UserService and observe the outcome;
 * updateAccountResult is a getter returning the LiveData the service holds.
 */
package com.velmerio.matchmaking.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmerio.matchmaking.user.model.UpdateAccountResult
import com.velmerio.matchmaking.user.model.UserService

class NobleViewModel : ViewModel() {
    private val userService = UserService()
    val updateAccountResult: MutableLiveData<UpdateAccountResult>
        get() = userService.accountUpdateLiveData

    fun setMystery(mystery: Boolean) {
        userService.updateAccountField("is_mystery", mystery)
    }
}
