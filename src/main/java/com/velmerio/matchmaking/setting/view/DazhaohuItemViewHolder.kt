/*
 * Shows one custom greeting row in a list and sends taps on its action text to edit or delete
 * flows. The adapter builds each holder through create and then calls bind, which stores the bean
 * in greetInfo and sets the row text and action state from its status. A tap on the action text
 * reads greetInfo and opens a bottom sheet only for an approved (PASS) greeting. Choosing edit
 * there starts the new-greeting screen with the bean. Choosing delete asks for confirmation and
 * then passes the greeting id to the shared view model's deleteGreet.
 */
package com.velmerio.matchmaking.setting.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velmerio.matchmaking.base.CustomBottomDialog
import com.velmerio.matchmaking.base.CustomBottomDialogItem
import com.velmerio.matchmaking.base.CustomBottomDialogListener
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.LayoutDazhaohuItemBinding
import com.velmerio.matchmaking.setting.DazhaohuNewActivity
import com.velmerio.matchmaking.setting.model.DazhaohuSettingViewModel
import com.velmerio.matchmaking.setting.model.GreetInfoBean
import com.velmerio.matchmaking.setting.model.GreetStatus
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class DazhaohuItemViewHolder(
        val binding: LayoutDazhaohuItemBinding,
        val viewModel: DazhaohuSettingViewModel
) : BaseViewHolder(binding.root) {
    /**
     * Last bean passed to bind; it stays null until the first bind, so action taps before that do
     * nothing.
     */
    private var greetInfo: GreetInfoBean? = null

    init {
        binding.root.setOnClickListener { onItemClick(it) }
        binding.titleText.setOnClickListener { onActionClick(it) }
    }

    fun bind(feedInfoBean: GreetInfoBean) {
        greetInfo = feedInfoBean
        binding.subtitleText.text = feedInfoBean.content
        // Status is compared by enum ordinal, so the bean's integer status must follow GreetStatus
        // declaration order; an approved greeting gets an enabled settings action, an unspecified
        // one a disabled under-review label.
        if (feedInfoBean.status == GreetStatus.PASS.ordinal) {
            binding.titleText.text = "设置"
            binding.titleText.isEnabled = true
        } else if (feedInfoBean.status == GreetStatus.UNSPECIFIED.ordinal) {
            binding.titleText.text = "审核中"
            binding.titleText.isEnabled = false
        }
    }

    private fun showDeleteConfirm(id: String) {
        // Deletion runs from onCancelClicked, the slot whose button gets the confirm label below,
        // while the sure slot, labelled cancel, does nothing; swapping the labels without moving
        // the call would make the cancel button delete.
        val alert: ConfirmDialog = ConfirmDialog(binding.root.context, object : ConfirmDialogListener {
            override fun onCancelClicked() {
                viewModel.deleteGreet(id)
            }

            override fun onSureClicked() {
            }
        })
        alert.setSureText("取消")
        alert.setCancelText("确认")
        alert.setTitleText("确认删除？")
        alert.setContentText("删除自定义打招呼，可能降低回复率哦")
        alert.show()
    }

    private fun showActionDialog(info: GreetInfoBean) {
        // The cast requires the holder to have been inflated from an Activity context; any other
        // context type throws ClassCastException here.
        val activity = binding.root.context as Activity
        val dialog = CustomBottomDialog(activity, object : CustomBottomDialogListener {
            override fun onItemClick(item: CustomBottomDialogItem) {
                // pos is the first constructor argument of the items below: 0 edits, 1 deletes,
                // and 2 (cancel) takes neither branch.
                if (item.pos == 0) {
                    DazhaohuNewActivity.start(binding.root.context, info)
                } else if (item.pos == 1) {
                    showDeleteConfirm(info.greet_id)
                }
            }
        })
        val items: MutableList<CustomBottomDialogItem> = ArrayList()
        items.add(CustomBottomDialogItem(0, "修改文案", true, true, false))
        items.add(CustomBottomDialogItem(1, "删除文案", true, true, false))
        items.add(CustomBottomDialogItem(2, "取消", false, true, false))
        dialog.showItems(items)
        dialog.show()
    }

    private fun onItemClick(view: View) {
        //啥都不干
    }

    private fun onActionClick(view: View) {
        if (greetInfo != null) {
            // PASS is checked again here, so a click on a greeting that is not approved opens
            // nothing whatever state the label is in.
            val pass = greetInfo!!.status == GreetStatus.PASS.ordinal
            if (pass) {
                showActionDialog(greetInfo!!)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, viewModel: DazhaohuSettingViewModel): DazhaohuItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val binding = LayoutDazhaohuItemBinding.inflate(layoutInflater, parent, false)
            return DazhaohuItemViewHolder(binding, viewModel)
        }
    }
}
