/*
 * Shows the pending link applications for one live room and lets the user agree to or reject each
 * one. The adapter receives this fragment as its PartyLinkApplyListener, so row taps come back
 * through onAgree and onReject and are passed to the view model. The view model's inviteResult and
 * ticketResult report the outcome: on success the row is removed by ticket id, the count is
 * lowered, and a LiveLinkApplyEvent is posted. Order matters: liveId is read from the arguments in
 * onCreate and only handed to the view model in onViewCreated, and the view model loads nothing
 * before that.
 */
package com.velmerio.matchmaking.party.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.live.model.LinkAppliesItemBean
import com.velmerio.matchmaking.live.ui.LiveLinkApplyEvent
import com.velmerio.matchmaking.live.ui.LiveLinkCountChangeEvent
import com.velmerio.matchmaking.message.ClickUserListener
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 联麦申请列表 Fragment
 */
class PartyLinkAppliesFragment(
    private val clickUserListener: ClickUserListener? = null,
    private val dismissListener: DialogDismissListener? = null,
    private val applyCountListener: PartyApplyCountListener? = null
) :
    MvvmRlwFragment<LinkAppliesItemBean, PartyLinkAppliesAdapter, LinearLayoutManager, PartyLinkAppliesViewModel>(),
    PartyLinkApplyListener {

    /**
     * Key under which newInstance stores the room id in the arguments Bundle.
     */
    companion object {
        private const val LIVE_ID = "live_id"
        @JvmStatic
        fun newInstance(liveId: String, clickUserListener: ClickUserListener?, dismissListener: DialogDismissListener, applyCountListener: PartyApplyCountListener) =
            PartyLinkAppliesFragment(clickUserListener, dismissListener, applyCountListener).apply {
                arguments = Bundle().apply {
                    putString(LIVE_ID, liveId)
                }
            }
    }

    /**
     * Stays null when no arguments were supplied, and the view model's refresh then does nothing.
     */
    private var liveId: String? = null

    override fun createViewModel(): PartyLinkAppliesViewModel {
        return ViewModelProviders.of(this).get(PartyLinkAppliesViewModel::class.java)
    }

    override fun createAdapter(): PartyLinkAppliesAdapter {
        // activity!! throws if the fragment has no host activity when the adapter is built.
        return PartyLinkAppliesAdapter(wrapper, activity!!, clickUserListener, this, dismissListener)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isRegistered check is needed because registering the same subscriber twice makes
        // EventBus throw.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Unregistering is paired with onAttach, so count-change events arrive only while the
        // fragment is attached.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveId = arguments?.getString(LIVE_ID)
        // Agree outcome: the left branch shows the failure's message, and the right branch carries
        // the ticket id of the accepted application.
        viewModel.inviteResult.observe(this) {
            it.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }, { inviteResultBean ->
                ToastUtils.showShortToast(AppEnv.getContext(), "已同意申请")
                (adapter as PartyLinkAppliesAdapter).removeApply(inviteResultBean.ticket_id)
                decrementApplyCount()
                EventBusManager.getInstance().eventBus.post(LiveLinkApplyEvent())
            })
        }
        // Reject outcome: on success the value is the id of the rejected ticket.
        viewModel.ticketResult.observe(this) {
            it.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }, { ticketId ->
                (adapter as PartyLinkAppliesAdapter).removeApply(ticketId)
                decrementApplyCount()
                EventBusManager.getInstance().eventBus.post(LiveLinkApplyEvent())
            })
        }
        // Every new count, from a loaded page or from decrementApplyCount, is passed to the
        // optional listener.
        viewModel.applyCount.observe(this) { count ->
            applyCountListener?.onCountChanged(count)
        }
    }

    /**
     * Lowers the count without going below zero, and reloads when it reaches zero. For example, 3
     * becomes 2 with no reload, 1 becomes 0 and triggers refresh, and an unset count stays at 0
     * and also triggers refresh.
     */
    private fun decrementApplyCount() {
        var count = viewModel.applyCount.value ?: 0
        if (count > 0) count--
        viewModel.applyCount.value = count
        if (count == 0) viewModel.refresh()
    }

    /**
     * Any change in the count announced elsewhere reloads the whole list, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rechargeEvent: LiveLinkCountChangeEvent) {
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the first point at which the view model can fetch anything.
        viewModel.liveId = liveId
        // Title shown while the list is empty: "No applicants yet".
        wrapper.emptyView?.setTitle("暂无申请用户")
    }

    /**
     * Called by the adapter. The result arrives later through the inviteResult observer.
     */
    override fun onAgree(roomId: String, ticketId: String) {
        viewModel.agreeApply(roomId, ticketId)
    }

    override fun onReject(roomId: String, ticketId: String) {
        viewModel.rejectApply(roomId, ticketId)
    }
}
