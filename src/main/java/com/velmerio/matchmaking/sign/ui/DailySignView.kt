/*
 * Lays out the seven-day sign-in strip and highlights the day the user can claim next. The init
 * block collects six day cells and the video cell in display order, so list entry i binds to cell
 * i. bindAwardList fills each cell, picks the selection and moves rewardText2 above it with a
 * ConstraintSet. A click on rewardText1 is forwarded to the SignClickListener.
 */
package com.velmerio.matchmaking.sign.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutDailySignBinding
import com.velmerio.matchmaking.sign.AwardInfoBean
import com.velmerio.matchmaking.sign.AwardInfoListBean
import com.velmerio.matchmaking.sign.SignClickListener
import com.dalrivex.utils.StringUtils

class DailySignView(
    context: Context,
    attrs: AttributeSet?,
    listener: SignClickListener
) : ConstraintLayout(context, attrs) {

    private val binding: LayoutDailySignBinding =
        LayoutDailySignBinding.inflate(LayoutInflater.from(context as Activity), this)

    private val listener = listener;

    /**
     * The order matters, because an index here matches the same index in AwardInfoListBean.list.
     */
    private val itemViews = ArrayList<IDailySignItem>();

    private fun handleClick(view: DailySignView, v: View) {
        listener.onSignClick()
    }

    init {
        itemViews.add(binding.signItem1)
        itemViews.add(binding.signItem2)
        itemViews.add(binding.signItem3)
        itemViews.add(binding.signItem4)
        itemViews.add(binding.signItem5)
        itemViews.add(binding.signItem6)
        itemViews.add(binding.videoItem)
        binding.rewardText1
            .setOnClickListener { view -> handleClick(this@DailySignView, view) }
    }

    fun bindAwardList(bean: AwardInfoListBean): AwardInfoBean? {
        var selectedBean: AwardInfoBean? = null;
        // -1 means no day is selected. It stays -1 when today is already signed or every listed
        // day is signed.
        var itemSelected = -1
        binding.titleText.text = StringUtils.getString2(R.string.sign_signed_days, bean.signed_days ?: 0)
        val signedIn = bean.signed_in ?: false
        // Selects the first day not yet signed, unless today is already signed
        bean.list?.forEachIndexed { index, mainBean ->
            if (index < itemViews.size) {
                // Only the first unsigned day is selected. For example, if today is unsigned and
                // days one and two are signed, index 2 is chosen. Entries past the seven cells are
                // skipped.
                if (!signedIn && itemSelected < 0 && !mainBean.isSigned()) {
                    itemSelected = index
                    selectedBean = mainBean
                    itemViews[index].setItemSelected(true)
                }
                itemViews[index].bindItem(mainBean, false)
            }
        }
        if (itemSelected > -1) {
            // The cell's view id serves as the anchor for the three connections below.
            val itemId = itemViews[itemSelected].getItemId()
            binding.rewardText2.visibility = View.VISIBLE
            // Anchors the reward label above the selected day
            val set = ConstraintSet()
            // Cloning copies the current constraints, so applying the set replaces only the edges
            // that rewardText2 has cleared and reconnected.
            set.clone(this@DailySignView)
            with(set) {
                clear(R.id.rewardText2, ConstraintSet.LEFT)
                clear(R.id.rewardText2, ConstraintSet.RIGHT)
                clear(R.id.rewardText2, ConstraintSet.BOTTOM)
                connect(R.id.rewardText2, ConstraintSet.LEFT, itemId, ConstraintSet.LEFT)
                connect(R.id.rewardText2, ConstraintSet.RIGHT, itemId, ConstraintSet.RIGHT)
                connect(R.id.rewardText2, ConstraintSet.BOTTOM, itemId, ConstraintSet.TOP)
                applyTo(this@DailySignView)
            }
        }
        // Returns the selected day's bean, or null when no day was selected.
        return selectedBean
    }

}
