/*
 * Shows the user's owned equipment in a two-column grid, with a detail panel above it for the item
 * currently chosen. A tap in the grid reaches onItemSelected, which writes the item into
 * MyEquipmentViewModel.selectedItem. The observer of that LiveData calls bindEquipment, which
 * switches the panel between price/renew mode for type 1 items and description/link mode for all
 * others. It also picks an avatar-frame, nameplate or plain icon preview by category. The balance
 * comes from an EquipmentViewModel scoped to the hosting activity, and using or unequipping an
 * item flips its adorned flag locally before reloading.
 */
package com.velmerio.matchmaking.home.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.avatar.UserAvatarView
import com.velmerio.matchmaking.dispatch.model.DetachEquipmentEvent
import com.velmerio.matchmaking.home.EquipmentViewModel
import com.velmerio.matchmaking.home.model.EquipmentCategory
import com.velmerio.matchmaking.home.model.EquipmentItemBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.ui.GenderAgeView
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.feed.RecyclerListViewWrapper
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.UserUtils

/**
 * The adapter receives this fragment as its MyEquipmentClickListener, so selection and use/unequip
 * taps from each cell come back to onItemSelected and onItemAction.
 */
class MyEquipmentFragment : MvvmRlwFragment<EquipmentItemBean, MyEquipmentAdapter, StaggeredGridLayoutManager?, MyEquipmentViewModel>(), MyEquipmentClickListener {
    /**
     * Assigned in onViewCreated and null before it; obtained from the activity's ViewModelProvider
     * rather than this fragment's.
     */
    private var equipmentViewModel: EquipmentViewModel? = null

    /**
     * View references are filled in onViewCreated; most uses go through ?. so an absent view is
     * skipped rather than crashing.
     */
    private var iconView: SimpleDraweeView? = null
    private var avatarFrameLayout: View? = null
    private var avatarView: UserAvatarView? = null
    private var nameplateView: SimpleDraweeView? = null
    private var pricePanel: View? = null
    private var priceText: TextView? = null
    private var balanceText: TextView? = null
    private var actionText: TextView? = null
    private var descText: TextView? = null
    /**
     * Read once when the fragment is constructed and passed as the first argument of
     * UserAvatarBean for the avatar-frame preview.
     */
    private val userId = UserUtils.getAvatar()
    private val male = UserManager.isMale()
    /**
     * One popup instance is reused for every price selection.
     */
    private val popupMenu = EquipmentPopupMenu()

    public override fun createViewModel(): MyEquipmentViewModel {
        // Scoped to this fragment, so it is a separate instance from the activity-scoped
        // equipmentViewModel.
        return ViewModelProvider(this)[MyEquipmentViewModel::class.java]
    }

    public override fun createAdapter(): MyEquipmentAdapter {
        return MyEquipmentAdapter(wrapper, requireActivity(), this)
    }

    public override fun createLayoutManager(): StaggeredGridLayoutManager {
        // Two vertical spans; the view holder sizes each cell to half of the screen width minus
        // 40dp to fit this layout.
        return RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(wrapper, 2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_my_equipment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        equipmentViewModel = ViewModelProvider(requireActivity()).get(EquipmentViewModel::class.java)
        wrapper.getRecyclerView().addItemDecoration(EnterEffectItemDecoration())
        adapter?.setLoadingVisible(false)
        iconView = view.findViewById(R.id.iconView)
        avatarFrameLayout = view.findViewById(R.id.avatarFrameLayout)
        avatarView = view.findViewById(R.id.avatarView)
        nameplateView = view.findViewById(R.id.nameplateView)
        val nicknameTextView = view.findViewById<TextView>(R.id.nicknameTextView)!!
        nicknameTextView.text = UserUtils.getNickname()

        val genderAgeView = view.findViewById<GenderAgeView>(R.id.genderAgeView)!!
        genderAgeView.bind(UserManager.isMale(), UserUtils.getAge())

        priceText = view.findViewById(R.id.priceText)
        balanceText = view.findViewById(R.id.balanceText)
        actionText = view.findViewById(R.id.actionText)
        descText = view.findViewById<TextView>(R.id.descText)
        pricePanel = view.findViewById<View>(R.id.pricePanel)

        pricePanel?.setOnClickListener {
            showPricePopup()
        }

        // If the selected item is type 1, the button calls purchase(); otherwise it opens the
        // item's schema with the current uid as a new task. With no selection and no schema,
        // nothing happens.
        view.findViewById<View>(R.id.actionText)!!.setOnClickListener {
            val old = viewModel.selectedItem.value
            if (old != null && old.type == 1) {
                viewModel.purchase()
            } else {
                val old = viewModel.selectedItem.value
                old?.schema?.let {
                    JumpUtils.from(it).setUid(UserUtils.getUid()).setNewTask(true).jump(activity)
                }
            }
        }

        // Each new selectedItem value rebinds the whole detail panel.
        viewModel.selectedItem.observe(viewLifecycleOwner, Observer { data ->
            bindEquipment(data)
        })

        // Observed with the view's lifecycle as owner, so the observer is removed with this fragment's view.
        // balanceText is a nullable field, which makes a late callback a no-op on the view.
        equipmentViewModel?.balance?.observe(viewLifecycleOwner, Observer { backLiveData ->
            onBalanceChanged(backLiveData)
        })
    }

    /**
     * Sets visibility on both branches for every panel view it touches, so a previous item's mode
     * never leaks into the next one.
     */
    private fun bindEquipment(bean: EquipmentItemBean) {
        if (bean.type == 1) {
            pricePanel?.visibility = View.VISIBLE
            descText?.visibility = View.GONE
            actionText?.visibility = View.VISIBLE
            actionText?.text = "续费"

            // A null cur_price means index 0. For example, with three prices and cur_price 2 it
            // shows prices[2]; with cur_price 3 the bounds check fails and the previous price text
            // stays.
            val index = bean.cur_price ?: 0
            if ((bean.prices?.size ?: 0) > index) {
                val price = bean.prices?.get(index)
                if (price != null) {
                    priceText?.text = "${price.amount}/${price.getTime()}"
                }
            }
        } else {
            pricePanel?.visibility = View.GONE
            descText?.visibility = View.VISIBLE
            actionText?.text = "查看活动"

            descText?.text = bean.desc

            // The link button appears only when there is a schema to jump to.
            if (!TextUtils.isEmpty(bean.schema)) {
                actionText?.visibility = View.VISIBLE
            } else {
                actionText?.visibility = View.GONE
            }
        }

        val category = bean.category
        // Exactly one of the three preview views stays visible, chosen by category.
        if (category == EquipmentCategory.CATEGORY_AVATAR_FRAME.getValue()) {
            iconView?.visibility = View.GONE
            nameplateView?.visibility = View.GONE
            avatarFrameLayout?.visibility = View.VISIBLE
            // The item's icon is shown as the frame around the user's own avatar.
            avatarView?.setAvatarBean(UserAvatarBean(userId, male, false, 0, false, bean.icon))
        } else if (category == EquipmentCategory.CATEGORY_NAMEPLATE.getValue()) {
            iconView?.visibility = View.GONE
            nameplateView?.visibility = View.VISIBLE
            avatarFrameLayout?.visibility = View.GONE

            FrescoImageLoader.getInstance().loadUrl(nameplateView, bean.icon, "")
        } else {
            iconView?.visibility = View.VISIBLE
            nameplateView?.visibility = View.GONE
            avatarFrameLayout?.visibility = View.GONE

            FrescoImageLoader.getInstance().loadUrl(iconView, bean.icon, "")
        }
    }

    /**
     * The view model reports success through the callback, and nothing changes locally on failure.
     */
    override fun onItemAction(item: EquipmentItemBean) {
        viewModel.useOrUnequip(item) { success ->
            if (success) {
                // A null adorned counts as false, so it becomes true.
                item.adorned = !(item.adorned == true)
                adapter.notifyDataSetChanged()

                //更新装备卡片
                viewModel.loadMore()
            }
        }
    }

    /**
     * 余额变化
     */
    private fun onBalanceChanged(balance: Long?) {
        balanceText?.text = "玫瑰余额:${balance}支"
    }

    /**
     * 显示续费价格选择菜单
     */
    private fun showPricePopup() {
        // Does nothing when there is no selection or the selected item has no prices.
        val old = viewModel.selectedItem.value
        if (old != null) {
            val prices = old.prices
            if (prices != null) {
                val activity = requireActivity()
                val anchor = pricePanel!!
                popupMenu.showPopup(activity, anchor, prices, object : EquipmentSelectListener {
                    override fun onSelect(select: Int) {
                        // Re-reads the selection when the choice is made and bounds-checks the
                        // index against that item's current price list.
                        val size = viewModel.selectedItem.value?.prices?.size ?: 0
                        if (size > select) {
                            // Storing the choice on the bean lets a later bindEquipment of the
                            // same bean show this price. Mutating a field does not emit from
                            // LiveData, so priceText is updated directly below.
                            viewModel.selectedItem.value?.cur_price = select
                            val old = viewModel.selectedItem.value
                            if (old != null) {
                                val price = old.prices?.get(select)
                                if (price != null) {
                                    priceText?.text = "${price.amount}/${price.getTime()}"
                                }
                            }
                            // Redraws the grid after the price choice.
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
            }
        }
    }

    override fun onItemSelected(item: EquipmentItemBean, pos: Int) {
        // Posts the event first, then moves the highlight, then sets the LiveData value, which
        // triggers bindEquipment.
        EventBusManager.getInstance().eventBus.post(DetachEquipmentEvent())
        adapter.setSelectedPosition(pos)
        viewModel.selectedItem.value = item
    }

}
