/*
 * Shows a paged list of party users and lets the host invite them, with MvvmRlwFragment supplying
 * the list plumbing from the view model, adapter and layout manager built here. The live id and
 * invite flag are read from the arguments in onCreate and pushed into the view model and adapter
 * in onViewCreated, so that order must hold. Invite taps in the rows come back through onInvite,
 * go to the view model, and the observed result either shows a toast or marks that guest as
 * invited in the adapter.
 */
package com.velmerio.matchmaking.party.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.party.model.ChatVipBean
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * Listeners arrive through the constructor, not the arguments bundle, so a fragment recreated by
 * the system has none of them; build it only through newInstance.
 */
class PartyUsersFragment(
    private val clickUserListener: ClickUserListener? = null,
    private val dismissListener: DialogDismissListener? = null
) :
    MvvmRlwFragment<ChatVipBean, PartyUsersAdapter, LinearLayoutManager, PartyUsersViewModel>(), PartyInviteListener {
    /**
     * Null until onCreate reads the arguments; while it is null the view model fetches nothing and
     * drops invites.
     */
    private var liveId: String? = null
    private var canInvite = false

    override fun createViewModel(): PartyUsersViewModel {
        return ViewModelProviders.of(this).get(PartyUsersViewModel::class.java)
    }

    override fun createAdapter(): PartyUsersAdapter {
        // The fragment passes itself as the PartyInviteListener so each row's invite button calls
        // back into onInvite; activity!! throws if the fragment is not attached when the adapter
        // is built.
        return PartyUsersAdapter(wrapper, activity!!, clickUserListener, this,dismissListener)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    private fun subscribeInviteResult() {
        // Observed with the fragment as owner; a failure shows its message as a toast, and a
        // success marks the returned guest_id as invited in the adapter.
        viewModel.inviteResult.observe(this, Observer { either ->
            either.either({ failure -> ToastUtils.showShortToast(AppEnv.getContext(), failure.message) }) { resultBean ->
                adapter.markInvited(resultBean.guest_id)
            }
        })
    }

    /**
     * Called by the rows; the request runs in the view model and an analytics event is logged at
     * the same time.
     */
    override fun onInvite(guestId: String) {
        viewModel.sendInvite(guestId)
        EventManager.sendEventWithValue("invite_onlinelist", "嗨聊派对")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveId = arguments?.getString("live_id")
        // A missing argument falls back to false, which keeps the invite buttons hidden.
        canInvite= arguments?.getBoolean("can_invite",false) ?: false
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run after onCreate has read the arguments, because the view model needs the live id
        // before any refresh or loadMore can request a page.
        viewModel.setLiveId(liveId)
        adapter.setLiveInfo(liveId,canInvite)
        subscribeInviteResult()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            liveId: String,
            canInvite: Boolean,
            clickUserListener: ClickUserListener?,
            dismissListener: DialogDismissListener
        ): PartyUsersFragment {
            // Listeners cannot go into the Bundle, so only liveId and canInvite survive when the
            // system recreates the fragment.
            val fragment = PartyUsersFragment(clickUserListener, dismissListener)
            val args = Bundle()
            args.putString("live_id", liveId)
            args.putBoolean("can_invite",canInvite )
            fragment.arguments = args
            return fragment
        }
    }
}
