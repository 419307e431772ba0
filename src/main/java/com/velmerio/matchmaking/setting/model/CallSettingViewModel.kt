/*
 * Holds one observable UserDetailBean for whoever shares this ViewModel.
 */
package com.velmerio.matchmaking.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.user.model.UserDetailBean

class CallSettingViewModel : ViewModel() {

    val userDetailLiveData = MutableLiveData<UserDetailBean>()

}
