/*
 * Loads the current user's detail by uid through UserDetailService and publishes it in userDetail.
 */
package com.velmerio.matchmaking.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.UserDetailService
import com.dalrivex.utils.UserUtils

class VerifyModel: ViewModel() {

    val userDetail = MutableLiveData<UserDetailBean>()

    private var userDetailService: UserDetailService = UserDetailService()

    fun loadMyDetail() {
        val myUid = UserUtils.getUid()
        // The first either branch ignores its value and publishes a detail built by
        // UserManager.createSelfDetail, so observers still receive a bean; the second branch
        // publishes the fetched bean.
        userDetailService.getUserDetail(myUid) {
            it.either({
                userDetail.value = UserManager.createSelfDetail()
            }, { userBean ->
                userDetail.value = userBean
            })
        }
    }

}
