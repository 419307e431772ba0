/*
 * Shows the room's users in a list through the MvvmRlwFragment base, which wires together
 * ProomUsersViewModel, ProomUsersAdapter and a linear layout manager. newInstance stores the live
 * id, live flag and live type in the arguments. onCreate reads them back, and onViewCreated passes
 * them to the view model and adapter, so that order must hold. An invite goes from a row to
 * onInvite, then to viewModel.inviteUser, and its result comes back through getInviteResult.
 * Success marks the guest invited in the adapter, and failure shows a toast.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * The listener is taken through the constructor, so a fragment recreated by the system has none;
 * the other settings travel in the arguments bundle.
 */
class ProomUsersFragment(private val clickUserListener: ClickUserListener? = null): MvvmRlwFragment<UserItemBean, ProomUsersAdapter, LinearLayoutManager, ProomUsersViewModel>(), RoomInviteListener {
    private var liveId: String? = null
    private var isLive = false
    private var liveType = 0

    companion object {
        @JvmStatic
        fun newInstance(liveId: String, isLive: Boolean, liveType: Int, clickUserListener: ClickUserListener?): ProomUsersFragment {
            return ProomUsersFragment(clickUserListener).apply {
                var bundle = Bundle()
                bundle.putString("live_id", liveId)
                bundle.putBoolean("is_live", isLive)
                bundle.putInt("live_type", liveType)
                arguments = bundle
            }
        }
    }

    private fun subscribeInviteResult(){
        // The observer is tied to the fragment's lifecycle, not to its view. A coded failure shows
        // the server's message, and any other failure shows a generic send-failed string.
        viewModel.getInviteResult().observe(this){
            it.either( {
                if (it is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(
                        "ProomUsersFragment",
                        "---subscribeInviteResult--- errcode:" + it.code + ",errmsg:" + it.message
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                } else {
                    LivingLog.logInfo("ProomUsersFragment", "---subscribeInviteResult--- errmsg:" + it)
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.send_failture))
                }
            }){
                // The row is chosen by the guest_id in the result, not by the id that was
                // requested.
                adapter.markInvited(it.guest_id)
            }
        }
    }

    override fun createViewModel(): ProomUsersViewModel {
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        return ViewModelProviders.of(this).get(ProomUsersViewModel::class.java)
    }

    override fun createAdapter():ProomUsersAdapter {
        val act = activity!!
        // The fragment passes itself as the invite listener, so invite taps on rows come back to
        // onInvite.
        return ProomUsersAdapter(wrapper, act, clickUserListener,this)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onInvite(guestId: String) {
        // The flag is true for the angel, multiple and encrypted multiple types and false
        // otherwise, for example for the meet type. Each known type sends its own analytics value,
        // and any other type sends no event.
        viewModel.inviteUser(guestId, liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value || liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value)
        if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
            EventManager.sendEventWithValue("invite_event_button","jiaoyou_online_invite_button")
        }else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value){
            EventManager.sendEventWithValue("invite_event_button","tianshi_online_invite_button")
        }else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value){
            EventManager.sendEventWithValue("invite_event_button","yujian_online_invite_button")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        liveId = arguments?.getString("live_id")
        // Without arguments, isLive falls back to false and liveType to 0.
        isLive = arguments?.getBoolean("is_live")?: false
        liveType = arguments?.getInt("live_type")?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model gets the room id before the invite subscription starts.
        viewModel.proomId = liveId
        adapter.setLiveInfo(liveId, isLive, liveType)
        subscribeInviteResult()
    }
}
