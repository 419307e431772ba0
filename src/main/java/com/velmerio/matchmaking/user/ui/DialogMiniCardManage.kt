/*
 * Shows a bottom sheet of three text actions for one user in one room. Each action except close
 * calls MiniCardViewModel with the userId and roomId given at construction, and every action then
 * dismisses the dialog. The isSilence value passed in picks both the label and the handler of the
 * third row once, in setupListeners, so it cannot change while the dialog is open. onStart then
 * stretches the window across the screen bottom without dimming what lies behind it.
 */
package com.velmerio.matchmaking.user.ui

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogMiniCardManageBinding
import com.velmerio.matchmaking.user.model.MiniCardViewModel
import com.dalrivex.utils.StringUtils

/**
 * Only isSilence == true selects the take-seat row. Both false and null fall through to the mute
 * row.
 */
class DialogMiniCardManage(
    context: FragmentActivity,
    private val userId: String,
    private val roomId: String,
    private val isSilence: Boolean?
) :
    Dialog(context, R.style.UserMiniDialog) {

    /**
     * Inflated during construction, before init runs, so setContentView can use it.
     */
    private var binding = DialogMiniCardManageBinding.inflate(LayoutInflater.from(context))

    private var viewModel: MiniCardViewModel? = null

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        // The listeners call viewModel with ?., so if it were null the buttons would still dismiss
        // the dialog without acting.
        viewModel = ViewModelProviders.of(context)[MiniCardViewModel::class.java]
        setupListeners()
    }

    private fun setupListeners() {
        binding.firstText.setOnClickListener { onCloseClicked(it) }

        // For example, isSilence = true labels thirdText with mini_card_take_seat and calls
        // enterRoom, while false labels it text_mute_someone and calls blockInRoom.
        if(isSilence == true){
            binding.thirdText.text = StringUtils.getString2(R.string.mini_card_take_seat)
            binding.thirdText.setOnClickListener { onToggleSilenceClicked(it) }
        }else{
            binding.thirdText.text = StringUtils.getString2(R.string.text_mute_someone)
            binding.thirdText.setOnClickListener { onSilenceClicked(it) }
        }
        binding.secondText.setOnClickListener { onReportClicked(it) }
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onToggleSilenceClicked(v: View) {
        viewModel?.enterRoom(userId,roomId)
        dismiss()
    }

    private fun onSilenceClicked(v: View) {
        viewModel?.blockInRoom(userId,roomId)
        dismiss()
    }

    private fun onReportClicked(v: View) {
        viewModel?.exitRoom(userId,roomId)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Clearing the decor padding lets MATCH_PARENT reach the real screen edges, not the
        // theme's inset.
        window?.decorView?.setPadding(0,0,0,0)
        val attributes = window?.attributes
        attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }

        // A dim amount of 0 keeps the screen behind the sheet undarkened.
        window?.setDimAmount(0f)
        // Writing the attributes back to the window is what applies the new width, height and
        // gravity.
        window?.attributes = attributes
    }
}
