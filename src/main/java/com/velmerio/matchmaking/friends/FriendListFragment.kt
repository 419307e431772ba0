/*
 * Plugs a FriendListViewModel, FriendListAdapter and vertical LinearLayoutManager into the
 * paged-list base fragment, which drives loading. Unfollow replies from the view model are watched
 * here. A failure shows its message; a success with a uid drops that friend from the list and
 * confirms with a toast. A tap refresh scrolls back to the top before reloading.
 */
package com.velmerio.matchmaking.friends

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.friends.model.FriendInfoBean
import com.velmerio.matchmaking.friends.model.FriendListViewModel
import com.velmerio.matchmaking.friends.ui.FriendListAdapter
import com.velmerio.matchmaking.home.ui.TapRefreshListener
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * 好友：互相关注的用户列表（通讯录第三页）
 */
class FriendListFragment :
    MvvmRlwFragment<FriendInfoBean, FriendListAdapter, LinearLayoutManager, FriendListViewModel>(),
    TapRefreshListener {

    override fun createViewModel(): FriendListViewModel {
        return ViewModelProviders.of(this).get(FriendListViewModel::class.java)
    }

    override fun createAdapter(): FriendListAdapter {
        // The adapter gets the same view model instance this fragment observes.
        return FriendListAdapter(wrapper, requireActivity(), viewModel)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removing the swipe layout's background lets the container behind show through.
        wrapper.swipeLayout.background = null
        wrapper.emptyView.setTitle("暂无好友")
        // Observed with the view lifecycle, so a recreated view does not add a second observer.
        viewModel.unfollowResult.observe(viewLifecycleOwner) { result ->
            result?.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }, { uid ->
                if (!TextUtils.isEmpty(uid)) {
                    viewModel.removeFriendFromList(uid)
                    ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.admin_tips_has_cancel_follow)
                }
            })
        }
    }

    override fun refresh() {
        // Stopping a fling first keeps it from moving the list after the jump to the top.
        wrapper.recyclerView?.stopScroll()
        layoutManager.scrollToPositionWithOffset(0, 0)
        wrapper.refresh()
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): FriendListFragment {
            val fragment = FriendListFragment()
            fragment.arguments = Bundle().apply {
                putString("param1", param1)
                putString("param2", param2)
            }
            return fragment
        }
    }
}
