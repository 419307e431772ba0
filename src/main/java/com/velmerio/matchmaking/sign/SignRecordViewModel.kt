/*
 * Holds the daily sign-in state for a screen. load fetches the record list through SignService and
 * publishes it in awardInfoList, and sign submits today's sign-in. Either call shows a short toast
 * with the failure message when it fails.
 */
package com.velmerio.matchmaking.sign

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class SignRecordViewModel : ViewModel() {
    var awardInfo: AwardInfoBean? = null

    val awardInfoList = MutableLiveData<AwardInfoListBean>()

    private val service = SignService()

    fun load() {
        service.loadRecords { it.either({ failure ->
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        }, { data ->
            awardInfoList.postValue(data)
        }) }
    }

    fun sign() {
        service.sign { it.either({ failure ->
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        }, {
            // On success the cached list is patched locally rather than reloaded: a null count
            // becomes 1, and nothing changes if no list has loaded yet.
            val list = awardInfoList.value
            list?.signed_in = true
            awardInfo?.signed_in = true
            list?.signed_days = (list?.signed_days ?: 0) + 1
            awardInfoList.postValue(list)
        }) }
    }
}
