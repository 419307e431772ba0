/*
 * Backs a paged list of the user's equipment and the buy, use and unequip actions on it. Results
 * from EquipmentService.fetchMyEquipmentList go through pageOnResult, which turns the response
 * into a mutable list, stores it with setItems by page type and hands the page to
 * postEitherResult. purchase acts on whatever selectedItem holds, so that must be set first. On
 * success it posts an UpdateAmountEvent. useOrUnequip picks the service call from the item's
 * adorned flag and reports success through its callback, while failures only show a toast.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.contact.model.EquipmentService
import com.velmerio.matchmaking.dispatch.model.UpdateAmountEvent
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

class MyEquipmentViewModel(application: Application) : RlwViewModel<EquipmentItemBean>(application){

    /**
     * A null list in the response becomes an empty list, so an empty page still reaches setItems
     * and clears the items on refresh. The type argument is not read.
     */
    private fun toMutableItemList(
        r: EquipmentListBean,
        type: PageListType
    ): MutableList<EquipmentItemBean> {
        val tempList =  r.list?.toMutableList() ?: mutableListOf()
        return tempList
    }

    /**
     * Wraps the base class's postEitherResult. The success lambda stores the page and returns it,
     * and the trailing lambda always returns false.
     */
    private fun pageOnResult(
        either: Either<Failure.FailureCodeMsg, EquipmentListBean>,
        type: PageListType,
    ) {
        postEitherResult(
            either,
            type,
            {
                val list = toMutableItemList(it, type)
                // Replace the data on refresh, append it on load more
                when (type) {
                    // REFRESH replaces the items. For example, 10 held items and a 5-item page
                    // leave 5, while APPEND would leave 15.
                    PageListType.REFRESH -> setItems(list)
                    // Appending builds a new list of old items plus the new page, so getItems()
                    // must still hold the earlier pages here.
                    PageListType.APPEND -> setItems(getItems() + list)
                    else -> {}
                }
                // Only the new page goes back to postEitherResult, not the merged list.
                list
            }
        ) { false }
    }

    /**
     * One service instance is shared by every call this view model makes.
     */
    private val equipmentService = EquipmentService()

    val selectedItem = MutableLiveData<EquipmentItemBean>()

    /**
     * This does nothing while selectedItem is null. A failure shows the error message. Success
     * shows a toast and posts UpdateAmountEvent on the shared event bus so that subscribers can
     * react.
     */
    fun purchase() {
        selectedItem.value?.let { item ->
            equipmentService.buyEquipment(item) { result ->
                result.either(
                    { ToastUtils.showShortToast(AppEnv.getContext(), it.message) },
                    {
                        ToastUtils.showShortToast(AppEnv.getContext(), "续费成功")
                        EventBusManager.getInstance().eventBus.post(UpdateAmountEvent())
                    }
                )
            }
        }
    }

    /**
     * `adorned == true` treats null as not adorned, so such items take the use path. onResult is
     * only ever called with true, and never on failure.
     */
    fun useOrUnequip(item: EquipmentItemBean, onResult: (Boolean) -> Unit) {
        if (item.adorned == true) {
            // Unequip
            equipmentService.unuseEquipment(item) { result ->
                result.either(
                    { ToastUtils.showShortToast(AppEnv.getContext(), it.message) },
                    {
                        ToastUtils.showShortToast(AppEnv.getContext(), "成功卸下")
                        onResult(true)
                    }
                )
            }
        } else {
            // Use
            equipmentService.useEquipment(item) { result ->
                result.either(
                    { ToastUtils.showShortToast(AppEnv.getContext(), it.message) },
                    {
                        ToastUtils.showShortToast(AppEnv.getContext(), "成功使用")
                        onResult(true)
                    }
                )
            }
        }
    }

    override fun refresh() {

    }

    /**
     * Each fetched list is passed as REFRESH, so every load replaces the held items instead of
     * appending to them.
     */
    override fun loadMore() {
        equipmentService.fetchMyEquipmentList(){
            pageOnResult(it, PageListType.REFRESH)
        }
    }

}
