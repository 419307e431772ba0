/*
 * Holds the state behind a couple screen: it turns a CoupleBean into role and status flags, picks
 * the gift list, and sends gifts or bind checks through CoupleService. Whether roomId is set
 * decides, at each call, between the room path and the IM path. So setRoomId must run before
 * updateCoupleInfo for the gift list to match. loadCoupleInfo only publishes to coupleInfo; the
 * flags keep their defaults until some caller passes a bean to updateCoupleInfo.
 */
package com.velmerio.matchmaking.couple.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.createGiftRequestId
import com.velmerio.matchmaking.gift.model.BindCheckBean
import com.velmerio.matchmaking.gift.model.GiftSendResultBean
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class CoupleViewModel : ViewModel() {

    private val service = CoupleService()

    /**
     * Read once when the view model is built, then used to build every gift request id.
     */
    private val myUid = UserUtils.getUid()

    private var roomId: String? = null
    var targetUid: String? = null

    val selectedGift = MutableLiveData<CoupleGiftBean?>()
    val coupleInfo = MutableLiveData<CoupleBean?>()
    var loveLevel: Int = 0
        private set
    var coupleValid: Boolean = false
        private set
    var isParticipant: Boolean = false
        private set
    var isSelfTarget: Boolean = false
        private set
    var isSender: Boolean = false
        private set
    private var isSameGender: Boolean = false
    var gifts: List<CoupleGiftBean>? = null
        private set


    /**
     * Recomputes every flag from one bean. For example, if mine uid is "a" and lovers.uid is "a",
     * isParticipant is true even when the pair is not valid.
     */
    fun updateCoupleInfo(coupleBean: CoupleBean) {
        loveLevel = coupleBean.lovers?.level ?: 0
        isSelfTarget = coupleBean.target_info?.uid == coupleBean.mine_info?.uid
        coupleValid = coupleBean.lovers?.valid() == true
        // The non-empty check stops a null sender from matching a null uid of mine.
        isSender = !coupleBean.lovers?.sender.isNullOrEmpty() && coupleBean.mine_info?.uid == coupleBean.lovers?.sender
        isParticipant = coupleBean.mine_info?.uid == coupleBean.lovers?.uid ||
                coupleBean.mine_info?.uid == coupleBean.lovers?.sender ||
                (coupleValid && coupleBean.target_info?.uid == coupleBean.mine_info?.uid)

        // Reads roomId at call time, so a room set later does not swap the list until the next
        // update.
        gifts = if (roomId.isNullOrEmpty()) coupleBean.im_gifts else coupleBean.live_gifts

        // This is the only place isSameGender is set. Until then it stays false, and checkBind
        // does not block.
        isSameGender = coupleBean.target_info?.gender == coupleBean.mine_info?.gender
    }

    fun setRoomId(value: String?) {
        this.roomId = value
    }

    fun unbind(callback: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        service.unbind(callback)
    }

    fun loadCoupleInfo() {
        // Copying to a local lets the compiler smart-cast it, since the property is a mutable var.
        val targetUid = targetUid
        if (targetUid.isNullOrEmpty()) {
            ToastUtils.showShortToast(AppEnv.getContext(), "用户信息无效")
            coupleInfo.value = null
            return
        }
        // Both the invalid-uid case and a failed fetch leave coupleInfo null, so observers cannot
        // tell them apart.
        service.fetchCoupleInfo(targetUid) { result ->
            result.either(
                {
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                    coupleInfo.value = null
                },
                {
                    coupleInfo.value = it
                }
            )
        }
    }

    fun sendGift(callback: (Either<Failure.FailureCodeMsg, GiftSendResultBean>) -> Unit) {
        val targetUid = targetUid
        if (targetUid.isNullOrEmpty()) {
            callback(Either.Left(Failure.FailureCodeMsg(-1, "用户信息无效")))
            return
        }
        val gift = selectedGift.value
        if (gift == null) {
            callback(Either.Left(Failure.FailureCodeMsg(-1, "请选择礼物")))
            return
        }
        // These throw if the selected bean lacks an id or an amount.
        val giftId = gift.gift_id!!
        val num = gift.amount!!
        val requestId = createGiftRequestId(myUid, giftId)
        if (roomId.isNullOrEmpty()) {
            service.sendGiftIm(targetUid, giftId, num, requestId, callback)
        } else {
            // The !! is needed because roomId is a mutable property, although it was checked
            // above.
            service.sendGiftRoom(roomId!!, targetUid, giftId, num, requestId, callback)
        }
    }

    fun checkBind(callback: (Either<Failure.FailureCodeMsg, BindCheckBean>) -> Unit) {
        val targetUid = targetUid
        if (targetUid.isNullOrEmpty()) {
            callback(Either.Left(Failure.FailureCodeMsg(-1, "用户信息无效")))
            return
        }
        // This check runs before gift selection, so the gender message shows first.
        if (isSameGender) {
            callback(Either.Left(Failure.FailureCodeMsg(-1, "情侣绑定暂时只支持异性哦！")))
            return
        }
        val gift = selectedGift.value
        if (gift == null) {
            callback(Either.Left(Failure.FailureCodeMsg(-1, "请选择礼物")))
            return
        }
        // 有房间号时传 1，否则传 2
        service.checkBind(targetUid, gift.gift_id!!, if (roomId.isNullOrEmpty()) 2 else 1, callback)
    }

}
