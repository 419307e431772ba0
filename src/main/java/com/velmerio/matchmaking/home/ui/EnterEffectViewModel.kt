/*
 * Backs a paged list of equipment items for one category, fetched through EquipmentService, and
 * holds the item the user has chosen so it can be bought. loadMore requests the list for
 * categoryId and hands the Either result to onPageResult, which unwraps it via postEitherResult
 * and replaces or extends the RlwViewModel's items according to the page type. purchase reads
 * selectedItem, which the UI has to set beforehand through getSelectedItem, and on success posts
 * an UpdateAmountEvent on the event bus before calling back.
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

class EnterEffectViewModel(
    application: Application
) : RlwViewModel<EquipmentItemBean>(application) {

    private val equipmentService = EquipmentService()
    /**
     * Defaults to the room-effect category, and nothing in this class changes it, so it is the id
     * every fetchEquipmentList call uses.
     */
    private var categoryId: Int = EquipmentCategory.CATEGORY_ROOM_EFFECT.getValue()

    private val selectedItem = MutableLiveData<EquipmentItemBean>()

    override fun refresh() {
    }

    override fun loadMore() {
        equipmentService.fetchEquipmentList(categoryId) {
            it.onPageResult(PageListType.REFRESH)
        }
    }

    private fun Either<Failure.FailureCodeMsg, EquipmentListBean>.onPageResult(type: PageListType) {
        postEitherResult(
            this,
            type,
            {
                val list = it.toItemList(type)
                // REFRESH replaces the whole list, while APPEND concatenates, so two existing
                // items plus three fetched give five. Any other type leaves items unchanged. The
                // block returns the fetched page, and the second lambda always answers false.
                when (type) {
                    PageListType.REFRESH -> setItems(list)
                    PageListType.APPEND -> setItems(items + list)
                    else -> {}
                }
                list
            },
            { false }
        )
    }

    private fun EquipmentListBean.toItemList(type: PageListType): List<EquipmentItemBean> {
        // A null list in the response yields an empty mutable list rather than null.
        return list?.toMutableList() ?: arrayListOf()
    }

    fun purchase(
        onResult: () -> Unit
    ) {
        // With nothing selected no request is sent and onResult never runs. On failure only a
        // toast is shown.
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

    fun getSelectedItem(): MutableLiveData<EquipmentItemBean> {
        return selectedItem
    }
}
