/*
 * Shows the user's own avatar beside a two-column grid of avatar frames, and a bottom bar that
 * either sells the chosen frame or links to where it can be obtained. A card tap reaches
 * onEffectClicked, which marks the card in the adapter and writes the bean into the view model's
 * selectedItem. The selectedItem observer then redraws the preview and the bottom bar. The action
 * button sends type 1 beans through a confirm dialog, then viewModel.purchase, then a success
 * dialog, and sends other beans to their schema. The price popup writes the chosen option back
 * into the selected bean.
 */
package com.velmerio.matchmaking.home.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.avatar.UserAvatarView
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.baseui.CustomAlertDialog
import com.velmerio.matchmaking.dispatch.model.DetachEquipmentEvent
import com.velmerio.matchmaking.home.EquipmentViewModel
import com.velmerio.matchmaking.home.model.EquipmentItemBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.ui.GenderAgeView
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.feed.RecyclerListViewWrapper
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.UserUtils

class AvatarFrameFragment :
    MvvmRlwFragment<EquipmentItemBean, AvatarFrameAdapter, StaggeredGridLayoutManager, AvatarFrameViewModel>(),
    AvatarEffectClickListener {
    /**
     * Obtained from the activity, so every requester inside the same activity gets this instance.
     * It stays null until onViewCreated and only supplies the balance here.
     */
    private var equipmentViewModel: EquipmentViewModel? = null
    private var avatarView: UserAvatarView? = null
    private var purchaseButton: View? = null
    private var priceText: TextView? = null
    private var balanceText: TextView? = null
    private var actionText: TextView? = null
    private var descText: TextView? = null
    /**
     * Created once per fragment and reused each time the price area is tapped.
     */
    private val popupMenu = EquipmentPopupMenu()
    /**
     * Both values are read once when the fragment is constructed, so every preview built later
     * reuses them unchanged.
     */
    private val userName = UserUtils.getAvatar()
    private val isMale = UserManager.isMale()

    override fun createViewModel(): AvatarFrameViewModel {
        return ViewModelProvider(this).get(AvatarFrameViewModel::class.java)
    }

    override fun createAdapter(): AvatarFrameAdapter {
        // Passing this fragment as the click listener is how card taps reach onEffectClicked.
        return AvatarFrameAdapter(wrapper, requireActivity(), this)
    }

    override fun createLayoutManager(): StaggeredGridLayoutManager {
        // Two spans, which matches the view holder sizing each card to half the screen width.
        return RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(
            wrapper,
            2,
            RecyclerView.VERTICAL
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_equipment_avatar_frame
    }

    /**
     * The event is posted before the selection changes. Assigning the value last fires the
     * selectedItem observer, which redraws the preview and the bottom bar for this item.
     */
    override fun onEffectClicked(item: EquipmentItemBean, pos: Int) {
        EventBusManager.getInstance().eventBus.post(DetachEquipmentEvent())
        adapter.selectPosition(pos)
        viewModel.selectedItem().value = item
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity rather than to this fragment, so the balance LiveData is shared
        // beyond this screen.
        equipmentViewModel =
            ViewModelProvider(requireActivity())
                .get(EquipmentViewModel::class.java)
        wrapper.recyclerView.addItemDecoration(EnterEffectItemDecoration())
        adapter?.setLoadingVisible(false)
        avatarView = view.findViewById(R.id.head)
        view.findViewById<TextView>(R.id.name)!!.text = UserUtils.getNickname()
        view.findViewById<GenderAgeView>(R.id.gender_age)!!
            .bind(UserManager.isMale(), UserUtils.getAge())
        priceText = view.findViewById(R.id.price)
        balanceText = view.findViewById(R.id.balance)
        actionText = view.findViewById(R.id.action)
        descText = view.findViewById(R.id.desc)

        purchaseButton = view.findViewById(R.id.price_layout)
        purchaseButton?.setOnClickListener { v: View? -> showPricePopupMenu() }
        // A type 1 item opens the confirm dialog and returns, so it never jumps. Any other item
        // jumps only when its schema is non-null. With nothing selected, the tap does nothing.
        view.findViewById<View>(R.id.action)!!.setOnClickListener { v: View? ->
            viewModel.selectedItem().value?.also {
                if (it.type == 1) {
                    showPurchaseConfirmDialog()
                    return@setOnClickListener
                }
            }
            viewModel.selectedItem().value?.also {
                it.schema?.let { schema ->
                    JumpUtils.from(schema).setUid(UserUtils.getUid())
                        .setNewTask(true)
                        .jump(activity)
                }
            }
        }
        // LiveData delivers the current value to a new observer, so a recreated view redraws the
        // last selected item straight away.
        viewModel.selectedItem().observe(
            viewLifecycleOwner
        ) { bean ->
            // Type 1 items are bought with a price option; other items open their schema instead
            if (bean.type == 1) {
                purchaseButton?.setVisibility(View.VISIBLE)
                descText?.setVisibility(View.GONE)
                actionText?.setVisibility(View.VISIBLE)
                actionText?.setText("购买")
                // cur_price is an index into prices, and null counts as 0. For example, with three
                // prices and cur_price 2, the third option is shown. With cur_price 3, the check
                // fails and priceText keeps its earlier text.
                val curPrice = bean.cur_price ?: 0
                if ((bean.prices?.size ?: 0) > curPrice) {
                    bean.prices?.get(curPrice)?.apply {
                        priceText?.text = "$amount/${getTime()}"
                    }
                }
            } else {
                purchaseButton?.setVisibility(View.GONE)
                descText?.setVisibility(View.VISIBLE)
                actionText?.text = "查看活动"
                descText?.text = bean.desc
                // isEmpty treats null and "" alike, so the action is hidden whenever there is no
                // schema to open.
                if (!TextUtils.isEmpty(bean.schema)) {
                    actionText?.setVisibility(View.VISIBLE)
                } else {
                    actionText?.setVisibility(View.GONE)
                }
            }
            // Only the icon comes from the bean. The name and gender were captured at
            // construction, and the remaining arguments are fixed.
            avatarView?.setAvatarBean(
                UserAvatarBean(
                    userName,
                    isMale,
                    false,
                    0,
                    false,
                    bean.icon
                )
            )
        }

        // Observed with the fragment's view as owner, so the balance label updates while this
        // fragment's view exists.
        equipmentViewModel?.balance?.observe(
            viewLifecycleOwner
        ) { balance: Long ->
            balanceText?.text = "玫瑰余额:$balance"+"支"
        }
    }

    /**
     * Nothing opens when the selected item is missing or has no prices. The !! relies on this
     * being reached only from purchaseButton's own click listener.
     */
    private fun showPricePopupMenu() {
        viewModel.selectedItem().value?.prices?.also {
            popupMenu.showPopup(requireActivity(), purchaseButton!!, it, object :
                EquipmentSelectListener {
                override fun onSelect(select: Int) {
                    // The index from the popup is checked against the list size before it is
                    // stored or used.
                    if ((viewModel.selectedItem().value?.prices?.size
                            ?: 0) > select
                    ) {
                        // This changes the selected bean in place, which also decides the price
                        // later shown in the confirm and success dialogs.
                        viewModel.selectedItem().value?.cur_price = select
                        viewModel.selectedItem().value?.prices?.get(select)?.also {
                            priceText?.text = "${it.amount}/${it.getTime()}"
                        }
                        // Rebinding every card lets a card that shows this bean pick up the new
                        // cur_price.
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    private fun showPurchaseConfirmDialog() {
        val confirmDialog = ConfirmDialog(
            requireActivity(),
            object : ConfirmDialogListener {
                override fun onCancelClicked() {}
                override fun onSureClicked() {
                    // The success dialog appears only when the view model runs this callback.
                    // Cancelling does nothing.
                    viewModel.purchase {
                        showPurchaseSuccessDialog()
                    }
                }
            })
        confirmDialog.setTitleText("付款提示")
        viewModel.selectedItem().value?.apply {
            // getCurrentPrice may return null, and the safe calls keep the text building from
            // throwing in that case.
            val curPrice = getCurrentPrice()
            confirmDialog.setContentText("$name ${curPrice?.getTime()}使用权限\n需支付 ${curPrice?.amount} 玫瑰")
        }
        confirmDialog.setCancelText("再想想")
        confirmDialog.setSureText("确认")
        confirmDialog.show()
    }

    private fun showPurchaseSuccessDialog() {
        // No listener is passed, so closing the dialog triggers nothing further.
        val dialog = CustomAlertDialog(requireActivity(), null)
        dialog.setTitleText("购买成功")
        viewModel.selectedItem().value?.apply {
            dialog.setContentText("$name ${getCurrentPrice()?.getTime()} " +
                    "自动使用中，可在\n[我的]中切换使用状态")
        }
        dialog.setSureText("知道了")
        dialog.show()
    }
}
