/*
 * Connects a live-room layout to a LiveViewModel obtained for its activity, to a gift panel and to
 * a gift-effect player. During construction it finds the overlay and message views and observes
 * the view model's data streams, so that backpack, balance, diamond, activity and refresh updates
 * reach the gift panel. It also wires the close button and the backpack-change callback. The
 * public methods forward calls to the panel, to the effect manager or to liveViewListener. The
 * root view's context must be a FragmentActivity, because every cast to it throws otherwise.
 */
package com.velmerio.matchmaking.live

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.BackpackListener
import com.velmerio.matchmaking.gift.GiftEffectManager
import com.velmerio.matchmaking.gift.GiftPanelListener
import com.velmerio.matchmaking.gift.GiftPanelManager
import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.live.model.LiveViewModel
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.user.model.UserInfoBean

class LiveViewManager(
    private val rootView: View,
    private val liveViewListener: LiveViewListener,
) {
    /**
     * Obtained through the hosting activity, so the same instance backs every observer registered
     * below.
     */
    private val viewModel: LiveViewModel =
        ViewModelProviders.of(rootView.context as FragmentActivity)
            .get(LiveViewModel::class.java)

    private val giftPanelManager: GiftPanelManager =
        GiftPanelManager(rootView, rootView.context as Activity, false)

    private val giftEffectManager: GiftEffectManager = GiftEffectManager(rootView)

    private val overlayView: View
    private val messageTextView: TextView

    init {
        // The non-null assertions throw during construction if the layout lacks either id.
        overlayView = rootView.findViewById(R.id.overlayView)!!
        messageTextView = rootView.findViewById(R.id.messageTextView)!!

        // The backpack is pushed only when both the category list and the backpack value exist.
        // Whichever of the two arrives second triggers the update: if categories arrive while the
        // backpack is still null, nothing happens until the backpack observer fires.
        viewModel.giftCategoryData().observe(rootView.context as FragmentActivity, {
            it.category_list?.takeIf { viewModel.backpackData().value != null }?.let { list ->
                giftPanelManager.updateBackpack(viewModel.backpackData().value!!, list)
            }
        })
        // This mirrors the category observer above. The `!!` cannot fail here because takeIf has
        // already checked that the category list is non-null.
        viewModel.backpackData().observe(rootView.context as FragmentActivity, {
            it?.takeIf { viewModel.giftCategoryData().value?.category_list != null }?.let { bp ->

                giftPanelManager.updateBackpack(
                    bp,
                    viewModel.giftCategoryData().value?.category_list!!
                )
            }
        })
        // Null emissions are skipped, so the panel keeps its last shown balance.
        viewModel.moneyData().observe(rootView.context as FragmentActivity, {
            it?.let { money ->
                giftPanelManager.updateBalance(money)
            }
        })
        viewModel.panelBalanceData().observe(rootView.context as FragmentActivity, {
            it?.let { money ->
                giftPanelManager.updateDiamond(money)
            }
        })
        viewModel.giftActivityData().observe(rootView.context as FragmentActivity, {
            giftPanelManager.updateActivity(it)
        })
        // The emitted value is ignored; any emission just re-applies the panel's selection state.
        viewModel.panelRefreshData().observe(rootView.context as FragmentActivity, {
            giftPanelManager.refreshSelectState()
        })


        // The safe call makes the close button optional. It hides the overlay that showPrivateInfo
        // reveals.
        rootView.findViewById<View>(R.id.closeBtn)?.setOnClickListener {
            overlayView.visibility = View.GONE
        }
        // A backpack change inside the panel triggers a reload, and the new data comes back
        // through the backpackData observer above.
        giftPanelManager.setBackpackListener(object : BackpackListener {
            override fun onBackpackChanged() {
                viewModel.refreshBackpack()
            }
        })
        // Lets long private-info text scroll within the TextView.
        messageTextView.movementMethod = ScrollingMovementMethod.getInstance()
    }

    fun showGiftMessage(msgGiftBean: MsgGiftBean) {
        giftEffectManager.onGiftMessage(msgGiftBean)
    }

    fun isGiftPanelShowing(): Boolean? {
        return giftPanelManager.getPanelVisible()
    }

    fun stopEffects() {
        giftEffectManager.reset()
    }

    /**
     * Nothing happens unless the panel accepts the user. On success the panel opens and the
     * backpack and user list are reloaded. The user is promoted only when flagged as audience and
     * non-null.
     */
    fun onUserSelected(userInfoBean: UserInfoBean?, jumpBack: Boolean) {
        val bean = giftPanelManager.updateNormalUsers(userInfoBean, viewModel.normalUsers)
        if (bean.success) {
            giftPanelManager.showPanel(true)
            giftPanelManager.setPendingReset(jumpBack)
            viewModel.refreshBackpack()
            viewModel.refreshUsers()
            viewModel.status = 8

            if (bean.isAudience && userInfoBean != null) {
                viewModel.promoteAudience(userInfoBean.uid)
            }
        }
    }

    fun sendGiftToUser(userInfoBean: UserInfoBean, giftBean: GiftBean) {
        giftPanelManager.sendGift(userInfoBean, giftBean, false)
    }

    fun setGiftPanelListener(giftPanelListener: GiftPanelListener) {
        giftPanelManager.setPanelListener(giftPanelListener)
    }

    /**
     * Invalid messages are dropped, and the overlay keeps whatever visibility it had.
     */
    fun showPrivateInfo(privateInfoBean: MsgPrivateInfoBean) {
        if (privateInfoBean.isValid()) {
            overlayView.visibility = View.VISIBLE
            messageTextView.text = privateInfoBean.text
        }
    }

    fun onUserClick(uid: ClickUserBean) {
        liveViewListener.onUserClick(uid)
    }

    fun onUserInfo(userInfoBean: UserInfoBean) {
        liveViewListener.onUserInfo(userInfoBean)
    }

    /**
     * Only passes the room and author ids to the panel.
     */
    fun showGiftPanelForLive(liveId: String, authorId: String) {
        giftPanelManager.setLiveRoom(liveId, authorId)
    }
}
