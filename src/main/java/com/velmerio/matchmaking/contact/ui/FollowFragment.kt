/*
 * Hosts the list of accounts the user follows, wiring FollowListViewModel and FollowListAdapter
 * into the refreshable list base class. The adapter receives this same view model, so rows and the
 * fragment share its state. The fragment observes followResult and turns each outcome into a
 * toast, removing the uid from the list on success. refresh jumps to the top before reloading.
 */
package com.velmerio.matchmaking.contact.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.contact.model.FollowListViewModel
import com.velmerio.matchmaking.friends.model.FriendInfoBean
import com.velmerio.matchmaking.home.ui.TapRefreshListener
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class FollowFragment : MvvmRlwFragment<FriendInfoBean, FollowListAdapter, LinearLayoutManager, FollowListViewModel>(), TapRefreshListener {
    override fun createViewModel(): FollowListViewModel {
        return ViewModelProviders.of(this).get(FollowListViewModel::class.java)
    }

    override fun createAdapter(): FollowListAdapter {
        // Requires the fragment to be attached; activity!! throws if it is not.
        return FollowListAdapter(wrapper, activity!!,viewModel)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wrapper.swipeLayout.background = null
        wrapper.emptyView.setTitle("暂无记录")
        // With the fragment as owner, results arrive only while it is active, and the observer is
        // dropped when it is destroyed.
        viewModel.followResult.observe(this) { result -> handleResult(this, result) }
    }

    override fun refresh() {
        wrapper.recyclerView?.stopScroll()
        // Stopping any fling first keeps an ongoing scroll from carrying the list away from
        // position 0 after the jump.
        layoutManager.scrollToPositionWithOffset(0, 0)
        wrapper.refresh()
    }
    companion object {
        // On success the unfollowed uid is removed from the list
        private fun handleResult(
            fragment: FollowFragment,
            result: Either<Failure.FailureCodeMsg, String?>?
        ) {
            // A null result is ignored; the failure branch toasts its message, and the success
            // branch carries the uid.
            result?.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }, { followedUid ->
                if (!TextUtils.isEmpty(followedUid)) {
                    fragment.viewModel.removeFriendFromList(followedUid!!)
                    ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.admin_tips_has_cancel_follow)
                } else {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        StringUtils.getString2(R.string.account_data_operator_error)
                    )
                }
            })
        }
    }
}
