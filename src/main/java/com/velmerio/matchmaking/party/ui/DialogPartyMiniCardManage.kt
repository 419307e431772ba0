/*
 * Shows a bottom sheet of management actions for one user in one room. The third option toggles
 * between silence and cancel-silence depending on isSilence, calls the matching view-model method
 * and closes the sheet. The second and fourth options each open a CustomDialogNew confirmation and
 * call viewModel.kick with level 2 only when the user confirms. onStart stretches the window to
 * full width at the bottom with no dimming.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogPartyMiniCardManageBinding
import com.velmerio.matchmaking.party.viewmodel.PartyMiniCardViewModel
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.utils.StringUtils

class DialogPartyMiniCardManage(context: FragmentActivity, val viewModel: PartyMiniCardViewModel, val userId: String, val roomId: String, private val isSilence: Boolean?) : Dialog(context, R.style.BasicNoAnimDialog) {

    private val binding = DialogPartyMiniCardManageBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        initView()
    }

    private fun initView() {
        binding.firstText.setOnClickListener {
            dismiss()
        }

        // Only an explicit true offers cancel-silence, so a null isSilence is handled like false
        // and offers silence.
        if (isSilence == true) {
            binding.thirdText.text = StringUtils.getString2(R.string.preview_cancel_silence)
            binding.thirdText.setOnClickListener {
                viewModel.cancelSilence(userId, roomId)
                dismiss()
            }
        } else {
            binding.thirdText.text = StringUtils.getString2(R.string.preview_silence)
            binding.thirdText.setOnClickListener {
                viewModel.silence(userId, roomId)
                dismiss()
            }
        }

        // 禁止参与
        binding.secondText.setOnClickListener {
            // The confirmation is built from the tapped view's context each time, so every tap
            // creates a new dialog.
            val cdn = CustomDialogNew(it.context)
            cdn.setTitleText("禁止参与")
            cdn.setContentText("禁止参与后用户无法再次进入嗨聊派对")
            cdn.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(o: Any?) {

                }

                override fun onConfirm() {
                    // Passes userId, roomId and 2, and the same call appears in the fourth
                    // option's confirm handler.
                    viewModel.kick(userId, roomId, 2)
                    dismiss()
                }

                // Cancel does nothing, so the management sheet stays open after the confirmation
                // closes.
                override fun onCancel() {
                }
            })
            cdn.show()
        }

        binding.fourthText.setOnClickListener {
            val cdn = CustomDialogNew(it.context)
            cdn.setTitleText("踢出用户")
            cdn.setContentText("是否踢出该用户，踢出后用户无法参与嗨聊派对")
            cdn.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(o: Any?) {
                }

                override fun onConfirm() {
                    viewModel.kick(userId, roomId, 2)
                    dismiss()
                }

                override fun onCancel() {
                }
            })
            cdn.show()
        }
    }

    /**
     * The layout is applied in onStart, after the window exists, and clearing the decor padding
     * lets MATCH_PARENT reach the screen edges.
     */
    override fun onStart() {
        super.onStart()
        window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        window?.setDimAmount(0F)
        // The edited attributes are assigned back to the window so the new size, gravity and dim
        // settings take effect.
        window?.attributes = attributes
    }

}
