/*
 * Holds the store's rose balance as LiveData, filled by BalanceService and fetched again whenever
 * an UpdateAmountEvent arrives on the app event bus. The subscription lasts from construction
 * until onCleared.
 */
package com.velmerio.matchmaking.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.dispatch.model.UpdateAmountEvent
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.dalrivex.manager.EventBusManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The equipment store's shared state: the rose balance shown under each tab, fetched on start and
 * again after each purchase (UpdateAmountEvent).
 */
class EquipmentViewModel : ViewModel() {

    private val balanceService = BalanceService()
    val balance = MutableLiveData<Long>()

    init {
        EventBusManager.getInstance().eventBus.register(this)
    }

    fun refreshBalance() {
        // A failure is ignored, and a wallet with no rose value leaves balance unchanged, so
        // observers keep the last known value.
        balanceService.fetchBalance { result ->
            result.either({}, { wallet ->
                val rose = wallet.rose
                if (rose != null) balance.value = rose
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateAmountEvent) {
        refreshBalance()
    }

    override fun onCleared() {
        EventBusManager.getInstance().eventBus.unregister(this)
    }
}
