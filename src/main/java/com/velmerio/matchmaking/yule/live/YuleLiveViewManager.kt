/*
 * Connects a live room's gift panel, gift animations and private-message banner to a view model
 * shared across the hosting activity. The constructor builds the panel and effect managers, finds
 * the banner views, and registers LiveData observers that push backpack, category, balance and
 * activity data into the panel. When the panel reports a backpack change, the view model reloads
 * the backpack, and the new value returns through the same observers. The public methods forward
 * to the panel, play one gift effect, or show the banner. rootView's context must be a
 * FragmentActivity, because it is cast that way for the view model and for every observer's
 * lifecycle owner.
 */
package com.velmerio.matchmaking.yule.live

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
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.yule.live.model.YuleLiveViewListener
import com.velmerio.matchmaking.yule.live.model.YuleLiveViewModel

class YuleLiveViewManager(private val rootView: View, private val liveViewListener: YuleLiveViewListener) {

    /**
     * The view model is scoped to the hosting activity, so any other component on that activity
     * that asks for YuleLiveViewModel gets the same instance and the same state.
     */
    private val viewModel = ViewModelProviders.of(rootView.context as FragmentActivity)
        .get(YuleLiveViewModel::class.java)

    private val giftPanelManager: GiftPanelManager
    private val giftEffectManager : GiftEffectManager

    private val privateInfoView: View
    private val privateInfoTextView: TextView


    init {
        giftPanelManager = GiftPanelManager(
            rootView,
            rootView.context as Activity,
            true
        )
        giftEffectManager = GiftEffectManager(rootView)

        // 私信提示
        privateInfoView = rootView.findViewById(R.id.privateInfoView)!!
        privateInfoTextView = rootView.findViewById(R.id.textview_private_info)!!

        // Updating the backpack needs both the category list and the backpack, so whichever of the
        // two observers fires second does the update. For example, if categories arrive first,
        // this block skips, and the backpack observer later supplies both values.
        viewModel.giftCategory.observe(rootView.context as FragmentActivity) {
            if (it?.category_list != null && viewModel.backpack.value != null) {
                giftPanelManager?.updateBackpack(viewModel.backpack.value!!, it.category_list!!)
            }
        }

        // This mirrors the category observer, so the panel ends up updated whichever load finishes
        // last.
        viewModel.backpack.observe(rootView.context as FragmentActivity) {
            if (it != null && viewModel.giftCategory.value != null
                && viewModel.giftCategory.value?.category_list != null
            ) {
                giftPanelManager?.updateBackpack(
                    it,
                    viewModel.giftCategory.value?.category_list!!
                )
            }
        }

        viewModel.roseBalance.observe(rootView.context as FragmentActivity) {
            if (it != null) {
                giftPanelManager?.updateBalance(it)
            }
        }

        viewModel.diamondBalance.observe(rootView.context as FragmentActivity) {
            if (it != null) {
                giftPanelManager?.updateDiamond(it)
            }
        }

        viewModel.giftActivity.observe(rootView.context as FragmentActivity) {
            giftPanelManager?.updateActivity(it)
        }

        // 私信提示的关闭事件
        rootView.findViewById<View>(R.id.imageview_close)!!.setOnClickListener { privateInfoView.visibility = View.GONE }

        // The reload triggered here comes back through the backpack observer, which refreshes the
        // panel only once categories are also loaded.
        giftPanelManager?.setBackpackListener(object : BackpackListener {
            override fun onBackpackChanged() {
                viewModel.loadBackpack()
            }

        })
        // A scrolling movement method lets long private-message text scroll inside the fixed
        // banner instead of being cut off.
        privateInfoTextView.setMovementMethod(ScrollingMovementMethod.getInstance())
    }

    fun playGiftEffect(msgBean: MsgGiftBean) {
        giftEffectManager.onGiftMessage(msgBean)
    }

    fun isGiftPanelShowing() = giftPanelManager?.getPanelVisible()


    /**
     * The current linked-seat roles and the anchor's uid, together with a fixed role label, go to
     * the panel first. Only when the panel accepts the user does this open the panel, record
     * jumpBack for a later reset, and reload backpack and gift data. updateHoldOnType(8) runs
     * whether or not the user was accepted.
     */
    fun inviteUserToSeat(userInfoBean: UserInfoBean?, jumpBack: Boolean) {
        giftPanelManager?.apply {
            // This is null when the view model has no link seats, and the panel receives that null
            // unchanged.
            val roles = viewModel.getLinkSeats()?.values?.toList()
            if (this.updateProomUsers(
                    userInfoBean,
                    roles, viewModel.liveInfo.value?.anchor_info?.uid, "主播"
                )
            ) {
                this.showPanel(true)
                this.setPendingReset(jumpBack)
                viewModel.loadBackpack()
                viewModel.loadGiftPanel()
            }

            viewModel.updateHoldOnType(8)
        }
    }

    fun setGiftPanelListener(giftPanelListener: GiftPanelListener) {
        giftPanelManager?.setPanelListener(giftPanelListener)
    }

    fun setPlatform(platform: String) {
        giftPanelManager?.setPlatform(platform)
    }

    fun showPrivateInfo(privateInfoBean: MsgPrivateInfoBean) {
        // An invalid message is ignored, so the banner keeps whatever visibility and text it
        // already had.
        if (privateInfoBean.isValid()) {
            privateInfoView.visibility = View.VISIBLE
            privateInfoTextView.text = privateInfoBean.text
        }
    }

    fun bindLiveAndAuthor(liveId: String, authorId: String) {
        giftPanelManager?.setLiveRoom(liveId, authorId)
    }

}
