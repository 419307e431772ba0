/*
 * Shows up to four party tasks in fixed slots and lets the user claim a finished one. bindTasks
 * runs once from init, so the dialog reflects only the tasks it was built with. A claim hands the
 * task to onClaim and closes the dialog. A task counts as finished when progress is at least what
 * it requires; a missing progress reads as 0, and a missing requirement can never be reached.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogActivityPartyTaskBinding
import com.velmerio.matchmaking.party.model.PartyTaskBean
import com.velmerio.matchmaking.party.model.PartyTaskItemBean
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * The party task dialog: up to four tasks, each with its icon, progress and award. A finished task
 * (progress reached what it requires) is claimed with a tap.
 */
class DialogPartyTask(
    context: Activity,
    private val tasks: PartyTaskBean,
    private val onClaim: (PartyTaskItemBean) -> Unit,
) : Dialog(context, R.style.BasicDialog) {

    /**
     * Inflated with the activity's inflater and set as the content in init, before the slots are
     * bound.
     */
    private val binding = DialogActivityPartyTaskBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        bindTasks()
    }

    private fun bindTasks() {
        // A null list shows as zero tasks: every slot is hidden and the header reads 0/0.
        val list = tasks.list ?: emptyList()
        val slots = listOf(binding.firstSlotLayout, binding.secondSlotLayout, binding.thirdSlotLayout, binding.fourthSlotLayout)
        val icons = listOf(binding.giftImage, binding.coinImage, binding.crownImage, binding.starImage)
        binding.titleText.text = "派对任务"
        // Counts over the whole list, so tasks past the fourth still count even though they have
        // no slot. For example, 5 tasks with 3 finished reads 3/5.
        val done = list.count { isFinished(it) }
        binding.progressText.text = "已完成$done/${list.size}"
        // The header details follow the first unfinished task. When every task is finished, these
        // texts keep their layout values.
        list.firstOrNull { !isFinished(it) }?.let {
            binding.descriptionText.text = "${it.progress ?: 0}/${it.required ?: 0}"
            binding.countText.text = "${it.award ?: ""}*${it.num ?: ""}"
        }
        // Slots and icons are parallel lists of four, so one index serves both; tasks beyond the
        // fourth are not shown.
        slots.forEachIndexed { index, slot ->
            val item = list.getOrNull(index)
            if (item == null) {
                slot.visibility = View.GONE
                icons[index].visibility = View.GONE
            } else {
                slot.visibility = View.VISIBLE
                icons[index].visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadUrl(icons[index], item.icon, "party_task")
                // Each slot layout must contain slot_award_text and slot_progress_text, or the !!
                // throws.
                slot.findViewById<TextView>(R.id.slot_award_text)!!.text = "${item.award ?: ""}*${item.num ?: ""}"
                slot.findViewById<TextView>(R.id.slot_progress_text)!!.text = "${item.progress ?: 0}/${item.required ?: 0}"
                // The selected state marks a slot that can be claimed.
                slot.isSelected = isFinished(item)
                slot.setOnClickListener {
                    // Taps on unfinished slots do nothing.
                    if (isFinished(item)) {
                        onClaim(item)
                        dismiss()
                    }
                }
            }
        }
    }

    private fun isFinished(item: PartyTaskItemBean): Boolean {
        // Example: progress 3 with required 5 is unfinished, and progress 5 with required 5 is
        // finished. A null required compares against Int.MAX_VALUE and stays unfinished.
        return (item.progress ?: 0) >= (item.required ?: Int.MAX_VALUE)
    }
}
