/*
 * Loads the avatar-frame category from EquipmentService into the RlwViewModel items and keeps the
 * chosen cell in selectedItem. On request it buys that item; a successful buy posts
 * UpdateAmountEvent so holders of the balance fetch it again.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.contact.model.EquipmentService
import com.velmerio.matchmaking.dispatch.model.UpdateAmountEvent
import com.velmerio.matchmaking.home.model.EquipmentCategory
import com.velmerio.matchmaking.home.model.EquipmentItemBean
import com.velmerio.matchmaking.home.model.EquipmentListBean
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ToastUtils

/**
 * The avatar frames on sale, in one page, and the purchase of the selected frame (as
 * EnterEffectViewModel does for enter effects).
 */
class AvatarFrameViewModel(application: Application) : RlwViewModel<EquipmentItemBean>(application) {

    private val equipmentService = EquipmentService()
    private val selectedItem = MutableLiveData<EquipmentItemBean>()

    /**
     * Exposes the mutable holder itself, so callers set the selection that purchase later reads.
     */
    fun selectedItem(): MutableLiveData<EquipmentItemBean> = selectedItem

    override fun refresh() {
    }

    override fun loadMore() {
        // The whole category comes back in one call and is posted as a REFRESH page, so items is
        // replaced by it rather than extended.
        equipmentService.fetchEquipmentList(EquipmentCategory.CATEGORY_AVATAR_FRAME.getValue()) {
            onPageResult(it, PageListType.REFRESH)
        }
    }

    private fun onPageResult(either: Either<Failure.FailureCodeMsg, EquipmentListBean>, type: PageListType) {
        postEitherResult(either, type, {
            // A null list counts as empty. REFRESH replaces items, APPEND adds the page after
            // them, and other types leave items alone; the lambda returns the page's own list.
            val list = it.list ?: emptyList()
            when (type) {
                PageListType.REFRESH -> items = list
                PageListType.APPEND -> items = items + list
                else -> {}
            }
            list
        }, { false })
    }

    fun purchase(onResult: () -> Unit) {
        // With nothing selected the call does nothing and onResult is never called. A failure
        // shows its message as a toast and also skips onResult.
        selectedItem.value?.let { bean ->
            equipmentService.buyEquipment(bean) {
                it.either({ failure ->
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }) {
                    EventBusManager.getInstance().eventBus.post(UpdateAmountEvent())
                    onResult()
                }
            }
        }
    }
}
