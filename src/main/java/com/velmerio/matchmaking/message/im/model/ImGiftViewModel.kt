/*
 * Backs an in-chat gift panel by holding LiveData for gift categories, backpack contents and rose
 * and diamond balances, and by passing send requests to the gift and backpack services. Each load
 * call fills one LiveData from an asynchronous callback. Send calls show a failure's message as a
 * short toast and hand a success to the caller's lambda. Every send carries a request id built
 * from the current user's uid and the gift or config id.
 */
package com.velmerio.matchmaking.message.im.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmerio.matchmaking.constants.createGiftRequestId
import com.velmerio.matchmaking.gift.GetGiftPanelListener
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackSendResultBean
import com.velmerio.matchmaking.gift.model.BackpackService
import com.velmerio.matchmaking.gift.model.BindCheckBean
import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.gift.model.GiftSendResultBean
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class ImGiftViewModel : ViewModel() {
    val giftCategoryData = MutableLiveData<GiftCategoryBean?>()
    val backpackData = MutableLiveData<BackpackBean?>()
    val roseBalance = MutableLiveData<Long?>()
    val diamondBalance = MutableLiveData<Long?>()

    private val balanceService = BalanceService()
    private val giftSendService = GiftSendImService()
    private val backpackService = BackpackService()
    private var backpackSendService = BackpackSendImService()

    /**
     * Read once when the view model is built, so every request id made later uses this uid.
     */
    private val myUid = UserUtils.getUid()

    private val getGiftListener = object : GetGiftPanelListener {
        override fun onGiftPanelLoaded(platform: String, giftPanelData: GiftCategoryBean) {
            // Only panel data for platform "1" is stored, and results for any other platform are
            // dropped.
            if (platform == "1") {
                giftCategoryData.value = giftPanelData
            }
        }
    }

    fun loadMyBalance() {
        balanceService.fetchBalance { either ->
            getMyBalanceResult(either)
        }
    }

    private fun getMyBalanceResult(either: Either<Failure.FailureCodeMsg, WalletBalanceBean>) {
        // A failure changes nothing, so both balances keep their last values. A success updates
        // each balance only when its field is non-null.
        either.either({ }) {
            it.rose?.let { roseBalance.value = it.toLong() }
            it.diamond?.let { diamondBalance.value = it.toLong() }
            // Returning Unit explicitly makes the success lambda's result Unit rather than the
            // value of the last let.
            Unit
        }
    }

    fun loadBackpackData() {
        // On failure BackpackBean(null, -1) is posted, so observers get a value in both outcomes.
        backpackService.loadBackpackPanel("1") { either ->
            either.either({ backpackData.value = BackpackBean(null, -1) }) {
                backpackData.value = it
            }
        }
    }

    fun loadGiftCategories() {
        // Once categories are stored, later calls make no request. While the value is still null,
        // repeated calls each start a new load.
        if (giftCategoryData.value == null) {
            GiftDataSource.loadGiftPanel("1", getGiftListener)
        }
    }

    fun sendGift(
        userBean: UserInfoBean,
        giftBean: GiftBean,
        onResult: (GiftSendResultBean, GiftBean) -> Unit
    ) {
        giftSendService.sendGift(
            false,
            userBean.uid,
            giftBean.gift_id,
            giftBean.amount,
            createGiftRequestId(myUid, giftBean.gift_id),
            null,
            null,
            giftBean.currency
        ) { either ->
            either.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }) {
                onResult(it, giftBean)
            }
        }
    }

    fun checkBindStatus(
        uid: String,
        giftId: String,
        onResult: (Either<Failure.FailureCodeMsg, BindCheckBean>) -> Unit
    ) {
        // The result goes straight to the caller, failures included, with no toast.
        giftSendService.checkBinding(uid, giftId, onResult)
    }

    fun checkSendGift(
        giftId: String,
        userBean: UserInfoBean,
        giftBean: GiftBean,
        onResult: (GiftSendResultBean, GiftBean) -> Unit
    ) {
        // The gift id sent is the giftId argument, while the request id and the value passed to
        // onResult come from giftBean.
        giftSendService.sendGift(
            false,
            userBean.uid,
            giftId,
            giftBean.amount,
            createGiftRequestId(myUid, giftBean.gift_id),
            null,
            null,
            giftBean.currency
        ) { either ->
            either.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }) {
                onResult(it, giftBean)
            }
        }
    }

    fun sendBackpack(
        receiver: String,
        config_id: String,
        amount: Long?,
        onResult: (BackpackSendResultBean) -> Unit
    ) {
        // The request id is built from config_id, and a null amount is passed on unchanged.
        backpackSendService.sendBackpack(
            false,
            receiver,
            config_id,
            createGiftRequestId(myUid, config_id),
            amount,
            1
        ) { either ->
            either.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }) {
                onResult(it)
            }
        }
    }
}
