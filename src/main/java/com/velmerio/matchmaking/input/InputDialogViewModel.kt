/*
 * Holds quick-barrage data in LiveData, shared by any screen that gets this model from the same
 * activity.
 */
package com.velmerio.matchmaking.input

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class InputDialogViewModel : ViewModel() {
    val barrageData = MutableLiveData<QuickBarrageBean>()

    companion object {
    }
}
