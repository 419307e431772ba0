/*
 * Connects a meet room's root view to the gift panel, the full-screen gift effects and a
 * private-message box, all fed by an activity-scoped MeetRoomLiveViewModel. The constructor casts
 * the root view's context to FragmentActivity and Activity, so the view must belong to a
 * FragmentActivity. The init block finds the info views, configures the panel and subscribes to
 * the view model's gift category, balance and activity data, forwarding each update to the panel
 * manager. Public methods pass incoming gift and promote messages to the effect manager and open
 * the panel for a chosen recipient.
 */
package com.velmerio.matchmaking.meetroom.live

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.BackpackListener
import com.velmerio.matchmaking.gift.BigGiftExtraListener
import com.velmerio.matchmaking.gift.GiftEffectManager
import com.velmerio.matchmaking.gift.GiftPanelListener
import com.velmerio.matchmaking.gift.GiftPanelManager
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLiveViewModel
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomCpPromoteAnimView
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgMeetPromoteBean
import com.velmerio.matchmaking.message.msgbean.MsgPrivateInfoBean
import com.velmerio.matchmaking.proom.live.model.ProomLiveViewListener
import com.velmerio.matchmaking.user.model.UserInfoBean

class MeetRoomLiveViewManager(private val rootView: View, private val liveViewListener: ProomLiveViewListener) {

    /**
     * Scoped to the activity, so other components of the same activity share this instance and its
     * live data.
     */
    private val viewModel: MeetRoomLiveViewModel = ViewModelProviders.of(rootView.context as FragmentActivity).get(MeetRoomLiveViewModel::class.java)
    private val giftPanelManager = GiftPanelManager(rootView, rootView.context as Activity, true)
    private val giftEffectManager = GiftEffectManager(rootView)
    /**
     * Filled from findViewById in init and used only through safe calls, so a layout without these
     * views makes the related methods do nothing.
     */
    private var infoView: View? = null
    private var infoText: TextView? = null
    private var cpPromoteView: MeetRoomCpPromoteAnimView? = null

    init {

        infoView = rootView.findViewById(R.id.lay_private_info)
        infoText = rootView.findViewById(R.id.tv_private_info)
        cpPromoteView = rootView.findViewById(R.id.view_cp_promote_anim)

        //对礼物弹框进行数据初始化和监听
        val context = rootView.context as FragmentActivity
        giftPanelManager.setPlatform("10")
        giftPanelManager.setPanelColor(0)

        // Observers follow the activity lifecycle; a null category value throws at it!!.
        viewModel.giftCategoryData.observe(context, Observer { applyGiftCategories(it!!) })
        // Balance values arrive as nullable Longs, and the handlers below ignore nulls.
        viewModel.roseBalanceData.observe(context, Observer { onCoinsUpdated(it) })
        viewModel.diamondBalanceData.observe(context, Observer { onPointsUpdated(it) })
        viewModel.giftActivityData.observe(context, Observer { applyGiftActivity(it) })

        //设置消息内容区域按钮各点击事件监听
        rootView.findViewById<View>(R.id.btn_private_info_close)!!.setOnClickListener { hideInfoView(it) }
        //设置礼物弹框中的背包刷新监听
        giftPanelManager.setBackpackListener(object : BackpackListener {
            override fun onBackpackChanged() {
                // A backpack change reported by the panel makes the view model reload backpack
                // data.
                viewModel.loadBackpackData()
            }
        })
        //设置礼物全屏特效的额外信息监听
        giftEffectManager.setBigGiftExtraListener(object : BigGiftExtraListener{})
        //设置私信显示的TextView可滚动
        infoText?.movementMethod = ScrollingMovementMethod.getInstance()
    }

    private fun applyGiftCategories(bean: GiftCategoryBean) {
        // A bean with a null category_list leaves the panel untouched.
        bean.category_list?.let {
            giftPanelManager.updateBackpack(BackpackBean(null, -2), it)
        }
    }

    private fun onCoinsUpdated(l: Long?) {
        l?.let { giftPanelManager.updateBalance(it) }
    }

    private fun onPointsUpdated(l: Long?) {
        l?.let { giftPanelManager.updateDiamond(it) }
    }

    private fun applyGiftActivity(bean: GiftActivityBean?) {
        giftPanelManager.updateActivity(bean)
    }

    private fun hideInfoView(view: View?) {
        // The box stays hidden until showPrivateInfo receives a valid message.
        infoView?.visibility = View.GONE
    }

    fun showGiftMessage(msgBean: MsgGiftBean) {
        giftEffectManager.onGiftMessage(msgBean)
    }

    fun showMeetPromote(msgBean: MsgMeetPromoteBean) {
        // Promote messages are converted to gift messages so they play through the same effect
        // path.
        giftEffectManager.onGiftMessage(msgBean.convertMsgGiftBean())
    }

    fun isGiftPanelShowing(): Boolean? {
        return giftPanelManager.getPanelVisible()
    }

    /**
     * The anchor uid is null until live info has loaded. The panel opens and the gift listener is
     * registered only when updateProomUsers returns true.
     */
    fun showGiftPanelFor(userInfoBean: UserInfoBean?, jumpBack: Boolean) {
        val linkSeats = viewModel.getLinkSeats()
        val liveAuthorId = viewModel.liveInfoData.value?.anchor_info?.uid
        if (giftPanelManager.updateProomUsers(userInfoBean, linkSeats, liveAuthorId)) {
            giftPanelManager.showPanel(true)
            viewModel.registerGiftListener()
        }
    }

    fun setGiftPanelListener(giftPanelListener: GiftPanelListener) {
        giftPanelManager.setPanelListener(giftPanelListener)
    }

    fun showPrivateInfo(privateInfoBean: MsgPrivateInfoBean) {
        // Invalid messages are ignored, leaving the box's visibility and text as they were.
        if (privateInfoBean.isValid()) {
            infoView?.visibility = View.VISIBLE
            infoText?.text = privateInfoBean.text
        }
    }

    fun bindLiveAuthor(liveId: String, authorId: String) {
        giftPanelManager.setLiveRoom(liveId, authorId)
    }

}
