/*
 * Shows progress through a four-stage game as a row of title and step markers, driven by an int
 * compared against MeetRoomStep ordinals. For STEP_n, setStep selects titles one to n and step
 * markers one to n-1. NORMAL clears every marker, and any other value leaves the current state
 * unchanged.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmerio.matchmaking.databinding.MeetroomGameStepBinding
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomStep

class MeetRoomGameStepView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = MeetroomGameStepBinding.inflate(LayoutInflater.from(context as Activity), this)

    /**
     * Orientation and gravity are set in code, so they override any XML attributes given for this
     * view.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Takes an ordinal rather than the enum, so these branches depend on the enum's declaration
     * order. Worked case: STEP_3 selects titleOne to titleThree and stepOne to stepTwo, and leaves
     * titleFour and stepThree unselected.
     */
    fun setStep(step: Int) {
        if (step == MeetRoomStep.NORMAL.ordinal) {
            binding.titleOne.isSelected = false
            binding.titleTwo.isSelected = false
            binding.titleThree.isSelected = false
            binding.titleFour.isSelected = false
            binding.stepOne.isSelected = false
            binding.stepTwo.isSelected = false
            binding.stepThree.isSelected = false
        } else if (step == MeetRoomStep.STEP_1.ordinal) {
            binding.titleOne.isSelected = true
            binding.titleTwo.isSelected = false
            binding.titleThree.isSelected = false
            binding.titleFour.isSelected = false
            binding.stepOne.isSelected = false
            binding.stepTwo.isSelected = false
            binding.stepThree.isSelected = false
        } else if (step == MeetRoomStep.STEP_2.ordinal) {
            binding.titleOne.isSelected = true
            binding.titleTwo.isSelected = true
            binding.titleThree.isSelected = false
            binding.titleFour.isSelected = false
            binding.stepOne.isSelected = true
            binding.stepTwo.isSelected = false
            binding.stepThree.isSelected = false
        } else if (step == MeetRoomStep.STEP_3.ordinal) {
            binding.titleOne.isSelected = true
            binding.titleTwo.isSelected = true
            binding.titleThree.isSelected = true
            binding.titleFour.isSelected = false
            binding.stepOne.isSelected = true
            binding.stepTwo.isSelected = true
            binding.stepThree.isSelected = false
        } else if (step == MeetRoomStep.STEP_4.ordinal) {
            binding.titleOne.isSelected = true
            binding.titleTwo.isSelected = true
            binding.titleThree.isSelected = true
            binding.titleFour.isSelected = true
            binding.stepOne.isSelected = true
            binding.stepTwo.isSelected = true
            binding.stepThree.isSelected = true
        }


    }
}
