/*
 * Shows the list of users who follow the current user in a refreshable feed, backed by
 * FansListAdapter and FansListViewModel through the base feed fragment. It observes the view
 * model's result stream. A failure becomes a toast, and a non-empty success value is removed from
 * the list before the adapter redraws. It also installs a listener so that a fans update opens the
 * avatar-upload dialog. It offers a tap-to-refresh that scrolls back to the top first.
 */
package com.velmerio.matchmaking.contact.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.contact.model.FansListViewListener
import com.velmerio.matchmaking.contact.model.FansListViewModel
import com.velmerio.matchmaking.friends.model.FriendInfoBean
import com.velmerio.matchmaking.home.ui.TapRefreshListener
import com.velmerio.matchmaking.user.ui.DialogUploadAvatarFragment
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class FansFragment :
    MvvmRlwFragment<FriendInfoBean, FansListAdapter, LinearLayoutManager, FansListViewModel>(),
    TapRefreshListener {

    override fun createViewModel(): FansListViewModel {
        return ViewModelProviders.of(this).get(FansListViewModel::class.java)
    }

    override fun createAdapter(): FansListAdapter {
        // activity!! requires the fragment to be attached when the adapter is created.
        return FansListAdapter(wrapper, activity!!, viewModel)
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
        // The first branch of either handles a failure. The second receives the value to drop from
        // the list, and an empty value there is treated as an error.
        viewModel.getLiveResult().observe(this) { result ->
            result?.either(
                {
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                },
                {
                    if (!TextUtils.isEmpty(it)) {
                        viewModel.removeFromList(it!!)
                        adapter?.notifyDataSetChanged()
                        ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.unfollow_success_msg)
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.negative_error))
                    }
                }
            )
        }
        viewModel.setListener(object : FansListViewListener {
            override fun onFansUpdated() {
                showUploadAvatarDialog()
            }
        })
    }

    /**
     * Stops any fling and jumps to the first row before reloading, so the refreshed list starts at
     * the top.
     */
    override fun refresh() {
        wrapper.recyclerView?.stopScroll()
        layoutManager.scrollToPositionWithOffset(0, 0)
        wrapper.refresh()
    }

    companion object

    /**
     * Any dialog still registered under the same tag is removed in the same transaction that shows
     * the new one, so only one instance stays in the child fragment manager.
     */
    private fun showUploadAvatarDialog() {
        val avatarDialog = DialogUploadAvatarFragment()
        val transaction = childFragmentManager.beginTransaction()
        val prevDialog = childFragmentManager.findFragmentByTag("chat_select_avatar")
        if (prevDialog != null) {
            transaction.remove(prevDialog)
        }
        avatarDialog.show(transaction, "chat_select_avatar")
    }
}
