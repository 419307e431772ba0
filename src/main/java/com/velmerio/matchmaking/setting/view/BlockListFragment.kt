/*
 * Shows the blocked-user list and runs the unblock flow. Tapping a row opens BlackActionDialog;
 * choosing remove shows a loading dialog and asks the view model to unblock that uid. The unblock
 * result observer then hides the loading dialog and either shows a toast with the error message or
 * reloads the list. The list also reloads on every resume, for example after returning from a
 * profile.
 */
package com.velmerio.matchmaking.setting.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.setting.model.BlackListViewModel
import com.velmerio.matchmaking.setting.model.BlockedUserInfoBean
import com.velmerio.matchmaking.user.UserProfileActivity
import com.dalrivex.baseui.dialog.LoadingDialog
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class BlockListFragment : MvvmRlwFragment<BlockedUserInfoBean, BlockListAdapter, LinearLayoutManager, BlackListViewModel>(){

    /**
     * Created when first needed and then reused, so repeated unblocks share one dialog.
     */
    private var loadingDialog:LoadingDialog?= null;

    override fun createViewModel(): BlackListViewModel {
        return ViewModelProviders.of(this).get(BlackListViewModel::class.java)
    }

    override fun createAdapter() = BlockListAdapter(wrapper, requireActivity(), object :
        BlockListItemListener {
        override fun onItemClick(blockedUserInfoBean: BlockedUserInfoBean) {
            onBlockItemSelected(blockedUserInfoBean);
        }
    })

    override fun getLayoutResId(): Int {
        return R.layout.fragment_block_list;
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity);
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here, not just once at creation, picks up block changes made while the user
        // was on another screen.
        viewModel.refresh();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the fragment as lifecycle owner; each branch hides the loading dialog
        // before anything else, so a failed unblock does not leave it on screen.
        viewModel.getUnblockResult().observe(this) {
            val failure = it;
            failure.either({ fail ->
                hideLoading();
                ToastUtils.showShortToast(AppEnv.getContext(), fail.message)
                },
                {
                    hideLoading();
                    // After a successful unblock, the list is reloaded from the view model rather
                    // than by removing the row locally.
                    viewModel.refresh();
                })
        }
        wrapper.swipeLayout.background = null;
    }

    private fun hideLoading() {
        // This does nothing if loading was never shown or the dialog is already dismissed.
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity);
        }
        loadingDialog?.show();
    }

    private fun onBlockItemSelected(blockedUserInfoBean: BlockedUserInfoBean) {
        showActionDialog(blockedUserInfoBean);
    }

    private fun showActionDialog(blockedUserInfoBean: BlockedUserInfoBean) {
        val dialog = BlackActionDialog(requireActivity(), listener = object: BlackActionListener {
            override fun onViewProfile() {
                // The uid is captured when the dialog is built, so it stays the same even if the
                // list refreshes in the meantime.
                UserProfileActivity.start(requireActivity(), blockedUserInfoBean.uid);
            }

            override fun onRemoveBlock() {
                showLoading();
                viewModel.unblockUser(blockedUserInfoBean.uid);
            }
        })
        // A null nickname is shown as empty text.
        dialog.setNickname(blockedUserInfoBean.nickname?:"");
        dialog.show();
    }


}
