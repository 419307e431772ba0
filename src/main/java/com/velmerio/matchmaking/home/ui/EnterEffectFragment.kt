/*
 * Shows equipment items in a two-column grid and drives a bottom panel from whichever item is
 * selected. Tapping a cell's divider goes through onItemSelected, which posts the item into the
 * view model's selected-item LiveData. The observer in onViewCreated then switches the panel
 * between price-and-purchase mode for type 1 and description-and-link mode otherwise. The price
 * popup writes cur_price straight into the selected item object and then redraws the grid.
 * Purchases go from the confirm dialog to viewModel.purchase, whose callback opens the success
 * dialog. The balance comes from an activity-scoped EquipmentViewModel.
 */
package com.velmerio.matchmaking.home.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.baseui.CustomAlertDialog
import com.velmerio.matchmaking.dispatch.model.DetachEquipmentEvent
import com.velmerio.matchmaking.home.EquipmentViewModel
import com.velmerio.matchmaking.home.model.EquipmentItemBean
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.feed.RecyclerListViewWrapper
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.UserUtils

class EnterEffectFragment : MvvmRlwFragment<EquipmentItemBean, EnterEffectAdapter, StaggeredGridLayoutManager, EnterEffectViewModel>(),
    EnterEffectClickListener {

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity rather than owned by this fragment.
     */
    private var equipmentViewModel: EquipmentViewModel? = null

    private var priceContainer: View? = null
    private var priceText: TextView? = null
    private var balanceText: TextView? = null
    private var actionButton: TextView? = null
    private var descText: TextView? = null

    /**
     * One instance is kept for the fragment's life and reused by every showPricePopup call.
     */
    private val popupMenu = EquipmentPopupMenu()


    override fun createViewModel(): EnterEffectViewModel = ViewModelProvider(this).get(EnterEffectViewModel::class.java)

    override fun createAdapter(): EnterEffectAdapter = EnterEffectAdapter(wrapper, requireActivity(), this)

    override fun createLayoutManager(): StaggeredGridLayoutManager = RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(wrapper, 2, StaggeredGridLayoutManager.VERTICAL)

    override fun getLayoutResId(): Int = R.layout.fragment_enter_effect

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        equipmentViewModel = ViewModelProvider(requireActivity()).get(EquipmentViewModel::class.java)
        wrapper.recyclerView.addItemDecoration(EnterEffectItemDecoration())
        adapter?.setLoadingVisible(false)
        priceText = v.findViewById(R.id.price_text)
        balanceText = v.findViewById(R.id.balance_text)
        actionButton = v.findViewById(R.id.action_button)
        descText = v.findViewById(R.id.desc_text)
        priceContainer = v.findViewById(R.id.price_container)
        priceContainer?.setOnClickListener {
            showPricePopup()
        }
        // Type 1 items open the purchase confirmation; any other item jumps to its schema as a new
        // task. Nothing happens when no item is selected yet or its schema is null.
        v.findViewById<View>(R.id.action_button)!!.setOnClickListener {
            val item = viewModel.getSelectedItem().value
            if (item != null && item.type == 1) {
                showPurchaseConfirmDialog()
                return@setOnClickListener
            }
            val schema = item?.schema ?: return@setOnClickListener
            JumpUtils.from(schema).setUid(UserUtils.getUid()).setNewTask(true).jump(activity)
        }
        viewModel.getSelectedItem().observe(viewLifecycleOwner) {
            // The panel layout is rebuilt on every selection change, so each branch must set every
            // view's visibility itself.
            if (it.type == 1) {
                priceContainer?.visibility = View.VISIBLE
                descText?.visibility = View.GONE
                actionButton?.visibility = View.VISIBLE
                actionButton?.text = "购买"
                // cur_price defaults to 0 and is range-checked: with 3 prices, a cur_price of 3
                // skips the update and the previous price text stays on screen.
                val index = it.cur_price ?: 0
                if ((it.prices?.size ?: 0) > index) {
                    val price = it.prices?.get(index)
                    if (price != null) {
                        priceContainer?.visibility = View.VISIBLE
                        priceText?.text = "${price.amount}/${price.getTime()}"
                    }
                }
                return@observe
            }
            priceContainer?.visibility = View.GONE
            descText?.visibility = View.VISIBLE
            actionButton?.text = "查看活动"
            descText?.text = it.desc
            // Hiding the button when the schema is empty keeps it out of reach of the click
            // handler's null-schema path.
            if (TextUtils.isEmpty(it.schema)) {
                actionButton?.visibility = View.GONE
                return@observe
            }
            actionButton?.visibility = View.VISIBLE
        }
        equipmentViewModel?.let {
            // Observed with the view's lifecycle as owner, so the observer is removed with this
            // fragment's view.
            it.balance?.observe(viewLifecycleOwner, Observer {
                balanceText?.text = "玫瑰余额:${it}支"
            })
        }
    }

    private fun showPurchaseConfirmDialog() {
        val dialog = ConfirmDialog(requireActivity(), object : ConfirmDialogListener {
            override fun onCancelClicked() {

            }

            override fun onSureClicked() {
                // The success dialog is shown only through purchase's callback, so it appears
                // after the purchase completes, not when the sure button is tapped.
                viewModel.purchase {
                    showPurchaseSuccessDialog()
                }
            }
        })
        dialog.setTitleText("付款提示")
        viewModel.getSelectedItem().value?.let {
            // The text is built from the item selected when the dialog opens, using its currently
            // chosen price.
            dialog.setContentText("${it.name} ${it.getCurrentPrice()?.getTime()}使用权限\n需支付 ${it.getCurrentPrice()?.amount} 玫瑰")
        }
        dialog.setCancelText("再想想")
        dialog.setSureText("确认")
        dialog.show()
    }

    private fun showPurchaseSuccessDialog() {
        val dialog = CustomAlertDialog(requireActivity(), null)
        dialog.setTitleText("购买成功")
        viewModel.getSelectedItem().value?.let {
            val currentPrice = it.getCurrentPrice()
            dialog.setContentText("${it.name} ${currentPrice?.getTime()} 自动使用中，可在\n[我的]中切换使用状态")
        }
        dialog.setSureText("知道了")
        dialog.show()
    }

    private fun showPricePopup() {
        // With no selected item or no price list, no popup is shown.
        val prices = viewModel.getSelectedItem().value?.prices ?: return
        popupMenu.showPopup(requireActivity(), priceContainer!!, prices, object : EquipmentSelectListener {
            override fun onSelect(select: Int) {
                val count = viewModel.getSelectedItem().value?.prices?.size ?: 0
                // The index is rechecked against the current list, since the selected item may
                // have changed while the popup was open.
                if (count > select) {
                    // Mutates the item object in place, without posting a new LiveData value;
                    // notifyDataSetChanged then rebinds the cells so the grid cell can show the
                    // new price.
                    viewModel.getSelectedItem().value?.cur_price = select
                    viewModel.getSelectedItem().value?.prices?.get(select)?.let {
                        priceText?.text = "${it.amount}/${it.getTime()}"
                    }
                    adapter.notifyDataSetChanged()
                }
            }

        })
    }

    override fun onItemClicked(item: EquipmentItemBean) {
        // The bean itself is the event, so subscribers filter by EquipmentItemBean type.
        EventBusManager.getInstance().eventBus.post(item)
    }

    override fun onItemSelected(item: EquipmentItemBean, pos: Int) {
        // The detach event goes out first. The highlight moves at once, but postValue delivers to
        // the panel observer on a later main-thread pass.
        EventBusManager.getInstance().eventBus.post(DetachEquipmentEvent())
        adapter.setSelectedPosition(pos)
        viewModel.getSelectedItem().postValue(item)
    }
}
