/*
 * Connects a live room's root view to an activity-scoped view model, a gift panel and a gift
 * effect layer. Construction looks up the overlay views, sets up the crown overlay callback and
 * registers observers that push gift categories, backpack, rose and diamond balances and gift
 * activity from the view model into the gift panel. Backpack and categories are pushed to the
 * panel only as a pair, so whichever arrives second triggers the update. Public methods send
 * incoming gift and crown messages to the effect layer, open the gift panel for a target user and
 * show or hide the private info banner.
 */
package com.velmerio.matchmaking.proom.live

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarView
import com.velmerio.matchmaking.gift.AngleCrownListener
import com.velmerio.matchmaking.gift.BackpackListener
import com.velmerio.matchmaking.gift.GiftEffectManager
import com.velmerio.matchmaking.gift.GiftPanelListener
import com.velmerio.matchmaking.gift.GiftPanelManager
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.message.msgbean.MsgAngelCrownBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.proom.live.model.ProomLiveViewListener
import com.velmerio.matchmaking.proom.live.model.ProomLiveViewModel
import com.velmerio.matchmaking.user.model.UserInfoBean

/**
 * The root view's context must be a FragmentActivity, and the layout must contain every view id
 * looked up below. Otherwise a cast or a `!!` throws during construction.
 */
class ProomLiveViewManager(private val rootView: View, private val liveViewListener: ProomLiveViewListener) {

    private val giftPanelManager: GiftPanelManager
    private val giftEffectManager: GiftEffectManager
    private val viewModel: ProomLiveViewModel

    private val privateInfoLayout: View
    private val privateInfoText: TextView

    private val crownLayout: View
    private val receiverAvatarView: UserAvatarView
    private val senderAvatarView: UserAvatarView

    init {
        viewModel = ViewModelProviders.of(rootView.context as FragmentActivity).get(ProomLiveViewModel::class.java)
        giftPanelManager = GiftPanelManager(rootView, rootView.context as Activity, true)
        giftEffectManager = GiftEffectManager(rootView)

        // `!!` makes a layout that lacks one of these ids fail here, when the manager is built,
        // rather than later when a message arrives.
        privateInfoLayout = rootView.findViewById(R.id.private_info_text_layout)!!
        privateInfoText = rootView.findViewById(R.id.private_info_text)!!

        crownLayout = rootView.findViewById(R.id.angel_crown_layout)!!
        receiverAvatarView = rootView.findViewById(R.id.receiver_avatar_view)!!
        senderAvatarView = rootView.findViewById(R.id.sender_avatar_view)!!

        val activity = rootView.context as FragmentActivity

        // The effect manager drives the crown overlay through this callback. The overlay is shown
        // with both avatars on receive and removed from the layout on close.
        giftEffectManager.angelCrownListener = object: AngleCrownListener {
            override fun onCrownReceived(crownBean: MsgAngelCrownBean) {
                crownLayout.visibility = View.VISIBLE
                // `isMale() == true` treats a null receiver or sender as not male. For example, a
                // crown with no sender still shows the sender avatar view, with a null avatar and
                // `false`.
                receiverAvatarView.setAvatarBean(crownBean.receiver?.avatar, crownBean.receiver?.isMale() == true)
                senderAvatarView.setAvatarBean(crownBean.sender?.avatar, crownBean.sender?.isMale() == true)
            }

            override fun onCrownClosed() {
                crownLayout.visibility = View.GONE
            }

        }

        // The observers are registered with the activity as lifecycle owner, so updates reach the
        // panel while that activity is alive.
        viewModel.giftCategoryData.observe(activity) { updateGiftCategories(it) }
        viewModel.backpackData.observe(activity) { updateBackpack(it) }
        // Null balances are dropped, so the panel keeps its last rose or diamond amount.
        viewModel.roseData.observe(activity) { coin -> coin?.let { updateCoinBalance(it) } }
        viewModel.diamondData.observe(activity) { diamond -> diamond?.let { updateDiamondBalance(it) } }
        // Unlike the balances, a null gift activity is passed through to the panel.
        viewModel.giftActivityData.observe(activity) { giftActivityBean -> updateGiftActivity(giftActivityBean) }

        rootView.findViewById<View>(R.id.private_info_text_close)!!.setOnClickListener { hidePrivateInfo(it) }

        // A backpack change in the panel triggers a reload. The fresh data comes back through the
        // `backpackData` observer into `updateBackpack`.
        giftPanelManager.setBackpackListener(object: BackpackListener {
            override fun onBackpackChanged() {
                viewModel.loadBackpackData()
            }
        })

        // Lets private info text that is longer than the view scroll inside the TextView.
        privateInfoText.movementMethod = ScrollingMovementMethod.getInstance()
    }

    /**
     * Categories alone cannot update the panel, because it needs the backpack too. If the backpack
     * has not loaded yet, nothing happens until `updateBackpack` fires.
     */
    private fun updateGiftCategories(giftCategory: GiftCategoryBean) {
        if (giftCategory.category_list != null && viewModel.backpackData.value != null) {
            giftPanelManager.updateBackpack(viewModel.backpackData.value!!, giftCategory.category_list!!)
        }
    }

    /**
     * Mirror of `updateGiftCategories`. It waits for a non-null category list before handing both
     * to the panel.
     */
    private fun updateBackpack(backpack: BackpackBean?) {
        if (backpack != null && viewModel.giftCategoryData.value?.category_list != null) {
            giftPanelManager.updateBackpack(backpack, viewModel.giftCategoryData.value!!.category_list!!)
        }
    }

    private fun updateCoinBalance(coin: Long) {
        giftPanelManager.updateBalance(coin)
    }

    private fun updateDiamondBalance(diamond: Long) {
        giftPanelManager.updateDiamond(diamond)
    }

    private fun updateGiftActivity(activityBean: GiftActivityBean?) {
        giftPanelManager.updateActivity(activityBean)
    }

    private fun hidePrivateInfo(view: View) {
        privateInfoLayout.visibility = View.GONE
    }

    /**
     * Crown messages go through the same effect entry point as gifts. The overlay itself appears
     * only when the effect manager calls `onCrownReceived`.
     */
    fun onAngelCrownMessage(msgBean: MsgAngelCrownBean) {
        giftEffectManager.onGiftMessage(msgBean)
    }

    fun onGiftMessage(msgBean: MsgGiftBean) {
        giftEffectManager.onGiftMessage(msgBean)
    }

    fun isGiftPanelVisible(): Boolean? = giftPanelManager?.getPanelVisible()

    /**
     * The panel receives the target user, the users on the linked seats and the anchor's uid. Only
     * if it accepts them is the panel shown, `jumpBack` stored for a later reset, and the backpack
     * and gift list reloaded.
     */
    fun sendGift(userInfoBean: UserInfoBean?, jumpBack: Boolean) {

        if (giftPanelManager.updateProomUsers(userInfoBean, viewModel.getLinkSeats()?.values?.toList(), viewModel.liveInfoData.value?.anchor_info?.uid)) {
            giftPanelManager.showPanel(true)
            giftPanelManager.setPendingReset(jumpBack)
            viewModel?.loadBackpackData()
            viewModel?.loadGift()
        }

        // This runs whether or not the panel accepted the users and opened.
        viewModel.onLiveTypeChanged(8)
    }

    fun setGiftPanelListener(giftPanelListener: GiftPanelListener) {
        giftPanelManager?.setPanelListener(giftPanelListener)
    }

    fun setPlatform(platform: String) {
        giftPanelManager?.setPlatform(platform)
    }

    fun showPrivateInfo(privateInfoBean: MsgPrivateInfoBean) {
        // Invalid messages are ignored, so the banner keeps whatever state and text it had.
        if (privateInfoBean.isValid()) {
            privateInfoLayout.visibility = View.VISIBLE
            privateInfoText.text = privateInfoBean.text
        }
    }

    fun setLiveInfo(liveId: String, authorId: String) {
        giftPanelManager?.setLiveRoom(liveId, authorId)
    }
}
